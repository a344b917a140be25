/*
 * Connects a NeuroOwlUserDataView to the child views of a source layout, and later disconnects
 * them. The constructor looks up each required child by resource id and stores it in the target's
 * fields. Clicks on the send, skip and continue views all go to the target's single onViewClicked
 * handler. unbind clears every field the constructor set and removes those three click listeners;
 * a second call throws.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class NeuroOwlUserDataView_ViewBinding implements Unbinder {
  private NeuroOwlUserDataView target;

  /**
   * Kept apart from the target's fields so that unbind can still remove the listener after it has
   * nulled those fields.
   */
  private View actionSendView;

  private View actionSkipView;

  private View actionContinueView;

  public NeuroOwlUserDataView_ViewBinding(final NeuroOwlUserDataView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout has no view with this id, and builds its error message
    // from the description string.
    view = Utils.findRequiredView(source, R.id.actionSend, "field 'actionSend' and method 'onViewClicked'");
    target.actionSend = view;
    actionSendView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked, which must
    // tell the three buttons apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionSkip, "field 'actionSkip' and method 'onViewClicked'");
    target.actionSkip = view;
    actionSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", EditText.class);
    target.userBirthDay = Utils.findRequiredViewAsType(source, R.id.userBirthDay, "field 'userBirthDay'", EditText.class);
    target.actionSendText = Utils.findRequiredViewAsType(source, R.id.actionSendText, "field 'actionSendText'", TextView.class);
    target.spinnerGender = Utils.findRequiredViewAsType(source, R.id.spinnerGender, "field 'spinnerGender'", Spinner.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.actionSkipText = Utils.findRequiredViewAsType(source, R.id.actionSkipText, "field 'actionSkipText'", TextView.class);
    target.switchAvatar = Utils.findRequiredViewAsType(source, R.id.switchAvatar, "field 'switchAvatar'", SwitchCompat.class);
    target.switchAvatarLayout = Utils.findRequiredViewAsType(source, R.id.switchAvatarLayout, "field 'switchAvatarLayout'", LinearLayout.class);
    target.editProfileBtnLayout = Utils.findRequiredViewAsType(source, R.id.editProfileBtnLayout, "field 'editProfileBtnLayout'", LinearLayout.class);
    target.actionContinueText = Utils.findRequiredViewAsType(source, R.id.actionContinueText, "field 'actionContinueText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.actionContinue, "field 'actionContinue' and method 'onViewClicked'");
    // The view is first fetched as a plain View for the listener, then cast to RelativeLayout for
    // the field, so a different view type in the layout fails here.
    target.actionContinue = Utils.castView(view, R.id.actionContinue, "field 'actionContinue'", RelativeLayout.class);
    actionContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.neuroBtnLayout = Utils.findRequiredViewAsType(source, R.id.neuroBtnLayout, "field 'neuroBtnLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // this.target is cleared before the fields, so a repeated unbind call hits the exception above
    // instead of nulling fields twice.
    NeuroOwlUserDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionSend = null;
    target.actionSkip = null;
    target.userName = null;
    target.userBirthDay = null;
    target.actionSendText = null;
    target.spinnerGender = null;
    target.title = null;
    target.actionSkipText = null;
    target.switchAvatar = null;
    target.switchAvatarLayout = null;
    target.editProfileBtnLayout = null;
    target.actionContinueText = null;
    target.actionContinue = null;
    target.neuroBtnLayout = null;

    // The listeners are removed through the stored views because the target's fields were already
    // nulled above.
    actionSendView.setOnClickListener(null);
    actionSendView = null;
    actionSkipView.setOnClickListener(null);
    actionSkipView = null;
    actionContinueView.setOnClickListener(null);
    actionContinueView = null;
  }
}
