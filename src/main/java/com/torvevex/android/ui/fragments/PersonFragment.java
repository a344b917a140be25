/*
 * Shows one phone number's profile: a header, three tabs (comments, names and the NeuroOwl view),
 * a call/SMS/note/block panel, and a banner warning about the Numcy balance or a lost connection.
 * reloadPerson reads the number and search options from the host activity's intent, then loads the
 * profile either through a search by number or by profile id. personLoadCallback records whether
 * that request failed or was paid and calls loadPerson, which fetches the Person2 and hands it to
 * bindPerson. bindPerson wires the comments, menu, tabs and warning to that person. Inside
 * MainActivity the profile loads only when setUserVisibleHint reports the page visible, while
 * PersonActivity loads it at view creation. Comment changes come back as local broadcasts, which
 * are registered in onResume and dropped in onPause.
 */
package com.torvevex.android.ui.fragments;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.App;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.torvevex.android.R;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.core.search.PersonBase;
import com.torvevex.android.data.database.CommentStore;
import app.util.AppPrefs;
import com.torvevex.android.utils.MyNetworkHelper;
import app.util.ImageHelper;
import app.util.PhoneNumberHelper;
import com.torvevex.android.utils.ShareHelper;
import app.util.ToastHelper;
import app.ui.base.BaseActivity;
import com.torvevex.android.ui.activities.EditProfileActivity;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.PersonActivity;
import com.torvevex.android.ui.adapters.NamesAdapter;
import com.torvevex.android.ui.adapters.recycler.CommentsAdapter;
import com.torvevex.android.ui.adapters.recycler.PollsAdapter;
import com.torvevex.android.ui.dialogs.AddCommentBottomDialogFragment;
import com.torvevex.android.ui.dialogs.ChecksDialog;
import com.torvevex.android.ui.dialogs.CommentsAndNamesInfoDialog;
import com.torvevex.android.ui.dialogs.HideCommentDialog;
import com.torvevex.android.ui.dialogs.NoteBottomDialog;
import com.torvevex.android.ui.dialogs.ProfileNumbersBottomDialog;
import com.torvevex.android.ui.views.ChangeNameView;
import com.torvevex.android.ui.views.CommentsAndNamesInfoView;
import com.torvevex.android.ui.views.CommentsView;
import com.torvevex.android.ui.views.ExpireNumcyView;
import com.torvevex.android.ui.views.ExpireNumcyWarningView;
import com.torvevex.android.ui.views.FOFView;
import com.torvevex.android.ui.views.HideCommentView;
import com.torvevex.android.ui.views.NamesView;
import com.torvevex.android.ui.views.NeuroOwlView;
import com.torvevex.android.ui.views.PersonViewProfile;
import com.torvevex.android.ui.views.TagView;
import com.torvevex.android.ui.views.TagsListView;
import app.core.NetworkGateway;
import com.torvevex.android.util.FofRequestHandler;
import com.torvevex.android.util.PollRepository;
import app.core.PreferenceStore;
import com.torvevex.android.util.events.AddMyCommentEvent;
import com.torvevex.android.util.events.RemoveMyCommentEvent;

