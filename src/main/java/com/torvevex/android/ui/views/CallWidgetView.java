/*
 * Shows a caller's profile as a swipeable in-call card: name, avatar, a SIM/operator/region line,
 * tags, comments, branding image and footer actions. The card switches among loading, content,
 * generic-error and auth-error panels. Setup happens once in init, which inflates the layout,
 * looks up the views, wires one shared click listener and the swipe behaviour, and registers a
 * local theme-change receiver. onDetachedFromWindow unregisters that receiver and cancels the
 * session's subscriptions. Profile data arrives through bind or the ChangeNotifier callbacks, and
 * bind fans it out to one binder per section. The darkTheme and commentsExpanded flags are shared
 * by applyTheme, updateFooter and bindComments, and setController must run before bind for the
 * branding image and the ban action to do anything.
 */
package com.torvevex.android.ui.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CallCommentsAdapter;
import app.calls.ChangeNotifier;
import app.calls.Person2;
import app.core.CallController;
import app.core.PreferenceStore;
import app.core.ProxyLauncher;
import app.core.SessionTimer;
import app.core.TagFactory;
import app.ui.decoration.SpacingDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

import app.util.AppPrefs;
import app.util.DefaultDialer;
import app.util.ImageHelper;
import app.util.LayoutUtils;
import app.util.RatingDrawables;

import java.util.ArrayList;
import java.util.Objects;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Receives Person2 updates as a ChangeNotifier listener and applies them only when they are
 * delivered on the main thread.
 */
public class CallWidgetView extends FrameLayout implements ChangeNotifier.ChangeListener {

    public View mainView;
    public SwipeLayout swipeLayout;
    public View bottomView;
    public View surfaceView;
    View loadingContainer;
    View actionCloseLoading;
    View actionCloseAuthError;
    View actionDragLoading;
    View actionDragAuthError;
    ImageView loadingIndicator;
    AppCompatImageView actionCloseLoadingImage;
    AppCompatImageView actionCloseAuthErrorImage;
    ImageView actionDragLoadingImage;
    ImageView actionDragAuthErrorImage;
    AppCompatImageView avatarRatingViewLoading;
    AppCompatImageView avatarContainerAuthErrorImage1;
    View mock1;
    View mock2;
    View mock3;
    View mock4;
    View mainContainer;
    View noise;
    View actionClose;
    View actionDrag;
    AppCompatImageView actionCloseImage;
    AppCompatImageView actionDragImage;
    View actionCloseError;
    View actionDragError;
    AppCompatImageView actionCloseErrorImage;
    AppCompatImageView actionDragErrorImage;
    ImageView avatarRatingView;
    AvatarView avatarView;
    ScrollingTextView nameText;
    ScrollingTextView infoText;
    TagsMiniListView tagsContainer;
    View footerActions;
    View actionComments;
    ImageView commentImage;
    TextView commentsCountText;
    View actionBan;
    View commentsContainer;
    RecyclerView commentsList;
    RelativeLayout underView;
    ImageView brandingView;
    View errContainer;
    View authErrContainer;
    AppCompatImageView avatarContainerErrorImage1;
    TextView errorText;
    AppCompatImageView logoImage;
    AppCompatImageView logoImageAuthError;
    View sep;
    View sep2;
    TextView notEnoughNumcyText;
    TextView actionBuyNumcyText;
    TextView actionBuyProText;
    TextView numcyText1;
    TextView numcyText2;
    TextView numcyText3;
    TextView proStatusText;
    ImageView actionChangeTheme;
    ImageView avatarContainerErrorImage2;
    View notEnoughNumcyContainer;
    View actionBuyNumcy;
    View actionBuyPro;
    View buyNumcyContainer;
    View actionBuyNumcy1;
    View actionBuyNumcy2;
    View actionBuyNumcy3;
    View actionBuyNumcy4;
    TextView numcyQuantity1;
    TextView numcyQuantity2;
    TextView numcyQuantity3;
    TextView numcyPrice1;
    TextView numcyPrice2;
    TextView numcyPrice3;
    TextView numcyPrice4;
    LinearLayout btnAuth;
    AppCompatTextView tvTitle;
    AppCompatTextView tvDescription;
    AppCompatImageView icReply;
    AppCompatTextView tvText;
    /**
     * True when the horizontal comments strip is shown under the footer. It is persisted as widget
     * comments mode 0 (expanded) or 1 (collapsed). bindComments forces it to true when a personal
     * note exists and to false when there is nothing to show.
     */
    boolean commentsExpanded;
    /**
     * Zero-based SIM index, refreshed from SessionTimer while that timer is active. Java's default
     * of 0 means a dual-SIM device shows "SIM 1" until a session reports a slot, and -1 suppresses
     * the SIM label entirely.
     */
    private int simSlot;
    private BroadcastReceiver connectivityReceiver;
    /**
     * Starts as dark and is overwritten by loadThemeMode. Theme modes outside 0 to 2 keep whatever
     * value it already holds.
     */
    private boolean darkTheme = true;
    /**
     * Margin handed to the tags container each time tags are bound.
     */
    private int tagsMargin = 4;
    /**
     * Cached measured width of the tags container. A value of 0 means no layout pass has happened
     * yet, so bindTags waits for one.
     */
    private int tagsWidth = 0;
    /**
     * Set by showLoading and cleared by showContent. bind reads it to swap the loading panel for
     * the content panel once a non-empty person arrives.
     */
    private boolean loading = false;
    /**
     * Session that owns the Rx subscriptions and can finish the call. It may be null, and each use
     * checks for that.
     */
    protected CallController.CallSession controller = null;
    /**
     * One shared listener that dispatches on view id. It is kept in a field so it can be
     * reattached to actionComments after loading or empty states detach it.
     */
    View.OnClickListener clickListener = this::onButtonClick;

