/*
 * Gives typed access to the views of the R.layout.activity_in_call tree through one object whose
 * public final fields each hold a child view, so holders never call findViewById themselves.
 * Control enters through inflate, which inflates the layout and may attach it to a parent, or
 * through bind, for a tree that already exists. bind looks up each required id in a fixed order
 * and stops at the first one that is absent, throwing an exception that names it. If every view is
 * found, bind passes them all to the private constructor. After that the object holds no other
 * state, and getRoot returns the same view bind was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;
import com.torvevex.android.dialer.ui.view.ActionsOneButtonView;
import com.torvevex.android.dialer.ui.view.ActionsTwoButtonView;
import com.torvevex.android.dialer.ui.view.CircleAppCompatImage;
import com.torvevex.android.dialer.ui.view.SliderView;
import com.torvevex.android.ui.views.RedirectForAuthorizationView;
import com.torvevex.android.ui.widgets.CallImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding, so code that only knows that interface can still reach the root through
 * getRoot. Instances come only from the static inflate and bind methods because the constructor is
 * private. Every field is final, so a binding keeps pointing at the views it was built with; to
 * work with a new tree, call bind on that tree and use the new object.
 */
public final class InCallBinding implements ViewBinding {
  /**
   * Private, unlike the child fields, and read only by getRoot. It is the rootView passed to bind,
   * cast to ConstraintLayout there, so every view held by the other fields was found somewhere
   * beneath it.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The first id bind checks. If the layout lacks it, bind throws naming this id before any later
   * lookup runs, even when later ids are missing as well.
   */
  @NonNull
  public final LinearLayoutCompat actionBlock;

  /**
   * Paired by name with actionBlock and actionBlockText, but bind searches for all three from the
   * root, not inside actionBlock. The binding therefore does not show that this image is nested in
   * that container; the layout file decides that.
   */
  @NonNull
  public final AppCompatImageView actionBlockImage;

  @NonNull
  public final AppCompatTextView actionBlockText;

  /**
   * A separate view from actionIncallBluetooth and its image and text. bind requires both sets to
   * exist, and it checks only that each view is present, not whether it is visible, so a view
   * declared gone in the layout still has to be there.
   */
  @NonNull
  public final AppCompatImageView actionBluetooth;

  @NonNull
  public final AppCompatImageView actionCloseOptions;

  @NonNull
  public final AppCompatImageView actionDisconnectOutgoing;

  /**
   * Typed as a LinearLayoutCompat container, while its image and text are separate fields. A click
   * listener set here and text set on actionIncallBlockText act on different views.
   */
  @NonNull
  public final LinearLayoutCompat actionIncallBlock;

  @NonNull
  public final AppCompatImageView actionIncallBlockImage;

  @NonNull
  public final AppCompatTextView actionIncallBlockText;

  @NonNull
  public final LinearLayoutCompat actionIncallBluetooth;

  @NonNull
  public final AppCompatImageView actionIncallBluetoothImage;

  @NonNull
  public final AppCompatTextView actionIncallBluetoothText;

  /**
   * Unlike the other actionIncall rows, it has no image or text field of its own. Anything inside
   * it can only be reached through this container's own View API.
   */
  @NonNull
  public final LinearLayoutCompat actionIncallDisconnect;

  /**
   * Like the other actionIncall rows, bind finds the container, the image and the text separately.
   * The order in which they are found does not depend on which one holds the others.
   */
  @NonNull
  public final LinearLayoutCompat actionIncallHold;

  @NonNull
  public final AppCompatImageView actionIncallHoldImage;

  @NonNull
  public final AppCompatTextView actionIncallHoldText;

  @NonNull
  public final LinearLayoutCompat actionIncallKeyboard;

  @NonNull
  public final AppCompatImageView actionIncallKeyboardImage;

  @NonNull
  public final AppCompatTextView actionIncallKeyboardText;

  @NonNull
  public final LinearLayoutCompat actionIncallSound;

  @NonNull
  public final AppCompatImageView actionIncallSoundImage;

  @NonNull
  public final AppCompatTextView actionIncallSoundText;

  @NonNull
  public final LinearLayoutCompat actionIncallSpeaker;

  @NonNull
  public final AppCompatImageView actionIncallSpeakerImage;

  @NonNull
  public final AppCompatTextView actionIncallSpeakerText;

  @NonNull
  public final AppCompatImageView actionKeyboard;

  @NonNull
  public final AppCompatImageView actionMessage;

  @NonNull
  public final AppCompatImageView actionNote;

  @NonNull
  public final AppCompatImageView actionRecord;

  /**
   * A LinearLayoutCompat, like the actionIncall rows, while refetchImage and refetchText are
   * looked up from the root as independent fields.
   */
  @NonNull
  public final LinearLayoutCompat actionRefetch;

  @NonNull
  public final AppCompatImageView actionRemind;

  @NonNull
  public final AppCompatImageView actionSettings;

  @NonNull
  public final AppCompatImageView actionSpeaker;

  /**
   * CircleAppCompatImage is a project class. The binding requires only that the view with id
   * avatar is an instance of it; a view of another class makes the assignment in bind throw
   * ClassCastException instead of taking the missing-view path.
   */
  @NonNull
  public final CircleAppCompatImage avatar;

  /**
   * A distinct view from avatar even though both share a type. Both must be present, so a layout
   * that keeps only one of them fails in bind.
   */
  @NonNull
  public final CircleAppCompatImage avatarAuthError;

  @NonNull
  public final AppCompatImageView avatarRatingView;

  /**
   * Paired by name with avatarRatingView, but it is a separate required lookup. Changing one of
   * these two views leaves the other untouched.
   */
  @NonNull
  public final AppCompatImageView avatarRatingViewAuthError;

  /**
   * Held as plain View, so only the View API is available on it without a cast. bind accepts any
   * view class under this id.
   */
  @NonNull
  public final View bottomEdge;

  /**
   * CallImageView is a project class. bind checks only that a view of that class exists under
   * R.id.branding.
   */
  @NonNull
  public final CallImageView branding;

  @NonNull
  public final LinearLayoutCompat buttonsPicker;

  /**
   * SwitchCompat is a CompoundButton. Calling setChecked from code while an
   * OnCheckedChangeListener is attached runs that listener, just as a tap by the user would.
   */
  @NonNull
  public final SwitchCompat buttonsSwitch;

