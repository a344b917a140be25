/*
 * Binds a friends-of-friends card whose state is chosen by the item's type. The states are an
 * outgoing request (sent, rejected or expired), an incoming invitation, known friends with
 * avatars, the user's own incoming requests, an all-requests entry, and common friends. bind first
 * restores every view to a default, then a per-state method writes the text and sets visibilities
 * through setActionVisibility. Some states override that result afterwards. Texts are plural or
 * format resources parsed as compact HTML. A tap on the card sends the item and the adapter
 * position to the contact listener.
 */
package app.ui.holder;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvevex.android.R;

import java.util.List;

import app.adapters.MainListAdapter;
import app.list.RequestItem;
import app.ui.binding.ListItemProfileFofBinding;
import app.util.ImageHelper;

public class FriendsHolder extends RecyclerView.ViewHolder {


    private ListItemProfileFofBinding binding;

    public FriendsHolder(ListItemProfileFofBinding binding) {
        super(binding.getRoot());
        this.binding = binding;

    }

    private Context getContext() {
        return binding.getRoot().getContext();
    }

    /**
     * Recycled holders keep the previous state's images, texts and visibilities, so bind calls
     * this first. A type that matches no switch case is left showing exactly these defaults.
     */
    private void resetViews() {
        if (binding != null) {
            binding.avatar1.setImageResource(R.drawable.no_photo);
            binding.avatar2.setImageResource(R.drawable.no_photo_dark);
            binding.avatar3.setImageResource(R.drawable.no_photo_dark);
            binding.avatar4.setImageResource(R.drawable.no_photo);
            binding.avatarsLayout.setVisibility(View.VISIBLE);
            binding.blurView.setVisibility(View.VISIBLE);
            binding.grayImage.setVisibility(View.VISIBLE);
            binding.iconAllRequests.setVisibility(View.GONE);
            binding.mainIconLayout.setVisibility(View.VISIBLE);
            binding.mainIcon.setVisibility(View.VISIBLE);
            binding.countOpenFriends.setText("1");
            binding.countOpenFriends.setVisibility(View.GONE);
            binding.smallIcon.setImageResource(R.drawable.fof_icons_cancel);
            binding.fofViewText.setText("");
            binding.fofNewFriendsCountLayout.setVisibility(View.GONE);
            binding.fofNewFriendsCountText.setText("2");
        }
    }


    /**
     * Indices 0 to 3 load into avatar1..avatar4 (the list holds at most four avatars).
     */
    private void showAvatars(List<String> avatars, boolean withBlur) {
        binding.avatarsLayout.setVisibility(View.VISIBLE);
        if (avatars != null) {
            // A null list loads nothing but still shows the layout. Each index picks its view
            // through the checks below, and any index past 3 keeps the avatar1 default.
            for (int i = 0; i < avatars.size(); i++) {
                AppCompatImageView imageView = binding.avatar1;
                if (i == 1) {
                    imageView = binding.avatar2;
                } else if (i == 2) {
                    imageView = binding.avatar3;
                } else if (i == 3) {
                    imageView = binding.avatar4;
                }
                Glide.with(getContext()).load(avatars.get(i)).into(imageView);
            }
        }
        // With blur, the blur view is shown and the layout and blur view are handed to
        // ImageHelper.applyBlurOnPreDraw. Without blur, the blur view keeps whatever visibility
        // the caller set.
        if (withBlur) {
            binding.blurView.setVisibility(View.VISIBLE);
            ImageHelper.applyBlurOnPreDraw(
                    getContext(),
                    binding.avatarsLayout,
                    binding.blurView
            );
        }
    }