    /**
     * Only the programmatic constructor exists here, and it delegates all setup to init.
     */
    public CallWidgetView(Context ctx) {
        super(ctx);
        init(ctx);
    }

    //region ==================== Init ====================

    private void init(Context ctx) {

        // Reacts only to the widget theme-mode action by reloading and reapplying the theme. It is
        // registered with LocalBroadcastManager at the end of init, so only broadcasts sent inside
        // this process reach it.
        connectivityReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (Objects.equals(intent.getAction(), "PersonViewCall.ACTION_WIDGET_THEME_MODE_CHANGED")) {
                    onThemeChanged();
                }
            }
        };

        // Must run before applyTheme at the end of init, so the first styling already uses the
        // persisted mode.
        loadThemeMode();

        // Inflating with attachToRoot true puts the layout inside this FrameLayout and returns
        // this view, so bindViews searches this view's own tree.
        bindViews(LayoutInflater.from(ctx).inflate(R.layout.widget_call, this, true));
        // Clips the children to the outline of mainView's background, which keeps content inside
        // the rounded corners.
        mainView.setClipToOutline(true);

        // Glide decodes the raw animated loader into a Drawable. An Animatable drawable does not
        // play until start is called, which is why a CustomTarget starts it before handing it to
        // the indicator. onLoadCleared does nothing, so the last drawable stays in place.
        Glide.with(getContext()).load(R.raw.loader_dots).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (resource instanceof Animatable) {
                    ((Animatable) resource).start();
                }
                loadingIndicator.setImageDrawable(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        // Stored mode 0 means expanded. The strip still starts hidden, and only bindComments or
        // updateFooter makes it visible.
        commentsExpanded = App.getAppComponent().getWidgetCommentsMode() == 0;
        commentsContainer.setVisibility(GONE);

        // LayDown keeps bottomView fixed underneath while the surface slides over it. Only the
        // left drag edge is attached and right swipes are disabled, so the card opens in one
        // direction only.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        swipeLayout.addDrag(SwipeLayout.DragEdge.Left, bottomView);
        swipeLayout.setRightSwipeEnabled(false);
        SwipeLayout.SwipeListener swipeListener = new SwipeLayout.SwipeListener() {
            // swiping becomes true when the finger lifts and false again when the layout closes.
            // lastPosition holds the previous update's offset so the listener can detect movement
            // back toward closed.
            boolean swiping = false;
            int lastPosition = 0;

            @Override
            public void onClose(SwipeLayout layout) {
                swiping = false;
                mainView.setBackgroundResource(R.drawable.bg_radius_20_transparent);
            }

            @Override
            public void onUpdate(SwipeLayout layout, int position, int dy) {
                // While the finger is still down, or whenever the offset shrinks, the motion is
                // split between scroll and left edge. For example, position 100 gives scrollX 70
                // and left 30. After release, outward movement applies the full position to both.
                if (!swiping || position < lastPosition) {
                    layout.setScrollX((int) (0.7f * position));
                    layout.setLeft((int) (0.3f * position));
                } else {
                    layout.setScrollX(position);
                    layout.setLeft(position);
                }

                lastPosition = position;
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float x, float y) {
                // Marks the release so later outward updates follow the drag position at full
                // rate, and resets the background to the transparent rounded drawable for the
                // animation.
                swiping = true;
                mainView.setBackgroundResource(R.drawable.bg_radius_20_transparent);
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // Reaching the fully open state calls CallController.resetCallState. The close
                // buttons reach the same call, because they simply open the swipe.
                CallController.getInstance().resetCallState(getContext(), false, -1);
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onStartOpen(SwipeLayout layout) {
            }
        };
        swipeLayout.addSwipeListener(swipeListener);
        // Every button routes through onButtonClick, which tells them apart by view id.
        actionBan.setOnClickListener(clickListener);
        actionComments.setOnClickListener(clickListener);
        actionClose.setOnClickListener(clickListener);
        actionCloseLoading.setOnClickListener(clickListener);
        actionCloseAuthError.setOnClickListener(clickListener);
        actionCloseError.setOnClickListener(clickListener);
        actionBuyNumcy.setOnClickListener(clickListener);
        actionBuyPro.setOnClickListener(clickListener);
        actionBuyNumcy1.setOnClickListener(clickListener);
        actionBuyNumcy2.setOnClickListener(clickListener);
        actionBuyNumcy3.setOnClickListener(clickListener);
        actionBuyNumcy4.setOnClickListener(clickListener);
        actionChangeTheme.setOnClickListener(clickListener);
        btnAuth.setOnClickListener(clickListener);

        // Both scrolling views fade their horizontal edges over 20 pixels. The comments list lays
        // out horizontally, in normal (not reversed) order.
        infoText.setHorizontalFadingEdgeEnabled(true);
        infoText.setFadingEdgeLength(20);
        commentsList.setHorizontalFadingEdgeEnabled(true);
        commentsList.setFadingEdgeLength(20);
        commentsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // applyTheme needs every bound view, so it runs after bindViews. The receiver is
        // registered last, once the view is fully set up.
        applyTheme();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(connectivityReceiver, new IntentFilter("PersonViewCall.ACTION_WIDGET_THEME_MODE_CHANGED"));
    }

    /**
     * Looks up each field once from the inflated tree. applyTheme and the click handlers
     * dereference these without null checks, so each id must exist in widget_call.
     */
    private void bindViews(View view) {
        mainView = view.findViewById(R.id.mainView);

        swipeLayout = view.findViewById(R.id.swipeLayout);
        bottomView = view.findViewById(R.id.bottomView);
        surfaceView = view.findViewById(R.id.surfaceView);

        loadingContainer = view.findViewById(R.id.loadingContainer);
        actionCloseLoading = view.findViewById(R.id.actionCloseLoading);
        actionCloseAuthError = view.findViewById(R.id.actionCloseAuthError);
        actionDragLoading = view.findViewById(R.id.actionDragLoading);
        actionDragAuthError = view.findViewById(R.id.actionDragAuthError);
        loadingIndicator = view.findViewById(R.id.loadingIndicator);
        actionCloseLoadingImage = view.findViewById(R.id.actionCloseLoadingImage);
        actionCloseAuthErrorImage = view.findViewById(R.id.actionCloseAuthErrorImage);
        actionDragLoadingImage = view.findViewById(R.id.actionDragLoadingImage);
        actionDragAuthErrorImage = view.findViewById(R.id.actionDragAuthErrorImage);
        avatarRatingViewLoading = view.findViewById(R.id.avatarRatingViewLoading);
        avatarContainerAuthErrorImage1 = view.findViewById(R.id.avatarContainerAuthErrorImage1);
        mock1 = view.findViewById(R.id.mock1);
        mock2 = view.findViewById(R.id.mock2);
        mock3 = view.findViewById(R.id.mock3);
        mock4 = view.findViewById(R.id.mock4);
        noise = view.findViewById(R.id.noise);
        actionCloseImage = view.findViewById(R.id.actionCloseImage);
        actionDragImage = view.findViewById(R.id.actionDragImage);
        actionCloseErrorImage = view.findViewById(R.id.actionCloseErrorImage);
        actionDragErrorImage = view.findViewById(R.id.actionDragErrorImage);
        avatarContainerErrorImage1 = view.findViewById(R.id.avatarContainerErrorImage1);
        avatarContainerErrorImage2 = view.findViewById(R.id.avatarContainerErrorImage2);
        errorText = view.findViewById(R.id.errorText);
        logoImage = view.findViewById(R.id.logoImage);
        logoImageAuthError = view.findViewById(R.id.logoImageAuthError);
        sep = view.findViewById(R.id.sep);
        sep2 = view.findViewById(R.id.sep2);
        notEnoughNumcyText = view.findViewById(R.id.notEnoughNumcyText);
        actionBuyNumcyText = view.findViewById(R.id.actionBuyNumcyText);
        actionBuyProText = view.findViewById(R.id.actionBuyProText);
        numcyText1 = view.findViewById(R.id.numcyText1);
        numcyText2 = view.findViewById(R.id.numcyText2);
        numcyText3 = view.findViewById(R.id.numcyText3);
        proStatusText = view.findViewById(R.id.proStatusText);
        actionChangeTheme = view.findViewById(R.id.actionChangeTheme);
        mainContainer = view.findViewById(R.id.mainContainer);
        actionClose = view.findViewById(R.id.actionClose);
        actionDrag = view.findViewById(R.id.actionDrag);
        avatarRatingView = view.findViewById(R.id.avatarRatingView);
        avatarView = view.findViewById(R.id.avatarView);
        nameText = view.findViewById(R.id.nameText);
        infoText = view.findViewById(R.id.infoText);
        tagsContainer = view.findViewById(R.id.tagsContainer);
        footerActions = view.findViewById(R.id.footerActions);
        actionComments = view.findViewById(R.id.actionComments);
        commentImage = view.findViewById(R.id.commentImage);
        commentsCountText = view.findViewById(R.id.commentsCountText);
        actionBan = view.findViewById(R.id.actionBan);
        commentsContainer = view.findViewById(R.id.commentsContainer);
        commentsList = view.findViewById(R.id.commentsList);
        underView = view.findViewById(R.id.underView);
        brandingView = view.findViewById(R.id.brandingView);
        errContainer = view.findViewById(R.id.errContainer);
        authErrContainer = view.findViewById(R.id.authErrContainer);
        actionCloseError = view.findViewById(R.id.actionCloseError);
        actionDragError = view.findViewById(R.id.actionDragError);
        notEnoughNumcyContainer = view.findViewById(R.id.notEnoughNumcyContainer);
        actionBuyNumcy = view.findViewById(R.id.actionBuyNumcy);
        actionBuyPro = view.findViewById(R.id.actionBuyPro);
        buyNumcyContainer = view.findViewById(R.id.buyNumcyContainer);
        actionBuyNumcy1 = view.findViewById(R.id.actionBuyNumcy1);
        actionBuyNumcy2 = view.findViewById(R.id.actionBuyNumcy2);
        actionBuyNumcy3 = view.findViewById(R.id.actionBuyNumcy3);
        actionBuyNumcy4 = view.findViewById(R.id.actionBuyNumcy4);
        numcyQuantity1 = view.findViewById(R.id.numcyQuantity1);
        numcyQuantity2 = view.findViewById(R.id.numcyQuantity2);
        numcyQuantity3 = view.findViewById(R.id.numcyQuantity3);
        numcyPrice1 = view.findViewById(R.id.numcyPrice1);
        numcyPrice2 = view.findViewById(R.id.numcyPrice2);
        numcyPrice3 = view.findViewById(R.id.numcyPrice3);
        numcyPrice4 = view.findViewById(R.id.numcyPrice4);
        btnAuth = view.findViewById(R.id.btnAuth);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvDescription = view.findViewById(R.id.tvDescription);

        //noinspection ConstantConditions
        icReply = btnAuth.findViewById(R.id.icReply);
        //noinspection ConstantConditions
        tvText = btnAuth.findViewById(R.id.tvText);
    }

    //endregion

    //region ==================== Click Handler ====================
    private void onButtonClick(View view) {
        // Dispatches on the clicked view's id. Ids that match no branch, and the buy branches,
        // produce no action.
        final int id = view.getId();
        if (id == R.id.actionChangeTheme) {
            // Flipping the theme stores 2 for dark or 1 for light, which replaces a "follow
            // system" mode 0 with an explicit choice. This view restyles itself and its comments
            // adapter directly, and the broadcast it sends uses a different action string from the
            // one its own receiver filters.
            darkTheme = !darkTheme;
            App.getAppComponent().putInt(PreferenceStore.PrefKey.WIDGET_THEME_MODE, darkTheme ? 2 : 1);
            applyTheme();
            if (commentsList.getAdapter() != null)
                ((CallCommentsAdapter) commentsList.getAdapter()).setNightMode(darkTheme);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("CallWidgetPrefsDialog.ACTION_WIDGET_THEME_MODE_CHANGED"));
        } else if (id == R.id.actionClose || id == R.id.actionCloseLoading || id == R.id.actionCloseError || id == R.id.actionCloseAuthError) {
            // Close buttons open the swipe to the left edge with animation. That fires the
            // listener's onOpen and with it the call-state reset.
            swipeLayout.open(true, SwipeLayout.DragEdge.Left);
        } else if (id == R.id.actionBan) {
            if (controller != null) {
                // Ends the call through the session. Without a controller the tap does nothing.
                controller.finishCall();
            }
        } else if (id == R.id.actionComments) {
            commentsExpanded = !commentsExpanded;
            // Persists 0 for expanded and 1 for collapsed, the same encoding init reads back, then
            // restyles the footer.
            App.getAppComponent().setWidgetCommentsMode(commentsExpanded ? 0 : 1);
            updateFooter();
        } else if (id == R.id.actionBuyNumcy) {
        } else if (id == R.id.actionBuyPro) {
        } else if (id == R.id.actionBuyNumcy4) {
        } else if (id == R.id.actionBuyNumcy1) {
        } else if (id == R.id.actionBuyNumcy2) {
        } else if (id == R.id.actionBuyNumcy3) {
        } else if (id == R.id.btnAuth) {
            // The auth button opens the proxy activity through ProxyLauncher.
            ProxyLauncher.launchProxyActivity();
        }
    }

    /**
     * When expanded, the footer uses the radius0 background so it joins the comments strip below
     * it; when collapsed, it uses the rounded footer drawable. It also restores mainView's themed
     * background, replacing the transparent one the swipe listener sets.
     */
    private void updateFooter() {
        if (commentsExpanded) {
            commentsContainer.setVisibility(VISIBLE);
            footerActions.setBackgroundResource(darkTheme ? R.drawable.bg_incall_footer_radius0 : R.drawable.bg_incall_footer_radius0_light);
        } else {
            commentsContainer.setVisibility(GONE);
            footerActions.setBackgroundResource(darkTheme ? R.drawable.bg_incall_footer_dark : R.drawable.bg_incall_footer_light);
        }
        mainView.setBackgroundResource(darkTheme ? R.drawable.bg_widget_call_dark_rad20 : R.drawable.bg_widget_call_light_rad20);
    }
    //endregion

    //region ==================== Bind person ====================

    public void bind(final Person2 person) {
        // The panels are swapped only when a loading state is pending and real data has arrived.
        // The comments listener is reattached here because showLoading removed it.
        if (!person.isEmptyPerson() && loading) {
            loadingContainer.setVisibility(GONE);
            mainContainer.setVisibility(VISIBLE);
            actionComments.setOnClickListener(clickListener);
        }

        // The order matters: bindComments runs before bindFooter, so for a spy profile the footer
        // binder has the last word on strip visibility and footer background.
        bindName(person);
        bindAvatar(person);
        bindSimAndInfo(person);
        bindComments(person);
        bindTags(person);
        bindFooterBranding(person);
        bindFooter(person);
    }

    private boolean isSimSupported() {
        return DefaultDialer.hasDualSim();
    }

    public CallController.CallSession getController() {
        return controller;
    }

    /**
     * Name fallback goes local name, then profile name, then suggestion name. The first two are
     * trimmed, so whitespace-only values count as empty, and they must be non-null because trim is
     * called on them directly.
     */
    protected void bindName(Person2 person) {
        String name = person.getLocalName().trim();
        if (TextUtils.isEmpty(name)) {
            name = person.getProfileName().trim();
        }
        if (TextUtils.isEmpty(name)) {
            name = person.getSuggestionName();
        }

        nameText.setText(name);
        // Right gravity is applied only for right-to-left layouts. Otherwise the gravity from the
        // layout stays.
        if (LayoutUtils.isRtl(getContext())) {
            nameText.setGravity(Gravity.RIGHT);
        }
    }

    protected void bindAvatar(Person2 person) {
        // A hidden person gets the warning icon and skips letter-avatar generation.
        if (person.isHidden()) {
            avatarView.setImageDrawable(getContext().getDrawable(R.drawable.ic_warning));
            return;
        }

        // Spy profiles get a blurred letter avatar built from the same display name, rating index
        // and phone type.
        if (!person.isSpy()) {
            avatarView.loadLetterAvatar(person.getDisplayName(), person.getRatingIndex(), person.getPhoneType());
        } else {
            avatarView.loadBlurredLetterAvatar(person.getDisplayName(), person.getRatingIndex(), person.getPhoneType());
        }
    }

    /**
     * Uses the cached width when known. On the first bind the width is still 0, so tags are drawn
     * from the layout listener below.
     */
    private void bindTags(final Person2 person) {
        tagsContainer.setMargins(tagsMargin);

        if (tagsWidth > 0) {
            tagsContainer.showTagsForItem(person, tagsWidth);
        } else {
            // The width is only known after the first layout pass
            tagsContainer.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener removes itself so it fires only once, then caches the width for
                    // every later bind.
                    tagsContainer.removeOnLayoutChangeListener(this);
                    tagsWidth = tagsContainer.getWidth();
                    tagsContainer.showTagsForItem(person, tagsWidth);
                }
            });
        }
    }

    private void bindFooterBranding(Person2 person) {
        // An empty branding value hides the under view. Otherwise the bitmap loads only when a
        // controller exists, and the subscription is registered with that controller so
        // unsubscribeAll on detach cancels it.
        String br = person.getBranding();
        if (TextUtils.isEmpty(br)) {
            underView.setVisibility(GONE);
        } else if (controller != null) {
            // The bitmap loads on the io scheduler and is delivered on the main thread, where
            // views can be touched. Errors are swallowed, so a failed load leaves underView's
            // visibility as it was.
            controller.addSubscription(ImageHelper.loadBitmap(br)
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
                            underView.setVisibility(VISIBLE);
                            brandingView.setImageBitmap(bitmap);
                        }
                    }));
        }
    }

    private void bindComments(Person2 person) {
        // For spy profiles only a count label is shown and the strip stays hidden. With zero
        // comments the button is made inert.
        if (person.isSpy()) {
            if (person.getCommentsCount() > 0) {
                // The label is the profile_comments string, a space, then the count; a count of 3
                // produces that label followed by " 3".
                StringBuilder builder = new StringBuilder(getContext().getString(R.string.profile_comments)).append(" ").append(String.valueOf(person.getCommentsCount()));
                commentsCountText.setText(builder.toString());
            } else {
                commentsCountText.setText(R.string.comment_empty_text);
                actionComments.setOnClickListener(null);
                actionComments.setClickable(false);
            }

            commentsContainer.setVisibility(GONE);
        } else {
            // A non-empty personal note becomes the first comment, attributed to the user's own
            // phone, and forces the strip open.
            String note = person.getNote() != null && person.getNote().getText() != null ? person.getNote().getText() : "";
            CallCommentsAdapter.CallComment comment = null;
            if (!TextUtils.isEmpty(note)) {
                comment = new CallCommentsAdapter.CallComment(note, AppPrefs.getPhone(), "", true, 0L);
                commentsExpanded = true;
            }

            // The capacity of 6 is only an initial size; any number of converted comments is
            // appended.
            ArrayList<CallCommentsAdapter.CallComment> notes = new ArrayList<>(6);
            if (comment != null) {
                notes.add(comment);
            }

            if (person.getCommentsCount() > 0) {
                notes.addAll(TagFactory.getInstance().convertComments(person.getComments()));
            }

            if (notes.size() > 0) {
                // The adapter and spacing decoration are created together exactly once, so
                // rebinding does not stack decorations. The 8 dp and 10 dp spacings are converted
                // to pixels, so a density of 2.0 gives 16 and 20.
                if (commentsList.getAdapter() == null) {
                    CallCommentsAdapter adapter = new CallCommentsAdapter(getContext());
                    adapter.setNightModeSilently(darkTheme);
                    float density = getContext().getResources().getDisplayMetrics().density;
                    SpacingDecoration decoration = new SpacingDecoration((int) (8 * density), (int) (10 * density), LayoutUtils.isRtl(getContext()));
                    commentsList.addItemDecoration(decoration);
                    adapter.setNotes(notes);
                    commentsList.setAdapter(adapter);
                } else {
                    ((CallCommentsAdapter) commentsList.getAdapter()).setNotes(notes);
                }

                commentImage.setVisibility(VISIBLE);
                // The label counts only the person's comments, not the note. A note with no
                // comments therefore shows the label followed by 0 while the strip is visible.
                StringBuilder builder = new StringBuilder(getContext().getString(R.string.profile_comments)).append(" ").append(String.valueOf(person.getCommentsCount()));
                commentsCountText.setText(builder.toString());
            } else {
                commentsCountText.setText(R.string.comment_empty_text);
                commentImage.setVisibility(GONE);
                actionComments.setOnClickListener(null);
                actionComments.setClickable(false);
                // With nothing to list, the strip collapses and the button is disabled. This does
                // not change the persisted preference.
                commentsExpanded = false;
            }
            // Applies the resulting expanded state to the strip and the footer background for
            // non-spy profiles.
            updateFooter();
        }
    }

    private void bindSimAndInfo(final Person2 person) {
        // Builds the info line from a SIM label, the operator and the region, joined by bullets,
        // and skips any empty part. A dual-SIM device with simSlot 1, operator "A" and region "B"
        // gives "SIM 2 • A • B".
        String avgRating = person.getOperator();
        String geo = person.getRegion();
        // The slot is refreshed only while the timer is active. Otherwise the last known value is
        // reused.
        if (SessionTimer.getInstance().isActive()) {
            simSlot = SessionTimer.getInstance().getState();
        }
        final boolean simPresent = isSimSupported();

        StringBuilder infoBuilder = new StringBuilder();
        if (simPresent && simSlot != -1)
            infoBuilder.append("SIM " + (simSlot + 1));
        if (!TextUtils.isEmpty(avgRating)) {
            if (!TextUtils.isEmpty(infoBuilder.toString())) infoBuilder.append(" • ");
            infoBuilder.append(avgRating);
        }
        if (!TextUtils.isEmpty(geo)) {
            if (!TextUtils.isEmpty(infoBuilder.toString())) infoBuilder.append(" • ");
            infoBuilder.append(geo);
        }
        infoText.setText(infoBuilder.toString());
        // Picks the rating badge drawable for the person's rating index.
        avatarRatingView.setImageResource(RatingDrawables.getRatingPhotoRes(person.getRatingIndex()));
    }

    /**
     * Only spy profiles change the footer here: the comments strip is hidden, the footer takes the
     * flat radius0 background, and the not-enough container is shown.
     */
    private void bindFooter(Person2 person) {
        if (!person.isSpy()) {
            return;
        }
        commentsContainer.setVisibility(GONE);

        footerActions.setBackgroundResource(darkTheme ? R.drawable.bg_incall_footer_radius0 : R.drawable.bg_incall_footer_radius0_light);
        notEnoughNumcyContainer.setVisibility(VISIBLE);
    }
    //endregion

    //region ==================== Override ====================

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters the theme receiver, then cancels the session's subscriptions so pending
        // branding loads stop delivering to a detached view.
        super.onDetachedFromWindow();
        if (connectivityReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(connectivityReceiver);
        }
        if (controller != null) {
            controller.unsubscribeAll();
        }
    }
    //endregion

    //region ==================== Theming ====================

    public void onThemeChanged() {
        // Called by the theme receiver. It re-reads the persisted mode, restyles the card and
        // updates the comments adapter's night mode.
        loadThemeMode();
        applyTheme();
        if (commentsList.getAdapter() != null)
            ((CallCommentsAdapter) commentsList.getAdapter()).setNightMode(darkTheme);
    }

    // Mode 0 follows the system night mode, 1 is light, 2 is dark
    private void loadThemeMode() {
        // Mode 0 reads the configuration's night bits at the moment this runs, so a later system
        // switch takes effect only on the next call. Any other stored value leaves darkTheme
        // unchanged.
        int mode = App.getAppComponent().getWidgetThemeMode();
        if (mode == 0) {
            darkTheme = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        } else if (mode == 1) {
            darkTheme = false;
        } else if (mode == 2) {
            darkTheme = true;
        }
    }

    /**
     * Sets every themed background, tint and text color from darkTheme. It only assigns resources,
     * so repeated calls are harmless. The footer and auth-button backgrounds follow
     * commentsExpanded the same way updateFooter does.
     */
    private void applyTheme() {
        int mockRes = darkTheme ? R.drawable.bg_incall_mock_dark : R.drawable.bg_incall_mock_light;
        int maiViewRes = darkTheme ? R.drawable.bg_incall_main_view_dark : R.drawable.bg_incall_main_view_light;
        int circleRes = darkTheme ? R.drawable.bg_incall_circle_dark : R.drawable.bg_incall_circle_light_dn;
        int dotsRes = darkTheme ? R.drawable.ic_call_loading_dark : R.drawable.ic_call_loading_dark;
        int setDotsRes = darkTheme ? R.drawable.ic_call_loading_dark : R.drawable.ic_call_loading_light;
        int footerRes = darkTheme ? R.drawable.bg_incall_footer_dark : R.drawable.bg_incall_footer_light;

        mainView.setBackgroundResource(darkTheme ? R.drawable.bg_widget_call_dark_rad20 : R.drawable.bg_widget_call_light_rad20);
        loadingContainer.setBackgroundResource(darkTheme ? R.drawable.bg_incall_loading_dark : R.drawable.bg_incall_loading_light);
        authErrContainer.setBackgroundResource(!darkTheme ? R.drawable.bg_incall_loading_light : R.drawable.bg_incall_loading_dark);
        actionCloseLoading.setBackgroundResource(circleRes);
        actionCloseAuthError.setBackgroundResource(circleRes);
        // One tint, white on dark and black on light, is shared by the close and drag icons, the
        // name text and the error text.
        @ColorRes int cc = darkTheme ? R.color.white : R.color.black;
        int tint = ContextCompat.getColor(getContext(), cc);
        actionCloseLoadingImage.setColorFilter(tint);
        actionCloseAuthErrorImage.setColorFilter(tint);

        actionDragLoading.setBackgroundResource(circleRes);
        actionDragAuthError.setBackgroundResource(circleRes);
        actionDragLoadingImage.setColorFilter(tint);
        actionDragAuthErrorImage.setColorFilter(tint);
        avatarRatingViewLoading.setImageResource(setDotsRes);

        mock1.setBackgroundResource(mockRes);
        mock2.setBackgroundResource(mockRes);
        mock3.setBackgroundResource(mockRes);
        mock4.setBackgroundResource(mockRes);
        mainContainer.setBackgroundResource(maiViewRes);
        noise.setBackgroundResource(darkTheme ? R.drawable.bg_incall_noise_dark : R.drawable.bg_incall_noise_light);

        actionClose.setBackgroundResource(circleRes);
        actionDrag.setBackgroundResource(circleRes);
        actionCloseImage.setColorFilter(tint);
        actionDragImage.setColorFilter(tint);
        nameText.setTextColor(tint);

        @ColorRes int sc = darkTheme ? R.color.numcy_floating_text : R.color.dialer_dark_theme_text_color;
        int shadow = ContextCompat.getColor(getContext(), sc);
        // The name gets a soft shadow with radius 8 and a 2-pixel downward offset, using a color
        // that contrasts with the theme.
        nameText.setShadowLayer(8f, 0, 2f, shadow);
        @ColorRes int itc = darkTheme ? R.color.dialer_dark_theme_text_color : R.color.numcy_floating_text;
        int infTc = ContextCompat.getColor(getContext(), itc);
        infoText.setTextColor(infTc);

        errContainer.setBackgroundResource(maiViewRes);

        actionCloseError.setBackgroundResource(circleRes);
        actionCloseErrorImage.setColorFilter(tint);

        actionDragError.setBackgroundResource(circleRes);
        actionDragErrorImage.setColorFilter(tint);

        @ColorRes int c3 = darkTheme ? R.color.numcy_calendar_text : R.color.call_screen_gray2;
        avatarContainerErrorImage2.setColorFilter(ContextCompat.getColor(getContext(), c3));
        errorText.setTextColor(tint);
        
        if (!commentsExpanded) {
            footerActions.setBackgroundResource(footerRes);
        } else {
            footerActions.setBackgroundResource(darkTheme ? R.drawable.bg_incall_footer_radius0 : R.drawable.bg_incall_footer_radius0_light);
        }

        if (!commentsExpanded) {
            btnAuth.setBackgroundResource(footerRes);
        } else {
            btnAuth.setBackgroundResource(darkTheme ? R.drawable.bg_incall_footer_radius0 : R.drawable.bg_incall_footer_radius0_light);
        }

        // On a dark background the light logo variant is shown, and on a light background the dark
        // variant.
        logoImage.setImageResource(darkTheme ? R.drawable.ic_numb_logo_2_lines_light : R.drawable.ic_numb_logo_2_lines_dark);

        logoImageAuthError.setImageResource(!darkTheme ? R.drawable.ic_numb_logo_2_lines_dark : R.drawable.ic_numb_logo_2_lines_light);

        // The comment icon, counts, buy labels and quantities share one color resource. That same
        // resource, resolved through RatingDrawables.getColor, also colors the auth button's text
        // and icon.
        @ColorRes int clrRes = darkTheme ? R.color.white : R.color.almost_black;
        int clr = ContextCompat.getColor(getContext(), clrRes);
        commentImage.setColorFilter(clr);
        commentsCountText.setTextColor(clr);

        commentsContainer.setBackgroundResource(footerRes);
        int cg = ContextCompat.getColor(getContext(), darkTheme ? R.color.bg_call_widget_main : R.color.white);
        sep.setBackgroundColor(cg);
        sep2.setBackgroundColor(cg);

        notEnoughNumcyContainer.setBackgroundResource(footerRes);
        notEnoughNumcyText.setTextColor(clr);

        int buyRes = darkTheme ? R.drawable.bg_incall_button_buy_dark : R.drawable.bg_incall_button_buy_light;
        actionBuyNumcy.setBackgroundResource(buyRes);
        actionBuyNumcyText.setTextColor(clr);

        actionBuyPro.setBackgroundResource(darkTheme ? R.drawable.bg_incall_button_buy_pro_dark : R.drawable.bg_incall_button_buy_pro_light);
        actionBuyProText.setTextColor(clr);

        // Prices use a separate gray tone from the quantities and labels in each theme.
        int priceColor = ContextCompat.getColor(getContext(), darkTheme ? R.color.call_screen_gray : R.color.call_screen_text1);
        buyNumcyContainer.setBackgroundResource(footerRes);
        actionBuyNumcy1.setBackgroundResource(buyRes);
        numcyQuantity1.setTextColor(clr);
        numcyText1.setTextColor(clr);
        numcyPrice1.setTextColor(priceColor);
        actionBuyNumcy2.setBackgroundResource(buyRes);
        numcyQuantity2.setTextColor(clr);
        numcyText2.setTextColor(clr);
        numcyPrice2.setTextColor(priceColor);
        actionBuyNumcy3.setBackgroundResource(buyRes);
        numcyQuantity3.setTextColor(clr);
        numcyText3.setTextColor(clr);
        numcyPrice3.setTextColor(priceColor);
        actionBuyNumcy4.setBackgroundResource(buyRes);
        proStatusText.setTextColor(clr);
        numcyPrice4.setTextColor(priceColor);

        actionChangeTheme.setImageResource(darkTheme ? R.drawable.ic_widget_theme_dark : R.drawable.ic_widget_theme_light);

        @ColorRes int v = darkTheme ? R.color.text_color_half_transparent_white : R.color.text_color_half_transparent_black;
        tvDescription.setTextColor(ContextCompat.getColor(getContext(), v));

        @ColorRes int t = darkTheme ? R.color.white : R.color.black;
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), t));
        tvText.setTextColor(RatingDrawables.getColor(clrRes));
        ImageViewCompat.setImageTintList(icReply, ColorStateList.valueOf(RatingDrawables.getColor(clrRes)));

        avatarContainerErrorImage1.setImageResource(!darkTheme ? R.drawable.ic_call_loading_light : dotsRes);
    }

    //endregion

    //region ==================== Common ====================

    public void showLoading() {
        // The loading panel appears only when the session has no non-empty profile yet. Otherwise
        // just the flag is set and the visible content stays. The comments button is disabled and
        // labelled as loading, and the strip collapses.
        loading = true;
        boolean emptyPerson = getController() == null || getController().getProfile() == null || getController().getProfile().isEmptyPerson();
        if (emptyPerson) {
            mainContainer.setVisibility(GONE);
            loadingContainer.setVisibility(VISIBLE);
            footerActions.setVisibility(VISIBLE);
            btnAuth.setVisibility(GONE);
            commentsCountText.setText(R.string.loading);
            commentImage.setVisibility(GONE);
            actionComments.setOnClickListener(null);
            actionComments.setClickable(false);
            resetCommentsState();
        }
    }

    /**
     * Hides every loading and error panel, shows the content and footer, and reattaches the
     * comments listener. The comments strip itself is left to bind and updateFooter.
     */
    public void showContent() {
        loading = false;
        loadingContainer.setVisibility(GONE);
        errContainer.setVisibility(GONE);
        authErrContainer.setVisibility(GONE);
        mainContainer.setVisibility(VISIBLE);
        actionComments.setVisibility(VISIBLE);
        actionComments.setOnClickListener(clickListener);

        footerActions.setVisibility(VISIBLE);
        btnAuth.setVisibility(GONE);
    }

    /**
     * Hides every other panel, including the footer and both buy containers, so only the
     * auth-error panel and its button remain.
     */
    public void showAuthError() {
        authErrContainer.setVisibility(VISIBLE);
        btnAuth.setVisibility(VISIBLE);

        mainContainer.setVisibility(GONE);
        loadingContainer.setVisibility(GONE);
        errContainer.setVisibility(GONE);
        footerActions.setVisibility(GONE);
        commentsContainer.setVisibility(GONE);
        notEnoughNumcyContainer.setVisibility(GONE);
        buyNumcyContainer.setVisibility(GONE);
    }

    /**
     * Must be set before bind for the branding image to load and for the ban button to end the
     * call.
     */
    public void setController(CallController.CallSession controller) {
        this.controller = controller;
    }

    /**
     * Collapses the strip and restyles the footer without writing the persisted comments mode,
     * unlike the comments toggle.
     */
    private void resetCommentsState() {
        commentsExpanded = false;
        updateFooter();
    }

    /**
     * Shows the generic error panel when the session has no usable profile, and otherwise behaves
     * exactly like showContent.
     */
    public void updateState() {
        boolean emptyPerson = getController() == null || getController().getProfile() == null || getController().getProfile().isEmptyPerson();
        if (emptyPerson) {
            mainContainer.setVisibility(GONE);
            loadingContainer.setVisibility(GONE);
            errContainer.setVisibility(VISIBLE);
            authErrContainer.setVisibility(GONE);
            actionComments.setVisibility(GONE);
            btnAuth.setVisibility(GONE);
            resetCommentsState();
        } else {
            showContent();
        }
    }

    // endregion


    // region ==================== Change listener ====================

    @Override
    public void onChange(Object object) {
        // Ignores null and non-Person2 objects. Updates arriving off the main thread are dropped,
        // not re-posted, so senders must notify on the main looper.
        if (object == null) return;
        if (!(object instanceof Person2)) return;
        final Person2 person = (Person2) object;
        if (Looper.myLooper() != Looper.getMainLooper()) return;
        bind(person);
    }

    @Override
    public void onChange(Object object, final int type) {
        if (object == null) return;
        if (!(object instanceof Person2)) return;
        final Person2 person = (Person2) object;
        if (Looper.myLooper() != Looper.getMainLooper()) return;

        // Only change type 6 is handled, by rebinding the comments. Every other type is ignored.
        switch (type) {
            case 6:
                bindComments(person);
        }
    }

    //endregion
}