  @NonNull
  public final AppCompatTextView buttonsSwitchText;

  @NonNull
  public final AppCompatImageView buttonsVariantIcon;

  @NonNull
  public final AppCompatTextView buttonsVariantText;

  @NonNull
  public final AppCompatImageView carrierImage;

  /**
   * A ConstraintLayout nested inside the root ConstraintLayout, separate from carrierImage and
   * carrierText, which bind finds from the root on their own.
   */
  @NonNull
  public final ConstraintLayout carrierLayout;

  @NonNull
  public final AppCompatTextView carrierText;

  /**
   * The platform Chronometer shows the time elapsed since the base set on it, measured against
   * SystemClock.elapsedRealtime. It updates its text only between start() and stop(); the binding
   * itself neither sets the base nor starts it.
   */
  @NonNull
  public final Chronometer chronometer;

  /**
   * Bound only as View. The binding proves that a view with this id exists, nothing about its
   * class; lcllv1, lcllv2, rllv1 to rllv3, tr1l1 to tr1l3 and tr2l1 to tr2l2 are held the same
   * way.
   */
  @NonNull
  public final View cllv1;

  @NonNull
  public final View cllv2;

  @NonNull
  public final LinearLayoutCompat colorPicker;

  @NonNull
  public final AppCompatImageView colorPickerIcon;

  @NonNull
  public final AppCompatImageView colorPickerImage;

  /**
   * A RecyclerView shows no items until it has both a LayoutManager and an adapter. Neither is set
   * in this class, so whoever holds the binding has to provide them.
   */
  @NonNull
  public final RecyclerView commentList;

  /**
   * A separate container from commentList. Showing one and hiding the other is left to the holder
   * of the binding.
   */
  @NonNull
  public final LinearLayoutCompat commentsListLoading;

  @NonNull
  public final View footerEdge;

  /**
   * A ConstraintLayout Group, which has no content of its own. When its visibility is set,
   * ConstraintLayout applies that visibility to every view the Group references, and it does so
   * again at layout time, which can overwrite visibility set on those member views directly.
   */
  @NonNull
  public final Group footerGroup;

  /**
   * Not a view but a nested binding. bind finds the view with id height_holder and passes it to
   * ThreadItemBinding.bind, so a failure to find views inside that subtree comes from that call,
   * not from the missing-view path here.
   */
  @NonNull
  public final ThreadItemBinding heightHolder;

  @NonNull
  public final AppCompatTextView incallTypeText;

  /**
   * incomingOneButtonView, incomingSliderView and incomingTwoButtonView are three distinct
   * required views, each of a project class. bind needs all three to exist in the layout.
   */
  @NonNull
  public final ActionsOneButtonView incomingOneButtonView;

  @NonNull
  public final SliderView incomingSliderView;

  @NonNull
  public final ActionsTwoButtonView incomingTwoButtonView;

  @NonNull
  public final LinearLayoutCompat lastCallLayout;

  /**
   * Typed as ConstraintLayout, while lastCallLayout is a LinearLayoutCompat. Code that swaps
   * between the two works with different container classes.
   */
  @NonNull
  public final ConstraintLayout lastCallLayoutLoading;

  @NonNull
  public final AppCompatTextView lastCallTimeText;

  @NonNull
  public final AppCompatTextView lastCallTitleText;

  @NonNull
  public final View lcllv1;

  @NonNull
  public final View lcllv2;

  @NonNull
  public final AppCompatTextView location;

  @NonNull
  public final AppCompatImageView logoIncall;

  @NonNull
  public final AppCompatImageView logoNotInCall;

  /**
   * The text view with id name. In this class the field name refers only to that view and not to
   * any string.
   */
  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final LinearLayoutCompat nameBlurred;

  @NonNull
  public final AppCompatImageView nameBlurredIcon;

  @NonNull
  public final AppCompatTextView nameBlurredText;

  /**
   * A plain View beside name and nameBlurred. It is one of three separately bound views for the
   * same area, each found independently from the root.
   */
  @NonNull
  public final View nameLoading;

  /**
   * A ConstraintLayout nested in the root. actionCloseOptions and the other views are found from
   * the root, so they are not necessarily its children.
   */
  @NonNull
  public final ConstraintLayout optionsLayout;

  @NonNull
  public final AppCompatTextView phoneNumberDesc;

  @NonNull
  public final LinearLayoutCompat phoneNumberDescBlurred;

  @NonNull
  public final AppCompatImageView phoneNumberDescBlurredIcon;

  @NonNull
  public final AppCompatTextView phoneNumberDescBlurredText;

  /**
   * Held as plain View like nameLoading, so only View methods apply to it without a cast.
   */
  @NonNull
  public final View phoneNumberDescLoading;

  @NonNull
  public final LinearLayoutCompat ratingLayout;

  @NonNull
  public final LinearLayoutCompat ratingLayoutLoading;

  @NonNull
  public final AppCompatTextView ratingTextDesc;

  @NonNull
  public final AppCompatTextView ratingTextValue;

  /**
   * Its resource id is snake_case (redirect_for_authorization_view) while the field is camelCase.
   * Renaming the id in the layout has to be matched in bind, or the R.id reference there will no
   * longer compile.
   */
  @NonNull
  public final RedirectForAuthorizationView redirectForAuthorizationView;

  @NonNull
  public final AppCompatImageView refetchImage;

  @NonNull
  public final AppCompatTextView refetchText;

  @NonNull
  public final View rllv1;

  @NonNull
  public final View rllv2;

  @NonNull
  public final View rllv3;

  @NonNull
  public final CircleAppCompatImage secondCallSwitchAvatar;

  @NonNull
  public final AppCompatImageView secondCallSwitchBack;

  @NonNull
  public final AppCompatTextView secondCallSwitchDesc;

  /**
   * Typed as plain View despite the Layout in its name. Its children secondCallSwitchAvatar,
   * secondCallSwitchTitle and the others are bound from the root as separate fields.
   */
  @NonNull
  public final View secondCallSwitchLayout;

  @NonNull
  public final AppCompatTextView secondCallSwitchTitle;

  /**
   * A ConstraintLayout Group, not a switch widget, so it has no checked state. Its visibility is
   * applied to the views it references, in the same way as footerGroup.
   */
  @NonNull
  public final Group secondLineSwitch;

