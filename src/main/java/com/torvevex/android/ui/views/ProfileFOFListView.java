/*
 * Shows a list of friend rows with an optional search field, plus a suggestions banner with up to
 * four avatars that get blurred once loaded. showFriends builds a new adapter and layout manager
 * on every call. The scroll listener reads that layout manager to show a shadow once the list
 * leaves the top. Search text goes to the SearchListener, and tapping the banner calls
 * onBackClick. setStatus and showSuggestions rewrite the banner title, and detaching hides the
 * avatars and clears the search field.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvevex.android.R;

import app.adapters.FofListAdapter;
import app.ui.binding.FofListBinding;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageHelper;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

public class ProfileFOFListView extends RelativeLayout {

    public interface SearchListener {
        void onSearchTextChanged(String text);

        void onBackClick();
    }

    private SearchListener listener;

    public FofListBinding binding;

    private FofListAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Forwards every text change, including the clear done on detach, and hides the shadow;
     * nothing happens while no listener is set.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (listener != null) {
                listener.onSearchTextChanged(charSequence.toString());
                binding.shadow.setVisibility(GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Null until the first showFriends call that reaches the adapter setup.
            if (layoutManager == null) return;
            // The shadow appears once the first row is off screen. An empty list reports
            // RecyclerView.NO_POSITION (-1), which also shows it.
            final int position = layoutManager.findFirstVisibleItemPosition();
            if (position == 0) {
                binding.shadow.setVisibility(GONE);
            } else {
                binding.shadow.setVisibility(VISIBLE);
            }
        }
    };

    public ProfileFOFListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void onActionClicked(View v) {
        if (listener != null) {
            listener.onBackClick();
        }
    }

    private void hideAvatars() {
        binding.avatar1.setVisibility(GONE);
        binding.avatar2.setVisibility(GONE);
        binding.avatar3.setVisibility(GONE);
        binding.avatar4.setVisibility(GONE);
        binding.avatarsSecondLine.setVisibility(GONE);
    }

    /**
     * The resource receives the count as a string argument, and the result is parsed as HTML in
     * compact mode, so markup in the string resource is rendered.
     */
    private void setLabel(@StringRes int res, final int count) {
        final String text = getContext().getString(res, String.valueOf(count));
        binding.fofNewFriendsTitle.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT));
    }

    /**
     * INVISIBLE keeps the space of the more block in the layout, while the banner and divider are
     * fully removed with GONE.
     */
    public void resetFriendsState() {
        binding.newFriendsLayout.setVisibility(View.GONE);
        binding.divider.setVisibility(View.GONE);
        binding.fofListMoreLayout.setVisibility(INVISIBLE);
    }

    public void init(Context context) {
        binding = FofListBinding.inflate(LayoutInflater.from(context), this, true);
        binding.searchView.addTextChangedListener(searchWatcher);
        binding.newFriendsLayout.setOnClickListener(this::onActionClicked);
    }

    /**
     * Pro users get the search field and the shadow-on-scroll behavior; all other users get
     * neither.
     */
    public void showFriends(final List<FofListAdapter.FofRow> rows, boolean isPro) {
        if (isPro) {
            binding.searchLayout.setVisibility(View.VISIBLE);
            // An empty pro list shows the not-found message, stretches the container to full
            // height and returns before any adapter is set. The list therefore keeps whatever
            // adapter it had before.
            if (rows.isEmpty()) {
                binding.requestsNotFound.setVisibility(VISIBLE);
                binding.fofList.setVisibility(GONE);
                binding.containerLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return;
            } else {
                binding.requestsNotFound.setVisibility(GONE);
                binding.fofList.setVisibility(VISIBLE);
                binding.containerLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                binding.fofList.addOnScrollListener(scrollListener);
            }
        } else {
            binding.searchLayout.setVisibility(View.GONE);
            binding.fofList.removeOnScrollListener(scrollListener);
            binding.shadow.setVisibility(GONE);
        }
        // Reached for non-empty pro lists and for every non-pro list, including an empty one.
        binding.newFriendsLayout.setVisibility(View.GONE);
        // The adapter and layout manager are replaced on each call, and the scroll listener picks
        // up the new manager through the field.
        adapter = new FofListAdapter(getContext(), rows, isPro);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.fofList.setLayoutManager(layoutManager);
        binding.fofList.setAdapter(adapter);
        binding.fofList.setHasFixedSize(true);
    }

    /**
     * Shows the banner and writes the count into both the title and the badge before loading the
     * avatars.
     */
    public void showSuggestions(final int count, List<String> avatars) {
        binding.newFriendsLayout.setVisibility(View.VISIBLE);
        binding.divider.setVisibility(View.VISIBLE);
        binding.fofListMoreLayout.setVisibility(VISIBLE);
        setLabel(R.string.fof_label_have_friends_new, count);
        binding.fofNewFriendsCountText.setText(String.valueOf(count));
        loadAvatars(count, avatars);
    }

    /**
     * Fills at most four slots; slot i shows avatars.get(i - 1) when the list is that long. Blur
     * runs after the image at position avatars.size() is ready, or once per slot when the list is
     * empty. For example, count 6 with two URLs shows slots 1 to 4, loads slots 1 and 2, blurs
     * after slot 2, and leaves slots 3 and 4 visible without an image.
     */
    private void loadAvatars(final int count, List<String> avatars) {
        for (int i = 1; i <= count; i++) {
            if (i > 4) {
                break;
            }
            final int position = i;
            ImageView avatar;
            switch (i) {
                case 2:
                    avatar = binding.avatar2;
                    break;
                case 3:
                    avatar = binding.avatar3;
                    break;
                case 4:
                    avatar = binding.avatar4;
                    // The fourth avatar sits on a second line, which is shown only when this slot
                    // is used.
                    binding.avatarsSecondLine.setVisibility(VISIBLE);
                    break;
                default:
                    avatar = binding.avatar1;
                    break;
            }
            avatar.setVisibility(VISIBLE);
            if (avatars.size() >= i) {
                Glide.with(getContext())
                        .load(avatars.get(i - 1))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Blur is applied once the last available avatar has loaded
                                if (position == avatars.size()) {
                                    ImageHelper.applyBlurOnPreDraw(getContext(), binding.avatarsLayout, binding.blurViewFOFList);
                                }
                                // Returning false lets Glide still place the drawable into the
                                // target.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(avatar);
            } else if (avatars.size() == 0) {
                ImageHelper.applyBlurOnPreDraw(getContext(), binding.avatarsLayout, binding.blurViewFOFList);
            }
        }
    }

    /**
     * status must not be null, because a switch on a null String throws NullPointerException. The
     * more block is hidden first, and only CONFIRMED shows it again through showSuggestions, which
     * blurs every slot because it passes an empty list. Statuses not listed leave the title
     * unchanged.
     */
    public void setStatus(final String status, final int count, final long time) {
        binding.fofListMoreLayout.setVisibility(INVISIBLE);
        switch (status) {
            case "CONFIRMED":
                showSuggestions(count, new ArrayList<>());
                break;
            case "EXPIRED":
                setLabel(R.string.fof_label_request_expired, count);
                break;
            case "REJECTED":
                setLabel(R.string.fof_label_request_rejected, count);
                break;
            case "IN_PROGRESS":
                // This label takes the count and the time as two string arguments.
                binding.fofNewFriendsTitle.setText(HtmlCompat.fromHtml(getContext()
                        .getString(R.string.fof_label_have_friends_new_sent, String.valueOf(count), String.valueOf(time)), HtmlCompat.FROM_HTML_MODE_COMPACT));
                break;
        }
    }

    /**
     * Each call shows the requests title and hides the friends title.
     */
    public void toggleTitleVisibility() {
        binding.fofListTitleFriends.setVisibility(GONE);
        binding.fofListTitleRequests.setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hideAvatars();
        // Clearing the text fires searchWatcher, so a listener that is set receives an empty
        // query.
        binding.searchView.setText("");
    }

    public void setFriendsTitleText(String text) {
        binding.fofListTitleFriends.setText(text);
        binding.fofListTitleFriends.setVisibility(VISIBLE);
        binding.fofListTitleRequests.setVisibility(GONE);
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }
}
