/*
 * Bottom-sheet fragment that shows friends-of-friends screens and acts as the view of its
 * FriendsOfFriendsPresenter. The @Override view methods fill in screen content, while button
 * clicks and search input are forwarded to the presenter. The requests flag comes from the
 * newInstance arguments in onCreate. That flag decides the loading screen in onCreateView, the
 * reload mode in onResume and which close button showContent shows. The binding exists only from
 * onCreateView to onDestroyView, and dismissal is reported through FofCallback.onDismissed.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.FOFModel;
import com.torvevex.android.ui.views.ProfileFOFListView;

import app.adapters.FofListAdapter;
import app.calls.Person2;
import app.core.BasePresenter;
import app.items.FriendsOfFriendsPresenter;
import app.ui.binding.DialogProfileFofBinding;
import app.ui.lists.CountryAdapter;
import app.util.DateUtils2;
import app.util.ImageHelper;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Dialog view for FriendsOfFriendsPresenter. Every screen (loading, invitation, request, share, no
 * requests, friend list) is shown by toggling visibility on the one binding inflated in onCreateView.
 * Because of this, each show method must hide what the previous screen displayed.
 */
public class FofFragment extends BottomSheetDialogFragment implements FriendsOfFriendsPresenter.FriendsOfFriendsView {
    /**
     * Replaced on every setCountries call; backs the horizontal country strip.
     */
    private CountryAdapter adapter;
    /**
     * True when the sheet is opened for incoming requests; set by setRequestsMode or from the
     * arguments in onCreate.
     */
    private boolean isRequests;
    /**
     * Records which of the two tabs is styled as selected, so that selectTab can ignore taps on
     * the tab already chosen; starts on the first tab.
     */
    private boolean firstTabSelected = true;
    /**
     * Kept so that onDismiss can report the dismissal; setCallback also registers it with the
     * presenter.
     */
    private FofCallback callback;
    /**
     * Built with this fragment as the presenter's view; setContactInfo later passes a context and
     * a person to the same presenter.
     */
    private FriendsOfFriendsPresenter presenter = new FriendsOfFriendsPresenter(getContext(), this);
    /**
     * Non-null only between onCreateView and onDestroyView, and set to null again in
     * onDestroyView.
     */
    private DialogProfileFofBinding binding;
    /**
     * Sends the friend list's search text to presenter.search and its back action to
     * presenter.bindState; showFriends attaches it to the list view.
     */
    private ProfileFOFListView.SearchListener friendsListener = new ProfileFOFListView.SearchListener() {
        @Override
        public void onSearchTextChanged(String text) {
            presenter.search(text);
        }

        @Override
        public void onBackClick() {
            presenter.bindState();
        }
    };

    @NonNull
    private View.OnClickListener createClickListener() {
        return v -> onButtonClick(v);
    }

    private void setBodyText(int text) {
        binding.description.setText(getContext().getResources().getString(text));
    }

    private void setTitleText(int text) {
        binding.title.setText(getContext().getResources().getString(text));
    }

    private void setFormattedTitle(int text, String formatName) {
        binding.title.setText(getContext().getResources().getString(text, formatName));
    }

    /**
     * The note string is parsed as compact HTML, so markup in the resource is rendered rather than
     * shown as text.
     */
    private void setNoteText(int text) {
        binding.warningDescription.setText(HtmlCompat.fromHtml(getContext().getResources().getString(text),
                HtmlCompat.FROM_HTML_MODE_COMPACT));
    }