  @NonNull
  public final AppCompatImageView simImage;

  @NonNull
  public final AppCompatTextView simText;

  @NonNull
  public final LinearLayoutCompat tagRow1;

  @NonNull
  public final LinearLayoutCompat tagRow1Loading;

  @NonNull
  public final LinearLayoutCompat tagRow2;

  @NonNull
  public final LinearLayoutCompat tagRow2Loading;

  /**
   * A container bound separately from chronometer. Hiding it affects the chronometer only if the
   * layout nests the chronometer inside it.
   */
  @NonNull
  public final LinearLayoutCompat timerLayout;

  @NonNull
  public final View tr1l1;

  @NonNull
  public final View tr1l2;

  @NonNull
  public final View tr1l3;

  @NonNull
  public final View tr2l1;

  @NonNull
  public final View tr2l2;

  @NonNull
  public final AppCompatTextView trustLevelText;

  @NonNull
  public final AppCompatImageView verifiedImage;

  @NonNull
  public final LinearLayoutCompat verifiedLayout;

  /**
   * The last id bind checks, so it is reported as missing only when every earlier lookup has
   * succeeded.
   */
  @NonNull
  public final AppCompatTextView verifiedText;

  /**
   * Private, and called only from bind, after every view has been found non-null. Many parameters
   * share a type, such as the long run of AppCompatImageView and AppCompatTextView parameters, so
   * swapping two of them in the call in bind still compiles but binds a field to the wrong view.
   * The argument order must stay the same as this parameter list.
   */
  private InCallBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayoutCompat actionBlock,
      @NonNull AppCompatImageView actionBlockImage, @NonNull AppCompatTextView actionBlockText,
      @NonNull AppCompatImageView actionBluetooth, @NonNull AppCompatImageView actionCloseOptions,
      @NonNull AppCompatImageView actionDisconnectOutgoing,
      @NonNull LinearLayoutCompat actionIncallBlock,
      @NonNull AppCompatImageView actionIncallBlockImage,
      @NonNull AppCompatTextView actionIncallBlockText,
      @NonNull LinearLayoutCompat actionIncallBluetooth,
      @NonNull AppCompatImageView actionIncallBluetoothImage,
      @NonNull AppCompatTextView actionIncallBluetoothText,
      @NonNull LinearLayoutCompat actionIncallDisconnect,
      @NonNull LinearLayoutCompat actionIncallHold,
      @NonNull AppCompatImageView actionIncallHoldImage,
      @NonNull AppCompatTextView actionIncallHoldText,
      @NonNull LinearLayoutCompat actionIncallKeyboard,
      @NonNull AppCompatImageView actionIncallKeyboardImage,
      @NonNull AppCompatTextView actionIncallKeyboardText,
      @NonNull LinearLayoutCompat actionIncallSound,
      @NonNull AppCompatImageView actionIncallSoundImage,
      @NonNull AppCompatTextView actionIncallSoundText,
      @NonNull LinearLayoutCompat actionIncallSpeaker,
      @NonNull AppCompatImageView actionIncallSpeakerImage,
      @NonNull AppCompatTextView actionIncallSpeakerText,
      @NonNull AppCompatImageView actionKeyboard, @NonNull AppCompatImageView actionMessage,
      @NonNull AppCompatImageView actionNote, @NonNull AppCompatImageView actionRecord,
      @NonNull LinearLayoutCompat actionRefetch, @NonNull AppCompatImageView actionRemind,
      @NonNull AppCompatImageView actionSettings, @NonNull AppCompatImageView actionSpeaker,
      @NonNull CircleAppCompatImage avatar, @NonNull CircleAppCompatImage avatarAuthError,
      @NonNull AppCompatImageView avatarRatingView,
      @NonNull AppCompatImageView avatarRatingViewAuthError, @NonNull View bottomEdge,
      @NonNull CallImageView branding, @NonNull LinearLayoutCompat buttonsPicker,
      @NonNull SwitchCompat buttonsSwitch, @NonNull AppCompatTextView buttonsSwitchText,
      @NonNull AppCompatImageView buttonsVariantIcon,
      @NonNull AppCompatTextView buttonsVariantText, @NonNull AppCompatImageView carrierImage,
      @NonNull ConstraintLayout carrierLayout, @NonNull AppCompatTextView carrierText,
      @NonNull Chronometer chronometer, @NonNull View cllv1, @NonNull View cllv2,
      @NonNull LinearLayoutCompat colorPicker, @NonNull AppCompatImageView colorPickerIcon,
      @NonNull AppCompatImageView colorPickerImage, @NonNull RecyclerView commentList,
      @NonNull LinearLayoutCompat commentsListLoading, @NonNull View footerEdge,
      @NonNull Group footerGroup, @NonNull ThreadItemBinding heightHolder,
      @NonNull AppCompatTextView incallTypeText,
      @NonNull ActionsOneButtonView incomingOneButtonView,
      @NonNull SliderView incomingSliderView,
      @NonNull ActionsTwoButtonView incomingTwoButtonView,
      @NonNull LinearLayoutCompat lastCallLayout,
      @NonNull ConstraintLayout lastCallLayoutLoading,
      @NonNull AppCompatTextView lastCallTimeText,
      @NonNull AppCompatTextView lastCallTitleText, @NonNull View lcllv1, @NonNull View lcllv2,
      @NonNull AppCompatTextView location, @NonNull AppCompatImageView logoIncall,
      @NonNull AppCompatImageView logoNotInCall, @NonNull AppCompatTextView name,
      @NonNull LinearLayoutCompat nameBlurred, @NonNull AppCompatImageView nameBlurredIcon,
      @NonNull AppCompatTextView nameBlurredText, @NonNull View nameLoading,
      @NonNull ConstraintLayout optionsLayout, @NonNull AppCompatTextView phoneNumberDesc,
      @NonNull LinearLayoutCompat phoneNumberDescBlurred,
      @NonNull AppCompatImageView phoneNumberDescBlurredIcon,
      @NonNull AppCompatTextView phoneNumberDescBlurredText,
      @NonNull View phoneNumberDescLoading, @NonNull LinearLayoutCompat ratingLayout,
      @NonNull LinearLayoutCompat ratingLayoutLoading,
      @NonNull AppCompatTextView ratingTextDesc, @NonNull AppCompatTextView ratingTextValue,
      @NonNull RedirectForAuthorizationView redirectForAuthorizationView,
      @NonNull AppCompatImageView refetchImage, @NonNull AppCompatTextView refetchText,
      @NonNull View rllv1, @NonNull View rllv2, @NonNull View rllv3,
      @NonNull CircleAppCompatImage secondCallSwitchAvatar,
      @NonNull AppCompatImageView secondCallSwitchBack,
      @NonNull AppCompatTextView secondCallSwitchDesc,
      @NonNull View secondCallSwitchLayout,
      @NonNull AppCompatTextView secondCallSwitchTitle, @NonNull Group secondLineSwitch,
      @NonNull AppCompatImageView simImage, @NonNull AppCompatTextView simText,
      @NonNull LinearLayoutCompat tagRow1, @NonNull LinearLayoutCompat tagRow1Loading,
      @NonNull LinearLayoutCompat tagRow2, @NonNull LinearLayoutCompat tagRow2Loading,
      @NonNull LinearLayoutCompat timerLayout, @NonNull View tr1l1, @NonNull View tr1l2,
      @NonNull View tr1l3, @NonNull View tr2l1, @NonNull View tr2l2,
      @NonNull AppCompatTextView trustLevelText, @NonNull AppCompatImageView verifiedImage,
      @NonNull LinearLayoutCompat verifiedLayout, @NonNull AppCompatTextView verifiedText) {
    // The assignments follow the parameter order one to one and check nothing. The @NonNull
    // promise on each field holds only because bind returns early, by throwing, before it reaches
    // the constructor with a null.
    this.rootLayout = rootLayout;
    this.actionBlock = actionBlock;
    this.actionBlockImage = actionBlockImage;
    this.actionBlockText = actionBlockText;
    this.actionBluetooth = actionBluetooth;
    this.actionCloseOptions = actionCloseOptions;
    this.actionDisconnectOutgoing = actionDisconnectOutgoing;
    this.actionIncallBlock = actionIncallBlock;
    this.actionIncallBlockImage = actionIncallBlockImage;
    this.actionIncallBlockText = actionIncallBlockText;
    this.actionIncallBluetooth = actionIncallBluetooth;
    this.actionIncallBluetoothImage = actionIncallBluetoothImage;
    this.actionIncallBluetoothText = actionIncallBluetoothText;
    this.actionIncallDisconnect = actionIncallDisconnect;
    this.actionIncallHold = actionIncallHold;
    this.actionIncallHoldImage = actionIncallHoldImage;
    this.actionIncallHoldText = actionIncallHoldText;
    this.actionIncallKeyboard = actionIncallKeyboard;
    this.actionIncallKeyboardImage = actionIncallKeyboardImage;
    this.actionIncallKeyboardText = actionIncallKeyboardText;
    this.actionIncallSound = actionIncallSound;
    this.actionIncallSoundImage = actionIncallSoundImage;
    this.actionIncallSoundText = actionIncallSoundText;
    this.actionIncallSpeaker = actionIncallSpeaker;
    this.actionIncallSpeakerImage = actionIncallSpeakerImage;
    this.actionIncallSpeakerText = actionIncallSpeakerText;
    this.actionKeyboard = actionKeyboard;
    this.actionMessage = actionMessage;
    this.actionNote = actionNote;
    this.actionRecord = actionRecord;
    this.actionRefetch = actionRefetch;
    this.actionRemind = actionRemind;
    this.actionSettings = actionSettings;
    this.actionSpeaker = actionSpeaker;
    this.avatar = avatar;
    this.avatarAuthError = avatarAuthError;
    this.avatarRatingView = avatarRatingView;
    this.avatarRatingViewAuthError = avatarRatingViewAuthError;
    this.bottomEdge = bottomEdge;
    this.branding = branding;
    this.buttonsPicker = buttonsPicker;
    this.buttonsSwitch = buttonsSwitch;
    this.buttonsSwitchText = buttonsSwitchText;
    this.buttonsVariantIcon = buttonsVariantIcon;
    this.buttonsVariantText = buttonsVariantText;
    this.carrierImage = carrierImage;
    this.carrierLayout = carrierLayout;
    this.carrierText = carrierText;
    this.chronometer = chronometer;
    this.cllv1 = cllv1;
    this.cllv2 = cllv2;
    this.colorPicker = colorPicker;
    this.colorPickerIcon = colorPickerIcon;
    this.colorPickerImage = colorPickerImage;
    this.commentList = commentList;
    this.commentsListLoading = commentsListLoading;
    this.footerEdge = footerEdge;
    this.footerGroup = footerGroup;
    this.heightHolder = heightHolder;
    this.incallTypeText = incallTypeText;
    this.incomingOneButtonView = incomingOneButtonView;
    this.incomingSliderView = incomingSliderView;
    this.incomingTwoButtonView = incomingTwoButtonView;
    this.lastCallLayout = lastCallLayout;
    this.lastCallLayoutLoading = lastCallLayoutLoading;
    this.lastCallTimeText = lastCallTimeText;
    this.lastCallTitleText = lastCallTitleText;
    this.lcllv1 = lcllv1;
    this.lcllv2 = lcllv2;
    this.location = location;
    this.logoIncall = logoIncall;
    this.logoNotInCall = logoNotInCall;
    this.name = name;
    this.nameBlurred = nameBlurred;
    this.nameBlurredIcon = nameBlurredIcon;
    this.nameBlurredText = nameBlurredText;
    this.nameLoading = nameLoading;
    this.optionsLayout = optionsLayout;
    this.phoneNumberDesc = phoneNumberDesc;
    this.phoneNumberDescBlurred = phoneNumberDescBlurred;
    this.phoneNumberDescBlurredIcon = phoneNumberDescBlurredIcon;
    this.phoneNumberDescBlurredText = phoneNumberDescBlurredText;
    this.phoneNumberDescLoading = phoneNumberDescLoading;
    this.ratingLayout = ratingLayout;
    this.ratingLayoutLoading = ratingLayoutLoading;
    this.ratingTextDesc = ratingTextDesc;
    this.ratingTextValue = ratingTextValue;
    this.redirectForAuthorizationView = redirectForAuthorizationView;
    this.refetchImage = refetchImage;
    this.refetchText = refetchText;
    this.rllv1 = rllv1;
    this.rllv2 = rllv2;
    this.rllv3 = rllv3;
    this.secondCallSwitchAvatar = secondCallSwitchAvatar;
    this.secondCallSwitchBack = secondCallSwitchBack;
    this.secondCallSwitchDesc = secondCallSwitchDesc;
    this.secondCallSwitchLayout = secondCallSwitchLayout;
    this.secondCallSwitchTitle = secondCallSwitchTitle;
    this.secondLineSwitch = secondLineSwitch;
    this.simImage = simImage;
    this.simText = simText;
    this.tagRow1 = tagRow1;
    this.tagRow1Loading = tagRow1Loading;
    this.tagRow2 = tagRow2;
    this.tagRow2Loading = tagRow2Loading;
    this.timerLayout = timerLayout;
    this.tr1l1 = tr1l1;
    this.tr1l2 = tr1l2;
    this.tr1l3 = tr1l3;
    this.tr2l1 = tr2l1;
    this.tr2l2 = tr2l2;
    this.trustLevelText = trustLevelText;
    this.verifiedImage = verifiedImage;
    this.verifiedLayout = verifiedLayout;
    this.verifiedText = verifiedText;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower return type ConstraintLayout, so callers get
   * ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates without a parent. LayoutInflater then does not build layout params for the root of
   * the layout, so the layout_ attributes on its root element have no effect until the view is
   * added somewhere.
   */
  @NonNull
  public static InCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it. When it
   * is false, parent may be null, and a non-null parent is used only to build the root's layout
   * params.
   */
  @NonNull
  public static InCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false even when attaching is wanted. With false, LayoutInflater returns the inflated
    // root itself rather than the parent, which is what bind needs. Passing parent still lets
    // layout params be built from it.
    View root = inflater.inflate(R.layout.activity_in_call, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflating. The added root keeps the layout params built from parent
      // during inflation.
      parent.addView(root);
    }
    // bind runs after the root may already have been added to parent. If bind throws, the inflated
    // tree stays attached to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds every required id. It must be a ConstraintLayout, because it
   * is cast to one only after all the lookups succeed; any other class that has every child fails
   * there with ClassCastException.
   */
  @NonNull
  public static InCallBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A labeled block. Each break jumps straight past the return to the code below the block, with
    // id still holding the resource id that was just looked up, so that id alone decides the error
    // message.
    missingId: {
      // The checks run in this fixed sequence, which also decides the message. For example, if
      // both branding and name are missing, the lookups up to bottomEdge succeed, branding returns
      // null and the break happens there, so only branding is reported.
      id = R.id.actionBlock;
      // findChildViewById searches below rootView for the id. Its generic return is cast to the
      // declared local type when assigned, so a view of the wrong class throws ClassCastException
      // here rather than reaching the null check.
      LinearLayoutCompat actionBlock = ViewBindings.findChildViewById(rootView, id);
      if (actionBlock == null) {
        break missingId;
      }

      id = R.id.actionBlockImage;
      AppCompatImageView actionBlockImage = ViewBindings.findChildViewById(rootView, id);
      if (actionBlockImage == null) {
        break missingId;
      }

      id = R.id.actionBlockText;
      AppCompatTextView actionBlockText = ViewBindings.findChildViewById(rootView, id);
      if (actionBlockText == null) {
        break missingId;
      }

      // As with every lookup, a view that is present but set to GONE or INVISIBLE still counts as
      // found. Only a missing id leads to the break.
      id = R.id.actionBluetooth;
      AppCompatImageView actionBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (actionBluetooth == null) {
        break missingId;
      }

      id = R.id.actionCloseOptions;
      AppCompatImageView actionCloseOptions = ViewBindings.findChildViewById(rootView, id);
      if (actionCloseOptions == null) {
        break missingId;
      }

      id = R.id.actionDisconnectOutgoing;
      AppCompatImageView actionDisconnectOutgoing = ViewBindings.findChildViewById(rootView, id);
      if (actionDisconnectOutgoing == null) {
        break missingId;
      }

      id = R.id.actionIncallBlock;
      LinearLayoutCompat actionIncallBlock = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallBlock == null) {
        break missingId;
      }

      id = R.id.actionIncallBlockImage;
      AppCompatImageView actionIncallBlockImage = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallBlockImage == null) {
        break missingId;
      }

      id = R.id.actionIncallBlockText;
      AppCompatTextView actionIncallBlockText = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallBlockText == null) {
        break missingId;
      }

      id = R.id.actionIncallBluetooth;
      LinearLayoutCompat actionIncallBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallBluetooth == null) {
        break missingId;
      }

      id = R.id.actionIncallBluetoothImage;
      AppCompatImageView actionIncallBluetoothImage = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallBluetoothImage == null) {
        break missingId;
      }

      id = R.id.actionIncallBluetoothText;
      AppCompatTextView actionIncallBluetoothText = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallBluetoothText == null) {
        break missingId;
      }

      id = R.id.actionIncallDisconnect;
      LinearLayoutCompat actionIncallDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallDisconnect == null) {
        break missingId;
      }

      id = R.id.actionIncallHold;
      LinearLayoutCompat actionIncallHold = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallHold == null) {
        break missingId;
      }

      id = R.id.actionIncallHoldImage;
      AppCompatImageView actionIncallHoldImage = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallHoldImage == null) {
        break missingId;
      }

      id = R.id.actionIncallHoldText;
      AppCompatTextView actionIncallHoldText = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallHoldText == null) {
        break missingId;
      }

      id = R.id.actionIncallKeyboard;
      LinearLayoutCompat actionIncallKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallKeyboard == null) {
        break missingId;
      }

      id = R.id.actionIncallKeyboardImage;
      AppCompatImageView actionIncallKeyboardImage = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallKeyboardImage == null) {
        break missingId;
      }

      id = R.id.actionIncallKeyboardText;
      AppCompatTextView actionIncallKeyboardText = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallKeyboardText == null) {
        break missingId;
      }

      id = R.id.actionIncallSound;
      LinearLayoutCompat actionIncallSound = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallSound == null) {
        break missingId;
      }

      id = R.id.actionIncallSoundImage;
      AppCompatImageView actionIncallSoundImage = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallSoundImage == null) {
        break missingId;
      }

      id = R.id.actionIncallSoundText;
      AppCompatTextView actionIncallSoundText = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallSoundText == null) {
        break missingId;
      }

      id = R.id.actionIncallSpeaker;
      LinearLayoutCompat actionIncallSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallSpeaker == null) {
        break missingId;
      }

      id = R.id.actionIncallSpeakerImage;
      AppCompatImageView actionIncallSpeakerImage = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallSpeakerImage == null) {
        break missingId;
      }

      id = R.id.actionIncallSpeakerText;
      AppCompatTextView actionIncallSpeakerText = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallSpeakerText == null) {
        break missingId;
      }

      id = R.id.actionKeyboard;
      AppCompatImageView actionKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (actionKeyboard == null) {
        break missingId;
      }

      id = R.id.actionMessage;
      AppCompatImageView actionMessage = ViewBindings.findChildViewById(rootView, id);
      if (actionMessage == null) {
        break missingId;
      }

      id = R.id.actionNote;
      AppCompatImageView actionNote = ViewBindings.findChildViewById(rootView, id);
      if (actionNote == null) {
        break missingId;
      }

      id = R.id.actionRecord;
      AppCompatImageView actionRecord = ViewBindings.findChildViewById(rootView, id);
      if (actionRecord == null) {
        break missingId;
      }

      id = R.id.actionRefetch;
      LinearLayoutCompat actionRefetch = ViewBindings.findChildViewById(rootView, id);
      if (actionRefetch == null) {
        break missingId;
      }

      id = R.id.actionRemind;
      AppCompatImageView actionRemind = ViewBindings.findChildViewById(rootView, id);
      if (actionRemind == null) {
        break missingId;
      }

      id = R.id.actionSettings;
      AppCompatImageView actionSettings = ViewBindings.findChildViewById(rootView, id);
      if (actionSettings == null) {
        break missingId;
      }

      id = R.id.actionSpeaker;
      AppCompatImageView actionSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (actionSpeaker == null) {
        break missingId;
      }

      id = R.id.avatar;
      CircleAppCompatImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarAuthError;
      CircleAppCompatImage avatarAuthError = ViewBindings.findChildViewById(rootView, id);
      if (avatarAuthError == null) {
        break missingId;
      }

      id = R.id.avatarRatingView;
      AppCompatImageView avatarRatingView = ViewBindings.findChildViewById(rootView, id);
      if (avatarRatingView == null) {
        break missingId;
      }

      id = R.id.avatarRatingViewAuthError;
      AppCompatImageView avatarRatingViewAuthError = ViewBindings.findChildViewById(rootView, id);
      if (avatarRatingViewAuthError == null) {
        break missingId;
      }

      // Declared as View, so the assignment accepts any class. For this id only a missing view,
      // and never a wrong class, can stop bind.
      id = R.id.bottomEdge;
      View bottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (bottomEdge == null) {
        break missingId;
      }

      id = R.id.branding;
      CallImageView branding = ViewBindings.findChildViewById(rootView, id);
      if (branding == null) {
        break missingId;
      }

      id = R.id.buttonsPicker;
      LinearLayoutCompat buttonsPicker = ViewBindings.findChildViewById(rootView, id);
      if (buttonsPicker == null) {
        break missingId;
      }

      id = R.id.buttonsSwitch;
      // Looked up as SwitchCompat. A plain framework Switch under this id would fail the cast,
      // since it is not a SwitchCompat.
      SwitchCompat buttonsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (buttonsSwitch == null) {
        break missingId;
      }

      id = R.id.buttonsSwitchText;
      AppCompatTextView buttonsSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (buttonsSwitchText == null) {
        break missingId;
      }

      id = R.id.buttonsVariantIcon;
      AppCompatImageView buttonsVariantIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonsVariantIcon == null) {
        break missingId;
      }

      id = R.id.buttonsVariantText;
      AppCompatTextView buttonsVariantText = ViewBindings.findChildViewById(rootView, id);
      if (buttonsVariantText == null) {
        break missingId;
      }

      id = R.id.carrierImage;
      AppCompatImageView carrierImage = ViewBindings.findChildViewById(rootView, id);
      if (carrierImage == null) {
        break missingId;
      }

      id = R.id.carrierLayout;
      ConstraintLayout carrierLayout = ViewBindings.findChildViewById(rootView, id);
      if (carrierLayout == null) {
        break missingId;
      }

      id = R.id.carrierText;
      AppCompatTextView carrierText = ViewBindings.findChildViewById(rootView, id);
      if (carrierText == null) {
        break missingId;
      }

      id = R.id.chronometer;
      // The platform Chronometer class. Any view under R.id.chronometer that is not a Chronometer
      // or a subclass fails the cast on this line.
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.cllv1;
      View cllv1 = ViewBindings.findChildViewById(rootView, id);
      if (cllv1 == null) {
        break missingId;
      }

      id = R.id.cllv2;
      View cllv2 = ViewBindings.findChildViewById(rootView, id);
      if (cllv2 == null) {
        break missingId;
      }

      id = R.id.colorPicker;
      LinearLayoutCompat colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.colorPickerIcon;
      AppCompatImageView colorPickerIcon = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerIcon == null) {
        break missingId;
      }

      id = R.id.colorPickerImage;
      AppCompatImageView colorPickerImage = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerImage == null) {
        break missingId;
      }

      id = R.id.commentList;
      // Only the presence of the RecyclerView is checked here. Whether it has an adapter or a
      // layout manager is not part of what bind verifies.
      RecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.commentsListLoading;
      LinearLayoutCompat commentsListLoading = ViewBindings.findChildViewById(rootView, id);
      if (commentsListLoading == null) {
        break missingId;
      }

      id = R.id.footerEdge;
      View footerEdge = ViewBindings.findChildViewById(rootView, id);
      if (footerEdge == null) {
        break missingId;
      }

      id = R.id.footerGroup;
      // A Group is itself a view in the tree with its own id, so it is found the same way as any
      // other child.
      Group footerGroup = ViewBindings.findChildViewById(rootView, id);
      if (footerGroup == null) {
        break missingId;
      }

      // The id is snake_case (height_holder), and the view is first taken as plain View because it
      // is passed to another binding rather than stored directly.
      id = R.id.height_holder;
      View heightHolderView = ViewBindings.findChildViewById(rootView, id);
      if (heightHolderView == null) {
        break missingId;
      }
      // Runs only after the null check above, so ThreadItemBinding.bind is never given null. Any
      // exception it throws leaves this method directly, without reaching the error message below.
      ThreadItemBinding heightHolder = ThreadItemBinding.bind(heightHolderView);

      id = R.id.incallTypeText;
      AppCompatTextView incallTypeText = ViewBindings.findChildViewById(rootView, id);
      if (incallTypeText == null) {
        break missingId;
      }

      id = R.id.incomingOneButtonView;
      ActionsOneButtonView incomingOneButtonView = ViewBindings.findChildViewById(rootView, id);
      if (incomingOneButtonView == null) {
        break missingId;
      }

      id = R.id.incomingSliderView;
      SliderView incomingSliderView = ViewBindings.findChildViewById(rootView, id);
      if (incomingSliderView == null) {
        break missingId;
      }

      id = R.id.incomingTwoButtonView;
      ActionsTwoButtonView incomingTwoButtonView = ViewBindings.findChildViewById(rootView, id);
      if (incomingTwoButtonView == null) {
        break missingId;
      }

      id = R.id.lastCallLayout;
      LinearLayoutCompat lastCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastCallLayout == null) {
        break missingId;
      }

      id = R.id.lastCallLayoutLoading;
      ConstraintLayout lastCallLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (lastCallLayoutLoading == null) {
        break missingId;
      }

      id = R.id.lastCallTimeText;
      AppCompatTextView lastCallTimeText = ViewBindings.findChildViewById(rootView, id);
      if (lastCallTimeText == null) {
        break missingId;
      }

      id = R.id.lastCallTitleText;
      AppCompatTextView lastCallTitleText = ViewBindings.findChildViewById(rootView, id);
      if (lastCallTitleText == null) {
        break missingId;
      }

      id = R.id.lcllv1;
      View lcllv1 = ViewBindings.findChildViewById(rootView, id);
      if (lcllv1 == null) {
        break missingId;
      }

      id = R.id.lcllv2;
      View lcllv2 = ViewBindings.findChildViewById(rootView, id);
      if (lcllv2 == null) {
        break missingId;
      }

      id = R.id.location;
      AppCompatTextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.logoIncall;
      AppCompatImageView logoIncall = ViewBindings.findChildViewById(rootView, id);
      if (logoIncall == null) {
        break missingId;
      }

      id = R.id.logoNotInCall;
      AppCompatImageView logoNotInCall = ViewBindings.findChildViewById(rootView, id);
      if (logoNotInCall == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameBlurred;
      LinearLayoutCompat nameBlurred = ViewBindings.findChildViewById(rootView, id);
      if (nameBlurred == null) {
        break missingId;
      }

      id = R.id.nameBlurredIcon;
      AppCompatImageView nameBlurredIcon = ViewBindings.findChildViewById(rootView, id);
      if (nameBlurredIcon == null) {
        break missingId;
      }

      id = R.id.nameBlurredText;
      AppCompatTextView nameBlurredText = ViewBindings.findChildViewById(rootView, id);
      if (nameBlurredText == null) {
        break missingId;
      }

      id = R.id.nameLoading;
      View nameLoading = ViewBindings.findChildViewById(rootView, id);
      if (nameLoading == null) {
        break missingId;
      }

      id = R.id.optionsLayout;
      ConstraintLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.phoneNumberDesc;
      AppCompatTextView phoneNumberDesc = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberDesc == null) {
        break missingId;
      }

      id = R.id.phoneNumberDescBlurred;
      LinearLayoutCompat phoneNumberDescBlurred = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberDescBlurred == null) {
        break missingId;
      }

      id = R.id.phoneNumberDescBlurredIcon;
      AppCompatImageView phoneNumberDescBlurredIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberDescBlurredIcon == null) {
        break missingId;
      }

      id = R.id.phoneNumberDescBlurredText;
      AppCompatTextView phoneNumberDescBlurredText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberDescBlurredText == null) {
        break missingId;
      }

      id = R.id.phoneNumberDescLoading;
      View phoneNumberDescLoading = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberDescLoading == null) {
        break missingId;
      }

      id = R.id.ratingLayout;
      LinearLayoutCompat ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.ratingLayoutLoading;
      LinearLayoutCompat ratingLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayoutLoading == null) {
        break missingId;
      }

      id = R.id.ratingTextDesc;
      AppCompatTextView ratingTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (ratingTextDesc == null) {
        break missingId;
      }

      id = R.id.ratingTextValue;
      AppCompatTextView ratingTextValue = ViewBindings.findChildViewById(rootView, id);
      if (ratingTextValue == null) {
        break missingId;
      }

      // Like height_holder, this id does not follow the camelCase of the field. The field name and
      // the id must both be changed when either one is renamed.
      id = R.id.redirect_for_authorization_view;
      RedirectForAuthorizationView redirectForAuthorizationView = ViewBindings.findChildViewById(rootView, id);
      if (redirectForAuthorizationView == null) {
        break missingId;
      }

      id = R.id.refetchImage;
      AppCompatImageView refetchImage = ViewBindings.findChildViewById(rootView, id);
      if (refetchImage == null) {
        break missingId;
      }

      id = R.id.refetchText;
      AppCompatTextView refetchText = ViewBindings.findChildViewById(rootView, id);
      if (refetchText == null) {
        break missingId;
      }

      id = R.id.rllv1;
      View rllv1 = ViewBindings.findChildViewById(rootView, id);
      if (rllv1 == null) {
        break missingId;
      }

      id = R.id.rllv2;
      View rllv2 = ViewBindings.findChildViewById(rootView, id);
      if (rllv2 == null) {
        break missingId;
      }

      id = R.id.rllv3;
      View rllv3 = ViewBindings.findChildViewById(rootView, id);
      if (rllv3 == null) {
        break missingId;
      }

      id = R.id.secondCallSwitchAvatar;
      CircleAppCompatImage secondCallSwitchAvatar = ViewBindings.findChildViewById(rootView, id);
      if (secondCallSwitchAvatar == null) {
        break missingId;
      }

      id = R.id.secondCallSwitchBack;
      AppCompatImageView secondCallSwitchBack = ViewBindings.findChildViewById(rootView, id);
      if (secondCallSwitchBack == null) {
        break missingId;
      }

      id = R.id.secondCallSwitchDesc;
      AppCompatTextView secondCallSwitchDesc = ViewBindings.findChildViewById(rootView, id);
      if (secondCallSwitchDesc == null) {
        break missingId;
      }

      id = R.id.secondCallSwitchLayout;
      // Bound as View, so the layout can use any container class under this id without a change
      // here.
      View secondCallSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondCallSwitchLayout == null) {
        break missingId;
      }

      id = R.id.secondCallSwitchTitle;
      AppCompatTextView secondCallSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondCallSwitchTitle == null) {
        break missingId;
      }

      id = R.id.secondLineSwitch;
      // Found like the other Group, footerGroup; it must exist in the tree even though a Group
      // draws nothing itself.
      Group secondLineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondLineSwitch == null) {
        break missingId;
      }

      id = R.id.simImage;
      AppCompatImageView simImage = ViewBindings.findChildViewById(rootView, id);
      if (simImage == null) {
        break missingId;
      }

      id = R.id.simText;
      AppCompatTextView simText = ViewBindings.findChildViewById(rootView, id);
      if (simText == null) {
        break missingId;
      }

      id = R.id.tagRow1;
      LinearLayoutCompat tagRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tagRow1 == null) {
        break missingId;
      }

      id = R.id.tagRow1Loading;
      LinearLayoutCompat tagRow1Loading = ViewBindings.findChildViewById(rootView, id);
      if (tagRow1Loading == null) {
        break missingId;
      }

      id = R.id.tagRow2;
      LinearLayoutCompat tagRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tagRow2 == null) {
        break missingId;
      }

      id = R.id.tagRow2Loading;
      LinearLayoutCompat tagRow2Loading = ViewBindings.findChildViewById(rootView, id);
      if (tagRow2Loading == null) {
        break missingId;
      }

      id = R.id.timerLayout;
      LinearLayoutCompat timerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerLayout == null) {
        break missingId;
      }

      id = R.id.tr1l1;
      View tr1l1 = ViewBindings.findChildViewById(rootView, id);
      if (tr1l1 == null) {
        break missingId;
      }

      id = R.id.tr1l2;
      View tr1l2 = ViewBindings.findChildViewById(rootView, id);
      if (tr1l2 == null) {
        break missingId;
      }

      id = R.id.tr1l3;
      View tr1l3 = ViewBindings.findChildViewById(rootView, id);
      if (tr1l3 == null) {
        break missingId;
      }

      id = R.id.tr2l1;
      View tr2l1 = ViewBindings.findChildViewById(rootView, id);
      if (tr2l1 == null) {
        break missingId;
      }

      id = R.id.tr2l2;
      View tr2l2 = ViewBindings.findChildViewById(rootView, id);
      if (tr2l2 == null) {
        break missingId;
      }

      id = R.id.trustLevelText;
      AppCompatTextView trustLevelText = ViewBindings.findChildViewById(rootView, id);
      if (trustLevelText == null) {
        break missingId;
      }

      id = R.id.verifiedImage;
      AppCompatImageView verifiedImage = ViewBindings.findChildViewById(rootView, id);
      if (verifiedImage == null) {
        break missingId;
      }

      id = R.id.verifiedLayout;
      LinearLayoutCompat verifiedLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifiedLayout == null) {
        break missingId;
      }

      id = R.id.verifiedText;
      // The final lookup. Reaching the return below means every earlier local is non-null.
      AppCompatTextView verifiedText = ViewBindings.findChildViewById(rootView, id);
      if (verifiedText == null) {
        break missingId;
      }

      // The only place the constructor is called. The cast of rootView to ConstraintLayout happens
      // here, after all the lookups, so a non-ConstraintLayout root with every child present
      // throws ClassCastException at this point.
      return new InCallBinding((ConstraintLayout) rootView, actionBlock, actionBlockImage,
          actionBlockText, actionBluetooth, actionCloseOptions, actionDisconnectOutgoing,
          actionIncallBlock, actionIncallBlockImage, actionIncallBlockText, actionIncallBluetooth,
          actionIncallBluetoothImage, actionIncallBluetoothText, actionIncallDisconnect,
          actionIncallHold, actionIncallHoldImage, actionIncallHoldText, actionIncallKeyboard,
          actionIncallKeyboardImage, actionIncallKeyboardText, actionIncallSound,
          actionIncallSoundImage, actionIncallSoundText, actionIncallSpeaker,
          actionIncallSpeakerImage, actionIncallSpeakerText, actionKeyboard, actionMessage,
          actionNote, actionRecord, actionRefetch, actionRemind, actionSettings, actionSpeaker,
          avatar, avatarAuthError, avatarRatingView, avatarRatingViewAuthError, bottomEdge, branding,
          buttonsPicker, buttonsSwitch, buttonsSwitchText, buttonsVariantIcon, buttonsVariantText,
          carrierImage, carrierLayout, carrierText, chronometer, cllv1, cllv2, colorPicker,
          colorPickerIcon, colorPickerImage, commentList, commentsListLoading, footerEdge,
          footerGroup, heightHolder, incallTypeText, incomingOneButtonView, incomingSliderView,
          incomingTwoButtonView, lastCallLayout, lastCallLayoutLoading, lastCallTimeText,
          lastCallTitleText, lcllv1, lcllv2, location, logoIncall, logoNotInCall, name, nameBlurred,
          nameBlurredIcon, nameBlurredText, nameLoading, optionsLayout, phoneNumberDesc,
          phoneNumberDescBlurred, phoneNumberDescBlurredIcon, phoneNumberDescBlurredText,
          phoneNumberDescLoading, ratingLayout, ratingLayoutLoading, ratingTextDesc,
          ratingTextValue, redirectForAuthorizationView, refetchImage, refetchText, rllv1, rllv2,
          rllv3, secondCallSwitchAvatar, secondCallSwitchBack, secondCallSwitchDesc,
          secondCallSwitchLayout, secondCallSwitchTitle, secondLineSwitch, simImage, simText,
          tagRow1, tagRow1Loading, tagRow2, tagRow2Loading, timerLayout, tr1l1, tr1l2, tr1l3, tr2l1,
          tr2l2, trustLevelText, verifiedImage, verifiedLayout, verifiedText);
    }
    // Reached only through a break, with id set to the first missing view. The local variable may
    // share the label's name because Java keeps labels and variables in separate namespaces.
    // getResourceName gives the full name in the form package:id/entry, so the message names the
    // view as it is written in resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so both inflate overloads either
    // return a fully bound object or fail. A caller that catches only other exception types will
    // not stop this one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