    /**
     * Shared visibility baseline for every state. showCount swaps the count text in for the main
     * icon and blur view, and showSmallIcon toggles the small icon. The new-friends badge, gray
     * image and all-requests icon are always hidden, so any state that needs them must set them
     * after this call.
     */
    private void setActionVisibility(boolean showSmallIcon, boolean showCount) {
        binding.smallIcon.setVisibility(showSmallIcon ? View.VISIBLE : View.GONE);
        binding.blurView.setVisibility(showCount ? View.GONE : View.VISIBLE);
        binding.countOpenFriends.setVisibility(showCount ? View.VISIBLE : View.GONE);
        binding.mainIcon.setVisibility(showCount ? View.GONE : View.VISIBLE);
        binding.fofNewFriendsCountLayout.setVisibility(View.GONE);
        binding.grayImage.setVisibility(View.GONE);
        binding.iconAllRequests.setVisibility(View.GONE);
        binding.mainIconLayout.setVisibility(View.VISIBLE);
    }

    private void onConnectClick(MainListAdapter.ContactActionListener callActionListener, RequestItem item, View view) {
        if (callActionListener != null) {
            callActionListener.onContactClick(item, getAdapterPosition());
        }
    }

    /**
     * The count is passed as a string format argument, and the formatted resource is parsed as
     * compact HTML.
     */
    private void setFormattedText(int resId, int count) {
        String text = getContext().getString(resId, String.valueOf(count));
        binding.fofViewText.setText(
                HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
        );
    }

    private void showBadge(int count) {
        binding.fofNewFriendsCountLayout.setVisibility(View.VISIBLE);
        binding.fofNewFriendsCountText.setText(String.valueOf(count));
    }

    private void showAllRequestsState() {
        binding.fofViewText.setText(getContext().getString(R.string.fof_text_mutual_friends));
        setActionVisibility(false, false);
        binding.avatarsLayout.setVisibility(View.INVISIBLE);
        binding.blurView.setVisibility(View.INVISIBLE);
        binding.grayImage.setVisibility(View.VISIBLE);
        binding.iconAllRequests.setVisibility(View.VISIBLE);
        binding.mainIconLayout.setVisibility(View.GONE);
    }

    /**
     * Each half picks its plural form from its own count, and the halves are joined with a space.
     * The cast relies on TextUtils.concat returning a Spanned type when any part is Spanned.
     */
    private void showCommonFriends(int incomingCount, int commonCount) {
        Spanned firstPart = HtmlCompat.fromHtml(
                getContext().getResources().getQuantityString(
                        R.plurals.fof_label_have_friends,
                        incomingCount,
                        String.valueOf(incomingCount)
                ),
                HtmlCompat.FROM_HTML_MODE_COMPACT
        );
        Spanned secondPart = HtmlCompat.fromHtml(
                getContext().getResources().getQuantityString(
                        R.plurals.fof_label_have_friends_country,
                        commonCount,
                        String.valueOf(commonCount)
                ),
                HtmlCompat.FROM_HTML_MODE_COMPACT
        );
        Spanned combined = (Spanned) TextUtils.concat(firstPart, " ", secondPart);
        binding.fofViewText.setText(combined);
        setActionVisibility(false, false);
    }

    /**
     * rejected picks the rejected text and false picks the expired text. price fills the count
     * argument, and the cancel icon is shown beside the text.
     */
    private void showRequestState(boolean rejected, int price) {
        setFormattedText(
                !rejected ? R.string.fof_label_request_expired : R.string.fof_label_request_rejected,
                price
        );
        binding.smallIcon.setImageResource(R.drawable.fof_icons_cancel);
        setActionVisibility(true, false);
    }

    /**
     * knownCount is narrowed from long to int for the text, while the badge shows outgoingCount.
     */
    private void showInvitation(long knownCount, int outgoingCount) {
        setFormattedText(R.string.fof_label_invitation, (int) knownCount);
        setActionVisibility(false, false);
        showBadge(outgoingCount);
    }