import api.ApiClient;
import app.calls.Person2;
import app.core.ContactFilter;
import app.core.Permissions;
import app.core.PersonManager;
import app.db.LocalProfileStore;
import app.db.NoteDao;
import app.db.ProtectionStore;
import app.dialogs.MessageDialog;
import app.dialogs.SuggestNameDialog;
import app.ui.callbacks.ItemClickListener;
import app.ui.items.CursorItem;
import app.util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.ContactHelper;
import app.util.EmptyAction;
import app.util.FileUtils;
import app.util.ViewAnimator;
import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.utils.ChooseImageHelper;
import com.torvevex.android.utils.MyPopupMenuUtils;
import events.BlockRequest;
import navigation.BackPressHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PersonFragment extends BaseFragment implements BackPressHandler, AddCommentBottomDialogFragment.AddCommentCallback {
    /**
     * Set by onConductAnalysis just before the own profile is opened; the next bind of the own
     * profile clears it and opens tab 3. Being static, it is shared by every instance, so a new
     * fragment in another activity still sees it.
     */
    private static boolean neuroOwlPending = false;
    /**
     * Raised by the FOF_OPEN_DIALOG broadcast. The next setupFof clears it, shows the bottom
     * dialog and sets fofDialogShown.
     */
    private static boolean fofDialogRequested = false;
    /**
     * Set when setupFof shows the dialog on request. On the following bind it is cleared, and the
     * dialog opens again only if the person has more than one incoming request.
     */
    private static boolean fofDialogShown = false;

    @BindView(R.id.actionEditProfile)
    TextView actionEditProfile;
    @BindView(R.id.backView)
    RelativeLayout backView;
    @BindView(R.id.block)
    RelativeLayout block;
    @BindView(R.id.blockView)
    RelativeLayout blockView;
    @BindView(R.id.callView)
    RelativeLayout callView;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.fofView)
    FOFView fofView;
    @BindView(R.id.imageLoadViewLoading)
    ImageView imageLoadViewLoading;
    @BindView(R.id.imageLogo)
    ImageView imageLogo;
    /**
     * Replaces the profile content while showLoading(true) is in effect; its back and refresh
     * buttons stay usable during a load.
     */
    @BindView(R.id.loadView)
    public View loadView;
    @BindView(R.id.loadViewBack)
    RelativeLayout loadViewBack;
    @BindView(R.id.loadViewLoading)
    RelativeLayout loadViewLoading;
    @BindView(R.id.loadViewRefresh)
    RelativeLayout loadViewRefresh;
    @BindView(R.id.mainLayout)
    public View mainLayout;
    @BindView(R.id.namesView)
    public NamesView namesView;
    @BindView(R.id.neuroOwlGif)
    public ImageView neuroOwlGif;
    @BindView(R.id.neuroOwlGifLayout)
    public View neuroOwlGifLayout;
    @BindView(R.id.neuroOwlView)
    public NeuroOwlView neuroOwlView;
    @BindView(R.id.noteView)
    RelativeLayout noteView;
    @BindView(R.id.torvevexLogo)
    View torvevexLogo;
    @BindView(R.id.torvevexText)
    TextView torvevexText;
    /**
     * The call, SMS, note and block panel, shown only on another person's profile. Its height is
     * subtracted when the resting position of the expire warning is computed.
     */
    @BindView(R.id.otherProfilePanel)
    public View otherProfilePanel;
    @BindView(R.id.panelLoading)
    RelativeLayout panelLoading;
    @BindView(R.id.personView)
    public PersonViewProfile personView;
    /**
     * updateLogoVisibility compares this view's hit rectangle against the visible scroll window.
     */
    @BindView(R.id.phoneContainer)
    View phoneContainer;
    @BindView(R.id.privateNumberView)
    RelativeLayout privateNumberView;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.smsView)
    RelativeLayout smsView;
    @BindView(R.id.tabComments)
    public View tabComments;
    @BindView(R.id.tabCommentsSelect)
    View tabCommentsSelect;
    @BindView(R.id.tabCommentsText)
    public TextView tabCommentsText;
    @BindView(R.id.tabNames)
    public View tabNames;
    @BindView(R.id.tabNamesSelect)
    View tabNamesSelect;
    @BindView(R.id.tabNeuroOwl)
    public View tabNeuroOwl;
    @BindView(R.id.tabNeuroOwlSelect)
    View tabNeuroOwlSelect;
    @BindView(R.id.tabNeuroOwlText)
    public TextView tabNeuroOwlText;
    @BindView(R.id.tabTextNames)
    public TextView tabTextNames;
    @BindView(R.id.tabs)
    LinearLayout tabs;
    @BindView(R.id.tabsView)
    public View tabsView;
    /**
     * Its background alpha follows the scroll position, and it becomes the support action bar in
     * both hosts.
     */
    @BindView(R.id.toolbarViewPerson)
    public Toolbar toolbarViewPerson;
    /**
     * Shown in place of the tabs when the number is private or has no numbers; tapping it opens an
     * info dialog.
     */
    @BindView(R.id.unavailableView)
    public View unavailableView;
    @BindView(R.id.unblock)
    RelativeLayout unblock;

    /**
     * Display density taken in onCreateView; it turns the dp paddings 19, 24 and 96 into pixels.
     */
    private float density;
    /**
     * Read from the intent by reloadPerson. When the load goes by profile id, it is taken from the
     * reply instead. Comments are saved to CommentStore under this key.
     */
    private String number = "";
    /**
     * Values of 0 or above load through PersonManager.observeSearchPerson; a negative value skips
     * the request and reads the person straight from PersonManager.
     */
    private int paidSearchMode = 0;
    /**
     * Starts from the intent extra and is then overwritten by the reply's isPaidRequest;
     * checkExpireState shows warning type 2 when it is set.
     */
    private boolean paidRequest = false;
    /**
     * Passed as the second argument of PersonManager.getPerson.
     */
    private boolean knownNumber = true;
    /**
     * Decides how the next onPrepareOptionsMenu sets the menu items: all hidden when false,
     * following the profile flags when true.
     */
    private boolean menuInitialized = false;
    /**
     * True when the search request failed, or when the intent says so. checkExpireState then shows
     * the no-connection warning, type 3.
     */
    private boolean profileError = false;

    /**
     * Null until the first loadPerson result arrives. Most handlers dereference it, so they work
     * only after a bind.
     */
    private Person2 person = null;
    private ChooseImageHelper imageChooser;
    /**
     * Rebuilt on every bind around the current person. It receives the header view's events and
     * the panel's clicks.
     */
    private PersonController personController;
    /**
     * The decoded profile avatar, cleared on every reload.
     */
    private Bitmap avatar = null;
    /**
     * True when the number is unavailable or already in the contacts. updateMenuVisibility then
     * shows edit/remove instead of add.
     */
    private boolean showAddContact = true;
    private boolean unavailable = false;
    private boolean ownProfile = false;
    /**
     * Taken from the fragment arguments. When true, the fragment loads at once, installs its own
     * action bar and handles comment broadcasts even while it has no visibility hint.
     */
    private boolean fromPersonActivity = false;
    private boolean visibleToUser = false;
    /**
     * Set in onDestroy so that a load finishing later returns from bindPerson without touching
     * views.
     */
    private boolean destroyed = false;
    /**
     * Cleared by hideExpireWarning so that the one-second timer started by scheduleExpireWarning
     * does nothing once it fires.
     */
    private boolean expireShowing;
    /**
     * Makes setupExpireWarning attach its listener, receiver and layout hook only once per
     * instance.
     */
    private boolean expireListenerSet = false;

    /**
     * The menu items are captured in each onPrepareOptionsMenu and stay null before the first one.
     * onScrollChanged tints three of them without a null check.
     */
    private MenuItem menuAddContacts = null;
    private MenuItem menuRemoveContact = null;
    private MenuItem menuSuggest = null;
    private MenuItem menuNumbers = null;
    private MenuItem menuShare = null;
    private MenuItem menuEditContact = null;
    /**
     * How many comments have been fetched, used as the paging offset. addCommentCount sets it to
     * -1 after a short page.
     */
    protected int commentOffset = 0;
    protected ArrayList<CommentsAdapter.CommentItem> commentItems = new ArrayList<>();
    private CommentsAdapter commentsAdapter;
    /**
     * The CommentModel list behind the adapter, with the user's own comment moved to the front.
     * saveComments writes it to CommentStore.
     */
    protected ArrayList<CommentModel> comments = new ArrayList<>();
    private boolean hasMyComment = false;
    private ProfileNumbersBottomDialog profileNumbersDialog;
    private CommentsAndNamesInfoDialog contactInfoDialog;
    private NoteBottomDialog noteDialog;
    private HideCommentDialog hideCommentDialog;
    /**
     * Whether the scroll has passed the toolbar height, so the switch to full opacity happens only
     * once per crossing.
     */
    private boolean toolbarCollapsed = false;
    /**
     * Whether the menu icons are currently dark (scrolled) rather than white (at the top).
     */
    private boolean toolbarTinted = false;
    /**
     * The toolbar background alpha saved when the page is hidden, and restored when it is shown
     * again.
     */
    private int toolbarAlpha = 0;
    /**
     * Starts at 1 rather than 0 so the alpha division in onScrollChanged has a non-zero divisor
     * before the toolbar is measured.
     */
    private int toolbarHeight = 1;
    /**
     * Turned off while an image is being picked. The onResume that follows the picker then does
     * not reload and discard the pick.
     */
    private boolean allowRefresh = true;
    /**
     * The image picked through pickImage; saveAvatar and the upload callbacks read it.
     */
    private Uri avatarUri;
    /**
     * Built by loadCommentsRequest with the offset current at that time, and subscribed only by
     * loadMoreComments.
     */
    private Observable<List<CommentModel>> commentsObservable;

    /**
     * Set once the user clears the polls. After that, the comment dialog stops offering a poll
     * prompt.
     */
    private boolean commentsChanged = false;
    /**
     * The total shown by commentsView. Local adds and removes move it by one.
     */
    private int commentsCount = 0;

    public PersonFragment() {
        // Registers the comments context menu for this fragment through MyPopupMenuUtils, together
        // with the comments-changed action.
        MyPopupMenuUtils.createOnClickListener(R.menu.context_menu_comments, this, "com.torvevex.android.db.helpers.INTENT_COMMENTS_CHANGED");
    }

    private void trackScreen() {
        if (ownProfile) {
            AnalyticsTracker.MyProfileEvents.openProfile();
        } else {
            AnalyticsTracker.ProfileEvents.open();
        }
    }

    /**
     * Pages hold 15 comments. A full page adds 15 and a larger reply adds its length: a 20-item
     * reply moves offset 15 to 35. Anything shorter, including an empty reply, sets -1, marking
     * the list as exhausted.
     */
    private void addCommentCount(int count) {
        if (count == 15) {
            commentOffset += 15;
        } else if (count > 15) {
            commentOffset += count;
        } else {
            commentOffset = -1;
        }
    }

    private void setNamesCount(int count) {
        tabTextNames.setText(getString(R.string.tab_names, String.valueOf(count)));
    }

    /**
     * mutate() gives this toolbar its own drawable state, so the alpha change does not reach other
     * users of the same drawable. Passing -1 restores the saved toolbarAlpha instead of setting a
     * new value.
     */
    private void setToolbarAlpha(int alpha) {
        if (toolbarViewPerson != null) {
            toolbarViewPerson.getBackground().mutate();
            if (alpha == -1) {
                toolbarViewPerson.getBackground().setAlpha(toolbarAlpha);
            } else {
                toolbarViewPerson.getBackground().setAlpha(alpha);
            }
        }
    }

    /**
     * Draws the whole fragment view into a bitmap of its current size and shares it. The view must
     * be laid out, because createBitmap rejects a zero width or height.
     */
    private void shareScreenshot() {
        Bitmap bitmap = Bitmap.createBitmap(getView().getWidth(), getView().getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        getView().draw(canvas);
        ShareHelper.shareBitmap(PersonFragment.this.getActivity(), bitmap);
    }

    /**
     * Puts the user's newly posted comment at index 0 of comments, so that the list and the later
     * saveComments include it. Observable.just calls getCurrentPerson right away on the calling
     * thread; only delivery of the result moves to the main thread.
     */
    private void addLocalComment(final long commentId, final String profileId, final String commentText) {
        Observable.just(PersonManager.getInstance().getCurrentPerson()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Person2>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Person2 aProfile) {
                        if (comments == null) {
                            comments = new ArrayList<>();
                        }
                        CommentModel comment = new CommentModel();
                        comment.setId(commentId);
                        comment.setToNumber(profileId);
                        comment.setText(commentText);
                        comment.setFirstName(aProfile.getName());
                        comment.setProfileId(AppPrefs.getOwnProfileId());
                        // Stored in seconds, not milliseconds.
                        comment.setCreatedAtTimestamp(System.currentTimeMillis() / 1000L);
                        comments.add(0, comment);
                    }
                });
    }

    /**
     * Slides the banner from its hidden position to its resting position over 700 ms. Once the
     * slide ends, it starts the three-second timer that slides the banner away again.
     */
    private void showExpireWarning() {
        ViewAnimator.getInstance().translateWithVisibility(700, expireWarningView, true, expireWarningView.getExpireVisiblePoint(), expireWarningView.getExpireGonePoint(), new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                expireWarningView.setVisibility(View.VISIBLE);
                expireWarningView.bringToFront();
                hideExpireWarningDelayed();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Applies a newly loaded person to every part of the screen. The order matters: ownProfile
     * must be known before the comments request and setupComments, and unavailable before
     * showLoading(false) and the menu update.
     */
    private void bindPerson() {
        if (destroyed) {
            return;
        }

        // A balance of zero or less is refreshed from the server with its result ignored;
        // checkExpireState below still reads the cached value.
        if (App.getPreferences().getNumcyBalance() <= 0) {
            ApiClient.getInstance().getNumcyBalance().subscribe(EmptyAction.create());
        }

        personController = new PersonController(person);

        ownProfile = person.isMyPerson();
        // Counts as having a comment when either the embedded comment or the separate id is
        // positive.
        hasMyComment = (person.getMyComment() != null && person.getMyComment().getId() > 0) || person.getMyCommentId() > 0;
        if (person.getMyComment() != null && !TextUtils.isEmpty(person.getMyComment().getText())) {
            commentText = person.getMyComment().getText();
        }

        // Only builds the first-page request, for the user's own comments or for this number's
        // comments. Nothing is sent until loadMoreComments subscribes to it.
        loadCommentsRequest();

        // A private number, or one with an empty numbers list, gets no actions, tags or comment
        // tabs.
        unavailable = person.isPrivateNumber() || person.getNumbers().isEmpty();
        showAddContact = unavailable || ContactFilter.isInContacts(personController.getNumber());

        personView.bind(person);
        personView.setViewListener(personController);

        setupComments();

        // false here means the menu items follow the profile flags. The true passed from
        // onPrepareOptionsMenu hides them all.
        // Marks the menu initialized, so that every later prepare applies the flags as well.
        menuInitialized = true;
        updateMenuVisibility(false);
        // Binds the names list and tab handlers, and ends the loading state.
        showLoading(false);

        // A host intent carrying extra_spy_tab opens on the names tab.
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getBooleanExtra("extra_spy_tab", false)) {
            selectTab(2);
        }

        checkExpireState();
        updateProfileLayout();
        setBlocked(person.isBanned());

        // An unavailable number shows the private panel; the action buttons stay INVISIBLE rather
        // than GONE, so the row keeps its layout.
        if (unavailable) {
            privateNumberView.setVisibility(View.VISIBLE);
            callView.setVisibility(View.INVISIBLE);
            smsView.setVisibility(View.INVISIBLE);
            noteView.setVisibility(View.INVISIBLE);
            blockView.setVisibility(View.INVISIBLE);
            privateNoteView.setVisibility(View.GONE);
        } else {
            showPrivateNote(person.getNote());
            privateNumberView.setVisibility(View.GONE);
            callView.setVisibility(View.VISIBLE);
            smsView.setVisibility(View.VISIBLE);
            noteView.setVisibility(View.VISIBLE);
            blockView.setVisibility(View.VISIBLE);
        }

        // On the own profile, the NeuroOwl teaser appears on the first run, and a pending analysis
        // request jumps straight to tab 3. For others, the teaser follows the model's isShow flag.
        if (ownProfile) {
            setNeuroOwlFirstRun(true);
            if (neuroOwlPending) {
                neuroOwlPending = false;
                selectTab(3);
            }
        } else {
            if (person.getNeuroOwlModel() != null && person.getNeuroOwlModel().isShow()) {
                showNeuroOwl(true);
            } else {
                showNeuroOwl(false);
            }
        }

        setupTags(person);
        setupFof();

        trackScreen();
    }

    /**
     * allowRemove is false on the own profile. The window background is made transparent so that
     * the dialog's own layout gives it its shape.
     */
    private void showHideCommentDialog(long commentId, boolean allowRemove) {
        hideCommentDialog = HideCommentDialog.create(getActivity(), commentId, hideCommentListener, allowRemove);
        Window hideWindow = hideCommentDialog.getWindow();
        hideWindow.setBackgroundDrawable(new ColorDrawable(0));
        hideCommentDialog.show();
    }

    /**
     * White suits the clear toolbar over the header; text_primary is used once the toolbar has
     * faded in.
     */
    private void setOverflowTint(boolean isDark) {
        int colorId = isDark ? R.color.white : R.color.text_primary;
        if (toolbarViewPerson != null) {
            toolbarViewPerson.getOverflowIcon().setColorFilter(getResources().getColor(colorId), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * With true, the loading view replaces the content, the names label resets to 0, the comments
     * tab is selected and the names are cleared. With false, the content returns and either the
     * unavailable view or the bound names and tabs are shown.
     */
    private void showLoading(boolean show) {
        if (show) {
            tabsView.setVisibility(View.VISIBLE);
            unavailableView.setVisibility(View.GONE);
            try {
                // The catch keeps a call made while the fragment lacks its context, when getString
                // throws, from stopping the reset.
                tabTextNames.setText(getString(R.string.tab_names, "0"));
            } catch (Throwable ignore) {
            }
            selectTab(1);

            namesView.clearNames();
            panelLoading.setVisibility(View.VISIBLE);
            otherProfilePanel.setVisibility(View.GONE);
        }
        personView.setVisibility(show ? View.GONE : View.VISIBLE);
        tabs.setVisibility(show ? View.GONE : View.VISIBLE);
        toolbarViewPerson.setVisibility(show ? View.GONE : View.VISIBLE);
        commentsView.setVisibility(show ? View.GONE : View.VISIBLE);
        // The names list is always hidden here; only selectTab(2) shows it.
        namesView.setVisibility(View.GONE);
        loadView.setVisibility(show ? View.VISIBLE : View.GONE);

        if (!show) {
            if (unavailable) {
                tabsView.setVisibility(View.GONE);
                unavailableView.setVisibility(View.VISIBLE);
            } else {
                tabsView.setVisibility(View.VISIBLE);
                unavailableView.setVisibility(View.GONE);

                int count = namesView.bindData(person);
                namesView.setOnShowInfoListener(showInfoListener);
                namesView.setNamesViewClickListener(namesListener);

                commentsView.setOnShowInfoListener(showInfoListener);
                setupTabs();
                setNamesCount(count);
                panelLoading.setVisibility(View.GONE);
                otherProfilePanel.setVisibility(View.VISIBLE);

                // Set by an activity result with request code 111; once the profile has loaded, it
                // opens the names tab a single time.
                if (pendingTabSwitch) {
                    selectTab(2);
                    pendingTabSwitch = false;
                }
            }
        }
    }

    // Fades the toolbar in while the header scrolls away and hides the logo behind it.
    private void onScrolled(NestedScrollView view, int x, int y, int oldX, int oldY) {
        scrollView.requestFocus();
        onScrollChanged(y);
        updateLogoVisibility();
    }

    /**
     * Below the toolbar height, the alpha grows in proportion to the scroll. For example,
     * toolbarHeight 168 and scrollY 84 give 84/168 × 255 = 127. Past the height, the alpha is
     * fixed at 255 once, and the edit button of the own profile is hidden until the user scrolls
     * back.
     */
    private void onScrollChanged(int scrollY) {
        if (scrollY <= toolbarHeight) {
            int newAlpha = (int) ((scrollY / (float) toolbarHeight) * 255);
            setToolbarAlpha(newAlpha <= 255 ? newAlpha : 255);

            if (toolbarCollapsed) {
                toolbarCollapsed = false;
                if (ownProfile) {
                    actionEditProfile.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (!toolbarCollapsed) {
                toolbarCollapsed = true;
                setToolbarAlpha(255);
                if (ownProfile) {
                    actionEditProfile.setVisibility(View.GONE);
                }
            }
        }

        // The icons switch colour only when the scroll crosses 0, from white to dark and back. The
        // menu items must have been prepared before the first scroll.
        if (scrollY > 0 && !toolbarTinted) {
            toolbarTinted = true;
            menuAddContacts.getIcon().setTint(getResources().getColor(R.color.text_primary));
            menuEditContact.getIcon().setTint(getResources().getColor(R.color.text_primary));
            menuShare.getIcon().setTint(getResources().getColor(R.color.text_primary));

            setOverflowTint(false);
        } else if (scrollY < 1 && toolbarTinted) {
            toolbarTinted = false;
            menuAddContacts.getIcon().setTint(getResources().getColor(R.color.white));
            menuEditContact.getIcon().setTint(getResources().getColor(R.color.white));
            menuShare.getIcon().setTint(getResources().getColor(R.color.white));

            setOverflowTint(true);
        }
    }

    /**
     * Showing loads the GIF from raw resources with Glide and removes the tab's top padding.
     * Hiding pads the tab label down by 19 dp.
     */
    private void showNeuroOwl(boolean show) {
        if (show) {
            Glide.with(getContext()).load(R.raw.neuro_owl).into(neuroOwlGif);
            neuroOwlGifLayout.setVisibility(View.VISIBLE);
            tabNeuroOwl.setPadding(0, 0, 0, 0);
        } else {
            neuroOwlGifLayout.setVisibility(View.GONE);
            tabNeuroOwl.setPadding(0, (int) (19f * density), 0, 0);
        }
    }

    /**
     * The scroll window is a rectangle in the coordinates of the scroll content. The logo hides
     * when the phone row lies inside that window and the window's top is still above the row's y
     * minus the toolbar height. For example, with the row at 600 and toolbar 168, scrollY 300
     * hides the logo (300 < 432) and scrollY 500 shows it.
     */
    private void updateLogoVisibility() {
        Rect phoneRect = new Rect();
        phoneContainer.getHitRect(phoneRect);

        Rect scrollRect = new Rect(scrollView.getScrollX(),
                scrollView.getScrollY(),
                scrollView.getScrollX() + scrollView.getWidth(),
                scrollView.getScrollY() + scrollView.getHeight());

        if (Rect.intersects(scrollRect, phoneRect) && scrollRect.top < phoneContainer.getY() - toolbarHeight) {
            torvevexLogo.setVisibility(View.GONE);
        } else {
            torvevexLogo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * post() waits for the next layout pass, so the heights are measured. The resting point is 97%
     * of the main layout minus the banner and panel heights, for example 2000 × 0.97 − 150 − 250 =
     * 1540. The one-second delay is not tracked with addSubscription; instead, expireShowing is
     * rechecked when it fires.
     */
    private void scheduleExpireWarning() {
        expireShowing = true;
        expireWarningView.setVisibility(View.VISIBLE);
        expireWarningView.post(new Runnable() {
            @Override
            public void run() {
                int visiblePoint = (int) ((mainLayout.getHeight() * 0.97) - (expireWarningView.getHeight()) - (otherProfilePanel.getHeight()));
                expireWarningView.setExpireVisiblePoint(visiblePoint);

                Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(aLong -> {
                    if (expireShowing) {
                        showExpireWarning();
                    }
                });
            }
        });
    }

    /**
     * Chooses one of three banners. Type 3 appears when offline or after a failed load. Type 1
     * appears for a balance of 1 to 5 with the warning setting on, once per balance value. Type 2
     * appears for a paid request. The user's own number never gets a banner. For example, a stored
     * show value of 3 with balance 3 shows nothing; a balance of 2 updates the value and shows
     * type 1.
     */
    private void checkExpireState() {
        if (MyNetworkHelper.isConnected() && !profileError) {
            if (AppPrefs.getUserKey().equals(person.getNumber())) {
                return;
            }
            int count = App.getPreferences().getNumcyBalance();
            if (App.getPreferences().isExpireNumcyWarning() && count > 0 && count <= 5) {
                if (App.getPreferences().getNumcyWarningShowValue() != count) {
                    App.getPreferences().setNumcyWarningShowValue(count);
                    expireWarningView.setType(1);
                    scheduleExpireWarning();
                }
            } else if (paidRequest) {
                expireWarningView.setType(2);
                scheduleExpireWarning();
            }
        } else {
            expireWarningView.setType(3);
            scheduleExpireWarning();
        }
    }

    /**
     * The user's own number and an empty number are never cached.
     */
    private void saveComments() {
        if (number != null && !number.isEmpty() && !number.equals(AppPrefs.getUserKey())) {
            if (comments != null) {
                CommentStore.getInstance().saveComments(number, comments);
            }
        }
    }

    /**
     * Writes a full-quality JPEG; try-with-resources closes the stream even when compress or the
     * write fails.
     */
    private static void saveBitmap(File file, Bitmap bitmap) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /**
     * The display name of the picked file, or the last part of its uri when the provider gives
     * none.
     */
    private String getFileName(Uri uri) {
        // Asks the content provider only for DISPLAY_NAME; a RuntimeException from the query falls
        // through to the last path segment.
        try (Cursor cursor = getContext().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        return uri.getLastPathSegment();
    }

    /**
     * Asks for a 300×300 square circle crop, written to the given file, with request code 10236.
     * If no app handles the crop action, or starting it fails, neuroOwlView gets the original pick
     * intent instead, so the photo is used uncropped.
     */
    private void startCrop(Uri photoUri, File output) {
        Intent intent = new Intent("com.android.camera.action.CROP");

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Uri photoURI = FileProvider.getUriForFile(getContext(),
                    "com.torvevex.android.provider", output);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            intent.setDataAndType(photoURI, "image/*");
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
            intent.setDataAndType(photoUri, "image/*");
        }

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("circleCrop", "true");
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", true);
        try {
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_app_for_crop)), 10236);
            } else {
                neuroOwlView.onPhotoIntent(pickedIntent);
            }
        } catch (SecurityException e) {
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(intent, 10236);
            } else {
                neuroOwlView.onPhotoIntent(pickedIntent);
            }
        } catch (ActivityNotFoundException anfe) {
            neuroOwlView.onPhotoIntent(pickedIntent);
        } catch (Exception e) {
            e.printStackTrace();
            neuroOwlView.onPhotoIntent(pickedIntent);
        }
    }

    /**
     * Does nothing until pickImage has set avatarUri; the uri string becomes the person's local
     * avatar.
     */
    private void saveAvatar() {
        if (avatarUri != null) {
            person.setLocalAvatar(avatarUri.toString());
            personView.setAvatar(person);
            saveLocalAvatar(person);
        }
    }

    /**
     * The local avatar is kept on the person's local profile.
     */
    private static void saveLocalAvatar(Person2 person) {
        // Only a local profile that exists with a positive local id is updated; otherwise the new
        // avatar lives only on the in-memory person.
        LocalProfileStore.LocalProfile profile = LocalProfileStore.getInstance().findByPhoneNumber(person.getNumber());
        if (profile != null && profile.getLocalId() > 0) {
            profile.setAvatar(person.getLocalAvatar());
            LocalProfileStore.getInstance().updateProfile(profile, true);
        }
    }

    /**
     * Opens the dialog prefilled with the user's own comment. The "COMMENT" poll prompt is
     * attached only when the person has an on-comment poll text and the polls have not been
     * cleared.
     */
    private void replyToSelectedComment() {
        selectedComment = commentsAdapter.getMyComment();
        commentText = selectedComment.text;
        boolean allowEmpty = person.getPollsShow() != null && !TextUtils.isEmpty(person.getPollsShow().getOnComment()) && !commentsChanged;
        showCommentDialog(allowEmpty ? "COMMENT" : "");
    }

    /**
     * Only the first comment with the user's own profile id is changed.
     */
    private void updateCommentText(String commentText) {
        long myId = AppPrefs.getOwnProfileId();
        for (CommentModel comment : comments) {
            if (comment.getProfileId() == myId) {
                comment.setText(commentText);
                break;
            }
        }
    }

    /**
     * A saved note with null text counts as deleted and clears the person's note. Either way, the
     * dialog is closed.
     */
    private NoteBottomDialog.NoteSaveListener noteListener = new NoteBottomDialog.NoteSaveListener() {
        @Override
        public void onNoteSaved(NoteDao.NoteEntry note) {
            if (person != null) {
                if (note.getText() == null) {
                    person.setNote(null);
                } else {
                    person.setNote(note);
                }
                showPrivateNote(note);
            }
            if (noteDialog != null) {
                noteDialog.dismiss();
            }
        }
    };

    /**
     * Inside MainActivity this switches to its tab 0; from any other host it opens the main
     * screen.
     */
    private void goBack() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).selectTab(0, true);
        } else {
            ActivityNavigator.openMainScreen(getActivity());
        }
    }

    /**
     * Handles the banner's buttons. Tapping the balance opens the purchase and tapping the image
     * only dismisses. Opening the banner either retries the load or shows a details dialog.
     */
    private ExpireNumcyWarningView.WarningActionListener expireListener = new ExpireNumcyWarningView.WarningActionListener() {

        @Override
        public void onBalanceClick() {
            dismissExpireWarning();
            openNumcyPurchase();
        }

        @Override
        public void onImageClick() {
            dismissExpireWarning();
        }

        @Override
        public void onOpenRequested() {
            // The no-connection banner retries only once the network is back, and otherwise stays
            // as it is.
            if (expireWarningView.isNoConnectType()) {
                if (MyNetworkHelper.isConnected()) {
                    dismissExpireWarning();
                    reloadPerson();
                }
            } else {
                // The dialog type follows the balance: above 5 gives 2, 1 to 5 gives 1, and 0 or
                // less gives 0. For example, a balance of 3 gives type 1.
                int expireType = 0;
                int count = App.getPreferences().getNumcyBalance();
                if (count > 5) {
                    expireType = 2;
                } else if (count > 0) {
                    expireType = 1;
                }

                expireDialog = ChecksDialog.create(getActivity(), expireType, new ExpireNumcyView.ExpireActionListener() {
                    @Override
                    public void onAcceptClick() {
                        expireDialog.dismiss();
                        dismissExpireWarning();
                        goBack();
                    }

                    @Override
                    public void onBalanceClick() {
                        expireDialog.dismiss();
                        openNumcyPurchase();
                    }

                    @Override
                    public void onFooterClick() {
                        // The footer flips the expire-warning setting through the app component.
                        App.getAppComponent().setExpireNumcyWarning(!App.getAppComponent().isExpireNumcyWarning());
                    }
                });
                Window window = expireDialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                expireDialog.show();
            }
        }
    };

    /**
     * Routes the hide/report dialog's buttons. A report with a positive id shows a confirmation
     * toast, and hiding marks the selected comment in the adapter.
     */
    private HideCommentView.CategoryListener hideCommentListener = new HideCommentView.CategoryListener() {
        @Override
        public void onCloseClicked() {
            if (hideCommentDialog != null) {
                hideCommentDialog.dismiss();
            }
        }

        @Override
        public void onBuyNumcyClicked() {
            if (hideCommentDialog != null) {
                hideCommentDialog.dismiss();
            }

            openNumcyPurchase();
        }

        @Override
        public void onCommentReported(long id) {
            if (id > 0) {
                Toast.makeText(getActivity(), getString(R.string.hide_comment_report_send), Toast.LENGTH_SHORT).show();
            }
            if (hideCommentDialog != null) {
                hideCommentDialog.dismiss();
            }
        }

        @Override
        public void onCommentHidden() {
            // selectedComment must still be the comment the dialog was opened for.
            commentsAdapter.markSubscribed(selectedComment.commentId);
        }
    };

    /**
     * The Numcy purchase: the settings tab's purchase screen inside MainActivity, the purchase
     * activity from any other host.
     */
    private void openNumcyPurchase() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showBuyNumcy();
        } else {
            ActivityNavigator.openPurchaseScreen(getActivity());
        }
    }

    /**
     * Runs only when the banner is visible. It cancels the fragment's tracked subscriptions, the
     * three-second hide timer among them, before sliding the banner out over 300 ms.
     */
    private void dismissExpireWarning() {
        if (expireWarningView.getVisibility() == View.VISIBLE) {
            unsubscribeAll();
            ViewAnimator.getInstance().translateWithVisibility(300, expireWarningView, false, expireWarningView.getExpireVisiblePoint(),
                    expireWarningView.getExpireGonePoint(), null);
        }
    }

    /**
     * PersonManager.getPerson runs on the calling thread when just is built; only delivery moves
     * to the main thread. The person is bound first, and the avatar bitmap is loaded afterwards.
     */
    private void loadPerson() {
        Observable.just(PersonManager.getInstance().getPerson(number, knownNumber)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Person2>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Person2 person) {
                        PersonFragment.this.person = person;
                        bindPerson();

                        if (!TextUtils.isEmpty(person.getProfileAvatar())) {
                            // The avatar load is tracked so that it can be cancelled. personView
                            // is checked because the view may be gone by the time the bitmap
                            // arrives.
                            addSubscription(ImageHelper.loadBitmap(person.getProfileAvatar())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<Bitmap>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }

                                        @Override
                                        public void onNext(Bitmap bitmap) {
                                            avatar = bitmap;
                                            if (personView != null) {
                                                personView.setAvatar(person);
                                            }
                                        }
                                    }));
                        }
                    }
                });
    }

    /**
     * Success and failure both continue to loadPerson; they differ only in profileError and
     * paidRequest, which decide the banner type later.
     */
    Observer<PersonModel> personLoadCallback = new Observer<PersonModel>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onNext(PersonModel mm) {
            profileError = false;
            paidRequest = mm.isPaidRequest();
            loadPerson();
        }

        @Override
        public void onError(Throwable e) {
            profileError = true;
            loadPerson();
        }
    };

    /**
     * Slides the banner back out three seconds after it finished appearing. The timer is tracked,
     * so unsubscribeAll cancels it.
     */
    private void hideExpireWarningDelayed() {
        addSubscription(Observable.timer(3000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        ViewAnimator.getInstance().translateWithVisibility(300, expireWarningView, false, expireWarningView.getExpireVisiblePoint(),
                                expireWarningView.getExpireGonePoint(), null);
                    }
                }));
    }

    /**
     * Hides the banner at once and puts it back at the hidden point, so the next show slides in
     * from the bottom.
     */
    private void hideExpireWarning() {
        expireShowing = false;
        if (expireWarningView != null) {
            unsubscribeAll();
            expireWarningView.setVisibility(View.GONE);
            expireWarningView.setY(expireWarningView.getExpireGonePoint());
        }
    }

    private void setBlocked(boolean blocked) {
        block.setVisibility(blocked ? View.GONE : View.VISIBLE);
        unblock.setVisibility(blocked ? View.VISIBLE : View.GONE);
    }

    /**
     * The own profile pages through getMyComments; any other profile pages through
     * getCommentsPaged for this number. Both take the current offset and a page size of 15.
     */
    private void loadCommentsRequest() {
        commentsObservable = ownProfile ?
                ApiClient.getInstance().getMyComments(15, commentOffset) :
                ApiClient.getInstance().getCommentsPaged(0, this.number, 0, commentOffset, 15);
    }

    /**
     * Appends the person's embedded comments to the list and moves the user's own comment to the
     * front. It then fills a new adapter and sets the offset to the list size. The last item shows
     * a loading row only when there are at least 5 items, so 3 comments get none and 15 get one.
     */
    private void setupComments() {
        commentsAdapter = new CommentsAdapter(getActivity(), ownProfile);
        commentsAdapter.setItemListener(createCommentsListener());


        if (person.getComments() != null && person.getComments().size() > 0) {
            comments.addAll(person.getComments());
            commentsCount = person.getCommentsCount();
        } else {
            commentsCount = 0;
        }

        if (person.getMyComment() != null && person.getMyComment().getId() > 0) {
            // indexOf depends on CommentModel's equals; at position 0 or when not found, nothing
            // is moved.
            int myCommentPos = comments.indexOf(person.getMyComment());
            if (myCommentPos > 0) {
                comments.remove(myCommentPos);
                comments.add(0, person.getMyComment());
            }
            commentsAdapter.setSkipAddPlaceholder(true);
        }

        ArrayList<CommentsAdapter.CommentItem> items = commentsAdapter.convertComments(comments);
        // This empties the old item list and adapter only; the converted items and the comments
        // list are kept.
        clearComments();

        commentOffset = comments.size();

        commentItems.addAll(items);
        if (items.size() > 0 && items.size() < 5) {
            items.get(items.size() - 1).showLoading = false;
        } else if (items.size() > 0) {
            items.get(items.size() - 1).showLoading = true;
        }
        commentsAdapter.appendComments(items);
        commentsView.setAdapter(commentsAdapter);

        commentsView.setCommentsCount(commentsCount);
        // Selects the user's own comment as the default target for the comment dialog.
        selectedComment = commentsAdapter.getMyComment();
    }

    /**
     * The dialog is prefilled with commentText. A non-empty defaultError ("COMMENT", "BAN" or
     * "FIVE_STEPS") also attaches the person's polls with that key.
     */
    public void showCommentDialog(String defaultError) {
        addCommentDialog = AddCommentBottomDialogFragment.newInstance(commentText, this);
        if (!TextUtils.isEmpty(defaultError)) {
            addCommentDialog.setPolls(person.getPolls(), defaultError, person.getNumber(), "PROFILE");
        }
        addCommentDialog.show(getChildFragmentManager(), "add_comment_dialog_fragment");
    }

    /**
     * Looks up the selected comment in CommentStore and falls back to the in-memory list when the
     * store returns id 0. It then queues the removal through NetworkGateway and resets the comment
     * selection and text.
     */
    @Override
    public void onCommentRemoved() {
        if (selectedComment != null) {
            CommentModel comment = CommentStore.getInstance().getComment(selectedComment.commentId);
            if (comment.getId() == 0) {
                for (CommentModel c : comments) {
                    if (c.getId() == selectedComment.commentId) {
                        comment = c;
                        break;
                    }
                }
            }
            NetworkGateway.getInstance().addListener(new RemoveMyCommentEvent(comment, "com.torvevex.android.db.helpers.INTENT_COMMENTS_CHANGED"));
            ToastHelper.makeToastWithStyle(getActivity(), getActivity().getString(R.string.message_comment_removed), Toast.LENGTH_SHORT, R.attr.MyToastStyle).show();
            selectedComment = null;
            commentText = null;
            if (addCommentDialog != null) {
                addCommentDialog.dismiss();
            }
        }
    }

    /**
     * On the first layout, works out the banner's resting and hidden points from the measured
     * heights. It parks the banner invisible at the bottom and then removes the layout hook, so
     * later layouts do not reset the banner.
     */
    private void setupExpireWarning() {
        if (!expireListenerSet) {
            expireListenerSet = true;
            expireWarningView.setListener(expireListener);
            expireWarningView.registerReceiver();

            mainLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int visiblePoint = (int) ((mainLayout.getHeight() * 0.97) - (expireWarningView.getHeight()) - (otherProfilePanel.getHeight()));
                    expireWarningView.setExpireVisiblePoint(visiblePoint);
                    expireWarningView.setExpireGonePoint(mainLayout.getHeight());
                    expireWarningView.setY(mainLayout.getHeight());
                    expireWarningView.setVisibility(View.INVISIBLE);
                    expireWarningView.bringToFront();

                    expireWarningView.requestLayout();
                    mainLayout.removeOnLayoutChangeListener(this);
                }
            });
        }
    }

    /**
     * Shared by the names and comments views; both open the same info dialog.
     */
    private NamesAdapter.ShowInfoListener showInfoListener = () -> showContactInfo();
    @BindView(R.id.tags)
    TagsListView tags;
    /**
     * Only the tag index -1 acts: it starts the five-steps reply on the user's own comment.
     */
    private TagView.TagClickListener tagListener = new TagView.TagClickListener() {
        @Override
        public void onTagSelected(long index, String text) {
            if (index == -1) {
                selectedComment = commentsAdapter.getMyComment();
                personController.replyFiveSteps();
            }
        }
    };
    @BindView(R.id.changeNameView)
    public ChangeNameView changeNameView;
    @BindView(R.id.expireWarningView)
    public ExpireNumcyWarningView expireWarningView;
    ChecksDialog expireDialog;
    /**
     * Once a FOF request has been handled, leaves the profile through goBack.
     */
    private FofRequestHandler.FofRequestCallback fofListener = new FofRequestHandler.FofRequestCallback() {
        @Override
        public void onRequestHandled() {
            goBack();
        }
    };

    private NeuroOwlView.NeuroOwlListener neuroOwlListener = new NeuroOwlView.NeuroOwlListener() {
        @Override
        public void onPhotoSelected() {
            saveAvatar();
        }

        // Sets the static pending flag before switching to the own profile, so that profile's bind
        // opens the NeuroOwl tab.
        @Override
        public void onConductAnalysis() {
            neuroOwlPending = true;
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showProfile();
            } else {
                PersonManager.getInstance().openProfileByNumber(getActivity(), App.getPreferences().getProfilePhoneNumber(), "");
            }
        }

        // Picks a JPEG or PNG from the gallery with request code 10235. allowRefresh is turned off
        // so that returning to the fragment does not reload it.
        @Override
        public void onUploadRequested() {
            allowRefresh = false;
            Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK);
            pickPhotoIntent.setType("image/*");
            pickPhotoIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
            startActivityForResult(pickPhotoIntent, 10235);
        }

        @Override
        public void onAnalysisRestarted() {
            saveAvatar();
        }

        // Opens the NeuroOwl tab and copies the picked avatarUri image into a new storage file for
        // cropping. If that fails, the image is set on the view uncropped.
        @Override
        public void onUploadCancelled() {

            selectTab(3);

            Uri photoUri = avatarUri;
            try {
                Bitmap thumbnail = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), photoUri);
                File output = FileUtils.getStorageFile("IMG_" + System.currentTimeMillis() + ".jpg", true);
                saveBitmap(output, thumbnail);
                startCrop(photoUri, output);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), photoUri);
                    if (bitmap != null) {
                        neuroOwlView.setPhotoBitmap(bitmap);
                    }
                } catch (Exception ioe) {
                    ioe.printStackTrace();
                }
            }
        }

        @Override
        public void onRetakeRequested() {
            goBack();
        }

        @Override
        public void onAnalysisLoaded() {
            // Scrolling waits for the next layout so that the analysis is measured and
            // personView.getBottom() is final.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, personView.getBottom());
                }
            });
        }
    };

    /**
     * The last gallery result; the crop fallbacks and a cancelled crop reuse its data uri.
     */
    private Intent pickedIntent;

    /**
     * Stores the host flag under the key that onCreate reads back.
     */
    public static PersonFragment newInstance(boolean personActivity) {
        PersonFragment fragment = new PersonFragment();
        fragment.getArguments().putBoolean("PersonFragment.EXTRA_PERSONACTIVITY", personActivity);
        return fragment;
    }

    /**
     * The chooser is built once and reused. A null or Uri.EMPTY result is ignored; any other uri
     * is kept and opens the upload dialog of the NeuroOwl view.
     */
    private void pickImage() {
        if (imageChooser == null) {
            ChooseImageHelper.Builder builder = new ChooseImageHelper.Builder();
            imageChooser = builder.build();
        }

        allowRefresh = false;
        imageChooser.chooseImage(getActivity(), true).subscribe(new Observer<Uri>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Uri returnValue) {
                if (returnValue != null && returnValue != Uri.EMPTY) {
                    avatarUri = returnValue;
                    if (neuroOwlView != null) {
                        neuroOwlView.showUploadDialog();
                    }
                }
            }
        });
    }

    /**
     * A search mode of 0 or above goes through the search request and personLoadCallback; a
     * negative mode reads the stored person directly.
     */
    private void loadPersonByNumber() {
        if (paidSearchMode >= 0) {
            addSubscription(PersonManager.getInstance().observeSearchPerson(number, paidSearchMode, "").observeOn(AndroidSchedulers.mainThread()).subscribe(personLoadCallback));
        } else {
            loadPerson();
        }
    }

    /**
     * The server already has the user's comment, so the adapter drops its pending new one.
     */
    private void onCommentAlreadyExists() {
        if (commentsAdapter != null) {
            commentsAdapter.removeNewComment(true);
        }
    }

    /**
     * Applies a posted comment locally: it records the text, adds the comment to the list and
     * adapter, and raises the count by one. A hidden MainActivity page ignores it.
     */
    private void onMyCommentAdded(Intent intent) {
        if (visibleToUser || fromPersonActivity) {

            long commentId = intent.getLongExtra("com.torvevex.android.api.INTENT_MY_COMMENT_ADDED_ID", 0L);
            String commentText = intent.getStringExtra("com.torvevex.android.api.INTENT_MY_COMMENT_ADDED_TEXT");

            PersonFragment.this.commentText = commentText;
            PersonFragment.this.hasMyComment = true;
            PersonFragment.this.addLocalComment(commentId, person.getNumber(), commentText);

            if (commentsAdapter != null) {
                commentsAdapter.setSkipAddPlaceholder(hasMyComment);
                commentsAdapter.postComment(commentId, person.getNumber(), commentText);
                commentsView.updateCount(1);
            }

            commentsCount++;
            commentsView.setCommentsCount(commentsCount);
        }
    }

    /**
     * Replaces the text of the user's comment in the list and adapter; the count does not change.
     */
    private void onMyCommentEdited(Intent intent) {
        if (visibleToUser || fromPersonActivity) {
            String commentText = intent.getStringExtra("com.torvevex.android.api.INTENT_MY_COMMENT_ADDED_TEXT");
            PersonFragment.this.hasMyComment = true;
            updateCommentText(commentText);

            if (commentsAdapter != null) {
                commentsAdapter.updateMyComment(commentText);
            }
        }
    }

    /**
     * Cancels the adapter's own-comment item, drops the comment from the list and lowers the count
     * by one.
     */
    private void onMyCommentRemoved() {
        if (visibleToUser || fromPersonActivity) {
            if (commentsAdapter != null) {
                commentsAdapter.cancelNewComment();
            }

            PersonFragment.this.hasMyComment = false;
            PersonFragment.this.removeLocalComment();

            commentsCount--;
            commentsView.setCommentsCount(commentsCount);
        }
    }

    /**
     * Tab 1 is comments with the note, tags and FOF view, 2 is names, and 3 is NeuroOwl; any other
     * value leaves everything hidden. Every call resets all tabs, turns allowRefresh back on and
     * scrolls to the top. Opening tab 3 on the own profile's first run shows the info dialog and
     * then clears the first-run flag.
     */
    private void selectTab(int tab) {
        tabCommentsSelect.setVisibility(View.INVISIBLE);
        tabNamesSelect.setVisibility(View.INVISIBLE);
        tabNeuroOwlSelect.setVisibility(View.INVISIBLE);

        tabTextNames.setTextColor(getResources().getColor(R.color.text_primary));
        tabCommentsText.setTextColor(getResources().getColor(R.color.text_primary));
        tabNeuroOwlText.setTextColor(getResources().getColor(R.color.text_primary));
        commentsView.setVisibility(View.GONE);
        namesView.setVisibility(View.GONE);
        neuroOwlView.setVisibility(View.GONE);
        privateNoteView.setVisibility(View.GONE);
        tags.setVisibility(View.GONE);
        fofView.setVisibility(View.GONE);
        neuroOwlView.setOpenTab(false);

        allowRefresh = true;

        switch (tab) {
            case 1:
                tabCommentsText.setTextColor(getResources().getColor(R.color.widget_option_selected));
                tabCommentsSelect.setVisibility(View.VISIBLE);
                commentsView.setVisibility(View.VISIBLE);
                fofView.toggleVisibility();
                if (person != null) {
                    showPrivateNote(person.getNote());
                }
                tags.setVisibility(View.VISIBLE);
                break;
            case 2:
                tabTextNames.setTextColor(getResources().getColor(R.color.widget_option_selected));
                tabNamesSelect.setVisibility(View.VISIBLE);
                namesView.setVisibility(View.VISIBLE);
                break;
            case 3:
                tabNeuroOwlText.setTextColor(getResources().getColor(R.color.widget_option_selected));
                tabNeuroOwlSelect.setVisibility(View.VISIBLE);
                neuroOwlView.setVisibility(View.VISIBLE);
                neuroOwlView.setOpenTab(true);
                if (App.getPreferences().getInt(PreferenceStore.PrefKey.FIRST_MY_PROFILE_NEURO_OWL) != 0 && ownProfile) {
                    neuroOwlView.showInfoDialog();
                }
                setNeuroOwlFirstRun(false);
                showNeuroOwl(false);
                break;
        }
        scrollView.scrollTo(0, 0);
    }

    /**
     * The own-profile tab of MainActivity: the number is the user's own, filled in when the tab
     * becomes visible.
     */
    public static PersonFragment newMyProfile() {
        return newInstance(false);
    }

    /**
     * A true flag lets the next resume reload the profile, even after a return from the image
     * picker.
     */
    public void setExtraFlag(boolean reload) {
        allowRefresh = reload;
    }

    /**
     * Clears the paging, comments, avatar and poll flag, then loads the profile again from the
     * extras of the host activity's intent.
     */
    private void reloadPerson() {
        commentOffset = 0;
        comments.clear();
        avatar = null;
        commentsChanged = false;

        clearComments();
        if (namesView != null) {
            namesView.clearNames();
        }

        // The extras are read on each call, so the own number that setUserVisibleHint puts into
        // MainActivity's intent takes effect.
        number = getActivity().getIntent().getStringExtra("PersonFragment.EXTRA_NUMBER");
        knownNumber = getActivity().getIntent().getBooleanExtra("PersonFragment.EXTRA_KNOWN_NUMBER", true);
        paidSearchMode = getActivity().getIntent().getIntExtra("PersonFragment.EXTRA_PAID_SEARCH", 0);
        paidRequest = getActivity().getIntent().getBooleanExtra("PersonFragment.EXTRA_PAID_REQUEST", false);
        profileError = getActivity().getIntent().getBooleanExtra("PersonFragment.EXTRA_GET_PROFILE_ERROR", false);
        long profileId = getActivity().getIntent().getLongExtra("PersonFragment.EXTRA_PROFILE_ID", 0L);

        // With an empty number a profile id (a catalog person) is loaded by id, and its number then
        // goes on as a number's load does. With neither, the fragment stays in the loading state and
        // nothing is requested.
        showLoading(true);
        if (!TextUtils.isEmpty(number)) {
            loadPersonByNumber();
        } else if (profileId > 0) {
            // doOnNext records the loaded number before personLoadCallback runs, so loadPerson and
            // the comment requests use it.
            addSubscription(PersonManager.getInstance().observeProfile(profileId, paidSearchMode, "").observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(mm -> number = mm.getNumber()).subscribe(personLoadCallback));
        }
    }

    /**
     * fromSms chooses between the SMS and call flows in the bottom dialog that lists the person's
     * numbers.
     */
    private void showProfileNumbers(boolean fromSms) {
        profileNumbersDialog = ProfileNumbersBottomDialog.newInstance(person.getNumbers(), fromSms);
        profileNumbersDialog.addNumber(person.getName());

        profileNumbersDialog.show(getChildFragmentManager(), "profile_numbers_dialog_fragment");
    }

    /**
     * Removes only the first comment by the user's own profile id and then stops, so the iteration
     * ends right after the removal.
     */
    private void removeLocalComment() {
        long myId = AppPrefs.getOwnProfileId();
        for (CommentModel comment : comments) {
            if (comment.getProfileId() == myId) {
                int position = comments.indexOf(comment);
                comments.remove(position);
                break;
            }
        }
    }

    private void clearComments() {
        commentItems.clear();

        if (commentsAdapter != null) {
            commentsAdapter.clearComments();
        }
    }

    /**
     * Does nothing for a person without numbers. An item without an id becomes a new comment to
     * the first number. An existing comment is loaded from CommentStore and sent only if its text
     * changed. The request is queued through NetworkGateway with the comments-changed action.
     */
    protected void submitComment(CommentsAdapter.CommentItem item) {
        if (person.getNumbers().size() <= 0) {
            return;
        }

        CommentModel comment;
        if (item.commentId <= 0) {
            comment = new CommentModel();
            comment.setText(item.text);
            comment.setToNumber(person.getNumbers().get(0));
        } else {
            comment = CommentStore.getInstance().getComment(item.commentId);
            if (item.text.equals(comment.getText())) {
                return;
            }
            comment.setText(item.text);
        }
        AddMyCommentEvent event = new AddMyCommentEvent(
                comment,
                person.getNumbers().get(0),
                "com.torvevex.android.db.helpers.INTENT_COMMENTS_CHANGED"
        );

        NetworkGateway.getInstance().addListener(event);
    }

    /**
     * Rebuilds the request with the current offset and subscribes to it. Each reply is converted
     * to items on an io thread, appended to comments there, and added to the adapter on the main
     * thread. A page of fewer than 15 items removes the loading row.
     */
    protected void loadMoreComments() {
        loadCommentsRequest();
        addSubscription(commentsObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CommentModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<CommentModel> response) {
                        // The offset is updated from the reply length before conversion.
                        addCommentCount(response.size());

                        addSubscription(Observable.create(new Observable.OnSubscribe<ArrayList<CommentsAdapter.CommentItem>>() {
                            @Override
                            public void call(Subscriber<? super ArrayList<CommentsAdapter.CommentItem>> subscriber) {
                                ArrayList<CommentModel> parsed = new ArrayList<>(response);

                                comments.addAll(parsed);
                                subscriber.onNext(commentsAdapter.convertComments(parsed));
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<ArrayList<CommentsAdapter.CommentItem>>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onNext(ArrayList<CommentsAdapter.CommentItem> items) {
                                        commentsAdapter.appendComments(items);
                                        if (items.size() < 15) {
                                            commentsAdapter.clearLastLoading();
                                        }
                                    }
                                }));
                    }
                }));
    }

    /**
     * Records the poll answers given with the comment on the in-memory person.
     */
    @Override
    public void onCommentSaved(String your_comment, ArrayList<PollsAdapter.PollQuestion> polls) {
        person.addPoll(PollRepository.getInstance().createAnswers(your_comment, person.getNumber(), polls));
    }

    /**
     * Clearing the polls makes every later comment and ban dialog open without a poll prompt.
     */
    @Override
    public void onPollsCleared() {
        commentsChanged = true;
    }

    /**
     * index is the id of the view that was tapped. For the hide action, the own profile opens the
     * hide dialog without removal. On another profile, the user's own comment opens the edit
     * dialog and any other comment opens the hide dialog with removal.
     */
    protected ItemClickListener<CommentsAdapter.CommentItem> createCommentsListener() {
        return new ItemClickListener<CommentsAdapter.CommentItem>() {
            @Override
            public void onItemClick(View itemView, CommentsAdapter.CommentItem cursorItem, int index) {
                if (index == R.id.actionShowInfo) {
                    showContactInfo();
                } else if (index == R.id.sendContainer) {
                    selectedComment = cursorItem;
                    boolean allowEmpty = person.getPollsShow() != null && !TextUtils.isEmpty(person.getPollsShow().getOnComment()) && !commentsChanged;
                    showCommentDialog(allowEmpty ? "COMMENT" : "");
                } else if (index == R.id.loadingContainer) {
                    loadMoreComments();
                } else if (index == R.id.actionHide) {
                    if (ownProfile) {
                        selectedComment = cursorItem;
                        showHideCommentDialog(selectedComment.commentId, false);
                    } else {
                        selectedComment = cursorItem;
                        if (selectedComment.profileId == AppPrefs.getOwnProfileId()) {
                            replyToSelectedComment();
                        } else {
                            showHideCommentDialog(selectedComment.commentId, true);
                        }
                    }
                }
            }
        };
    }

    /**
     * Created on first use and reused afterwards.
     */
    private void showContactInfo() {
        if (contactInfoDialog == null) {
            contactInfoDialog = CommentsAndNamesInfoDialog.create(getActivity(), commentsInfoListener);
            contactInfoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        contactInfoDialog.show();
    }

    private CommentsAndNamesInfoView.Listener commentsInfoListener = new CommentsAndNamesInfoView.Listener() {
        @Override
        public void onClose() {
            if (contactInfoDialog != null) {
                contactInfoDialog.dismiss();
            }
        }

        @Override
        public void onShowRules() {
            if (contactInfoDialog != null) {
                contactInfoDialog.dismiss();
            }

            ActivityNavigator.openRules(getActivity());
        }
    };

    /**
     * A pick (10235) is copied to a storage file and sent to cropping, falling back to the raw
     * intent if that fails. A crop result (10236) goes to the NeuroOwl view. Code 111 queues a
     * switch to the names tab. Any other code goes to the image chooser once it exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10235: photo picked from the gallery, 10236: cropped photo returned
        if (requestCode == 10235 && resultCode == Activity.RESULT_OK && data != null) {
            pickedIntent = data;
            // The picked file's name is shown on the NeuroOwl view.
            String imageUri = getFileName(pickedIntent.getData());
            neuroOwlView.setFileName(imageUri);

            try {
                Bitmap thumbnail = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), data.getData());
                File output = FileUtils.getStorageFile("IMG_" + System.currentTimeMillis() + ".jpg", true);
                saveBitmap(output, thumbnail);
                startCrop(data.getData(), output);
            } catch (Exception e) {
                e.printStackTrace();
                neuroOwlView.onPhotoIntent(data);
            }
        } else if (requestCode == 10236) {
            neuroOwlView.setVisibleFragment(true);
            if (resultCode == Activity.RESULT_OK && data != null) {
                neuroOwlView.onPhotoIntent(data);
            } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedIntent.getData());
                    neuroOwlView.setPhotoBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 111) {
            pendingTabSwitch = true;
        } else if (imageChooser != null) {
            imageChooser.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        fromPersonActivity = getArguments().getBoolean("PersonFragment.EXTRA_PERSONACTIVITY", false);
    }

    /**
     * The menu is inflated only when the host is a BaseActivity with an action bar.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        ActionBar actionBar = null;
        if (getActivity() instanceof BaseActivity) {
            actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        }
        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(false);

        inflater.inflate(R.menu.activity_person_new, menu);
    }

    /**
     * Binds the views, connects the click handlers and sets up the banner, toolbar and scroll
     * behaviour. Under PersonActivity, the profile loads here; a MainActivity page waits in the
     * loading state for its visibility hint.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_person_tabs, container, false);

        ButterKnife.bind(this, rootView);

        density = getContext().getResources().getDisplayMetrics().density;

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.backView:
                    case R.id.loadViewBack:
                        getActivity().onBackPressed();
                        break;
                    case R.id.actionEditProfile:
                        personController.editProfile();
                        break;
                    case R.id.callView:
                        personController.callPerson();
                        break;
                    case R.id.noteContainer:
                    case R.id.noteView:
                        personController.editNote(null);
                        break;
                    case R.id.smsView:
                        personController.sendSms();
                        break;
                    case R.id.blockView:
                        personController.toggleBlock();
                        break;
                    case R.id.loadViewRefresh:
                        unsubscribeAll();
                        reloadPerson();
                        break;
                    case R.id.unavailableView:
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(view.getContext());
                        builder.content(R.string.empty_comments_info);
                        builder.positiveText(android.R.string.ok);
                        builder.positiveColorRes(R.color.dialog_ok);
                        builder.build().show();
                        break;
                }
            }
        };

        unavailableView.setOnClickListener(clickListener);
        actionEditProfile.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
        callView.setOnClickListener(clickListener);
        smsView.setOnClickListener(clickListener);
        noteView.setOnClickListener(clickListener);
        blockView.setOnClickListener(clickListener);
        loadViewBack.setOnClickListener(clickListener);
        loadViewRefresh.setOnClickListener(clickListener);
        privateNoteView.findViewById(R.id.noteContainer).setOnClickListener(clickListener);

        if (fromPersonActivity) {
            reloadPerson();
        } else {
            showLoading(true);
        }

        setupExpireWarning();
        setupToolbarHeight();
        setToolbarAlpha(0);

        neuroOwlView.setNeuroOWlListener(neuroOwlListener);

        setOverflowTint(true);

        Glide.with(getContext()).load(R.raw.loader_dots).into(imageLoadViewLoading);

        // Each scroll updates the toolbar alpha, the icon tint and the logo.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> onScrolled(v, x, y, oldX, oldY));

        return rootView;
    }

    /**
     * Marks the fragment destroyed so that late loads skip binding, and stores the comments. It
     * then releases the banner receiver and the NeuroOwl view.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
        saveComments();
        if (expireWarningView != null) {
            expireWarningView.unregisterReceiver();
        }

        if (neuroOwlView != null) {
            neuroOwlView.release();
        }

        super.onDestroy();
    }

    /**
     * Share captures the screen. Edit opens the contact by the person's number. The other items
     * delegate to the controller or the numbers dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_add_contacts:
                personController.addToContacts();
                return true;
            case R.id.menu_suggest:
                personController.suggestName();
                return true;
            case R.id.menu_remove_contact:
                personController.removeContact();
                return true;
            case R.id.menu_edit_contact:
                ContactHelper.openContact(getActivity(), person.getNumber());
                return true;
            case R.id.menu_note:
                personController.editNote(null);
                return true;
            case R.id.menu_numbers:
                showProfileNumbers(false);
                return true;
            case R.id.menu_share:
                shareScreenshot();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the banner and removes every filter the receiver registered in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();

        hideExpireWarning();

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(changeReceiver);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menu == null) {
            return;
        }

        menuAddContacts = menu.findItem(R.id.menu_add_contacts);
        menuRemoveContact = menu.findItem(R.id.menu_remove_contact);
        menuSuggest = menu.findItem(R.id.menu_suggest);
        menuNumbers = menu.findItem(R.id.menu_numbers);
        menuShare = menu.findItem(R.id.menu_share);
        menuEditContact = menu.findItem(R.id.menu_edit_contact);

        // The first prepare after each visibility change hides all items, unless bindPerson has
        // run since. bindPerson shows them again.
        if (!menuInitialized) {
            menuInitialized = true;
            updateMenuVisibility(true);
        } else if (person != null) {
            updateMenuVisibility(false);
        }

        // Each prepare resets the three icons to white, the colour used over the unscrolled
        // header.
        menuAddContacts.getIcon().setTint(getResources().getColor(R.color.white));
        menuShare.getIcon().setTint(getResources().getColor(R.color.white));
        menuEditContact.getIcon().setTint(getResources().getColor(R.color.white));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // removeContact runs again only once the permission is granted.
        if (requestCode == 10037 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            personController.removeContact();
        }
    }

    /**
     * One receiver is registered for eleven actions, and the single unregister in onPause removes
     * it for all of them.
     */
    @Override
    public void onResume() {
        super.onResume();

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(changeReceiver, new IntentFilter("com.torvevex.android.db.helpers.INTENT_COMMENTS_CHANGED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(changeReceiver, new IntentFilter("com.torvevex.android.api.INTENT_COMMENT_ALREADY_EXISTS"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(changeReceiver, new IntentFilter("com.torvevex.android.api.INTENT_MY_COMMENT_REMOVED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(changeReceiver, new IntentFilter("com.torvevex.android.api.INTENT_MY_COMMENT_ADDED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(changeReceiver, new IntentFilter("com.torvevex.android.api.INTENT_MY_COMMENT_EDITED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(changeReceiver, new IntentFilter("com.torvevex.android.ui.adapters.recycler.EMPTY_COMMENTS"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(changeReceiver, new IntentFilter("ChooseImageHelper.ACTION_REQUEST_REMOVE"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(changeReceiver, new IntentFilter("PersonFragment.antispy_switch"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(changeReceiver, new IntentFilter("PersonFragment.note_changed"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(changeReceiver, new IntentFilter("com.torvevex.android.managers.FOFBaseManager.FOF_OPEN_DIALOG"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(changeReceiver, new IntentFilter("PreferencesFragment.ACTION_REFRESH_MY_PROFILE"));

        // A visible page with a known number reloads on resume, unless an image pick is in
        // progress.
        if (visibleToUser && !TextUtils.isEmpty(number) && allowRefresh) {
            reloadPerson();
        }
        // MainActivity's tabs (TabsPagerAdapter) resume only the shown page and give no visibility
        // hint, so the first resume there is the page becoming visible.
        if (!fromPersonActivity && !visibleToUser) {
            setUserVisibleHint(true);
        }
    }

    /**
     * Only under PersonActivity: installs the toolbar as the action bar and passes any notify_id
     * on to hideNotification. An extra_sms intent shows the SMS protection prompt.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!fromPersonActivity) {
            return;
        }

        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        activity.setSupportActionBar(toolbarViewPerson);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null && extras.containsKey("notify_id")) {
            hideNotification(extras.getInt("notify_id"));
        }

        // The extra_sms extra offers to add the number from extra_phone_number to the SMS protection
        // ignore list.
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getBooleanExtra("extra_sms", false)) {
            MessageDialog.createWithCancel(getActivity(), getString(R.string.sms_protection), getString(R.string.sms_protection_ignore_description),
                    getString(R.string.sms_protection_ignore), new MessageDialog.ConfirmCancelListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            String phoneNumber = getActivity().getIntent().getStringExtra("extra_phone_number");
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                ProtectionStore.getInstance().addNumber(phoneNumber);
                            }
                        }
                    }).show();
        }
    }

    /**
     * Empty text, or text that the adapter finds to contain digits, is not sent. The selection is
     * cleared and the dialog closed in every case, so selectedComment must be set beforehand.
     */
    @Override
    public void onCommentEntered(String text) {
        if (!text.isEmpty() && !commentsAdapter.hasDigits(text)) {
            selectedComment.text = text;
            submitComment(selectedComment);
        }
        selectedComment = null;
        if (addCommentDialog != null) {
            addCommentDialog.dismiss();
        }
    }

    /**
     * Becoming visible resets the menu, installs the action bar, puts the own number into
     * MainActivity's intent and reloads. Becoming hidden shows the loading state and cancels
     * tracked work. It also stores the comments, hides the banner, and saves and clears the
     * toolbar alpha.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        visibleToUser = isVisibleToUser;
        setOverflowTint(isVisibleToUser);

        if (neuroOwlView != null) {
            neuroOwlView.setVisibleFragment(isVisibleToUser);
        }

        // personView is null until the view is created, so an early hint only records visibility.
        if (personView != null) {
            if (isVisibleToUser) {
                // Resetting the flag makes the next onPrepareOptionsMenu hide all items, unless the
                // reload's bindPerson comes first.
                menuInitialized = false;
                setupActionBar();
                if (getActivity() instanceof MainActivity) {
                    getActivity().getIntent().putExtra("PersonFragment.EXTRA_NUMBER", App.getPreferences().getProfilePhoneNumber());
                }
                reloadPerson();
            } else {
                showLoading(true);
            }

            setToolbarAlpha(toolbarAlpha);
        }

        if (!isVisibleToUser) {
            unsubscribeAll();
            allowRefresh = true;
            saveComments();
            hideExpireWarning();
            if (toolbarViewPerson != null) {
                toolbarAlpha = toolbarViewPerson.getBackground().getAlpha();
                setToolbarAlpha(0);
            }
        }
    }

    /**
     * The note is shown only when the given entry has text and the person's own note text is
     * non-empty; the text displayed comes from the person's note.
     */
    private void showPrivateNote(NoteDao.NoteEntry note) {
        if (note != null && note.getText() != null && !TextUtils.isEmpty(person.getNote().getText())) {
            privateNoteView.setVisibility(View.VISIBLE);
            TextView noteText = privateNoteView.findViewById(R.id.noteText);
            noteText.setText(person.getNote().getText());
        } else {
            privateNoteView.setVisibility(View.GONE);
        }
    }

    /**
     * true hides every item. With false, add contact appears only for another person's available
     * number that is not in the contacts. Edit and remove appear once it is in the contacts,
     * suggest for any other person, numbers for any available number, and share only for others.
     */
    private void updateMenuVisibility(boolean visible) {
        if (menuAddContacts != null) {
            menuAddContacts.setVisible(!visible && !ownProfile && !showAddContact && !unavailable);
        }

        if (menuEditContact != null) {
            menuEditContact.setVisible(!visible && !ownProfile && showAddContact && !unavailable);
        }

        if (menuSuggest != null) {
            menuSuggest.setVisible(!visible && !ownProfile && !unavailable);
        }

        if (menuNumbers != null) {
            menuNumbers.setVisible(!visible && !unavailable);
        }

        if (menuShare != null) {
            menuShare.setVisible(!visible && !unavailable && !ownProfile);
        }

        if (menuRemoveContact != null) {
            menuRemoveContact.setVisible(!visible && !ownProfile && showAddContact && !unavailable);
        }
    }

    /**
     * Measures the toolbar on its first layout only; until then toolbarHeight stays 1.
     */
    private void setupToolbarHeight() {
        if (toolbarViewPerson != null) {
            toolbarViewPerson.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    toolbarViewPerson.removeOnLayoutChangeListener(this);

                    toolbarHeight = toolbarViewPerson.getHeight();
                }
            });
        }
    }

    /**
     * Dispatches the local broadcasts by action. The avatar-remove action clears the local avatar
     * when its extra is true, and otherwise clears the profile avatar and saves the person.
     * note_changed copies a positive id onto the person's note.
     */
    private BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.torvevex.android.db.helpers.INTENT_COMMENTS_CHANGED") && (visibleToUser || fromPersonActivity)) {
            } else if (action.equals("com.torvevex.android.api.INTENT_COMMENT_ALREADY_EXISTS")) {
                onCommentAlreadyExists();
            } else if (action.equals("com.torvevex.android.api.INTENT_MY_COMMENT_REMOVED")) {
                onMyCommentRemoved();
            } else if (action.equals("com.torvevex.android.api.INTENT_MY_COMMENT_ADDED")) {
                onMyCommentAdded(intent);
            } else if (action.equals("com.torvevex.android.api.INTENT_MY_COMMENT_EDITED")) {
                onMyCommentEdited(intent);
            } else if (action.equals("PersonFragment.antispy_switch")) {
                if (namesView != null) {
                    namesView.updateAntispySwitch();
                }
            } else if (action.equals("ChooseImageHelper.ACTION_REQUEST_REMOVE")) {
                if (intent.getBooleanExtra("ChooseImageHelper.EXTRA_REQUEST_REMOVE", false)) {
                    if (person != null) {
                        person.setLocalAvatar("");
                        saveLocalAvatar(person);
                        if (personView != null) {
                            personView.setAvatar(person);
                        }
                    }
                } else {
                    if (person != null) {
                        person.setProfileAvatar("");
                        PersonManager.getInstance().savePersonAsync(person);
                        if (personView != null) {
                            personView.setAvatar(person);
                        }
                    }
                }
            } else if (action.equals("com.torvevex.android.ui.adapters.recycler.EMPTY_COMMENTS")) {
                if (commentsView != null) {
                    commentsView.updateCount(-1);
                }
            } else if (action.equals("PersonFragment.note_changed")) {
                long noteId = intent.getLongExtra("id", 0);
                if (noteId > 0 && person != null) {
                    person.getNote().setNoteId(noteId);
                }
            } else if (action.equals("com.torvevex.android.managers.FOFBaseManager.FOF_OPEN_DIALOG")) {
                fofDialogRequested = true;
            } else if (action.equals("PreferencesFragment.ACTION_REFRESH_MY_PROFILE") && ownProfile) {
                // The own profile's change has reached the server (ApiClient sends this then): load it again.
                unsubscribeAll();
                reloadPerson();
            }
        }
    };

    /**
     * Always returns false, so a back press is left to the host.
     */
    @Override
    public boolean handleBackPress() {
        return false;
    }

    /**
     * A non-zero FIRST_MY_PROFILE_NEURO_OWL marks the own profile's first run. true shows the
     * teaser; false sets the value to 0 and hides it, so it appears only until the tab is opened.
     */
    private void setNeuroOwlFirstRun(boolean showIt) {
        if (showIt) {
            if (App.getPreferences().getInt(PreferenceStore.PrefKey.FIRST_MY_PROFILE_NEURO_OWL) != 0 && ownProfile) {
                showNeuroOwl(true);
            }
        } else {
            if (App.getPreferences().getInt(PreferenceStore.PrefKey.FIRST_MY_PROFILE_NEURO_OWL) != 0 && ownProfile) {
                App.getPreferences().putInt(PreferenceStore.PrefKey.FIRST_MY_PROFILE_NEURO_OWL, 0);
                showNeuroOwl(false);
            }
        }
    }

    /**
     * Passes the person to the NeuroOwl view and refreshes it. The bottom padding is 24 dp on the
     * own profile and 96 dp when the action panel shows: at density 3, that is 72 px against 288
     * px.
     */
    private void updateProfileLayout() {
        neuroOwlView.setPerson(person);
        neuroOwlView.refreshState();

        if (ownProfile) {
            actionEditProfile.setVisibility(View.VISIBLE);
            otherProfilePanel.setVisibility(View.GONE);
            commentsView.setPadding(0, 0, 0, (int) (24f * density));
            namesView.setPadding(0, 0, 0, (int) (24f * density));
            neuroOwlView.setPadding(0, 0, 0, (int) (24f * density));
        } else {
            actionEditProfile.setVisibility(View.GONE);
            otherProfilePanel.setVisibility(View.VISIBLE);
            commentsView.setPadding(0, 0, 0, (int) (96f * density));
            namesView.setPadding(0, 0, 0, (int) (96f * density));
            neuroOwlView.setPadding(0, 0, 0, (int) (96f * density));
        }
    }

    /**
     * Only the MainActivity page does this here; PersonActivity installs its toolbar in
     * onViewCreated.
     */
    private void setupActionBar() {
        if (!fromPersonActivity) {
            ((BaseActivity) getActivity()).setSupportActionBar(toolbarViewPerson);
            ((BaseActivity) getActivity()).getSupportActionBar().setTitle("");
            ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((BaseActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Tab clicks select the tab and log separate analytics for the own profile and other profiles.
     */
    private void setupTabs() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tabComments:
                        selectTab(1);
                        break;
                    case R.id.tabNames:
                        selectTab(2);
                        if (ownProfile) {
                            AnalyticsTracker.MyProfileEvents.detailsOpen();
                        } else {
                            AnalyticsTracker.ProfileEvents.detailsOpen();
                        }
                        break;
                    case R.id.tabNeuroOwl:
                        selectTab(3);
                        if (ownProfile) {
                            AnalyticsTracker.MyProfileEvents.neuroOwlOpen();
                        } else {
                            AnalyticsTracker.ProfileEvents.neuroOwlOpen();
                        }
                        break;
                }
            }
        };

        tabComments.setOnClickListener(listener);
        tabNames.setOnClickListener(listener);
        tabNeuroOwl.setOnClickListener(listener);
    }

    private NamesView.NamesViewListener namesListener = new NamesView.NamesViewListener() {
        @Override
        public void onInfoRequested() {
            ContactHelper.openContact(getActivity(), person.getNumber());
        }

        @Override
        public void onAntispyRequested() {
            // Turns refresh back on, so the next resume reloads the profile.
            allowRefresh = true;
        }

        @Override
        public void onAddNameRequested() {
            personController.suggestName();
        }
    };
    @BindView(R.id.commentsView)
    public CommentsView commentsView;
    /**
     * The comment dialog currently open; commentText prefills it and selectedComment is the item
     * it edits.
     */
    private AddCommentBottomDialogFragment addCommentDialog;
    private String commentText;
    private CommentsAdapter.CommentItem selectedComment;
    private boolean pendingTabSwitch;
    @BindView(R.id.privateNoteView)
    View privateNoteView;
    /**
     * Screen 1 is passed to the tag list. Tags are not loaded for the user's own number.
     */
    private void setupTags(Person2 person) {
        tags.setScreen(1);

        boolean allowLoadTags = !person.getNumber().equals(AppPrefs.getUserKey());
        tags.showTags(person.getNumber(), person.getTagList(), person.getMyTagIndex(), person.getCommentsCount(), person.getContactsCount(), person.isUnwanted(), tagListener, allowLoadTags, person.isVerified(), person.isPro(), person.isManyCalls(), person.isSpy());
    }

    /**
     * Gives the FOF manager the person and listener, then shows the bottom dialog if a broadcast
     * or the previous bind asked for it.
     */
    private void setupFof() {
        fofView.getFOFManager().setPerson(person);
        fofView.getFOFManager().setListener(fofListener);

        if (fofDialogShown) {
            fofDialogShown = false;
            if (person.getFofModel().getMyIncomingRequests() != null && person.getFofModel().getMyIncomingRequests().size() > 1) {
                fofView.showBottomDialog(person, fofListener);
            }
        }

        if (fofDialogRequested) {
            fofDialogRequested = false;
            fofDialogShown = true;
            fofView.showBottomDialog(person, fofListener);
        }
    }

    /**
     * Built on every bind around the loaded person. It is the header view's listener and carries
     * the contact, call, SMS, note, block, name and comment actions started from the fragment's
     * views.
     */
    public class PersonController extends PersonBase implements PersonViewProfile.ProfileListener {
        public PersonController(Person2 person) {
            super(person);
        }

        public void addToContacts() {
            AnalyticsTracker.ProfileEvents.addToContacts();
            ActivityNavigator.addToContacts(PersonFragment.this.getActivity(), PhoneNumberHelper.getInstance().formatNumber(getNumber()), getName());
        }

        public void editProfile() {
            Intent intent = new Intent(PersonFragment.this.getContext(), EditProfileActivity.class);
            startActivity(intent);
        }

        public void callPerson() {
            AnalyticsTracker.ProfileEvents.send(true);
            // Several numbers open the number chooser and a single number is called directly; with
            // no numbers, the logging call is the only effect.
            if (getPerson().getNumbers().size() > 1) {
                showProfileNumbers(false);
            } else if (getPerson().getNumbers().size() == 1) {
                ActivityNavigator.call(PersonFragment.this.getActivity(), PhoneNumberHelper.getInstance().formatNumber(getPerson().getNumbers().get(0)));
            }
        }

        public void sendSms() {
            AnalyticsTracker.ProfileEvents.send(false);
            showProfileNumbers(true);
        }

        public void changeAvatar() {
            pickImage();
        }

        /**
         * Expanding and collapsing the header both open the image picker.
         */
        @Override
        public void onExpand() {
            changeAvatar();
        }

        @Override
        public void onCollapse() {
            changeAvatar();
        }

        @Override
        public void onNameClick() {
            suggestName();
        }

        public void removeContact() {
            // The permission is requested with 10037, and
            // onRequestPermissionsResult calls this method again.
            if (!Permissions.hasWriteContactsPermission(PersonFragment.this.getContext())) {
                PersonFragment.this.requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS}, 10037);
                return;
            }

            MessageDialog.createWithAction(PersonFragment.this.getActivity(), PersonFragment.this.getString(R.string.remove_contact),
                    PersonFragment.this.getString(R.string.cant_undone), PersonFragment.this.getString(R.string.remove), new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // The contact is deleted on an io thread. On success, add contact
                            // reappears, edit and remove hide, and local profile listeners are
                            // notified.
                            PersonController.this.addSubscription(Observable.<Boolean>create(subscriber -> deleteContact(subscriber)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(success -> onContactDeleted(success)));
                        }

                        private void onContactDeleted(Boolean success) {
                            if (success) {
                                menuAddContacts.setVisible(true);
                                menuRemoveContact.setVisible(false);
                                menuEditContact.setVisible(false);
                                try {
                                    LocalBroadcastManager.getInstance(PersonFragment.this.getContext()).sendBroadcast(new Intent("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        private void deleteContact(Subscriber subscriber) {
                            boolean deleted =
                                    ContactHelper.deleteContactByName(getPerson().getNumber(), getPerson().getLocalName(), PersonFragment.this.getActivity(), getPerson().getProfileId());

                            subscriber.onNext(deleted);
                            subscriber.onCompleted();
                        }
                    }).show();
        }

        /**
         * Selects the user's own comment and opens the dialog with the "FIVE_STEPS" poll prompt.
         */
        public void replyFiveSteps() {
            selectedComment = commentsAdapter.getMyComment();
            commentText = selectedComment.text;
            showCommentDialog("FIVE_STEPS");
        }

        /**
         * Always stores the suggested name. Only a forced save, or a number in the contacts, also
         * sets the local name, rebinds the header and names, and signals a history change.
         */
        public void suggestName() {
            SuggestNameDialog.create(PersonFragment.this.getActivity(), getPerson().getNumber(), getPerson().getName(), getPerson(),
                    new SuggestNameDialog.SuggestNameCallback() {
                        @Override
                        public void onNameSaved(String name, boolean force) {
                            getPerson().setSuggestionName(name);

                            if (force || ContactFilter.isInContacts(getPerson().getNumber())) {
                                getPerson().setLocalName(name);
                                outer().personView.bind(getPerson());
                                namesView.clearNames();
                                int namesCount = outer().namesView.bindData(getPerson());
                                setNamesCount(namesCount);
                                LocalBroadcastManager.getInstance(PersonFragment.this.getContext()).sendBroadcast(new Intent("com.torvevex.android.db.helpers.HistoryDbHelper.INTENT_HISTORY_CHANGED"));
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();
        }

        /**
         * Without an argument, the dialog gets a copy of the person's note, or the NoteDao entry
         * for the first number when the person has none.
         */
        public void editNote(NoteDao.NoteEntry note) {
            NoteDao.NoteEntry oldNote = (note == null) ? ((person.getNote() != null) ? person.getNote().copy() :
                    NoteDao.getInstance().getByPhone(getPerson().getNumbers().get(0))) :
                    note.copy();
            noteDialog = NoteBottomDialog.newInstance(noteListener, oldNote, getTitle());
            noteDialog.show(getChildFragmentManager(), "add_note_dialog_fragment");
        }

        /**
         * Flips the blocked flag locally as soon as the request is queued. Blocking also opens the
         * comment dialog, with the "BAN" poll prompt when the person has an on-ban poll text and
         * the polls have not been cleared.
         */
        public void toggleBlock() {
            boolean block = !getPerson().isBanned();
            NetworkGateway.getInstance().addListener(new BlockRequest(getPerson().getNumber(), block,
                    "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"));
            getPerson().setBanned(block);
            PersonFragment.this.setBlocked(person.isBanned());

            if (block) {
                selectedComment = commentsAdapter.getMyComment();
                commentText = selectedComment.text;
                boolean allowEmpty = person.getPollsShow() != null && !TextUtils.isEmpty(person.getPollsShow().getOnBan()) && !commentsChanged;
                showCommentDialog(allowEmpty ? "BAN" : "");
            }
        }

        final PersonFragment outer() {
            return PersonFragment.this;
        }
    }
}
