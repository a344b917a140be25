/*
 * A bottom sheet that is the view side of FofPresenter. The presenter is built with the fragment,
 * and it decides what the sheet shows by calling the FofView methods: invitation, request tabs,
 * share offer, no-requests state, friend list, avatars and countries. The lifecycle feeds it in
 * order. onCreate reads the requests flag from the arguments, onCreateView binds the views and
 * picks the requests or main layout, onResume refreshes the balance and calls presenter.load, and
 * onDestroy destroys the presenter. Clicks on the bound views either go to the presenter or are
 * handled here, as a tab switch or a dismiss. The fields firstTabSelected and isRequests are
 * shared across these calls.
 */
package com.torvevex.android.ui.dialogs;

import android.content.Context;
import androidx.core.text.HtmlCompat;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import de.hdodenhof.circleimageview.CircleImageView;
import com.torvevex.android.App;
import com.torvevex.android.R;
import app.calls.Person2;
import app.util.ImageHelper;
import com.torvevex.android.presenters.FofPresenter;
import com.torvevex.android.presenters.FofRequestHandler;
import com.torvevex.android.ui.adapters.recycler.FOFCountriesAdapter;
import com.torvevex.android.ui.adapters.recycler.FOFListAdapter;
import com.torvevex.android.ui.views.FOFListView;
import com.torvevex.android.ui.views.TextViewWithImages;

import java.util.List;

public class FOFBottomDialog extends BottomSheetDialogFragment implements FofPresenter.FofView {

    @BindView(R.id.blockUsersWarning)
    TextView blockUsersWarning;