    /**
     * The count view shows incomingCount in place of the main icon, and the avatars load without
     * blur.
     */
    private void showKnownFriends(int incomingCount, List<String> names) {
        setActionVisibility(false, true);
        binding.fofViewText.setText(
                HtmlCompat.fromHtml(
                        getContext().getResources().getQuantityString(
                                R.plurals.fof_label_available,
                                incomingCount,
                                incomingCount
                        ),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                )
        );
        binding.countOpenFriends.setText(String.valueOf(incomingCount));
        showAvatars(names, false);
    }

    /**
     * setActionVisibility runs before the badge and the avatar overrides, because calling it
     * afterwards would hide the badge and gray image again.
     */
    private void showMyIncomingRequests(int outgoingCount) {
        String text = getContext().getResources().getQuantityString(
                R.plurals.fof_label_requests_num,
                outgoingCount,
                String.valueOf(outgoingCount)
        );
        binding.fofViewText.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT));
        setActionVisibility(false, false);
        showBadge(outgoingCount);
        binding.avatarsLayout.setVisibility(View.INVISIBLE);
        binding.blurView.setVisibility(View.INVISIBLE);
        binding.grayImage.setVisibility(View.VISIBLE);
    }

    /**
     * Writes only the text and the badge. Visibilities come from the showKnownFriends call that
     * bind makes just before this.
     */
    private void showAvailableAndNew(int incomingCount, int outgoingCount) {
        Spanned availablePart = HtmlCompat.fromHtml(
                getContext().getResources().getQuantityString(
                        R.plurals.fof_label_available,
                        incomingCount,
                        incomingCount
                ),
                HtmlCompat.FROM_HTML_MODE_COMPACT
        );
        Spanned newPart = HtmlCompat.fromHtml(
                getContext().getResources().getQuantityString(
                        R.plurals.fof_label_new,
                        outgoingCount,
                        outgoingCount
                ),
                HtmlCompat.FROM_HTML_MODE_COMPACT
        );
        Spanned combined = (Spanned) TextUtils.concat(availablePart, " ", newPart);
        binding.fofViewText.setText(combined);
        showBadge(outgoingCount);
    }

    /**
     * The plural form follows daysSinceSent, and the ok icon replaces the cancel icon set by
     * resetViews.
     */
    private void showRequestSent(int daysSinceSent) {
        String text = getContext().getResources().getQuantityString(
                R.plurals.fof_label_request_sent,
                daysSinceSent,
                String.valueOf(daysSinceSent)
        );
        binding.fofViewText.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT));
        binding.smallIcon.setImageResource(R.drawable.fof_icons_ok);
        setActionVisibility(true, false);
    }

    public void bind(RequestItem item, MainListAdapter.ContactActionListener callActionListener) {
        resetViews();

        // Set on every bind, so it captures the current item. The adapter position is read at tap
        // time.
        binding.fofViewLayout.setOnClickListener(v -> onConnectClick(callActionListener, item, v));

        switch (item.getType()) {
            case OutgoingRequest:
                // Rejected shows the rejected text (rejected = true) and expired shows the expired
                // text. Otherwise the sent text uses knownCount.
                if (item.isRejected()) {
                    showRequestState(true, item.getPrice());
                } else if (item.isExpired()) {
                    showRequestState(false, item.getPrice());
                } else {
                    showRequestSent(item.getKnownCount());
                }
                break;

            case IncomingRequest:
                showInvitation(item.getKnownCount(), item.getOutgoingCount());
                break;

            case KnownFriends:
                showKnownFriends(item.getIncomingCount(), item.getNames());
                // A pinned known-friends card keeps the count and avatars from showKnownFriends.
                // Its text is replaced by the available-and-new text, and the new-friends badge is
                // added.
                if (item.isPinned()) {
                    showAvailableAndNew(item.getIncomingCount(), item.getOutgoingCount());
                }
                break;

            case MyIncomingRequests:
                showMyIncomingRequests(item.getOutgoingCount());
                break;

            case AllRequests:
                showAllRequestsState();
                break;

            case CommonFriends:
                showCommonFriends(item.getIncomingCount(), item.getCommonCount());
                break;
        }
    }
}
