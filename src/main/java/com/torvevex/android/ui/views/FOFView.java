/*
 * Shows a compact friends-of-friends card with text, icons, count badges and up to four avatar
 * images, in one of several display states. initViews inflates the layout into the view itself,
 * binds the fields, creates a FofManager around this view, and builds a broadcast receiver that
 * turns send, accept and reject actions into FofManager calls. The FofManager.FofView methods
 * implemented here set the display state. Clicks on fofViewLayout are forwarded to FofManager, and
 * broadcasts are received only while the view is attached to a window. Most show methods rewrite
 * fofViewText, then reset visibility through updateIconVisibility before switching on their own
 * extras.
 */
package com.torvevex.android.ui.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvevex.android.R;
import app.calls.Person2;
import app.dialogs.FofFragment;
import com.torvevex.android.util.FofManager;
import com.torvevex.android.util.FofRequestHandler;

import app.util.ImageHelper;

import java.util.List;

public class FOFView extends RelativeLayout implements FofManager.FofView {

    /**
     * One receiver handles all three request actions. It is created in initViews, registered in
     * onAttachedToWindow and unregistered in onDetachedFromWindow.
     */
    private BroadcastReceiver fofReceiver;

    /**
     * ButterKnife.bind(this) in initViews fills these fields through FOFView_ViewBinding; they
     * stay null until then.
     */
    @BindView(R.id.mainIcon)
    ImageView mainIcon;
    @BindView(R.id.iconAllRequests)
    ImageView iconAllRequests;
    @BindView(R.id.mainIconLayout)
    RelativeLayout mainIconLayout;
    @BindView(R.id.smallIcon)
    ImageView smallIcon;
    @BindView(R.id.fofViewImage)
    RelativeLayout fofViewImage;
    @BindView(R.id.fofViewText)
    TextView fofViewText;
    @BindView(R.id.fofViewMoreBtn)
    RelativeLayout fofViewMoreBtn;
    @BindView(R.id.fofViewLayout)
    LinearLayout fofViewLayout;
    @BindView(R.id.fofViewContainer)
    RelativeLayout fofViewContainer;
    @BindView(R.id.countOpenFriends)
    TextView countOpenFriends;
    @BindView(R.id.fofNewFriendsCountText)
    TextView fofNewFriendsCountText;
    @BindView(R.id.fofNewFriendsCountLayout)
    RelativeLayout fofNewFriendsCountLayout;
    @BindView(R.id.avatar1)
    ImageView avatar1;
    @BindView(R.id.avatar2)
    ImageView avatar2;
    @BindView(R.id.avatar3)
    ImageView avatar3;
    @BindView(R.id.avatar4)
    ImageView avatar4;
    @BindView(R.id.fofViewAvatarsLayout)
    CardView fofViewAvatarsLayout;
    @BindView(R.id.avatarsLayoutFOFView)
    RelativeLayout avatarsLayoutFOFView;
    @BindView(R.id.blurViewFOFView)
    RelativeLayout blurViewFOFView;
    @BindView(R.id.grayImage)
    ImageView grayImage;

    /**
     * Created once per view in initViews with this view as its FofView, and released on each
     * detach.
     */
    private FofManager fofManager;
    /**
     * Created on the first showBottomDialog call and reused after that.
     */
    private FofFragment fofBottomDialog;
    /**
     * Records whether showView or hideView ran last; starts true.
     */
    private boolean visible = true;