    @BindView(R.id.actionSendSms)
    RelativeLayout actionSendSms;
    @BindView(R.id.actionUnavailable)
    RelativeLayout actionUnavailable;
    @BindView(R.id.actionUnavailableText)
    TextView actionUnavailableText;
    @BindView(R.id.avatarsLayout)
    RelativeLayout avatarsLayout;
    @BindView(R.id.avatar1)
    CircleImageView avatar1;
    @BindView(R.id.avatar2)
    CircleImageView avatar2;
    @BindView(R.id.avatar3)
    CircleImageView avatar3;
    @BindView(R.id.avatar4)
    CircleImageView avatar4;
    @BindView(R.id.avatar5)
    CircleImageView avatar5;
    @BindView(R.id.avatar6)
    CircleImageView avatar6;
    @BindView(R.id.avatarsAndCountriesLayout)
    RelativeLayout avatarsAndCountriesLayout;
    @BindView(R.id.smsText)
    TextView smsText;
    @BindView(R.id.smsLayout)
    RelativeLayout smsLayout;
    @BindView(R.id.listCountries)
    RecyclerView listCountries;
    @BindView(R.id.warningDescription)
    TextView warningDescription;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.close)
    RelativeLayout close;
    @BindView(R.id.closeRequests)
    RelativeLayout closeRequests;
    @BindView(R.id.actionRefuse)
    RelativeLayout actionRefuse;
    @BindView(R.id.actionAgree)
    RelativeLayout actionAgree;
    @BindView(R.id.imageLogo)
    ImageView imageLogo;
    @BindView(R.id.actionsFoFTypeLayout)
    LinearLayout actionsFoFTypeLayout;
    @BindView(R.id.actionUser)
    Button actionUser;
    @BindView(R.id.actionCommonFriends)
    Button actionCommonFriends;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.actionAskAccept)
    LinearLayout actionAskAccept;
    @BindView(R.id.actionAskAcceptTextNumcyCost)
    TextViewWithImages actionAskAcceptTextNumcyCost;
    @BindView(R.id.fofListView)
    FOFListView fofListView;
    @BindView(R.id.avatarsScrollView)
    HorizontalScrollView avatarsScrollView;
    @BindView(R.id.emptyMarginTop)
    View emptyMarginTop;
    @BindView(R.id.blurViewAvatars)
    View blurViewAvatars;
    @BindView(R.id.myAllRequetsLayout)
    View myAllRequetsLayout;
    @BindView(R.id.balanceLayout)
    LinearLayout balanceLayout;
    @BindView(R.id.noRequestsDesc)
    TextView noRequestsDesc;
    @BindView(R.id.loadingGif)
    ImageView loadingGif;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.allRequestsLabel)
    TextView allRequestsLabel;
    @BindView(R.id.balanceText)
    TextView balanceText;

    /**
     * Set through setDismissListener and may stay null; onDismiss checks for null before calling
     * onClose.
     */
    private DismissListener dismissListener;
    /**
     * Records which of the two tab buttons is highlighted. It starts true, so the user tab counts
     * as selected from the start, and switchTab uses it to skip restyling a tab that is already
     * active.
     */
    private boolean firstTabSelected = true;
    private FOFCountriesAdapter countriesAdapter;
    /**
     * Chooses between the requests layout and the main layout. onCreateView, onResume and
     * setListVisible all read it.
     */
    private boolean isRequests;

    /**
     * Forwards item and back clicks from the friend list to the presenter. showFriends attaches it
     * to fofListView each time it runs.
     */
    private FOFListView.FofListListener listListener = new FOFListView.FofListListener() {
        @Override
        public void onItemClick(String id) {
            presenter.onListItemClick(id);
        }

        @Override
        public void onBackClick() {
            presenter.onListBackClick();
        }


    };

    /**
     * Created together with the fragment; init later hands it a context and a target through
     * setContext and setTarget.
     */
    private FofPresenter presenter = new FofPresenter(getContext(), this);

    /**
     * The condition is inverted. false picks widget_option_selected, which switchTab uses for the
     * first tab, and true picks n2_rating_0.
     */
    private void setWarningColor(boolean isEnable) {
        int color = !isEnable ? R.color.widget_option_selected : R.color.n2_rating_0;
        warningDescription.setTextColor(getContext().getResources().getColor(color));
    }

    /**
     * Shows the balance row and writes the current count from App. A balance below 1, such as 0,
     * also swaps in the red background; a balance of 5 only sets the text to "5" and leaves the
     * background as it is.
     */
    private void updateBalance() {
        balanceLayout.setVisibility(View.VISIBLE);
        int amount = App.getInstance().getNumcyBalance();
        balanceText.setText(String.valueOf(amount));
        if (amount < 1) {
            balanceLayout.setBackground(getContext().getDrawable(R.drawable.bg_balance_red));
        }
    }


    // Colors the part of the share offer that sits between the parentheses
    private void setShareText() {
        // Passed as the format argument of the share offer string; the span below is placed on the
        // formatted result.
        String siteUrl = "https://app.example/";
        String text = getString(R.string.fof_win_request_share_offer, siteUrl);
        int start = text.indexOf("(");
        int end = text.indexOf(")");

        SpannableString spannable = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0097e5"));
        // The string must contain '(' followed later by ')'. The span runs from just after the
        // first '(' up to the first ')', exclusive. For example, "Share (link) now" gives start=6
        // and end=11, which colors indices 7 to 10, "link". If either bracket is missing, the
        // bounds are invalid.
        spannable.setSpan(span, start + 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        smsText.setText(spannable);
    }

    /**
     * Puts the flag in the arguments bundle under the key "isRequests", which onCreate reads back.
     * Fragment arguments are kept when the system recreates the fragment, unlike a value set
     * through setRequestsMode.
     */
    public static FOFBottomDialog newInstance(boolean isRequests) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRequests", isRequests);
        FOFBottomDialog f = new FOFBottomDialog();
        f.setArguments(bundle);
        return f;
    }

    private void setDescription(int id) {
        description.setText(getContext().getResources().getString(id));
    }

    private void setTitle(int id) {
        title.setText(getContext().getResources().getString(id));
    }

    private void setTitleFormatted(int id, String number) {
        title.setText(getContext().getResources().getString(id, number));
    }

    /**
     * The string resource is parsed as HTML in compact mode, so any markup in it is shown as
     * styling rather than as raw tags.
     */
    private void setWarningText(int id) {
        warningDescription.setText(HtmlCompat.fromHtml(getContext().getResources().getString(id), Html.FROM_HTML_MODE_COMPACT));
    }

    /**
     * true selects the user tab (actionUser) and false selects the common-friends tab
     * (actionCommonFriends). The selected button gets the widget_option_selected tint and white
     * text, and the other gets a transparent tint and text_primary. Either branch returns at once
     * if its tab is already selected.
     */
    private void switchTab(boolean isRequest) {
        if (isRequest) {
            if (firstTabSelected) {
                return;
            }
            firstTabSelected = true;
            actionUser.setBackgroundTintList(ColorStateList.valueOf(getResources()
                    .getColor(R.color.widget_option_selected)));
            actionUser.setTextColor(getContext().getResources().getColor(R.color.white));
            actionCommonFriends.setBackgroundTintList(ColorStateList.valueOf(getResources()
                    .getColor(R.color.transparent)));
            actionCommonFriends.setTextColor(getContext().getResources().getColor(R.color.text_primary));
            setDescription(R.string.fof_win_request_1_text);
            setWarningText(R.string.fof_win_request_1_numcy);
            setWarningColor(false);
        } else {
            if (!firstTabSelected) {
                return;
            }
            firstTabSelected = false;
            actionUser.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.transparent)));
            actionUser.setTextColor(getContext().getResources().getColor(R.color.text_primary));
            actionCommonFriends.setBackgroundTintList(ColorStateList.valueOf(getResources()
                    .getColor(R.color.widget_option_selected)));
            actionCommonFriends.setTextColor(getContext().getResources().getColor(R.color.white));
            setTitle(R.string.fof_win_request_2_title);
            setDescription(R.string.fof_win_request_2_text);

            // The note resource takes two format arguments, passed here as fixed text, and the
            // result is then parsed as HTML.
            warningDescription.setText(HtmlCompat.fromHtml(getContext().getResources()
                    .getString(R.string.fof_win_request_2_note, String.valueOf(3), String.valueOf(20)),
                    Html.FROM_HTML_MODE_COMPACT));

            setWarningColor(true);
        }
    }

    /**
     * With isRegistered the friends title is hidden. Otherwise the list size is used both to pick
     * the plural form and as its argument, so 4 rows yield the form for 4 with "4" filled in.
     */
    @Override
    public void showFriends(List<FOFListAdapter.ListRow> friends, boolean isRegistered) {
        fofListView.setListener(listListener);
        fofListView.setItems(friends, isRegistered);
        if (isRegistered) {
            fofListView.hideFriendsTitle();
        } else {
            String friendsString = getContext().getResources().getQuantityString(R.plurals.fof_text_mutual_friends_num, friends.size(), friends.size());
            fofListView.setFriendsTitleText(friendsString);
        }
    }

    /**
     * Fills the title with the operator name and the HTML description with numInNetwork and
     * termsCost. It then hides the balance, the tab buttons, the warning and the ask-accept
     * action, and shows the refuse and agree actions.
     */
    @Override
    public void showInvitation(String operatorName, int numInNetwork, int mutualFriendsNum, int termsCost) {
        setTitleFormatted(R.string.fof_win_invitation_title, operatorName);
        description.setText(HtmlCompat.fromHtml(getContext().getResources()
                .getString(R.string.fof_win_invitation_text, String.valueOf(numInNetwork), String.valueOf(termsCost)), Html.FROM_HTML_MODE_COMPACT));

        balanceLayout.setVisibility(View.GONE);
        actionsFoFTypeLayout.setVisibility(View.GONE);
        warningDescription.setVisibility(View.GONE);
        imageLogo.setImageResource(R.drawable.cover_fof_short);
        actionRefuse.setVisibility(View.VISIBLE);
        actionAgree.setVisibility(View.VISIBLE);
        actionAskAccept.setVisibility(View.GONE);

        // setListVisible(false) makes balanceLayout visible again, so if the list was showing, the
        // balance reappears even though it was hidden just above.
        if (fofListView.getVisibility() == View.VISIBLE)
            setListVisible(false);
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public void setRequestCallback(FofRequestHandler.FofRequestCallback cb) {
        presenter.setRequestCallback(cb);
    }

    /**
     * Passes the context and the target contact to the presenter.
     */
    public void init(Contact target, Context packageContext) {
        presenter.setContext(packageContext);
        presenter.setTarget(target);
    }

    /**
     * onCreate overwrites this field whenever the fragment has arguments, so a value set before
     * onCreate lasts only for instances built without arguments.
     */
    public void setRequestsMode(boolean isRequests) {
        this.isRequests = isRequests;
    }

    /**
     * isFirst chooses the first-request text; any later state uses the new-request text.
     */
    @Override
    public void showRequestState(boolean isFirst) {
        int res;
        if (isFirst) {
            res = R.string.fof_win_request_1_text;
        } else {
            res = R.string.fof_win_request_new_text;
        }
        setDescription(res);
    }

    @Override
    public void showFirstRequestTitle(String operatorNames) {
        setTitleFormatted(R.string.fof_win_request_1st_title, operatorNames);
    }

    /**
     * Replaces the request content with the share offer. The description is HTML with the number
     * filled in, the SMS action and the colored share text are shown, and the tabs, ask-accept
     * action, avatars, countries and block warning are hidden. The cover is centered on a green
     * gradient background.
     */
    @Override
    public void showShareView(String number) {
        setTitle(R.string.fof_win_request_share_title);
        description.setText(HtmlCompat.fromHtml(getContext().getResources()
                .getString(R.string.fof_win_request_share_text, number), Html.FROM_HTML_MODE_COMPACT));

        setWarningColor(true);
        warningDescription.setVisibility(View.GONE);
        actionSendSms.setVisibility(View.VISIBLE);
        smsLayout.setVisibility(View.VISIBLE);
        setShareText();
        actionAskAccept.setVisibility(View.GONE);
        actionsFoFTypeLayout.setVisibility(View.GONE);
        avatarsAndCountriesLayout.setVisibility(View.GONE);
        blockUsersWarning.setVisibility(View.GONE);
        imageLogo.setImageResource(R.drawable.cover_accept);

        imageLogo.setBackgroundResource(R.drawable.bg_fof_green_gradient);
        imageLogo.setScaleType(ImageView.ScaleType.CENTER);
    }

    /**
     * Empty state of the requests layout. It stops showing the loading animation, sets the "no
     * requests" label and shows its description, and hides both the friend list and the main
     * content.
     */
    @Override
    public void showNoRequests() {
        header.setVisibility(View.VISIBLE);
        balanceLayout.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        imageLogo.setVisibility(View.VISIBLE);
        imageLogo.setImageResource(R.drawable.cover_fof_friends);
        imageLogo.setScaleType(ImageView.ScaleType.CENTER);
        myAllRequetsLayout.setVisibility(View.VISIBLE);
        loadingGif.setVisibility(View.GONE);
        allRequestsLabel.setText(getContext().getText(R.string.fof_label_no_requests));
        noRequestsDesc.setVisibility(View.VISIBLE);
        fofListView.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
    }

    /**
     * The cost goes into the button text as a string, so a cost of 5 fills the btn_numcy_send
     * format with "5".
     */
    @Override
    public void setSendCost(int cost) {
        String buttonText = getContext().getResources().getString(R.string.btn_numcy_send, String.valueOf(cost));
        actionAskAcceptTextNumcyCost.setText(buttonText);
    }

    /**
     * Returns from the list to the main content, then sets a plural title where the count both
     * picks the form and is its argument. It hides the avatars, countries and tab buttons, and
     * shows the top spacer, which onResume hides again after calling presenter.load.
     */
    @Override
    public void showNewRequests(int newRequestsNum) {
        setListVisible(false);

        String title = getContext().getResources().getQuantityString(R.plurals.fof_win_request_new_title,
                newRequestsNum, newRequestsNum);
        // The qualifier is required here because the local String named title shadows the TextView
        // field.
        this.title.setText(title);
        avatarsAndCountriesLayout.setVisibility(View.GONE);
        emptyMarginTop.setVisibility(View.VISIBLE);
        actionsFoFTypeLayout.setVisibility(View.GONE);
    }

    @Override
    public void addListItem(String operatorName, int friendsNum, long monthsNum) {
        fofListView.addItem(operatorName, friendsNum, monthsNum);
    }

    /**
     * setStyle has to run before the dialog is created, so it is called here rather than in
     * onCreateView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        if (getArguments() != null) {
            isRequests = getArguments().getBoolean("isRequests");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the dialog fragment adds the
        // returned view to its dialog itself.
        final View view = inflater.inflate(R.layout.dialog_fof, container, false);
        ButterKnife.bind(this, view);
        // Runs after the first layout pass, when the dialog's sheet container can be found, and
        // removes itself first so it fires only once. It expands the sheet fully and sets the peek
        // height to 0. The added callback dismisses the fragment whenever the sheet reaches the
        // collapsed state, so dragging it down closes it instead of leaving it parked.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) getDialog()).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setPeekHeight(0);
                behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    }

                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            dismiss();
                        }
                    }
                });
            }
        });
        // Applies the requests or main layout before the view is returned. In requests mode Glide
        // loads the raw animation into a DrawableImageViewTarget, which plays animated drawables,
        // to serve as the loading indicator until showNoRequests hides it.
        setRequestsLayout(isRequests);
        if (isRequests) {
            DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(loadingGif);
            Glide.with(getContext())
                    .load(R.raw.loader_dots_blue)
                    .into(imageViewTarget);
        }


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter once the fragment is destroyed; nothing here calls into it after
        // this point.
        presenter.destroy();
    }

    /**
     * Called on every dismissal, whether it comes from the close buttons, from closeDialog or from
     * the collapse callback set up in onCreateView.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onClose();
        }
    }

    /**
     * Runs on every resume, so coming back to the screen refreshes the balance and asks the
     * presenter to load again in the current mode.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateBalance();
        presenter.load(isRequests);
        emptyMarginTop.setVisibility(View.GONE);
    }

    /**
     * ButterKnife attaches this handler to every listed id. The two close buttons both dismiss,
     * the tab buttons restyle locally through switchTab, and the remaining ids are forwarded to
     * the presenter; any other id does nothing.
     */
    @OnClick({R.id.actionSendSms, R.id.close, R.id.closeRequests, R.id.actionUser, R.id.actionCommonFriends, R.id.actionRefuse,
            R.id.actionAgree, R.id.actionAskAccept, R.id.balanceLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.balanceLayout:
                presenter.onBalanceClick();
                break;
            case R.id.actionSendSms:
                presenter.onSendSmsClick(getContext());
                break;
            case R.id.close:
            case R.id.closeRequests:
                dismiss();
                break;
            case R.id.actionUser:
                switchTab(true);
                break;
            case R.id.actionRefuse:
                presenter.onRefuseClick();
                break;
            case R.id.actionAgree:
                presenter.onAgreeClick();
                break;
            case R.id.actionCommonFriends:
                switchTab(false);
                break;
            case R.id.actionAskAccept:
                presenter.onAskAcceptClick();
                break;
        }
    }

    /**
     * Builds a new adapter from the given list on each call and shows the countries in a
     * horizontal, non-reversed row.
     */
    @Override
    public void showCountries(List<FOFCountriesAdapter.CountryItem> countries) {
        countriesAdapter = new FOFCountriesAdapter(getContext(), countries);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        listCountries.setLayoutManager(linearLayoutManager);
        listCountries.setAdapter(countriesAdapter);
    }

    /**
     * The friend list and the main content (logo, balance, main layout) are shown in turn, never
     * together. The close button is chosen by isRequests alone: closeRequests in requests mode and
     * close otherwise, whatever isVisible is.
     */
    @Override
    public void setListVisible(boolean isVisible) {
        fofListView.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        balanceLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        imageLogo.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        mainLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        if (isRequests) {
            close.setVisibility(View.GONE);
            closeRequests.setVisibility(View.VISIBLE);
        } else {
            close.setVisibility(View.VISIBLE);
            closeRequests.setVisibility(View.GONE);
        }

    }

    @Override
    public void showMutualFriends(int num, List<String> friends) {
        fofListView.setMutualFriends(num, friends);
    }

    @Override
    public void onEmpty() {

    }

    /**
     * Requests mode hides the header, the scrolling content and the list, and shows the requests
     * layout; the other mode shows the header and content and leaves the list's visibility
     * unchanged. Both modes hide the no-requests description until showNoRequests shows it.
     */
    @Override
    public void setRequestsLayout(boolean isRequests) {
        if (isRequests) {
            header.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            fofListView.setVisibility(View.GONE);
            myAllRequetsLayout.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            myAllRequetsLayout.setVisibility(View.GONE);
        }
        noRequestsDesc.setVisibility(View.GONE);
    }

    /**
     * Shows the first num avatar slots, capped at six by the break below. For example, 4 shows
     * avatar1 to avatar4, 9 shows all six, and 0 or a negative count shows none. It then blurs the
     * avatars layout into blurViewAvatars before the next draw.
     */
    @Override
    public void showAvatars(int num) {
        // At most six avatar slots are available
        for (int i = 1; i <= num; i++) {
            if (i > 6) break;

            // Starts from avatar1, which covers i equal to 1; the chain below replaces it for
            // slots 2 to 6.
            ImageView view = avatar1;
            if (i == 2) {
                view = avatar2;
            } else if (i == 3) {
                view = avatar3;
            } else if (i == 4) {
                view = avatar4;
            } else if (i == 5) {
                view = avatar5;
            } else if (i == 6) {
                view = avatar6;
            }
            view.setVisibility(View.VISIBLE);
        }
        ImageHelper.applyBlurOnPreDraw(getContext(), avatarsLayout, blurViewAvatars);
    }

    @Override
    public void clearList() {
        fofListView.clear();
    }

    /**
     * Lets the presenter close the sheet; the dismissal then reaches onDismiss and the dismiss
     * listener.
     */
    @Override
    public void closeDialog() {
        dismiss();
    }

    /**
     * Implemented by the caller and registered with setDismissListener; onClose is called from
     * onDismiss each time the sheet closes.
     */
    public interface DismissListener {
        void onClose();
    }

}
