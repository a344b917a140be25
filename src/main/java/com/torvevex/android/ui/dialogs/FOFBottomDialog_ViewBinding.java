/*
 * Connects a FOFBottomDialog to the views of its inflated layout and later disconnects it. The
 * constructor looks up each required view id under source, casts it to the field's type and
 * assigns it straight onto the dialog's package-visible fields. Nine of those views also get a
 * debounced click listener that forwards the clicked view to the dialog's single onViewClicked
 * handler, so that handler has to tell the buttons apart by the view it receives. Each clickable
 * view is also kept in a private field here, because unbind clears the dialog's fields first and
 * still needs those views to detach the listeners. unbind may run only once per binding.
 */
package com.torvevex.android.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.torvevex.android.R;
import com.torvevex.android.ui.views.FOFListView;
import com.torvevex.android.ui.views.TextViewWithImages;

/**
 * Holds the bound dialog until unbind; a null target marks the binding as already cleared.
 */
public class FOFBottomDialog_ViewBinding implements Unbinder {
  private FOFBottomDialog target;

  /**
   * Each private view field keeps one clickable view, the same object that is cast into the
   * dialog's field, so unbind can remove its listener after the dialog's references are gone.
   */
  private View viewClose;

  private View viewCloseRequests;

  private View viewBalanceLayout;

  private View viewActionUser;

  private View viewActionCommonFriends;

  private View viewActionAgree;

  private View viewActionAskAccept;

  private View viewActionSendSms;

  private View viewActionRefuse;