    public FOFView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Order matters here. The layout must be inflated into this view before ButterKnife.bind can
     * find its ids, and binding must finish before updateAvatars touches avatarsLayoutFOFView and
     * blurViewFOFView.
     */
    private void initViews(final Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_fof, this, true);
        ButterKnife.bind(this);
        fofManager = new FofManager(this);
        fofReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Any action not listed falls through with no effect. Only the three actions
                // registered in onAttachedToWindow are delivered to this receiver.
                switch (action) {
                    case "com.torvevex.android.ui.views.FOFView.FOF_REQUEST_SEND":
                        fofManager.onRequestSent();
                        break;
                    case "com.torvevex.android.ui.views.FOFView.FOF_REQUEST_ACCEPT":
                        fofManager.onRequestAccepted();
                        break;
                    case "com.torvevex.android.ui.views.FOFView.FOF_REQUEST_REJECT":
                        fofManager.onRequestRejected();
                        break;
                }
            }
        };
        // Starting state: the avatar layout is shown with no images loaded and the blur overlay
        // drawn over it.
        updateAvatars(null, true);
    }

    /**
     * Shows the avatar layout, loads each URL with Glide into a slot chosen by index, and can show
     * and render the blur overlay. A null list loads nothing. Index 0 goes to avatar1, 1 to
     * avatar2, 2 to avatar3 and 3 to avatar4, while any index of 4 or more keeps the avatar1
     * default.
     */
    private void updateAvatars(List<String> avatars, boolean showBlur) {
        avatarsLayoutFOFView.setVisibility(View.VISIBLE);
        if(avatars != null) {
            for (int i = 0; i < avatars.size(); i++) {
                ImageView iv = avatar1;
                if(i==1)
                    iv=avatar2;
                else if(i==2)
                    iv=avatar3;
                else if(i==3)
                    iv=avatar4;
                Glide.with(getContext()).load(avatars.get(i)).into(iv);
            }
        }
        // The blur view is made visible before applyBlurOnPreDraw renders into it.
        if(showBlur) {
            blurViewFOFView.setVisibility(View.VISIBLE);
            ImageHelper.applyBlurOnPreDraw(getContext(), avatarsLayoutFOFView, blurViewFOFView);
        }
    }

    /**
     * Sets the shared widgets to a baseline that callers then adjust. With showCounts true,
     * countOpenFriends is shown and the blur and mainIcon are hidden; with false it is the
     * reverse. The badge, grayImage and iconAllRequests are always hidden, so callers that want
     * the badge call showNewFriendsCount after this, as showInvitation and showRequestsNum do.
     */
    private void updateIconVisibility(boolean smallIconVisible, boolean showCounts) {
        smallIcon.setVisibility(smallIconVisible ? View.VISIBLE : View.GONE);
        blurViewFOFView.setVisibility(showCounts ? View.GONE : View.VISIBLE);
        countOpenFriends.setVisibility(showCounts ? View.VISIBLE : View.GONE);
        mainIcon.setVisibility(showCounts ? View.GONE : View.VISIBLE);
        fofNewFriendsCountLayout.setVisibility(View.GONE);
        grayImage.setVisibility(View.GONE);
        iconAllRequests.setVisibility(View.GONE);
        mainIconLayout.setVisibility(View.VISIBLE);
    }

    /**
     * label must be a string resource with one format argument. The count is passed as text and
     * the result is parsed as HTML; for example, count 3 puts "3" in the placeholder.
     */
    private void setCountText(int label, int count) {
        fofViewText.setText(HtmlCompat.fromHtml(getContext().getString(label, String.valueOf(count)), HtmlCompat.FROM_HTML_MODE_COMPACT));
    }

    private void showNewFriendsCount(int count) {
        fofNewFriendsCountLayout.setVisibility(View.VISIBLE);
        fofNewFriendsCountText.setText(String.valueOf(count));
    }

    public FofManager getFOFManager() {
        return fofManager;
    }

    @Override
    public void showView() {
        this.visible = true;
        setVisibility(View.VISIBLE);
    }

    @Override
    public void showInvitation(long countInvitation, int countNewFriends) {
        setCountText(R.string.fof_label_invitation, (int) countInvitation);
        updateIconVisibility(false, false);
        showNewFriendsCount(countNewFriends);
    }

    @Override
    public void showRequestSent(long count) {
        // getQuantityString uses count both to pick the plural form and as the number it prints,
        // so one value sets both the wording and the digits.
        fofViewText.setText(HtmlCompat.fromHtml(getContext().getResources().getQuantityString(R.plurals.fof_label_request_sent, (int) count, String.valueOf(count)), HtmlCompat.FROM_HTML_MODE_COMPACT));
        smallIcon.setImageResource(R.drawable.fof_icons_ok);
        updateIconVisibility(true, false);
    }

    @Override
    public void showAvailable(int count, int countNew) {
        // TextUtils.concat gives a Spanned result because its pieces are Spanned, which is why the
        // cast holds. The two HTML fragments are joined by one space and keep their styling. This
        // method does not call updateIconVisibility, so the icons stay as the previous state left
        // them.
        Spanned sp = (Spanned) TextUtils.concat(HtmlCompat.fromHtml(
                getContext().getResources().getQuantityString(R.plurals.fof_label_available, count, count), HtmlCompat.FROM_HTML_MODE_COMPACT), " ",
                HtmlCompat.fromHtml(getContext().getResources().getQuantityString(R.plurals.fof_label_new, countNew, countNew), HtmlCompat.FROM_HTML_MODE_COMPACT));
        fofViewText.setText(sp);
        showNewFriendsCount(countNew);
    }

    @Override
    public void showRequestsNum(int count) {
        fofViewText.setText(HtmlCompat.fromHtml(getContext().getResources().getQuantityString(R.plurals.fof_label_requests_num, count, String.valueOf(count)), HtmlCompat.FROM_HTML_MODE_COMPACT));
        updateIconVisibility(false, false);
        showNewFriendsCount(count);
        // After the reset, the avatars and blur become INVISIBLE, which keeps their space in the
        // layout, and grayImage shows in their place.
        avatarsLayoutFOFView.setVisibility(View.INVISIBLE);
        blurViewFOFView.setVisibility(View.INVISIBLE);
        grayImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMutualFriends() {
        fofViewText.setText(getContext().getString(R.string.fof_text_mutual_friends));
        updateIconVisibility(false, false);
        avatarsLayoutFOFView.setVisibility(View.INVISIBLE);
        blurViewFOFView.setVisibility(View.INVISIBLE);
        grayImage.setVisibility(View.VISIBLE);
        // Puts iconAllRequests in place of the whole main icon area, undoing the VISIBLE that
        // updateIconVisibility set on mainIconLayout.
        iconAllRequests.setVisibility(View.VISIBLE);
        mainIconLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.fofViewLayout)
    public void onViewClicked() {
        // FOFView_ViewBinding attaches the click listener for fofViewLayout; this method only
        // forwards the click to FofManager.
        fofManager.onViewClicked();
    }

    @Override
    public void hideView() {
        this.visible = false;
        setVisibility(View.GONE);
    }

    @Override
    public void showBottomDialog(Person2 contact, FofRequestHandler.FofRequestCallback callback) {
        // If the dialog is already visible, the call returns without changing its contact or
        // callback.
        if(fofBottomDialog==null)
            fofBottomDialog = FofFragment.newInstance(false);
        if(fofBottomDialog.isVisible())
            return;
        fofBottomDialog.setRequestsMode(false);
        // getContext() must be a FragmentActivity or this cast throws. The contact and callback
        // are set after show() is requested.
        fofBottomDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "fof_dialog_fragment");
        fofBottomDialog.setContactInfo(contact, getContext());
        fofBottomDialog.setCallback(FofRequestHandler.callbackFor(getContext(), contact.getProfileServerId(), callback, null));
    }

    @Override
    public void showHaveFriends(int countFriends, int countCountries) {
        Spanned sp = (Spanned) TextUtils.concat(HtmlCompat.fromHtml(
                getContext().getResources().getQuantityString(R.plurals.fof_label_have_friends, countFriends, String.valueOf(countFriends)), HtmlCompat.FROM_HTML_MODE_COMPACT), " ",
                HtmlCompat.fromHtml(getContext().getResources().getQuantityString(R.plurals.fof_label_have_friends_country, countCountries, String.valueOf(countCountries)), HtmlCompat.FROM_HTML_MODE_COMPACT));
        fofViewText.setText(sp);
        updateIconVisibility(false, false);
    }

    @Override
    public void showAvailableAvatars(int count, List<String> avatars) {
        // showCounts true hides blurViewFOFView, and passing showBlur false to updateAvatars keeps
        // it hidden while countOpenFriends shows the number.
        updateIconVisibility(false, true);
        fofViewText.setText(HtmlCompat.fromHtml(getContext().getResources().getQuantityString(R.plurals.fof_label_available, count, count), HtmlCompat.FROM_HTML_MODE_COMPACT));
        countOpenFriends.setText(String.valueOf(count));
        updateAvatars(avatars, false);
    }

    @Override
    public void showRequestResolved(boolean rejected, int price) {
        // rejected false picks the expired label and true picks the rejected label; price fills
        // the placeholder in both cases.
        setCountText(!rejected ? R.string.fof_label_request_expired : R.string.fof_label_request_rejected, price);
        smallIcon.setImageResource(R.drawable.fof_icons_cancel);
        updateIconVisibility(true, false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The same receiver is registered three times, with one filter per action.
        IntentFilter intentFilter = new IntentFilter("com.torvevex.android.ui.views.FOFView.FOF_REQUEST_SEND");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(fofReceiver, intentFilter);

        intentFilter = new IntentFilter("com.torvevex.android.ui.views.FOFView.FOF_REQUEST_ACCEPT");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(fofReceiver, intentFilter);

        intentFilter = new IntentFilter("com.torvevex.android.ui.views.FOFView.FOF_REQUEST_REJECT");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(fofReceiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // LocalBroadcastManager.unregisterReceiver removes every registration of this receiver, so
        // this one call undoes all three registrations made on attach.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(fofReceiver);
        fofManager.release();
    }

    /**
     * Reapplies the state from the last showView or hideView call: true calls showView and false
     * calls hideView, so the state is not flipped.
     */
    public void toggleVisibility() {
        if(visible)
            showView();
        else
            hideView();
    }
}
