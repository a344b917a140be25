/*
 * A profile card for one phone number, shown inside a dialog, that fills its bound views from a
 * PersonModel and lets the user call, text, block, annotate, rename, share and buy the full
 * profile. init inflates the layout, binds views and wires click, scroll and child-view listeners,
 * and setPerson must then be called to bind the data. The main card, the purchase panel, the
 * expiry panel, the name-suggestion panel and the comment-info panel are sibling views swapped by
 * transitionTo or by visibility changes. Attaching registers local broadcast receivers and starts
 * a price query, and detaching unregisters the receivers. Actions that leave the card go out
 * through LiteProfileDialogListener.
 */
package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.PersonV11Model;
import app.calls.FilterParams;
import app.core.NetworkGateway;
import app.db.NoteDao;
import app.core.ProStatus;
import app.core.TagFactory;
import app.db.TagStore;
import app.events.SuggestNameRequest;
import app.util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.DeviceInfo;
import app.util.EmptyAction;
import app.util.ImageHelper;
import app.util.PhoneNumberHelper;
import app.util.StringUtils;
import app.util.ViewAnimator;

import api.ApiClient;

import events.BlockRequest;
import com.torvevex.android.util.WidgetState;
import com.torvevex.android.util.PollRepository;
import com.torvevex.android.util.RatingHelper;
import com.torvevex.android.utils.ShareHelper;
import com.torvevex.android.ui.adapters.recycler.PollsAdapter;
import com.torvevex.android.ui.dialogs.NoteBottomDialog;
import com.torvevex.android.ui.widgets.AvatarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class LiteProfileDialogView extends RelativeLayout {

    @BindView(R.id.actionAcceptLite)
    public View actionAccept;

    @BindView(R.id.actionFooterLite)
    public View actionFooter;

    @BindView(R.id.addContact)
    public ImageView addContact;

    @BindView(R.id.avatarRatingView)
    public ImageView avatarRatingView;

    @BindView(R.id.avatarView)
    public AvatarView avatarView;

    @BindView(R.id.balanceText)
    public TextView balanceText;

    @BindView(R.id.block)
    public View block;

    @BindView(R.id.blockImageLite)
    public ImageView blockImageLite;

    @BindView(R.id.blockTextLite)
    public TextView blockTextLite;

    @BindView(R.id.blockView)
    public View blockView;

    @BindView(R.id.branding)
    public ImageView branding;

    @BindView(R.id.buyNumcyHelp)
    public View buyNumcyHelp;

    @BindView(R.id.buyPriceText)
    public TextView buyPriceText;

    @BindView(R.id.callView)
    public View callView;

    @BindView(R.id.closeImage)
    public ImageView closeImage;

    @BindView(R.id.commentsView)
    public LiteCommentView commentView;

    @BindView(R.id.commentsAndNamesInfoView)
    public CommentsAndNamesInfoView commentsAndNamesInfoView;

    @BindView(R.id.companyVerification)
    public View companyVerification;

    @BindView(R.id.expireBalanceLite)
    public View expireBalanceLite;

    @BindView(R.id.expireFooterImageLite)
    public ImageView expireFooterImageLite;

    @BindView(R.id.expireFooterTextView)
    public View expireFooterTextView;

    @BindView(R.id.expireView)
    public ExpireNumcyView expireView;

    @BindView(R.id.infoContainer)
    public View infoContainer;

    @BindView(R.id.infoText)
    public TextView infoText;

    @BindView(R.id.liteProfileView)
    public View liteProfileView;

    @BindView(R.id.locationText)
    public TextView locationText;

    @BindView(R.id.mainView)
    public View mainView;

    @BindView(R.id.nameText)
    public TextView nameText;

    @BindView(R.id.noteContainer)
    public View noteContainer;

    @BindView(R.id.noteText)
    public TextView noteText;

    @BindView(R.id.noteView)
    public View noteView;

    @BindView(R.id.torvevexText)
    public TextView torvevexText;

    @BindView(R.id.operatorContainer)
    public View operatorContainer;

    @BindView(R.id.operatorText)
    public TextView operatorText;

    @BindView(R.id.phoneText)
    public TextView phoneText;

    @BindView(R.id.purchaseView)
    public LiteProfileNumcyPurchase purchaseView;

    @BindView(R.id.ratingAboutText)
    public TextView ratingAboutText;

    @BindView(R.id.ratingContainer)
    public View ratingContainer;

    @BindView(R.id.ratingStatusText)
    public TextView ratingStatusText;

    @BindView(R.id.ratingText)
    public TextView ratingText;

    @BindView(R.id.regionContainer)
    public View regionContainer;

    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;

    @BindView(R.id.shareProfile)
    public ImageView shareProfile;

    @BindView(R.id.smsView)
    public View smsView;

    @BindView(R.id.suggestNameView)
    public SuggestNameView suggestNameView;

    @BindView(R.id.suggestView)
    public View suggestView;

    @BindView(R.id.tagsContainer)
    public TagsListView tagsContainer;

    @BindView(R.id.topActions)
    public View topActions;

    @BindView(R.id.verification)
    public View verification;

    /**
     * Context passed to the constructor; the navigation calls cast it to Activity and
     * openNoteDialog casts getContext() to FragmentActivity, so the view must be created with an
     * activity context.
     */
    private Context context;
    /**
     * Created at the end of init and registered for three actions in registerReceivers; one
     * unregisterReceiver call in unregisterReceivers removes it from all three filters.
     */
    private BroadcastReceiver overlimitReceiver;
    private LiteProfileDialogListener listener;
    private PersonModel person;
    private NoteBottomDialog noteDialog;
    /**
     * Purchase options built from the billing product details in showPurchaseSkus and handed to
     * purchaseView.
     */
    ArrayList<FilterParams> skuItems;

    /**
     * Width captured on the first layout pass and used as the slide distance by transitionTo; it
     * stays 0 until mainView has been laid out.
     */
    private int mainViewWidth = 0;
    /**
     * Both start at 1 so onScrollChanged never divides by zero before branding's first layout
     * replaces them.
     */
    private int brandingHeight = 1;
    private int scrollThreshold = 1;
    /**
     * Remembers whether the top bar is already fully opaque, so alpha 255 is applied once rather
     * than on every scroll event.
     */
    private boolean topActionsOpaque = false;
    /**
     * Local copy of the overlimit setting; seeded from App in init, flipped by toggleOverlimit and
     * overwritten by the overlimit broadcasts.
     */
    private boolean postOverlimitEnabled = false;
    /**
     * Tracks the current icon tint, so tints change only when scrolling crosses the top edge.
     */
    private boolean iconsDark = false;

    /**
     * Note state sent to NoteBottomDialog; its number comes from bindPerson and its text and id
     * from bindNotice, saveNote or the note_changed broadcast.
     */
    private NoteDao.NoteEntry noteData = new NoteDao.NoteEntry();

    public LiteProfileDialogView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Applies a note returned from the dialog. Non-empty text is shown and the container revealed;
     * the id is replaced only when nId is positive, so a dialog returning 0 keeps the known id.
     * Empty text clears the note, puts back the placeholder string and hides the container.
     */
    private void saveNote(String text, long nId) {
        if (!TextUtils.isEmpty(text)) {
            noteData.setText(text);
            noteText.setText(text);
            if (nId > 0) {
                noteData.setNoteId(nId);
            }
            noteContainer.setVisibility(VISIBLE);
        } else {
            noteData.setText("");
            noteData.setNoteId(101L);
            noteText.setText(getContext().getString(R.string.note_add_new));
            noteContainer.setVisibility(GONE);
        }
    }

    /**
     * Flips the ban state optimistically: the model and button update immediately while the
     * BlockRequest is queued on NetworkGateway.
     */
    private void toggleBan() {
        boolean willBeBanned = !person.isBanned();

        person.setBanned(willBeBanned);
        NetworkGateway.getInstance().addListener(new BlockRequest(person.getNumber(), willBeBanned, ""));
        setBanButton(willBeBanned);

        // Banning (not unbanning) opens the poll dialog, but only when the person carries an
        // on-ban poll key and no poll in commentView has been completed yet.
        if (willBeBanned &&
                person.getPolls() != null &&
                person.getPolls().getShowPolls() != null &&
                !TextUtils.isEmpty(person.getPolls().getShowPolls().getOnBan()) &&
                !commentView.getAtLeastOnePollComplete())
            commentView.showAddCommentDialog(person.getPolls().getShowPolls().getOnBan());
    }

    /**
     * Updates the footer icon first and sends the request afterwards; the observable is picked
     * from the already flipped flag, so enabling sends enableOverlimit. Results and errors are
     * discarded through EmptyAction.
     */
    private void toggleOverlimit() {
        postOverlimitEnabled = !postOverlimitEnabled;
        setExpireFooterImage(postOverlimitEnabled);
        getPostOverlimitObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.create());
    }

    /**
     * Returns false, sending nothing, for null, empty or very short input; the caller updates the
     * displayed name only on true.
     */
    private boolean suggestName(String suggestedName) {
        if (TextUtils.isEmpty(suggestedName)) return false;
        // Whitespace is collapsed before the length check, so runs of spaces do not count toward
        // the two-character minimum.
        String s = StringUtils.collapseWhitespace(suggestedName);
        if (s.length() < 2) return false;

        String[] parts;

        // Split into first name and the rest at the first space
        int index = s.indexOf(" ");
        // For "Anna Maria Lee" the parts are "Anna" and " Maria Lee", because substring(index)
        // keeps the space. Without a space, or with the space at index 0, the whole string becomes
        // the first part and the second is empty.
        if (index > 0) {
            parts = new String[] {s.substring(0, index), s.substring(index)};
        } else {
            parts = new String[] {s, ""};
        }

        NetworkGateway.getInstance().addListener(new SuggestNameRequest(parts[0], parts[1], person.getNumber(), true));
        return true;
    }

    /**
     * A note with null text is reset to empty text and id 0 before the dialog opens, so the dialog
     * always gets a non-null text. The result comes back through noteDialogListener.
     */
    private void openNoteDialog() {
        if (noteData.getText() == null) {
            noteData.setText("");
            noteData.setNoteId(0L);
        }

        noteDialog = NoteBottomDialog.newInstance(noteDialogListener, noteData.copy(), person.getNumber());
        noteDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "add_note_dialog_fragment");
    }

    /**
     * Method references kept in fields so init and initViews can hand the same instances to every
     * child view.
     */
    private View.OnClickListener clickListener = this::onClick;

    private NestedScrollView.OnScrollChangeListener scrollListener = this::onScrollChanged;

    /**
     * Callbacks from the expiry panel: balance opens the external purchase flow, accept slides
     * back to the main card, and the footer toggles overlimit just like actionFooterLite on the
     * main card.
     */
    private ExpireNumcyView.ExpireActionListener expireListener = new ExpireNumcyView.ExpireActionListener() {
        @Override
        public void onBalanceClick() {
            if (listener != null) listener.openPurchase();
        }

        @Override
        public void onAcceptClick() {
            transitionTo(expireView, liteProfileView);
        }

        @Override
        public void onFooterClick() {
            toggleOverlimit();
        }
    };

    /**
     * Callbacks from the in-dialog purchase panel; a chosen product goes to the host listener, and
     * back slides to the main card.
     */
    private LiteProfileNumcyPurchase.NumcyPurchaseListener purchaseListener = new LiteProfileNumcyPurchase.NumcyPurchaseListener() {
        @Override
        public void onClose() {
            if (listener != null) listener.close();
        }

        @Override
        public void onBuy(FilterParams product) {
            if (listener != null) listener.purchaseSelected(product);
        }

        @Override
        public void onBack() {
            transitionTo(purchaseView, liteProfileView);
        }
    };

    /**
     * The suggestion panel is shown by toggling visibility rather than by sliding. A submitted
     * name replaces the displayed name and the model's suggested name only when suggestName
     * accepted and sent it; otherwise the panel stays open.
     */
    private SuggestNameView.SuggestListener suggestNameListener = new SuggestNameView.SuggestListener() {
        @Override
        public void onCancel() {
            suggestNameView.setVisibility(GONE);
            liteProfileView.setVisibility(VISIBLE);
        }

        @Override
        public void onNameSubmitted(String s, boolean isCensored) {
            if (suggestName(s)) {
                nameText.setText(s);
                person.setSuggestedName(s);
                suggestNameView.setVisibility(GONE);
                liteProfileView.setVisibility(VISIBLE);
            }
        }
    };

    /**
     * Comment-view callbacks. Opening info registers commentsInfoListener first, so the info panel
     * can slide itself back.
     */
    private LiteCommentView.ShowInfoListener commentListener = new LiteCommentView.ShowInfoListener() {
        @Override
        public void onShowInfoClicked() {
            commentsAndNamesInfoView.setListener(commentsInfoListener);
            transitionTo(liteProfileView, commentsAndNamesInfoView);
        }

        @Override
        public void onCommentSubmitted(String comment, ArrayList<PollsAdapter.PollQuestion> pollQuestions) {
            // Poll answers are sent only when the person has poll data; existing answers are
            // passed, or an empty map when there are none.
            if (person != null && person.getPolls() != null) {
                ArrayList<PersonV11Model.Polls.PollAnswer> pollAnswers =
                        PollRepository.getInstance().toAnswers(pollQuestions);

                HashMap<String, List<PersonV11Model.Polls.PollAnswer>> answers = person.getPolls().getAnswers() != null
                        ? person.getPolls().getAnswers() : new HashMap<>();

                PollRepository.getInstance().sendComment(comment, answers, pollAnswers);
            }
        }
    };

    /**
     * Showing the rules closes the dialog through the host listener before the rules screen is
     * opened.
     */
    private CommentsAndNamesInfoView.Listener commentsInfoListener = new CommentsAndNamesInfoView.Listener() {
        @Override
        public void onClose() {
            transitionTo(commentsAndNamesInfoView, liteProfileView);
        }

        @Override
        public void onShowRules() {
            listener.close();
            ActivityNavigator.openRules((Activity) getContext());
        }
    };

    /**
     * Only the tag id -1 reacts, opening the comment dialog with the "FIVE_STEPS" key; every other
     * tag is ignored here.
     */
    private TagView.TagClickListener tagListener = new TagView.TagClickListener() {
        @Override
        public void onTagSelected(long tagId, String tagName) {
            if (tagId == -1) {
                commentView.showAddCommentDialog("FIVE_STEPS");
            }
        }
    };

    /**
     * Saving a note updates local state through saveNote and then dismisses the dialog opened by
     * openNoteDialog.
     */
    private NoteBottomDialog.NoteSaveListener noteDialogListener = new NoteBottomDialog.NoteSaveListener() {
        @Override
        public void onNoteSaved(NoteDao.NoteEntry personNote) {
            saveNote(personNote.getText(), personNote.getNoteId());
            if (noteDialog != null) noteDialog.dismiss();
        }
    };

    /**
     * Prices are pushed to purchaseView only when at least one purchase item was built, so an
     * empty product list leaves the panel as it was.
     */
    private void showPurchaseSkus(List<ProductDetails> skus) {
        skuItems = ProStatus.buildPurchaseItems((Activity) getContext(), skus);
        if (skuItems.size() > 0) purchaseView.showPrices(skuItems);
    }

    /**
     * Called on attach; all three actions are served by the same overlimitReceiver, which switches
     * on the intent action.
     */
    private void registerReceivers() {
        commentView.registerCommentReceiver();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(overlimitReceiver,
                new IntentFilter("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_ENABLED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(overlimitReceiver,
                new IntentFilter("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_DISABLED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(overlimitReceiver,
                new IntentFilter("PersonFragment.note_changed"));
    }

    /**
     * With no branding string the header gets a solid colour picked from the person's index.
     * Otherwise the bitmap is loaded on the io scheduler and applied through branding.post,
     * because the view may only be touched on its UI thread; a failed load leaves the header
     * unchanged.
     */
    private void loadBranding() {
        if (TextUtils.isEmpty(person.getBrandingString())) {
            setDefaultBranding(person.getIndex());
        } else {
            ImageHelper
                    .loadBitmap(person.getBrandingString())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<Bitmap>() {
                        @Override
                        public void onCompleted() {}

                        @Override
                        public void onError(Throwable e) {}

                        @Override
                        public void onNext(Bitmap bitmap) {
                            branding.post(() -> branding.setImageBitmap(bitmap));
                        }
                    });
        }
    }

    /**
     * Order matters: views must be bound before setChildListeners and initViews use them, and
     * postOverlimitEnabled must be read before initViews draws the footer icon from it.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dialog_lite_profile_view, this, true);
        ButterKnife.bind(this);
        this.context = context;

        postOverlimitEnabled = App.getInstance().isTodayOverlimitSearch();
        setChildListeners();
        initViews();

        // One-shot listener that removes itself on the first layout, so mainViewWidth records the
        // first laid-out width and later size changes are ignored.
        mainView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                mainView.removeOnLayoutChangeListener(this);
                mainViewWidth = mainView.getWidth();
            }
        });

        callView.setOnClickListener(clickListener);
        smsView.setOnClickListener(clickListener);
        suggestView.setOnClickListener(clickListener);
        noteView.setOnClickListener(clickListener);
        noteContainer.setOnClickListener(clickListener);
        blockView.setOnClickListener(clickListener);
        closeImage.setOnClickListener(clickListener);
        addContact.setOnClickListener(clickListener);
        shareProfile.setOnClickListener(clickListener);
        actionAccept.setOnClickListener(clickListener);
        actionFooter.setOnClickListener(clickListener);
        expireBalanceLite.setOnClickListener(clickListener);
        buyNumcyHelp.setOnClickListener(clickListener);
        // Raised above its siblings so the bar stays on top of the scrolled content while its
        // background fades in.
        topActions.bringToFront();

        // Keeps the overlimit flag and footer icon in step with changes made elsewhere in the app.
        // A note_changed broadcast only updates the note id, and only when it is positive.
        overlimitReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (action != null && action.equals("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_ENABLED")) {
                    postOverlimitEnabled = true;
                    setExpireFooterImage(true);
                } else if (action != null && action.equals("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_DISABLED")) {
                    postOverlimitEnabled = false;
                    setExpireFooterImage(false);
                } else if (action != null && action.equals("PersonFragment.note_changed")) {
                    String text = intent.getStringExtra("text");
                    long id = intent.getLongExtra("id", 0);
                    if (id > 0 && noteData != null) noteData.setNoteId(id);
                }
            }
        };
    }

    /**
     * Central click dispatcher for every view wired in init, keyed by view id. Call and SMS close
     * the dialog even when the number is empty.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.callView: {
                if (person != null && !TextUtils.isEmpty(person.getNumber())) {
                    ActivityNavigator.call((Activity) context, person.getNumber());
                }
                listener.close();
                break;
            }

            case R.id.noteView:
            case R.id.noteContainer: {
                openNoteDialog();
                break;
            }

            case R.id.smsView: {
                if (person != null && !TextUtils.isEmpty(person.getNumber())) {
                    ActivityNavigator.openSms((Activity) context, person.getNumber());
                }
                listener.close();
                break;
            }

            case R.id.blockView: {
                toggleBan();
                break;
            }

            // The share text is the share_contact_link string followed directly by the number,
            // formatted as ": " plus that text because the leading field is empty.
            case R.id.shareProfile:
                String text = context.getString(R.string.share_contact_link) + person.getNumber();
                ShareHelper
                        .share(context, String.format("%s: %s", "", text), context.getString(R.string.share_contact));
                break;

            case R.id.closeImage: {
                listener.close();
                break;
            }

            // With balance 5 and price 3 the number is bought directly. With balance 2 and price
            // 3, regular builds slide to the in-dialog purchase panel when its prices are loaded;
            // Huawei and APK builds, or regular builds without loaded prices, open the host's
            // purchase flow.
            case R.id.actionAcceptLite:
                if (person.getBalance() >= person.getSearchPrice()) {
                    listener.buyNumber(person.getNumber(), person.getSearchPrice(), true);
                } else if (!DeviceInfo.isHuaweiBuild(context) && !DeviceInfo.isApkBuild(context)) {
                    if (purchaseView.isPricesLoaded()) {
                        transitionTo(liteProfileView, purchaseView);
                    } else {
                        listener.openPurchase();
                    }
                } else {
                    listener.openPurchase();
                }
                break;

            case R.id.actionFooterLite:
                toggleOverlimit();
                break;

            case R.id.expireBalanceLite:
                if (listener != null) listener.openPurchase();
                break;

            // Like the suggestion panel's callbacks, this switches panels by visibility and not by
            // transitionTo.
            case R.id.suggestView:
                suggestNameView.setPerson(person);
                suggestNameView.setVisibility(VISIBLE);
                liteProfileView.setVisibility(GONE);
                break;

            case R.id.buyNumcyHelp:
                transitionTo(liteProfileView, expireView);
                break;

            case R.id.addContact:
                AnalyticsTracker.ProfileEvents.addToContacts();
                ActivityNavigator.addToContacts((Activity) context, PhoneNumberHelper.getInstance().formatNumber(person.getNumber()), "");
                break;
        }
    }

    // Fades in the top bar background and switches icon colors once the content scrolls
    private void onScrollChanged(NestedScrollView view, int scrollX, int scrollY, int oldX, int oldY) {
        // Below the threshold the bar's alpha is linear in scroll: with branding 300px the
        // threshold is 100, so scrollY 50 gives (50/100)*255 = 127; beyond it alpha is pinned at
        // 255 once. Scrolling back under the threshold clears the opaque flag so the fade resumes.
        if (scrollY <= scrollThreshold) {
            int alpha;
            alpha = (int) (((float) scrollY / scrollThreshold) * 255);
            setTopActionsAlpha(alpha > 255 ? 255 : alpha);
            if (topActionsOpaque) topActionsOpaque = false;
        } else if (!topActionsOpaque) {
            topActionsOpaque = true;
            setTopActionsAlpha(255);
        }

        // Icons turn black as soon as the content moves off the top and white again only at
        // scrollY 0, which keeps them readable on the light bar and the coloured header.
        if (scrollY > 0 && !iconsDark) {
            iconsDark = true;
            ImageViewCompat.setImageTintList(addContact, ColorStateList.valueOf(getResources().getColor(R.color.black)));
            ImageViewCompat.setImageTintList(shareProfile, ColorStateList.valueOf(getResources().getColor(R.color.black)));
            ImageViewCompat.setImageTintList(closeImage, ColorStateList.valueOf(getResources().getColor(R.color.black)));
            torvevexText.setTextColor(getResources().getColor(R.color.almost_black));
        } else if (scrollY < 1 && iconsDark) {
            iconsDark = false;
            ImageViewCompat.setImageTintList(addContact, ColorStateList.valueOf(getResources().getColor(R.color.white)));
            ImageViewCompat.setImageTintList(shareProfile, ColorStateList.valueOf(getResources().getColor(R.color.white)));
            ImageViewCompat.setImageTintList(closeImage, ColorStateList.valueOf(getResources().getColor(R.color.white)));
            torvevexText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Host callbacks; most click paths call it without a null check, so it should be set before
     * the view is shown.
     */
    public void setListener(LiteProfileDialogListener listener) {
        this.listener = listener;
    }

    private void unregisterReceivers() {
        commentView.unregisterCommentReceiver();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(overlimitReceiver);
    }

    /**
     * Each attach publishes the shown flag to WidgetState, makes the bar transparent again,
     * queries prices and registers receivers; onDetachedFromWindow undoes the flag and the
     * receivers.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        WidgetState.getInstance().setLiteProfileShown(true);
        setTopActionsAlpha(0);
        loadSkuDetails();
        registerReceivers();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WidgetState.getInstance().setLiteProfileShown(false);
        unregisterReceivers();
    }

    /**
     * Null checks guard against child views absent from the inflated layout; a missing child
     * simply gets no listener.
     */
    private void setChildListeners() {
        if (purchaseView != null) purchaseView.setListener(purchaseListener);
        if (expireView != null) expireView.setListener(expireListener);
        if (suggestNameView != null) suggestNameView.setListener(suggestNameListener);
        if (commentView != null) commentView.setShowInfoClickListener(commentListener);
    }

    /**
     * Slides from sceneRoot to targetScene over mainViewWidth; before the first layout the
     * distance is 0.
     */
    private void transitionTo(View sceneRoot, View targetScene) {
        ViewAnimator.getInstance().slideAndSwap(sceneRoot, targetScene, mainViewWidth);
    }

    private Observable<Void> getPostOverlimitObservable() {
        return postOverlimitEnabled
                ? ApiClient.getInstance().enableOverlimit()
                : ApiClient.getInstance().disableOverlimit();
    }

    /**
     * Fills every section from the model; a null person leaves the views untouched. setBanButton
     * needs the context stored by init.
     */
    private void bindPerson() {
        if (person == null) return;

        noteData.setNumber(person.getNumber());

        phoneText.setText(PhoneNumberHelper.getInstance().formatNumber(person.getNumber()));
        avatarView.loadLetterAvatar(person.getAvatar(), person.getIndex(), person.getPhoneType());

        // Shows the search price with the NUMCY suffix, for example 3 becomes "3 NUMCY".
        buyPriceText.setText(String.format("%s NUMCY", String.valueOf(person.getSearchPrice())));

        bindRegionAndOperator();
        bindNotice();
        bindRating();
        bindPhoneType();
        bindName();
        setBanButton(person.isBanned());

        loadBranding();
        bindTags();
        bindComment();
        bindPolls();
        updateVerification(person);
    }

    private void bindComment() {
        commentView.setPhone(person.getNumber());
        commentView.setComment(person.getMyComment());
    }

    /**
     * A notice with text is copied into noteData and shown; otherwise noteData is reset to empty
     * text and id 0, the placeholder string is shown and the container hidden.
     */
    private void bindNotice() {
        if (person.getNotice() != null && !TextUtils.isEmpty(person.getNotice().getText())) {
            noteText.setText(person.getNotice().getText());
            noteData.setNoteId(person.getNotice().getId());
            noteData.setText(person.getNotice().getText());
        } else {
            noteData.setText("");
            noteData.setNoteId(0L);
            noteText.setText(getContext().getString(R.string.note_add_new));
            noteContainer.setVisibility(GONE);
        }
    }

    private void bindPolls() {
        commentView.setPollView("LIGHT_PROFILE");
        commentView.setPolls(person.getNumber(), person.getPolls());
    }

    private void bindName() {
        nameText.setText(person.getDisplayName());
    }

    /**
     * The PERSON type gets the person text and any other non-empty type the company text; an empty
     * type leaves infoContainer as inflated.
     */
    private void bindPhoneType() {
        if (!TextUtils.isEmpty(person.getPhoneType())) {
            String infoText = person.getPhoneType().equals("PERSON")
                    ? getContext().getString(R.string.info_text_person)
                    : getContext().getString(R.string.info_text_company);
            this.infoText.setText(infoText);
            infoContainer.setVisibility(VISIBLE);
        }
    }

    private void bindRating() {
        RatingHelper.applyRating(getContext(),
                person.getIndex(),
                avatarRatingView,
                ratingText,
                ratingStatusText);
    }

    /**
     * Both rows are hidden first so that rebinding a person without region or carrier does not
     * leave stale values visible.
     */
    private void bindRegionAndOperator() {
        regionContainer.setVisibility(GONE);
        operatorContainer.setVisibility(GONE);

        if (!TextUtils.isEmpty(person.getRegion())) {
            regionContainer.setVisibility(VISIBLE);
            locationText.setText(person.getRegion());
        }

        if (!TextUtils.isEmpty(person.getCarrier())) {
            operatorContainer.setVisibility(VISIBLE);
            operatorText.setText(person.getCarrier());
        }
    }

    /**
     * isNotMe compares the shown number with the signed-in user's own number; tags are built from
     * the person's top tags and displayed with ban, comment and contact counts.
     */
    private void bindTags() {
        tagsContainer.setScreen(2);
        boolean isNotMe = !person.getNumber().equals(App.getAppComponent().getProfilePhoneNumber());
        ArrayList<TagStore.TagRecord> tags = TagFactory.buildTagsFromTop(person.getNumber(), person.getTagsTop());
        tagsContainer.showTags(person.getNumber(), tags, person.getBans(), person.getCommentsCount(),
                person.getContactsCount(), person.isUnwanted(), tagListener, isNotMe, false, false, false, false);
    }

    /**
     * Prices are queried only when the stored balance is below 1, the case in which
     * actionAcceptLite may route to the purchase panel.
     */
    private void loadSkuDetails() {
        if (App.getInstance().getNumcyBalance() < 1) {
            ProStatus.queryProductDetails((Activity) getContext(), ProStatus.ProductType.NUMCY, this::onSkuDetailsResponse);
        }
    }

    /**
     * The rating row is shown by default. A verified PERSON, or a verified number with no type,
     * gets the personal badge; a verified number of any other type gets the company badge and
     * loses the rating row. Unverified numbers change nothing else.
     */
    private void updateVerification(PersonModel person) {
        ratingContainer.setVisibility(VISIBLE);

        if (person.isVerified()) {
            if (!TextUtils.isEmpty(person.getPhoneType())) {
                if (person.getPhoneType().equalsIgnoreCase("PERSON")) {
                    verification.setVisibility(VISIBLE);
                } else {
                    companyVerification.setVisibility(VISIBLE);
                    ratingContainer.setVisibility(GONE);
                }
            } else {
                verification.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Swaps icon and label between block and unblock, based on the state the button will reverse.
     */
    private void setBanButton(boolean blocked) {
        blockImageLite.setImageResource(blocked ? R.drawable.icon_unblock : R.drawable.header_sms_copy_4);
        blockTextLite.setText(blocked ? context.getString(R.string.new_profile_unblock)
                : context.getString(R.string.new_profile_block));
    }

    /**
     * Clears any image and picks one of ten colours by ceiling bucket: 3.5 falls in the "<= 4"
     * case and gets n2_rating_4, anything at or below 1 gets n2_rating_1, and values above 10
     * leave the background unchanged.
     */
    private void setDefaultBranding(float rating) {
        branding.setImageResource(0);

        if (rating <= 1) {
            branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_1));
        } else if (rating <= 2) {
            branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_2));
        } else if (rating <= 3) {
            branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_3));
        } else if (rating <= 4) {
            branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_4));
        } else if (rating <= 5) {
            branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_5));
        } else if (rating <= 6) {
            branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_6));
        } else if (rating <= 7) {
            branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_7));
        } else if (rating <= 8) {
            branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_8));
        } else if (rating <= 9) {
            branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_9));
        } else if (rating <= 10) {
            branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_10));
        }
    }

    /**
     * Enabled shows a green check on a white circle padded by 2dp, which is 6px at density 3;
     * disabled removes padding and background and shows the blue icon.
     */
    private void setExpireFooterImage(boolean enabled) {
        if (enabled) {
            int p = (int) (getResources().getDisplayMetrics().density * 2f);
            expireFooterImageLite.setPadding(p, p, p, p);
            expireFooterImageLite.setBackgroundResource(R.drawable.expire_numcy_white_circle);
            expireFooterImageLite.setImageResource(R.drawable.ic_check_green);
        } else {
            expireFooterImageLite.setPadding(0, 0, 0, 0);
            expireFooterImageLite.setBackground(null);
            expireFooterImageLite.setImageResource(R.drawable.expire_numcy_blue);
        }
    }

    /**
     * Changes only the background alpha, so icons and text on the bar stay fully visible.
     */
    private void setTopActionsAlpha(int alpha) {
        topActions.getBackground().setAlpha(alpha);
    }

    private void initViews() {
        // The background is mutated before any alpha change so that setTopActionsAlpha does not
        // alter other views sharing the same drawable.
        topActions.getBackground().mutate();
        expireView.setCurrentType(0);

        // The app-wide flag is cleared as it is consumed, so only the first card opened after it
        // was set starts on the expiry panel.
        if (App.getInstance().isShowExpireOnStart()) {
            App.getInstance().setShowExpireOnStart(false);
            liteProfileView.setVisibility(GONE);
            expireView.setVisibility(VISIBLE);
        }

        setExpireFooterImage(postOverlimitEnabled);

        int balance = App.getInstance().getNumcyBalance();

        // A zero balance tints the balance badge red; the badge text shows the same value either
        // way.
        if (balance == 0) {
            expireBalanceLite.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.main_screen_red)));
        }

        balanceText.setText(String.valueOf(balance));

        scrollView.setOnScrollChangeListener(scrollListener);

        // The top bar becomes fully opaque after scrolling a third of the branding height
        branding.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                branding.removeOnLayoutChangeListener(this);
                brandingHeight = branding.getHeight();
                scrollThreshold = brandingHeight / 3;
            }
        });
    }

    /**
     * The billing result code is not checked; whatever product list arrives is passed to
     * showPurchaseSkus.
     */
    private void onSkuDetailsResponse(BillingResult result, List<ProductDetails> dtls) {
        showPurchaseSkus(dtls);
    }

    /**
     * Implemented by the host of the dialog. buyNumber is called from here with the person's
     * search price and buyDirect set to true.
     */
    public interface LiteProfileDialogListener {
        void openPurchase();
        void purchaseSelected(FilterParams product);
        void buyNumber(String phoneNumber, int numbersPrice, boolean buyDirect);
        void close();
    }

    /**
     * Stores the model and binds it right away, so it must be called after construction and again
     * to show a different person.
     */
    public void setPerson(PersonModel person) {
        this.person = person;
        bindPerson();
    }
}