  /**
   * The source tree must contain every id below. findRequiredView and findRequiredViewAsType throw
   * an IllegalStateException naming the quoted field if an id is absent, and castView throws if
   * the view has another type. A layout change that drops or retypes one of these views therefore
   * fails here at bind time, not later in the dialog.
   */
  public FOFBottomDialog_ViewBinding(final FOFBottomDialog target, View source) {
    this.target = target;

    // Reused as a scratch slot for each view that is both a field and a click target.
    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.imageLogo, "field 'imageLogo'", ImageView.class);
    // Clickable views take two steps. First comes an untyped lookup whose message names both the
    // field and the method, then a checked cast, so the same View instance can be stored in
    // viewClose and given a listener.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", RelativeLayout.class);
    viewClose = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still
    // pending, so a quick double tap reaches onViewClicked once. The clicked view is passed on,
    // which lets one handler serve close, closeRequests, balanceLayout and the action buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // closeRequests and balanceLayout follow the close pattern; only the id and the cast type
    // differ, balanceLayout being a LinearLayout.
    view = Utils.findRequiredView(source, R.id.closeRequests, "field 'closeRequests' and method 'onViewClicked'");
    target.closeRequests = Utils.castView(view, R.id.closeRequests, "field 'closeRequests'", RelativeLayout.class);
    viewCloseRequests = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.balanceLayout, "field 'balanceLayout' and method 'onViewClicked'");
    target.balanceLayout = Utils.castView(view, R.id.balanceLayout, "field 'balanceLayout'", LinearLayout.class);
    viewBalanceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Plain fields such as balanceText and scrollView get one typed lookup and no listener.
    target.balanceText = Utils.findRequiredViewAsType(source, R.id.balanceText, "field 'balanceText'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.loadingGif = Utils.findRequiredViewAsType(source, R.id.loadingGif, "field 'loadingGif'", ImageView.class);
    target.actionsFoFTypeLayout = Utils.findRequiredViewAsType(source, R.id.actionsFoFTypeLayout, "field 'actionsFoFTypeLayout'", LinearLayout.class);
    // actionUser and actionCommonFriends are cast to Button, so their layout views must be a
    // Button or a subclass for castView to pass.
    view = Utils.findRequiredView(source, R.id.actionUser, "field 'actionUser' and method 'onViewClicked'");
    target.actionUser = Utils.castView(view, R.id.actionUser, "field 'actionUser'", Button.class);
    viewActionUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionCommonFriends, "field 'actionCommonFriends' and method 'onViewClicked'");
    target.actionCommonFriends = Utils.castView(view, R.id.actionCommonFriends, "field 'actionCommonFriends'", Button.class);
    viewActionCommonFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.blockUsersWarning = Utils.findRequiredViewAsType(source, R.id.blockUsersWarning, "field 'blockUsersWarning'", TextView.class);
    target.avatarsAndCountriesLayout = Utils.findRequiredViewAsType(source, R.id.avatarsAndCountriesLayout, "field 'avatarsAndCountriesLayout'", RelativeLayout.class);
    target.avatarsScrollView = Utils.findRequiredViewAsType(source, R.id.avatarsAndCountriesScrollView, "field 'avatarsScrollView'", HorizontalScrollView.class);
    target.listCountries = Utils.findRequiredViewAsType(source, R.id.listCountries, "field 'listCountries'", RecyclerView.class);
    target.avatarsLayout = Utils.findRequiredViewAsType(source, R.id.avatarsLayout, "field 'avatarsLayout'", RelativeLayout.class);
    // The six avatars are bound one by one in the order 3, 2, 1, 6, 5, 4, and each must be a
    // CircleImageView.
    target.avatar3 = Utils.findRequiredViewAsType(source, R.id.avatar3, "field 'avatar3'", CircleImageView.class);
    target.avatar2 = Utils.findRequiredViewAsType(source, R.id.avatar2, "field 'avatar2'", CircleImageView.class);
    target.avatar1 = Utils.findRequiredViewAsType(source, R.id.avatar1, "field 'avatar1'", CircleImageView.class);
    target.avatar6 = Utils.findRequiredViewAsType(source, R.id.avatar6, "field 'avatar6'", CircleImageView.class);
    target.avatar5 = Utils.findRequiredViewAsType(source, R.id.avatar5, "field 'avatar5'", CircleImageView.class);
    target.avatar4 = Utils.findRequiredViewAsType(source, R.id.avatar4, "field 'avatar4'", CircleImageView.class);
    // blurViewAvatars, emptyMarginTop and myAllRequetsLayout use findRequiredView with no type, so
    // any View subclass passes.
    target.blurViewAvatars = Utils.findRequiredView(source, R.id.blurViewAvatars, "field 'blurViewAvatars'");
    target.smsLayout = Utils.findRequiredViewAsType(source, R.id.smsLayout, "field 'smsLayout'", RelativeLayout.class);
    target.smsText = Utils.findRequiredViewAsType(source, R.id.smsText, "field 'smsText'", TextView.class);
    // actionAskAccept is a LinearLayout yet still takes the shared click handler; its cost text is
    // a separate TextViewWithImages field bound next.
    view = Utils.findRequiredView(source, R.id.actionAskAccept, "field 'actionAskAccept' and method 'onViewClicked'");
    target.actionAskAccept = Utils.castView(view, R.id.actionAskAccept, "field 'actionAskAccept'", LinearLayout.class);
    viewActionAskAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.actionAskAcceptTextNumcyCost = Utils.findRequiredViewAsType(source, R.id.actionAskAcceptTextNumcyCost, "field 'actionAskAcceptTextNumcyCost'", TextViewWithImages.class);
    target.actionUnavailable = Utils.findRequiredViewAsType(source, R.id.actionUnavailable, "field 'actionUnavailable'", RelativeLayout.class);
    target.actionUnavailableText = Utils.findRequiredViewAsType(source, R.id.actionUnavailableText, "field 'actionUnavailableText'", TextView.class);
    // actionSendSms, actionRefuse and actionAgree complete the nine click targets, all cast as
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.actionSendSms, "field 'actionSendSms' and method 'onViewClicked'");
    target.actionSendSms = Utils.castView(view, R.id.actionSendSms, "field 'actionSendSms'", RelativeLayout.class);
    viewActionSendSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionRefuse, "field 'actionRefuse' and method 'onViewClicked'");
    target.actionRefuse = Utils.castView(view, R.id.actionRefuse, "field 'actionRefuse'", RelativeLayout.class);
    viewActionRefuse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionAgree, "field 'actionAgree' and method 'onViewClicked'");
    target.actionAgree = Utils.castView(view, R.id.actionAgree, "field 'actionAgree'", RelativeLayout.class);
    viewActionAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.warningDescription = Utils.findRequiredViewAsType(source, R.id.warningDescription, "field 'warningDescription'", TextView.class);
    // fofListView must be the app's FOFListView class, not a plain list view.
    target.fofListView = Utils.findRequiredViewAsType(source, R.id.fofListView, "field 'fofListView'", FOFListView.class);
    target.emptyMarginTop = Utils.findRequiredView(source, R.id.emptyMarginTop, "field 'emptyMarginTop'");
    target.myAllRequetsLayout = Utils.findRequiredView(source, R.id.myAllRequetsLayout, "field 'myAllRequetsLayout'");
    target.allRequestsLabel = Utils.findRequiredViewAsType(source, R.id.allRequestsLabel, "field 'allRequestsLabel'", TextView.class);
    target.noRequestsDesc = Utils.findRequiredViewAsType(source, R.id.noRequestsDesc, "field 'noRequestsDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local before clearing this.target lets the rest of the method null the
    // dialog's fields, while a second unbind call hits the null check and throws.
    FOFBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's view fields are nulled so it no longer holds views of a destroyed layout; any
    // dialog code that reads them after unbind sees null.
    target.header = null;
    target.imageLogo = null;
    target.close = null;
    target.closeRequests = null;
    target.balanceLayout = null;
    target.balanceText = null;
    target.scrollView = null;
    target.loadingGif = null;
    target.actionsFoFTypeLayout = null;
    target.actionUser = null;
    target.actionCommonFriends = null;
    target.mainLayout = null;
    target.title = null;
    target.description = null;
    target.blockUsersWarning = null;
    target.avatarsAndCountriesLayout = null;
    target.avatarsScrollView = null;
    target.listCountries = null;
    target.avatarsLayout = null;
    target.avatar3 = null;
    target.avatar2 = null;
    target.avatar1 = null;
    target.avatar6 = null;
    target.avatar5 = null;
    target.avatar4 = null;
    target.blurViewAvatars = null;
    target.smsLayout = null;
    target.smsText = null;
    target.actionAskAccept = null;
    target.actionAskAcceptTextNumcyCost = null;
    target.actionUnavailable = null;
    target.actionUnavailableText = null;
    target.actionSendSms = null;
    target.actionRefuse = null;
    target.actionAgree = null;
    target.warningDescription = null;
    target.fofListView = null;
    target.emptyMarginTop = null;
    target.myAllRequetsLayout = null;
    target.allRequestsLabel = null;
    target.noRequestsDesc = null;

    // Listeners are removed through the saved view references, because the dialog fields are
    // already null by now. Removing them drops the anonymous listeners that capture the dialog,
    // and nulling each field releases the view itself.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewCloseRequests.setOnClickListener(null);
    viewCloseRequests = null;
    viewBalanceLayout.setOnClickListener(null);
    viewBalanceLayout = null;
    viewActionUser.setOnClickListener(null);
    viewActionUser = null;
    viewActionCommonFriends.setOnClickListener(null);
    viewActionCommonFriends = null;
    viewActionAskAccept.setOnClickListener(null);
    viewActionAskAccept = null;
    viewActionSendSms.setOnClickListener(null);
    viewActionSendSms = null;
    viewActionRefuse.setOnClickListener(null);
    viewActionRefuse = null;
    viewActionAgree.setOnClickListener(null);
    viewActionAgree = null;
  }
}