    /**
     * true selects the first tab (actionUser) and false the second (actionCommonFriends); each
     * branch returns early if its tab is already selected. The first tab restores the body, the
     * note and the note colour but leaves the title unchanged. The second tab also replaces the
     * title.
     */
    private void selectTab(boolean selection) {
        if (selection) {
            if (firstTabSelected) {
                return;
            }
            firstTabSelected = true;
            binding.actionUser.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.widget_option_selected)));
            binding.actionUser.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            binding.actionCommonFriends.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), android.R.color.transparent)));
            binding.actionCommonFriends.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_primary));

            setBodyText(R.string.fof_win_request_1_text);
            setNoteText(R.string.fof_win_request_1_numcy);
            setNoteColor(false);
        } else {
            if (!firstTabSelected) {
                return;
            }
            firstTabSelected = false;
            binding.actionUser.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), android.R.color.transparent)));
            binding.actionUser.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_primary));
            binding.actionCommonFriends.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.widget_option_selected)));
            binding.actionCommonFriends.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

            setTitleText(R.string.fof_win_request_2_title);
            setBodyText(R.string.fof_win_request_2_text);
            // The note resource is formatted with the values 3 and 20 as strings, then parsed as
            // compact HTML.
            binding.warningDescription.setText(HtmlCompat.fromHtml(getContext().getResources().getString(R.string.fof_win_request_2_note, String.valueOf(3), String.valueOf(20)),
                    HtmlCompat.FROM_HTML_MODE_COMPACT));
            setNoteColor(true);
        }
    }

    /**
     * true uses dn_rating_0 and false uses widget_option_selected; the second tab and showShare
     * pass true, and the first tab passes false.
     */
    private void setNoteColor(boolean isBlack) {
        int colorId = isBlack ? R.color.dn_rating_0 : R.color.widget_option_selected;
        binding.warningDescription.setTextColor(ContextCompat.getColor(getActivity(), colorId));
    }

    /**
     * Public entry point that only delegates to showShare with the same link.
     */
    public void showShareOffer(String contactUrl) {
        showShare(contactUrl);
    }

    /**
     * Maps each known number to a ContactRow in the same order, carrying avatar, name, number,
     * banned flag and index; an empty input gives an empty list.
     */
    private List<FofListAdapter.FofRow> toKnownItems(List<FOFModel.KnownNumber> numbers) {
        List<FofListAdapter.FofRow> items = new ArrayList<>();
        for (FOFModel.KnownNumber knownNumber : numbers) {
            items.add(new FofListAdapter.ContactRow(
                    knownNumber.getAvatar(), knownNumber.getFullName(),
                    knownNumber.getNumber(), knownNumber.isBanned(),
                    knownNumber.getIndex()));
        }
        return items;
    }

    @Override
    public void setCountries(List<CountryAdapter.CountryItem> items) {
        // Each call installs a new adapter and a horizontal layout manager, replacing whatever the
        // strip showed before.
        adapter = new CountryAdapter(getContext(), items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.listCountries.setLayoutManager(layoutManager);
        binding.listCountries.setAdapter(adapter);
    }

    /**
     * Sums getCount over all countries; counts 2 and 5 give 7, and an empty list gives 0.
     */
    private int countUsers(List<FOFModel.Country> countryList) {
        int counter = 0;
        for (FOFModel.Country country : countryList) {
            counter += country.getCount();
        }
        return counter;
    }

    /**
     * Stores the callback for onDismiss and also passes it to the presenter as its listener.
     */
    public void setCallback(FofCallback fofCallback) {
        this.callback = fofCallback;
        presenter.setListener(fofCallback);
    }

    /**
     * Passes a listener to the presenter without touching callback, so onDismiss still reports to
     * whatever setCallback stored.
     */
    public void setOptions(BasePresenter.Listener callback) {
        presenter.setListener(callback);
    }

    /**
     * Shows the badge with the app-wide balance. A value below 1, such as 0, switches the badge
     * background to the red drawable.
     */
    private void showBalance() {
        binding.balanceLayout.setVisibility(View.VISIBLE);
        int balance = App.getAppComponent().getNumcyBalance();
        binding.balanceText.setText(String.valueOf(balance));
        if (balance < 1) {
            binding.balanceLayout.setBackground(getContext().getDrawable(R.drawable.bg_balance_red));
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            binding.header.setVisibility(View.GONE);
            binding.scrollView.setVisibility(View.GONE);
            binding.fofListView.setVisibility(View.GONE);
            binding.myAllRequestsLayout.setVisibility(View.VISIBLE);
        } else {
            binding.header.setVisibility(View.VISIBLE);
            binding.scrollView.setVisibility(View.VISIBLE);
            binding.myAllRequestsLayout.setVisibility(View.GONE);
        }
        binding.noRequestsDesc.setVisibility(View.GONE);
    }

    /**
     * The context set here takes effect only in the presenter; this fragment keeps using its own
     * getContext for resources.
     */
    public void setContactInfo(Person2 person, Context context) {
        presenter.setContext(context);
        presenter.setPerson(person);
    }

    /**
     * Only lasts until onCreate runs: when the fragment has an arguments bundle, onCreate overwrites this with
     * the "isRequests" argument.
     */
    public void setRequestsMode(boolean isMode) {
        isRequests = isMode;
    }

    private void setShareOfferText() {
        // The first '(' and first ')' mark the link part of the formatted string, so the resource
        // must contain both, in that order.
        String text = getString(R.string.fof_win_request_share_offer, "https://app.example/");
        int start = text.indexOf("(");
        int end = text.indexOf(")");

        SpannableString ss = new SpannableString(text);
        // The span covers only the text strictly between the brackets. For "Tap (here)", start is
        // 4 and end is 9, so indices 5 to 8 ("here") are coloured.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0097e5")), start + 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.smsText.setText(ss);
    }

    /**
     * The close buttons dismiss the sheet and the tab buttons restyle locally through selectTab.
     * Every other listed id is forwarded to a presenter action; for example, the balance badge
     * cancels requests. Any id not listed is ignored.
     */
    private void onButtonClick(View view) {
        int id = view.getId();
        if (id == R.id.close || id == R.id.closeRequests) {
            dismiss();
        } else if (id == R.id.balanceLayout) {
            presenter.cancelRequests();
        } else if (id == R.id.actionUser) {
            selectTab(true);
        } else if (id == R.id.actionCommonFriends) {
            selectTab(false);
        } else if (id == R.id.actionAskAccept) {
            presenter.onBuyClicked();
        } else if (id == R.id.actionSendSms) {
            presenter.shareInvite(getContext());
        } else if (id == R.id.actionAgree) {
            presenter.onAcceptClicked();
        } else if (id == R.id.actionRefuse) {
            presenter.onDeclineClicked();
        }
    }

    @Override
    public void showContent(boolean show) {
        binding.fofListView.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.balanceLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.imageLogo.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.mainLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        if (isRequests) {
            binding.closeButton.setVisibility(View.GONE);
            binding.closeRequestsButton.setVisibility(View.VISIBLE);
        } else {
            binding.closeButton.setVisibility(View.VISIBLE);
            binding.closeRequestsButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showBalance();
        presenter.reload(isRequests);
        binding.emptyMarginTop.setVisibility(View.GONE);
    }

    @Override
    public void showFriendsCountries(int totalCount, List<String> friendsCountries) {
        // bindModel calls this with the summed user count and an empty country list.
        binding.fofListView.showSuggestions(totalCount, friendsCountries);
    }

    /**
     * The "isRequests" key must match the one read back in onCreate.
     */
    public static FofFragment newInstance(boolean isRequest) {
        // The flag goes into the arguments because the framework keeps them when it recreates the
        // fragment, which a plain field set through setRequestsMode does not survive.
        Bundle args = new Bundle();
        args.putBoolean("isRequests", isRequest);

        FofFragment fragment = new FofFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showRequestAvatars(int requestCount) {
        for (int i = 1; i <= requestCount && i <= 6; i++) {
            ImageView imageView = binding.avatar1;
            if (i == 2) {
                imageView = binding.avatar2;
            } else if (i == 3) {
                imageView = binding.avatar3;
            } else if (i == 4) {
                imageView = binding.avatar4;
            } else if (i == 5) {
                imageView = binding.avatar5;
            } else if (i == 6) {
                imageView = binding.avatar6;
            }
            imageView.setVisibility(View.VISIBLE);
        }
        ImageHelper.applyBlurOnPreDraw(getContext(), binding.avatarsLayout, binding.blurViewAvatars);
    }

    @Override
    public void clearFriends() {
        binding.fofListView.resetFriendsState();
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void showFriends(List<FofListAdapter.FofRow> friends, boolean showOnlyKnown) {
        binding.fofListView.setListener(friendsListener);
        binding.fofListView.showFriends(friends, showOnlyKnown);
        if (showOnlyKnown) {
            binding.fofListView.toggleTitleVisibility();
        } else {
            String friendsText = getContext().getResources().getQuantityString(R.plurals.fof_text_mutual_friends_num, friends.size(), friends.size());
            binding.fofListView.setFriendsTitleText(friendsText);
        }
    }

    @Override
    public void showInvitation(String phoneFormatted, int showRequestCount, int showAvatarsCount, int showRequestLeftTotal) {
        // Fills the invitation title and the HTML body with the request count and the remaining
        // total. It then hides the balance, the tabs and the note, shows accept and refuse, and
        // hides the paid ask button. If the friend list was showing, showContent(false) switches
        // back to the main layout.
        setFormattedTitle(R.string.fof_win_invitation_title, phoneFormatted);
        binding.description.setText(HtmlCompat.fromHtml(getContext().getResources().
                getString(R.string.fof_win_invitation_text, String.valueOf(showRequestCount),
                        String.valueOf(showRequestLeftTotal)), 63));
        binding.balanceLayout.setVisibility(View.GONE);
        binding.actionsFoFTypeLayout.setVisibility(View.GONE);
        binding.warningDescription.setVisibility(View.GONE);
        binding.imageLogo.setImageResource(R.drawable.cover_fof_short);
        binding.actionRefuseLayout.setVisibility(View.VISIBLE);
        binding.actionAgreeLayout.setVisibility(View.VISIBLE);
        binding.actionAskAcceptLayout.setVisibility(View.GONE);
        if (binding.fofListView.getVisibility() == View.VISIBLE) {
            showContent(false);
        }
    }

    @Override
    public void setRequestTitle(boolean firstRequest) {
        // Only the body changes: true picks the first-request text and false the new-request text.
        setBodyText(firstRequest ? R.string.fof_win_request_1_text : R.string.fof_win_request_new_text);
    }

    @Override
    public void showFirstRequest(String phoneFormatted) {
        setFormattedTitle(R.string.fof_win_request_1st_title, phoneFormatted);
    }

    @Override
    public void showShare(String link) {
        setTitleText(R.string.fof_win_request_share_title);
        binding.description.setText(HtmlCompat.fromHtml(getContext().getResources().
                        getString(R.string.fof_win_request_share_text, link),
                HtmlCompat.FROM_HTML_MODE_COMPACT));
        setNoteColor(true);
        binding.warningDescription.setVisibility(View.GONE);
        binding.actionSendSmsLayout.setVisibility(View.VISIBLE);
        binding.smsLayout.setVisibility(View.VISIBLE);
        setShareOfferText();
        binding.actionAskAcceptLayout.setVisibility(View.GONE);
        binding.actionsFoFTypeLayout.setVisibility(View.GONE);

        binding.avatarsAndCountriesLayout.setVisibility(View.GONE);
        binding.blockUsersWarning.setVisibility(View.GONE);
        binding.imageLogo.setImageResource(R.drawable.cover_accept);
        binding.imageLogo.setBackgroundResource(R.drawable.bg_fof_green_gradient);
        binding.imageLogo.setScaleType(ImageView.ScaleType.CENTER);
    }

    @Override
    public void showNoRequests() {
        binding.header.setVisibility(View.VISIBLE);
        binding.balanceLayout.setVisibility(View.GONE);
        binding.closeButton.setVisibility(View.GONE);
        binding.imageLogo.setVisibility(View.VISIBLE);
        binding.imageLogo.setImageResource(R.drawable.cover_fof_friends);
        binding.imageLogo.setScaleType(ImageView.ScaleType.CENTER);
        binding.myAllRequestsLayout.setVisibility(View.VISIBLE);
        binding.loadingGif.setVisibility(View.GONE);
        binding.allRequestsLabel.setText(getContext().getText(R.string.fof_label_no_requests));
        binding.noRequestsDesc.setVisibility(View.VISIBLE);
        binding.fofListView.setVisibility(View.GONE);
        binding.mainLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FofCallback listener = callback;
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        if (getArguments() != null) {
            isRequests = getArguments().getBoolean("isRequests");
        }
    }

    @Override
    public void setSendCount(int count) {
        String countNumcy = getContext().getResources().getString(R.string.btn_numcy_send, String.valueOf(count));
        binding.actionAskAcceptNumcyCost.setText(countNumcy);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        binding = DialogProfileFofBinding.inflate(inflater, container, false);
        final View root = binding.getRoot();
        // Runs after the first layout, when the BottomSheetDialog's container can be found;
        // removing the listener first keeps later layouts from repeating this setup.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) getDialog())
                        .findViewById(R.id.design_bottom_sheet);
                // Opens the sheet fully expanded with a peek height of 0. Because of this, the
                // callback below dismisses the sheet when it collapses instead of leaving an empty
                // peek.
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setPeekHeight(0);

                behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                    }

                    @Override
                    public void onStateChanged(@NonNull View sheet, int state) {
                        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                            dismiss();
                        }
                    }
                });
            }
        });

        // The loading screen is applied up front only in requests mode; otherwise the main content
        // is left as inflated.
        setLoading(isRequests);
        if (isRequests) {
            // Loads the animated loader into a custom target. onResourceReady returns early if the
            // binding was already cleared by onDestroyView.
            Glide.with(getContext())
                    .load(R.raw.loader_dots_blue)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            if (binding == null) {
                                return;
                            }

                            // Started here because the drawable is handed over by hand rather than
                            // loaded straight into an ImageView.
                            if (drawable instanceof Animatable) {
                                ((Animatable) drawable).start();
                            }
                            binding.loadingGif.setImageDrawable(drawable);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }

        // All nine clickable views share the one listener; onButtonClick decides what each id
        // does.
        View.OnClickListener clickListener = createClickListener();
        binding.closeButton.setOnClickListener(clickListener);
        binding.closeRequestsButton.setOnClickListener(clickListener);
        binding.balanceLayout.setOnClickListener(clickListener);
        binding.actionUser.setOnClickListener(clickListener);
        binding.actionCommonFriends.setOnClickListener(clickListener);
        binding.actionAskAcceptLayout.setOnClickListener(clickListener);
        binding.actionSendSmsLayout.setOnClickListener(clickListener);
        binding.actionAgreeLayout.setOnClickListener(clickListener);
        binding.actionRefuseLayout.setOnClickListener(clickListener);

        return root;
    }

    @Override
    public void showNewRequests(int count) {
        // Switches back to the main layout and shows the pluralised new-request count as the
        // title. It also hides the avatars and the tabs and shows the top spacer that onResume
        // hides again.
        showContent(false);
        String requestCount = getContext().getResources().getQuantityString(R.plurals.fof_win_request_new_title, count, count);
        binding.title.setText(requestCount);
        binding.avatarsAndCountriesLayout.setVisibility(View.GONE);
        binding.emptyMarginTop.setVisibility(View.VISIBLE);
        binding.actionsFoFTypeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView also unsubscribes, so a normal teardown calls unsubscribeAll twice.
        presenter.unsubscribeAll();
    }

    /**
     * Shows the known numbers as the friend list and switches to it. With at least one country, it
     * also shows the summed user count. The outgoing status appears only when there is an outgoing
     * request with id above 0 and the incoming one is null or has an id below 1. Without
     * countries, the friend state is reset instead.
     */
    public void bindModel(FOFModel model) {
        showFriends(toKnownItems(model.getKnownList()), false);
        showContent(true);
        if (model.getCountriesList().size() > 0) {
            List<String> friendsCountries = new ArrayList<>();
            showFriendsCountries(countUsers(model.getCountriesList()), friendsCountries);
            if (model.getRequests().getOutgoing() != null
                    && model.getRequests().getOutgoing().getId() > 0
                    && (model.getRequests().getIncoming() == null || model.getRequests().getIncoming().getId() < 1)) {
                showOutgoing(model.getRequests().getOutgoing().getStatus(), countUsers(model.getCountriesList()),
                        DateUtils2.daysSince(model.getRequests().getOutgoing().getCreatedAtTimestamp()));
            }
        } else {
            clearFriends();
        }
    }

    @Override
    public void showOutgoing(String phoneFormatted, int numbersCount, long daysLeft) {
        binding.fofListView.setStatus(phoneFormatted, numbersCount, daysLeft);
    }

    @Override
    public void onDestroyView() {
        // The binding is set to null before super, so callbacks that arrive late, such as the
        // Glide target, see null and return.
        presenter.unsubscribeAll();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onNoData() {
    }

    /**
     * onDismissed is invoked from onDismiss; the whole callback is also handed to the presenter
     * through setCallback.
     */
    public interface FofCallback {
        void onDismissed();

        void onAction(int amount);

        void onSelected(int action);

        void onCancel();
    }
}
