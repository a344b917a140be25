/*
 * Shows caller details for a contact in a swipeable in-call widget, built in the constructor from
 * a dark or light layout chosen by the stored widget theme. A caller sets a controller, then
 * drives the view through showLoading, showContent, showError and bind, or lets onChange rebind it
 * when an observed Contact arrives on the main thread. bind fills name, avatar, info line,
 * comments, tags and branding in turn. The commentsShown flag, toggled by the comments action and
 * saved as a preference, decides through updateBackground whether the comments strip appears and
 * which footer drawable is used.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.helpers.AccountHelper;
import com.torvevex.android.helpers.CallIcons;
import com.torvevex.android.helpers.CallLogger;
import com.torvevex.android.helpers.PhoneFormatter;
import com.torvevex.android.presenter.CallObservable;
import com.torvevex.android.presenter.Contact;
import com.torvevex.android.search.CallController;
import com.torvevex.android.ui.adapters.CallWidgetCommentsAdapter;
import com.torvevex.android.ui.widgets.AvatarView;
import com.torvevex.android.util.CallLogStore;
import com.torvevex.android.util.CommentsManager;
import com.torvevex.android.util.SimManager;
import com.torvevex.android.view.SpacingItemDecoration;

import app.util.ImageHelper;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonViewCall extends FrameLayout implements CallObservable.CallObserver {
    @BindView(R.id.mainView)
    View mainView;

    @BindView(R.id.bottomView)
    public View bottomView;

    @BindView(R.id.surfaceView)
    public View surfaceView;

    @BindView(R.id.swipeLayout)
    public SwipeLayout swipeLayout;

    @BindView(R.id.avatarView)
    AvatarView avatarView;
    @BindView(R.id.avatarRatingView)
    ImageView avatarRatingView;
    @BindView(R.id.nameText)
    ScrollingTextView nameText;
    @BindView(R.id.infoText)
    ScrollingTextView infoText;
    @BindView(R.id.tagsContainer)
    TagsMiniListView tagsContainer;
    @BindView(R.id.commentsContainer)
    View commentsContainer;
    @BindView(R.id.commentsList)
    RecyclerView commentsList;
    @BindView(R.id.commentImage)
    ImageView commentImage;
    @BindView(R.id.commentsCountText)
    TextView commentsCountText;
    @BindView(R.id.underView)
    RelativeLayout underView;
    @BindView(R.id.actionDrag)
    View actionDrag;
    @BindView(R.id.actionClose)
    View actionClose;
    @BindView(R.id.actionComments)
    View actionComments;
    @BindView(R.id.brandingView)
    ImageView brandingView;
    @BindView(R.id.mainContainer)
    View mainContainer;

    @BindView(R.id.loadingIndicator)
    ImageView loadingIndicator;
    @BindView(R.id.loadingContainer)
    View loadingContainer;
    @BindView(R.id.actionCloseLoading)
    View actionCloseLoading;

    @BindView(R.id.actionDragLoading)
    View actionDragLoading;

    @BindView(R.id.actionDragError)
    View actionDragError;
    @BindView(R.id.errContainer)
    View errorContainer;
    @BindView(R.id.actionCloseError)
    View actionCloseError;

    // Buy numcy
    @BindView(R.id.buyNumcyContainer)
    View buyNumcyContainer;
    @BindView(R.id.actionBuyNumcy)
    View actionBuyNumcy;
    @BindView(R.id.actionBuyPro)
    View actionBuyPro;

    @BindView(R.id.notEnoughNumcyContainer)
    View notEnoughNumcyContainer;
    @BindView(R.id.actionBuyNumcy1)
    View actionBuyNumcy1;
    @BindView(R.id.actionBuyNumcy2)
    View actionBuyNumcy2;
    @BindView(R.id.actionBuyNumcy3)
    View actionBuyNumcy3;
    @BindView(R.id.actionBuyNumcy4)
    View actionBuyNumcy4;
    @BindView(R.id.numcyQuantity1)
    TextView numcyQuantity1;
    @BindView(R.id.numcyQuantity2)
    TextView numcyQuantity2;
    @BindView(R.id.numcyQuantity3)
    TextView numcyQuantity3;
    @BindView(R.id.numcyPrice1)
    TextView numcyPrice1;
    @BindView(R.id.numcyPrice2)
    TextView numcyPrice2;
    @BindView(R.id.numcyPrice3)
    TextView numcyPrice3;
    @BindView(R.id.numcyPrice4)
    TextView numcyPrice4;
    @BindView(R.id.actionBan)
    View actionBan;

    @BindView(R.id.footerActions)
    View footerActions;

    /**
     * Starts as true but init replaces it from the theme preference before any view is bound.
     */
    private boolean darkTheme = true;
    /**
     * Margin passed to the tags view on each bindTags call; it is never reassigned.
     */
    private int tagMargin = 4;
    /**
     * True when the comments strip should be visible; set in init, flipped by the comments action,
     * and forced by bindComments, then read by updateBackground.
     */
    boolean commentsShown;

    /**
     * SIM slot in use, counted from 0; it keeps its last value (initially 0) when SimManager
     * reports no slot, and -1 suppresses the SIM label.
     */
    private int simIndex;

    /**
     * Null until setController is called; while null, branding is not loaded, the ban action does
     * nothing and detaching clears nothing.
     */
    protected CallLogStore.CallActions controller = null;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Hands cleanup to the controller, whose subscriptions include the branding load
        // registered in loadBranding.
        CallController controller = this.controller;
        if (controller == null) return;
        controller.clearSubscriptions();
    }

    private void loadBranding(Contact user) {
        // An empty or null URL hides the branding strip at once; otherwise the strip keeps its
        // current visibility until a bitmap arrives.
        if (TextUtils.isEmpty(user.getBrandingUrl())) {
            underView.setVisibility(View.GONE);
        } else {
            CallController controller = this.controller;
            if (controller == null) return;
            // The bitmap is fetched on the io scheduler and delivered on the main thread because
            // onNext touches views; the subscription is stored in the controller so detaching can
            // clear it.
            controller.addSubscription(
                            ImageHelper.loadBitmap(user.getBrandingUrl())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Bitmap>() {
                                @Override
                                public void onCompleted() {
                                }

                                // Load failures are swallowed, so a failed branding image leaves
                                // underView as it was.
                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(Bitmap bitmap) {
                                    underView.setVisibility(View.VISIBLE);
                                    brandingView.setImageBitmap(bitmap);
                                }
                            })
            );
        }
    }

    private void bindInfo(Contact user) {
        String phone = PhoneFormatter.getInstance().format(user.getNumber());
        String city = user.getCity();
        String operator = user.getOperator();
        if (SimManager.getInstance().hasSimSlot()) {
            simIndex = SimManager.getInstance().getSimSlot();
        }

        boolean isDualSim = hasDualSim();

        // Non-empty parts are joined with bullets; for example phone "555-0100", dual SIM with
        // simIndex 1, city "Springfield" and an empty operator give "555-0100 • SIM 2 •
        // Springfield".
        StringBuilder infoBuilder = new StringBuilder(phone);

        if (isDualSim && simIndex != -1) {
            // simIndex counts from 0, so slot 0 is labelled SIM 1.
            String sim = "SIM " + (simIndex + 1);

            infoBuilder.append(" • ")
                    .append(sim);
        }
        if (!TextUtils.isEmpty(city)) {
            infoBuilder.append(" • ")
                    .append(city);
        }
        if (!TextUtils.isEmpty(operator)) {
            infoBuilder.append(" • ")
                    .append(operator);
        }
        infoText.setText(infoBuilder.toString());
        avatarRatingView.setImageResource(CallIcons.getRatingIcon(user.getRating()));
    }

    private void bindComments(Contact user) {
        // Locked contacts only get a count label, or the empty text with the comments action
        // disabled, and the strip is hidden; updateBackground is skipped and bind later hands the
        // footer to showNotEnoughNumcy.
        if (user.isLocked()) {
            if (user.getCommentsCount() > 0) {
                StringBuilder sbTitle = new StringBuilder(getContext().getString(R.string.profile_comments))
                        .append(" ").append(String.valueOf(user.getCommentsCount()));
                commentsCountText.setText(sbTitle.toString());
            } else {
                commentsCountText.setText(R.string.comment_empty_text);
                actionComments.setOnClickListener(null);
                actionComments.setClickable(false);
            }
            commentsContainer.setVisibility(GONE);
            return;
        }
        String ownComment = "";
        if (user.getMyComment() != null && user.getMyComment().getText() != null) {
            ownComment = user.getMyComment().getText();
        }
        CallWidgetCommentsAdapter.Comment ownItem = null;
        // A non-empty own comment forces the strip visible, overriding a hidden state the user
        // saved with the comments toggle.
        if (!TextUtils.isEmpty(ownComment)) {
            ownItem = new CallWidgetCommentsAdapter.Comment(
                    ownComment, AccountHelper.getUserName(), "", true);
            commentsShown = true;
        }
        // The user's own comment, if any, goes first; 6 is only an initial capacity, not a limit.
        ArrayList<CallWidgetCommentsAdapter.Comment> list = new ArrayList<>(6);
        if (ownItem != null) {
            list.add(ownItem);
        }
        if (user.getCommentsCount() > 0) {
            list.addAll(CommentsManager.getInstance().toWidgetComments(user.getComments()));
        }
        if (list.size() > 0) {
            // The adapter and the spacing decoration are created together only once, so later
            // binds replace the list without stacking decorations.
            if (commentsList.getAdapter() == null) {
                CallWidgetCommentsAdapter adapter = new CallWidgetCommentsAdapter(getContext());
                adapter.setDarkTheme(darkTheme);

                // Spacing is given in dp and converted to pixels; at density 2.0 the values 8 and
                // 10 become 16 and 20, with the int cast dropping any fraction.
                float density = getContext().getResources().getDisplayMetrics().density;
                SpacingItemDecoration decoration = new SpacingItemDecoration(
                        (int) (8f * density), (int) (10f * density));
                commentsList.addItemDecoration(decoration);

                adapter.setComments(list);
                commentsList.setAdapter(adapter);
            } else {
                ((CallWidgetCommentsAdapter) commentsList.getAdapter()).setComments(list);
            }
            commentImage.setVisibility(VISIBLE);
            // The title shows the contact's comment count, which the own comment added above does
            // not raise.
            StringBuilder sbTitle = new StringBuilder(getContext().getString(R.string.profile_comments))
                    .append(" ").append(String.valueOf(user.getCommentsCount()));
            commentsCountText.setText(sbTitle.toString());
        } else {
            // With nothing to list, the strip is forced hidden and the comments action loses its
            // listener until showContent sets it again.
            commentsCountText.setText(R.string.comment_empty_text);
            commentImage.setVisibility(GONE);
            actionComments.setOnClickListener(null);
            actionComments.setClickable(false);
            commentsShown = false;
        }
        updateBackground();
    }

    private void bindTags(Contact user) {
        tagsContainer.setMargins(tagMargin);
        tagsContainer.bind(user);
    }

    private boolean hasDualSim() {
        // The dual-SIM check runs only on API 23 and above; older versions always report no dual
        // SIM.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return CallLogger.isDualSim();
        }
        return false;
    }

    protected void bindName(Contact user) {
        // Falls back to the display number when the contact has no name.
        if (!TextUtils.isEmpty(user.getName())) {
            nameText.setText(user.getName());
        } else {
            nameText.setText(user.getDisplayNumber());
        }
    }

    protected void bindAvatar(Contact user) {
        // Locked contacts get the locked avatar variant, built from the same URL, rating and type.
        if (!user.isLocked()) {
            avatarView.setAvatar(user.getAvatarUrl(), user.getRating(), user.getType());
        } else {
            avatarView.setLockedAvatar(user.getAvatarUrl(), user.getRating(), user.getType());
        }
    }

    public PersonViewCall(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Theme mode 2 selects the dark layout; any other value selects the light one.
        darkTheme = App.getInstance().getWidgetThemeMode() == 2;
        if (darkTheme) {
            LayoutInflater.from(context).inflate(R.layout.widget_call_dark, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.widget_call_light, this, true);
        }
        // Binding must follow inflation so every bound id exists; clickListener, used below, is
        // already set because field initializers run before this constructor body.
        ButterKnife.bind(this);

        // Clipping to the outline keeps children inside the shape of the main view's rounded
        // background.
        mainView.setClipToOutline(true);

        DrawableImageViewTarget loaderTarget = new DrawableImageViewTarget(loadingIndicator);
        Glide.with(getContext()).load(R.raw.loader_dots).into(loaderTarget);

        // Mode 0 means shown, matching how the comments action saves it; the strip still starts
        // hidden until bindComments calls updateBackground.
        commentsShown = App.getInstance().getWidgetCommentsMode() == 0;
        commentsContainer.setVisibility(GONE);
        footerActions.setBackgroundResource(darkTheme ? R.drawable.bg_incall_footer_dark : R.drawable.bg_incall_footer_light);

        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        // Only the left edge can be dragged, exposing bottomView under the main view; right swipes
        // are disabled.
        swipeLayout.addDrag(SwipeLayout.DragEdge.Left, bottomView);
        swipeLayout.setRightSwipeEnabled(false);
        // Of these callbacks only e closes the widget; a and onHandRelease just switch the main
        // view to the transparent rounded background, and the rest do nothing.
        swipeLayout.m(new SwipeLayout.SwipeListener() {
            @Override
            public void a(SwipeLayout layout) {
                // The themed background comes back only when updateBackground runs on the next
                // comments bind or toggle.
                mainView.setBackgroundResource(R.drawable.bg_radius_20_transparent);
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float leftOffset, float topOffset) {
                mainView.setBackgroundResource(R.drawable.bg_radius_20_transparent);
            }

            @Override
            public void b(SwipeLayout layout) {

            }

            @Override
            public void e(SwipeLayout layout) {
                CallLogStore.getInstance().closeWidget(getContext(), false, -1);
            }

            @Override
            public void f(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int xOffset, int yOffset) {

            }
        });

        actionBan.setOnClickListener(clickListener);
        actionComments.setOnClickListener(clickListener);
        actionClose.setOnClickListener(clickListener);
        actionCloseLoading.setOnClickListener(clickListener);
        actionCloseError.setOnClickListener(clickListener);

        actionBuyNumcy.setOnClickListener(clickListener);
        actionBuyPro.setOnClickListener(clickListener);
        actionBuyNumcy1.setOnClickListener(clickListener);
        actionBuyNumcy2.setOnClickListener(clickListener);
        actionBuyNumcy3.setOnClickListener(clickListener);
        actionBuyNumcy4.setOnClickListener(clickListener);

        infoText.setHorizontalFadingEdgeEnabled(true);
        infoText.setFadingEdgeLength(20);

        commentsList.setHorizontalFadingEdgeEnabled(true);
        commentsList.setFadingEdgeLength(20);

        // Comments scroll horizontally, matching the horizontal fading edges set on the list
        // above.
        commentsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    private void updateBackground() {
        // With the strip visible the footer switches to the radius0 drawables, otherwise back to
        // the themed footer; the main view's themed rounded background is restored in both cases.
        if (commentsShown) {
            commentsContainer.setVisibility(VISIBLE);
            footerActions.setBackgroundResource(darkTheme ? R.drawable.bg_incall_footer_radius0 : R.drawable.bg_incall_footer_radius0_light);
        } else {
            commentsContainer.setVisibility(GONE);
            footerActions.setBackgroundResource(darkTheme ? R.drawable.bg_incall_footer_dark : R.drawable.bg_incall_footer_light);
        }
        mainView.setBackgroundResource(darkTheme ? R.drawable.bg_widget_call_dark_rad20 : R.drawable.bg_widget_call_light_rad20);
    }

    private void onActionClick(View actionView) {
        switch (actionView.getId()) {
            case R.id.actionClose:
            case R.id.actionCloseLoading:
            case R.id.actionCloseError:
                // Close actions animate the swipe layout open on its left edge rather than closing
                // the widget directly.
                swipeLayout.open(true, SwipeLayout.DragEdge.Left);
                break;
            case R.id.actionComments:

                // The toggle is saved as mode 0 (shown) or 1 (hidden), so init restores it the
                // next time the widget is built.
                commentsShown = !commentsShown;
                App.getInstance().setWidgetCommentsMode(commentsShown ? 0 : 1);
                updateBackground();
                break;
            case R.id.actionBan:
                CallLogStore.CallActions controller = this.controller;
                // Without a controller the ban tap is ignored.
                if (controller == null) return;
                controller.ban();
                break;
        }
    }

    /**
     * Order matters: bindComments sets the footer through updateBackground, and showNotEnoughNumcy
     * runs last so a locked contact's hidden strip and footer take effect.
     */
    public void bind(Contact user) {
        bindName(user);
        bindAvatar(user);
        bindInfo(user);
        bindComments(user);
        bindTags(user);

        loadBranding(user);

        showNotEnoughNumcy(user);
    }

    private void showNotEnoughNumcy(Contact user) {
        // Unlocked contacts return early, leaving the not-enough container as it was.
        if (!user.isLocked()) return;
        commentsContainer.setVisibility(GONE);
        footerActions.setBackgroundResource(darkTheme ? R.drawable.bg_incall_footer_radius0 : R.drawable.bg_incall_footer_radius0_light);
        notEnoughNumcyContainer.setVisibility(VISIBLE);
    }

    public CallLogStore.CallActions getController() {
        return controller;
    }

    /**
     * Restores the comments action's listener removed by showLoading or an empty comment list;
     * setting a listener also makes the view clickable again.
     */
    public void showContent() {
        loadingContainer.setVisibility(GONE);
        errorContainer.setVisibility(GONE);
        mainContainer.setVisibility(VISIBLE);
        actionComments.setVisibility(VISIBLE);
        actionComments.setOnClickListener(clickListener);
    }

    /**
     * The error state hides the comments action entirely and resets the footer to its themed
     * drawable.
     */
    public void showError() {
        mainContainer.setVisibility(GONE);
        loadingContainer.setVisibility(GONE);
        errorContainer.setVisibility(VISIBLE);
        actionComments.setVisibility(GONE);
        commentsContainer.setVisibility(GONE);
        footerActions.setBackgroundResource(darkTheme ? R.drawable.bg_incall_footer_dark : R.drawable.bg_incall_footer_light);
    }

    @Override
    public void onChange(Object value) {
        // Values that are null, not a Contact, or delivered off the main thread are dropped, not
        // posted, so updates only show when observers notify on the main thread.
        if (value == null) return;
        if (!(value instanceof Contact)) return;

        Contact contact = (Contact)value;

        if (Looper.myLooper() != Looper.getMainLooper()) return;

        bind(contact);
    }

    @Override
    public void onChange(Object value, int action) {
        if (value == null) return;
        if (!(value instanceof Contact)) return;
        Contact contact = (Contact)value;
        if (Looper.myLooper() != Looper.getMainLooper()) return;
        // Only action 6 is handled, and it rebinds just the comments; every other action code is
        // ignored.
        switch (action) {
            case 6:
                bindComments(contact);
                break;
        }
    }

    /**
     * The loading state disables the comments action and shows the loading text until showContent
     * or a later bind replaces them.
     */
    public void showLoading() {
        mainContainer.setVisibility(GONE);
        loadingContainer.setVisibility(VISIBLE);
        commentsCountText.setText(R.string.loading);
        commentImage.setVisibility(GONE);
        actionComments.setOnClickListener(null);
        actionComments.setClickable(false);
        commentsContainer.setVisibility(GONE);
        footerActions.setBackgroundResource(darkTheme ? R.drawable.bg_incall_footer_dark : R.drawable.bg_incall_footer_light);
    }

    /**
     * Set this before bind so loadBranding can register its load; the ban action and detach
     * cleanup read the controller when they run.
     */
    public void setController(CallLogStore.CallActions controller) {
        this.controller = controller;
    }

    /**
     * As a field initializer it exists before init attaches it, and the method reference sends
     * every tap to onActionClick.
     */
    OnClickListener clickListener = this::onActionClick;
}
