/*
 * Connects each widget of the call screen layout to a field of CallActivity, then clears those
 * fields again. The constructor looks every id up under the given source view. Fields typed as
 * plain View come from Butter Knife's findRequiredView. Fields that need a concrete class come
 * from findRequiredViewAsType: TextView, ImageView, Chronometer, or the app's AvatarView,
 * CallKeypadView and CallQuickResponseView. unbind may run once after construction; it drops the
 * target reference first and then nulls the same fields the constructor filled. No click listeners
 * are attached here, so clearing fields is all the teardown there is.
 */
package com.torvevex.android.ui.activities;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.CallKeypadView;
import com.torvevex.android.ui.views.CallQuickResponseView;
import com.torvevex.android.ui.widgets.AvatarView;

/**
 * Implements Butter Knife's Unbinder, so a caller that holds it only as an Unbinder can still
 * release every view reference with one unbind call.
 */
public class CallActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats null here as the sign that
   * the bindings are already gone.
   */
  private CallActivity target;

  /**
   * source is the root under which every id is searched. Every lookup is required, so a missing id
   * stops construction with Butter Knife's IllegalStateException, and the quoted field name in
   * each call is what that message reports.
   */
  public CallActivity_ViewBinding(CallActivity target, View source) {
    this.target = target;

    // findRequiredView returns a plain View with no cast, so body and the other fields bound this
    // way are typed no narrower than View.
    target.body = Utils.findRequiredView(source, R.id.body, "field 'body'");
    // findRequiredViewAsType also casts the view. If R.id.topView were a LinearLayout in the
    // layout, the cast to RelativeLayout would fail and Butter Knife would throw
    // IllegalStateException naming field 'topView' rather than a bare ClassCastException.
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.branding = Utils.findRequiredViewAsType(source, R.id.branding, "field 'branding'", ImageView.class);
    // Assignments run top to bottom. If a lookup throws partway through, the fields above it are
    // already set on target and the fields below it are untouched.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
    target.avatarRatingView = Utils.findRequiredViewAsType(source, R.id.avatarRatingView, "field 'avatarRatingView'", ImageView.class);
    target.locationContainer = Utils.findRequiredView(source, R.id.locationContainer, "field 'locationContainer'");
    target.locationText = Utils.findRequiredViewAsType(source, R.id.locationText, "field 'locationText'", TextView.class);
    target.infoContainer = Utils.findRequiredView(source, R.id.infoContainer, "field 'infoContainer'");
    target.infoText = Utils.findRequiredViewAsType(source, R.id.infoText, "field 'infoText'", TextView.class);
    target.ratingView = Utils.findRequiredView(source, R.id.ratingView, "field 'ratingView'");
    target.ratingAboutText = Utils.findRequiredViewAsType(source, R.id.ratingAboutText, "field 'ratingAboutText'", TextView.class);
    target.ratingText = Utils.findRequiredViewAsType(source, R.id.ratingText, "field 'ratingText'", TextView.class);
    target.ratingStatusText = Utils.findRequiredViewAsType(source, R.id.ratingStatusText, "field 'ratingStatusText'", TextView.class);
    target.companyVerification = Utils.findRequiredView(source, R.id.companyVerification, "field 'companyVerification'");
    target.verification = Utils.findRequiredView(source, R.id.verification, "field 'verification'");
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phoneText, "field 'phoneText'", TextView.class);
    target.bansContainer = Utils.findRequiredView(source, R.id.bansContainer, "field 'bansContainer'");
    target.bansText = Utils.findRequiredViewAsType(source, R.id.bansText, "field 'bansText'", TextView.class);
    target.operatorContainer = Utils.findRequiredView(source, R.id.operatorContainer, "field 'operatorContainer'");
    target.operatorText = Utils.findRequiredViewAsType(source, R.id.operatorText, "field 'operatorText'", TextView.class);
    target.stateContainer = Utils.findRequiredView(source, R.id.stateContainer, "field 'stateContainer'");
    target.callStateText = Utils.findRequiredViewAsType(source, R.id.callStateText, "field 'callStateText'", TextView.class);
    // The only Chronometer in the screen; the typed lookup lets the activity use Chronometer's
    // base and start/stop methods on it directly.
    target.callStateChronometer = Utils.findRequiredViewAsType(source, R.id.callStateChronometer, "field 'callStateChronometer'", Chronometer.class);
    // point1, point2 and point3 are three separate TextViews, each needing its own id in the
    // layout; nothing here groups them.
    target.point1 = Utils.findRequiredViewAsType(source, R.id.point1, "field 'point1'", TextView.class);
    target.point2 = Utils.findRequiredViewAsType(source, R.id.point2, "field 'point2'", TextView.class);
    target.point3 = Utils.findRequiredViewAsType(source, R.id.point3, "field 'point3'", TextView.class);
    target.namesContainer = Utils.findRequiredView(source, R.id.namesContainer, "field 'namesContainer'");
    target.possibleNameText = Utils.findRequiredViewAsType(source, R.id.possibleNameText, "field 'possibleNameText'", TextView.class);
    target.additionalNameText = Utils.findRequiredViewAsType(source, R.id.additionalNameText, "field 'additionalNameText'", TextView.class);
    target.commentsContainer = Utils.findRequiredView(source, R.id.commentsContainer, "field 'commentsContainer'");
    target.commentView = Utils.findRequiredView(source, R.id.commentView, "field 'commentView'");
    // avatarView, commentAvatarView and switchViewCallerAvatar are all cast to AvatarView, so the
    // layout must use that class at all three ids, not a plain ImageView.
    target.commentAvatarView = Utils.findRequiredViewAsType(source, R.id.commentAvatarView, "field 'commentAvatarView'", AvatarView.class);
    target.commentNameText = Utils.findRequiredViewAsType(source, R.id.commentNameText, "field 'commentNameText'", TextView.class);
    target.commentBodyText = Utils.findRequiredViewAsType(source, R.id.commentBodyText, "field 'commentBodyText'", TextView.class);
    target.noteContainer = Utils.findRequiredView(source, R.id.noteContainer, "field 'noteContainer'");
    target.noteImage = Utils.findRequiredViewAsType(source, R.id.noteImage, "field 'noteImage'", ImageView.class);
    target.noteText = Utils.findRequiredViewAsType(source, R.id.noteText, "field 'noteText'", TextView.class);
    target.changeThemeView = Utils.findRequiredView(source, R.id.changeThemeView, "field 'changeThemeView'");
    target.themeText = Utils.findRequiredViewAsType(source, R.id.themeText, "field 'themeText'", TextView.class);
    target.themeImage = Utils.findRequiredViewAsType(source, R.id.themeImage, "field 'themeImage'", ImageView.class);
    // The incoming-call controls and the active-call controls further down are looked up together
    // at construction. Both groups must therefore exist in the same layout, whichever one is on
    // screen.
    target.incomingActionsLayout = Utils.findRequiredView(source, R.id.incomingActionsLayout, "field 'incomingActionsLayout'");
    target.actionHangup = Utils.findRequiredView(source, R.id.actionHangup, "field 'actionHangup'");
    target.actionAnswer = Utils.findRequiredView(source, R.id.actionAnswer, "field 'actionAnswer'");
    target.actionHangupRight = Utils.findRequiredView(source, R.id.actionHangupRight, "field 'actionHangupRight'");
    target.actionAnswerLeft = Utils.findRequiredView(source, R.id.actionAnswerLeft, "field 'actionAnswerLeft'");
    target.incomingActionBlock = Utils.findRequiredViewAsType(source, R.id.incomingActionBlock, "field 'incomingActionBlock'", ImageView.class);
    target.incomingActionSms = Utils.findRequiredViewAsType(source, R.id.incomingActionSms, "field 'incomingActionSms'", ImageView.class);
    target.incomingActionBluetooth = Utils.findRequiredViewAsType(source, R.id.incomingActionBluetooth, "field 'incomingActionBluetooth'", ImageView.class);
    target.incomingActionSpeaker = Utils.findRequiredViewAsType(source, R.id.incomingActionSpeaker, "field 'incomingActionSpeaker'", ImageView.class);
    target.activeCallLayout = Utils.findRequiredView(source, R.id.activeCallLayout, "field 'activeCallLayout'");
    target.endCallButton = Utils.findRequiredView(source, R.id.endCallButton, "field 'endCallButton'");
    // Each in-call action from here to bluetooth is bound as a triple: the clickable container as
    // View, then its ImageView and TextView, e.g. actionMute, muteImage, muteText. Removing any
    // one of the three from the layout breaks construction.
    target.actionMute = Utils.findRequiredView(source, R.id.actionMute, "field 'actionMute'");
    target.muteImage = Utils.findRequiredViewAsType(source, R.id.muteImage, "field 'muteImage'", ImageView.class);
    target.muteText = Utils.findRequiredViewAsType(source, R.id.muteText, "field 'muteText'", TextView.class);
    target.actionKeypad = Utils.findRequiredView(source, R.id.actionKeypad, "field 'actionKeypad'");
    target.keypadImage = Utils.findRequiredViewAsType(source, R.id.keypadImage, "field 'keypadImage'", ImageView.class);
    target.keypadText = Utils.findRequiredViewAsType(source, R.id.keypadText, "field 'keypadText'", TextView.class);
    target.actionSpeaker = Utils.findRequiredView(source, R.id.actionSpeaker, "field 'actionSpeaker'");
    target.speakerImage = Utils.findRequiredViewAsType(source, R.id.speakerImage, "field 'speakerImage'", ImageView.class);
    target.speakerText = Utils.findRequiredViewAsType(source, R.id.speakerText, "field 'speakerText'", TextView.class);
    target.actionBlock = Utils.findRequiredView(source, R.id.actionBlock, "field 'actionBlock'");
    target.blockImage = Utils.findRequiredViewAsType(source, R.id.blockImage, "field 'blockImage'", ImageView.class);
    target.blockText = Utils.findRequiredViewAsType(source, R.id.blockText, "field 'blockText'", TextView.class);
    target.actionContacts = Utils.findRequiredView(source, R.id.actionContacts, "field 'actionContacts'");
    target.contactsImage = Utils.findRequiredViewAsType(source, R.id.contactsImage, "field 'contactsImage'", ImageView.class);
    target.contactsText = Utils.findRequiredViewAsType(source, R.id.contactsText, "field 'contactsText'", TextView.class);
    target.actionRecord = Utils.findRequiredView(source, R.id.actionRecord, "field 'actionRecord'");
    target.recordImage = Utils.findRequiredViewAsType(source, R.id.recordImage, "field 'recordImage'", ImageView.class);
    target.recordText = Utils.findRequiredViewAsType(source, R.id.recordText, "field 'recordText'", TextView.class);
    target.actionBluetooth = Utils.findRequiredView(source, R.id.actionBluetooth, "field 'actionBluetooth'");
    target.bluetoothImage = Utils.findRequiredViewAsType(source, R.id.bluetoothImage, "field 'bluetoothImage'", ImageView.class);
    target.bluetoothText = Utils.findRequiredViewAsType(source, R.id.bluetoothText, "field 'bluetoothText'", TextView.class);
    // outgoingSpeaker and outgoingMute are separate ImageViews from speakerImage and muteImage, so
    // each needs its own id.
    target.outgoingSpeaker = Utils.findRequiredViewAsType(source, R.id.outgoingSpeaker, "field 'outgoingSpeaker'", ImageView.class);
    target.outgoingMute = Utils.findRequiredViewAsType(source, R.id.outgoingMute, "field 'outgoingMute'", ImageView.class);
    target.myActionsInCall = Utils.findRequiredView(source, R.id.myActionsInCall, "field 'myActionsInCall'");
    // keyPadView and quickResponseView are cast to the app's own view classes, so the activity can
    // call their methods without casting again.
    target.keyPadView = Utils.findRequiredViewAsType(source, R.id.keyPadView, "field 'keyPadView'", CallKeypadView.class);
    target.quickResponseView = Utils.findRequiredViewAsType(source, R.id.quickResponseView, "field 'quickResponseView'", CallQuickResponseView.class);
    // The switch and second-line views are required like everything else. Their ids must be
    // present even when only one call is in progress.
    target.switchView = Utils.findRequiredView(source, R.id.switchView, "field 'switchView'");
    target.switchViewCallerName = Utils.findRequiredViewAsType(source, R.id.switchViewCallerName, "field 'switchViewCallerName'", TextView.class);
    target.actionSwitch = Utils.findRequiredView(source, R.id.actionSwitch, "field 'actionSwitch'");
    target.switchViewCallerAvatar = Utils.findRequiredViewAsType(source, R.id.switchViewCallerAvatar, "field 'switchViewCallerAvatar'", AvatarView.class);
    target.secondLineCallActions = Utils.findRequiredView(source, R.id.secondLineCallActions, "field 'secondLineCallActions'");
    target.callSecondLineReject = Utils.findRequiredView(source, R.id.callSecondLineReject, "field 'callSecondLineReject'");
    target.callSecondLineSms = Utils.findRequiredView(source, R.id.callSecondLineSms, "field 'callSecondLineSms'");
    target.callSecondLineHold = Utils.findRequiredView(source, R.id.callSecondLineHold, "field 'callSecondLineHold'");
    target.callSecondLineSmsImage = Utils.findRequiredViewAsType(source, R.id.callSecondLineSmsImage, "field 'callSecondLineSmsImage'", ImageView.class);
  }

  /**
   * Clears the bindings once. It reads target into a local, fails on a repeat call, then nulls
   * every field the constructor set, so the activity no longer holds view references afterwards.
   */
  @Override
  public void unbind() {
    CallActivity target = this.target;
    // A second unbind finds null here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above marks this binder as used up; the local
    // copy keeps the activity reachable for the assignments below.
    this.target = null;

    // Fields are nulled in the same order the constructor assigned them, one line per field. A
    // field added to the constructor needs a matching line here, or the activity keeps that view
    // after unbinding.
    target.body = null;
    target.topView = null;
    target.branding = null;
    target.avatarView = null;
    target.avatarRatingView = null;
    target.locationContainer = null;
    target.locationText = null;
    target.infoContainer = null;
    target.infoText = null;
    target.ratingView = null;
    target.ratingAboutText = null;
    target.ratingText = null;
    target.ratingStatusText = null;
    target.companyVerification = null;
    target.verification = null;
    target.nameText = null;
    target.phoneText = null;
    target.bansContainer = null;
    target.bansText = null;
    target.operatorContainer = null;
    target.operatorText = null;
    target.stateContainer = null;
    target.callStateText = null;
    target.callStateChronometer = null;
    target.point1 = null;
    target.point2 = null;
    target.point3 = null;
    target.namesContainer = null;
    target.possibleNameText = null;
    target.additionalNameText = null;
    target.commentsContainer = null;
    target.commentView = null;
    target.commentAvatarView = null;
    target.commentNameText = null;
    target.commentBodyText = null;
    target.noteContainer = null;
    target.noteImage = null;
    target.noteText = null;
    target.changeThemeView = null;
    target.themeText = null;
    target.themeImage = null;
    target.incomingActionsLayout = null;
    target.actionHangup = null;
    target.actionAnswer = null;
    target.actionHangupRight = null;
    target.actionAnswerLeft = null;
    target.incomingActionBlock = null;
    target.incomingActionSms = null;
    target.incomingActionBluetooth = null;
    target.incomingActionSpeaker = null;
    // Both the incoming and the active-call groups are cleared, whatever state the screen was in
    // when unbind ran.
    target.activeCallLayout = null;
    target.endCallButton = null;
    target.actionMute = null;
    target.muteImage = null;
    target.muteText = null;
    target.actionKeypad = null;
    target.keypadImage = null;
    target.keypadText = null;
    target.actionSpeaker = null;
    target.speakerImage = null;
    target.speakerText = null;
    target.actionBlock = null;
    target.blockImage = null;
    target.blockText = null;
    target.actionContacts = null;
    target.contactsImage = null;
    target.contactsText = null;
    target.actionRecord = null;
    target.recordImage = null;
    target.recordText = null;
    target.actionBluetooth = null;
    target.bluetoothImage = null;
    target.bluetoothText = null;
    target.outgoingSpeaker = null;
    target.outgoingMute = null;
    target.myActionsInCall = null;
    // The custom keypad and quick-response views are only dereferenced here, not detached or torn
    // down; any cleanup inside them is outside this binder.
    target.keyPadView = null;
    target.quickResponseView = null;
    target.switchView = null;
    target.switchViewCallerName = null;
    target.actionSwitch = null;
    target.switchViewCallerAvatar = null;
    target.secondLineCallActions = null;
    target.callSecondLineReject = null;
    target.callSecondLineSms = null;
    target.callSecondLineHold = null;
    target.callSecondLineSmsImage = null;
  }
}
