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
 * Holds one typed reference to every required view of the activity_in_call layout, resolved once
 * in bind. An instance exists only after all listed views were found, so callers need not
 * null-check any field.
 */
public final class InCallBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(). It is the view object that was passed to
   * bind, not a copy and not a fresh lookup.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayoutCompat blockButton;

  @NonNull
  public final AppCompatImageView actionBlockImage;

  @NonNull
  public final AppCompatTextView actionBlockText;

  @NonNull
  public final AppCompatImageView bluetoothButton;

  @NonNull
  public final AppCompatImageView closeSettingsButton;

  @NonNull
  public final AppCompatImageView endCallButton;

  @NonNull
  public final LinearLayoutCompat blockLayout;

  @NonNull
  public final AppCompatImageView blockIcon;

  @NonNull
  public final AppCompatTextView blockLabel;

  @NonNull
  public final LinearLayoutCompat bluetoothLayout;

  @NonNull
  public final AppCompatImageView bluetoothIcon;

  @NonNull
  public final AppCompatTextView bluetoothLabel;

  @NonNull
  public final LinearLayoutCompat endCallLayout;

  @NonNull
  public final LinearLayoutCompat holdLayout;

  @NonNull
  public final AppCompatImageView holdIcon;

  @NonNull
  public final AppCompatTextView holdLabel;

  @NonNull
  public final LinearLayoutCompat keypadLayout;

  @NonNull
  public final AppCompatImageView keypadIcon;

  @NonNull
  public final AppCompatTextView keypadLabel;

  @NonNull
  public final LinearLayoutCompat muteLayout;

  @NonNull
  public final AppCompatImageView muteIcon;

  @NonNull
  public final AppCompatTextView muteLabel;

  @NonNull
  public final LinearLayoutCompat speakerLayout;

  @NonNull
  public final AppCompatImageView speakerIcon;

  @NonNull
  public final AppCompatTextView speakerLabel;

  @NonNull
  public final AppCompatImageView keypadButton;

  @NonNull
  public final AppCompatImageView smsButton;

  @NonNull
  public final AppCompatImageView noteButton;

  @NonNull
  public final AppCompatImageView mergeButton;

  @NonNull
  public final LinearLayoutCompat retryButton;

  @NonNull
  public final AppCompatImageView moreButton;

  @NonNull
  public final AppCompatImageView settingsButton;

  @NonNull
  public final AppCompatImageView speakerButton;

  @NonNull
  public final CircleAppCompatImage avatarImage;

  @NonNull
  public final CircleAppCompatImage avatarAuthError;

  @NonNull
  public final AppCompatImageView ratingFrameImage;

  @NonNull
  public final AppCompatImageView avatarRatingViewAuthError;

  @NonNull
  public final View featureBottomView;

  @NonNull
  public final CallImageView badgeImage;

  @NonNull
  public final LinearLayoutCompat buttonsPickerButton;

  @NonNull
  public final SwitchCompat invertSwitch;

  @NonNull
  public final AppCompatTextView themeText;

  @NonNull
  public final AppCompatImageView buttonsSwitchIcon;

  @NonNull
  public final AppCompatTextView buttonsModeText;

  @NonNull
  public final AppCompatImageView locationIcon;

  @NonNull
  public final ConstraintLayout simInfoLayout;

  @NonNull
  public final AppCompatTextView companyText;

  @NonNull
  public final Chronometer callTimer;

  @NonNull
  public final View skeletonCircle1;

  @NonNull
  public final View skeletonCircle2;

  @NonNull
  public final LinearLayoutCompat colorPickerButton;

  @NonNull
  public final AppCompatImageView colorPickerArrow;

  @NonNull
  public final AppCompatImageView settingsHeaderImage;

  @NonNull
  public final RecyclerView commentsList;

  @NonNull
  public final LinearLayoutCompat commentsSkeleton;

  @NonNull
  public final View featureTopView;

  /**
   * A ConstraintLayout Group draws nothing itself. The visibility and elevation set on it are
   * applied to the views it references when the parent lays out. Setting a member's visibility
   * directly can therefore be overridden by the group.
   */
  @NonNull
  public final Group callActionsLayout;

  /**
   * Holds a nested binding object rather than a View. The views inside the included layout are
   * reached through it, not through fields of this class.
   */
  @NonNull
  public final ThreadItemBinding heightHolder;

  @NonNull
  public final AppCompatTextView callStatusText;

  @NonNull
  public final ActionsOneButtonView oneButtonView;

  @NonNull
  public final SliderView sliderView;

  @NonNull
  public final ActionsTwoButtonView twoButtonsView;

  @NonNull
  public final LinearLayoutCompat recognitionLayout;

  @NonNull
  public final ConstraintLayout recognitionSkeleton;

  @NonNull
  public final AppCompatTextView recognitionText;

  @NonNull
  public final AppCompatTextView recognitionTitle;

  @NonNull
  public final View skeletonRow1;

  @NonNull
  public final View skeletonRow2;

  @NonNull
  public final AppCompatTextView locationText;

  @NonNull
  public final AppCompatImageView activeCallImage;

  @NonNull
  public final AppCompatImageView incomingCallImage;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final LinearLayoutCompat firstOptionRow;

  @NonNull
  public final AppCompatImageView firstOptionIcon;

  @NonNull
  public final AppCompatTextView firstOptionText;

  @NonNull
  public final View nameSkeleton;

  @NonNull
  public final ConstraintLayout settingsPanel;

  @NonNull
  public final AppCompatTextView numberText;

  @NonNull
  public final LinearLayoutCompat secondOptionRow;

  @NonNull
  public final AppCompatImageView secondOptionIcon;

  @NonNull
  public final AppCompatTextView secondOptionText;

  @NonNull
  public final View numberSkeleton;

  @NonNull
  public final LinearLayoutCompat ratingLayout;

  @NonNull
  public final LinearLayoutCompat ratingSkeleton;

  @NonNull
  public final AppCompatTextView ratingNameText;

  @NonNull
  public final AppCompatTextView ratingValueText;

  @NonNull
  public final RedirectForAuthorizationView featureView;

  @NonNull
  public final AppCompatImageView refetchImage;

  @NonNull
  public final AppCompatTextView refetchText;

  @NonNull
  public final View skeletonLine1;

  @NonNull
  public final View skeletonLine2;

  @NonNull
  public final View skeletonLine3;

  @NonNull
  public final CircleAppCompatImage secondCallSwitchAvatar;

  @NonNull
  public final AppCompatImageView swapCallsButton;

  @NonNull
  public final AppCompatTextView secondCallText;

  @NonNull
  public final View secondCallBar;

  @NonNull
  public final AppCompatTextView secondCallLabel;

  /**
   * This is also a Group, so its visibility is pushed onto its referenced views on layout and
   * takes precedence over what those views were set to individually.
   */
  @NonNull
  public final Group secondCallContainer;

  @NonNull
  public final AppCompatImageView simIcon;

  @NonNull
  public final AppCompatTextView simText;

  @NonNull
  public final LinearLayoutCompat tagsTopLayout;

  @NonNull
  public final LinearLayoutCompat tagsTopSkeleton;

  @NonNull
  public final LinearLayoutCompat tagsBottomLayout;

  @NonNull
  public final LinearLayoutCompat tagsBottomSkeleton;

  @NonNull
  public final LinearLayoutCompat timerLayout;

  @NonNull
  public final View skeletonChip1;

  @NonNull
  public final View skeletonChip2;

  @NonNull
  public final View skeletonChip3;

  @NonNull
  public final View skeletonChip4;

  @NonNull
  public final View skeletonChip5;

  @NonNull
  public final AppCompatTextView ratingTitle;

  @NonNull
  public final AppCompatImageView verifiedImage;

  @NonNull
  public final LinearLayoutCompat secondaryInfoLayout;

  @NonNull
  public final AppCompatTextView verifiedText;

  /**
   * Private so that bind is the only way to build an instance, and bind supplies every argument
   * non-null. The parameters are positional, so reordering them requires the same change at the
   * call in bind.
   */
  private InCallBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayoutCompat blockButton,
      @NonNull AppCompatImageView actionBlockImage, @NonNull AppCompatTextView actionBlockText,
      @NonNull AppCompatImageView bluetoothButton, @NonNull AppCompatImageView closeSettingsButton,
      @NonNull AppCompatImageView endCallButton,
      @NonNull LinearLayoutCompat blockLayout,
      @NonNull AppCompatImageView blockIcon,
      @NonNull AppCompatTextView blockLabel,
      @NonNull LinearLayoutCompat bluetoothLayout,
      @NonNull AppCompatImageView bluetoothIcon,
      @NonNull AppCompatTextView bluetoothLabel,
      @NonNull LinearLayoutCompat endCallLayout,
      @NonNull LinearLayoutCompat holdLayout,
      @NonNull AppCompatImageView holdIcon,
      @NonNull AppCompatTextView holdLabel,
      @NonNull LinearLayoutCompat keypadLayout,
      @NonNull AppCompatImageView keypadIcon,
      @NonNull AppCompatTextView keypadLabel,
      @NonNull LinearLayoutCompat muteLayout,
      @NonNull AppCompatImageView muteIcon,
      @NonNull AppCompatTextView muteLabel,
      @NonNull LinearLayoutCompat speakerLayout,
      @NonNull AppCompatImageView speakerIcon,
      @NonNull AppCompatTextView speakerLabel,
      @NonNull AppCompatImageView keypadButton, @NonNull AppCompatImageView smsButton,
      @NonNull AppCompatImageView noteButton, @NonNull AppCompatImageView mergeButton,
      @NonNull LinearLayoutCompat retryButton, @NonNull AppCompatImageView moreButton,
      @NonNull AppCompatImageView settingsButton, @NonNull AppCompatImageView speakerButton,
      @NonNull CircleAppCompatImage avatarImage, @NonNull CircleAppCompatImage avatarAuthError,
      @NonNull AppCompatImageView ratingFrameImage,
      @NonNull AppCompatImageView avatarRatingViewAuthError, @NonNull View featureBottomView,
      @NonNull CallImageView badgeImage, @NonNull LinearLayoutCompat buttonsPickerButton,
      @NonNull SwitchCompat invertSwitch, @NonNull AppCompatTextView themeText,
      @NonNull AppCompatImageView buttonsSwitchIcon,
      @NonNull AppCompatTextView buttonsModeText, @NonNull AppCompatImageView locationIcon,
      @NonNull ConstraintLayout simInfoLayout, @NonNull AppCompatTextView companyText,
      @NonNull Chronometer callTimer, @NonNull View skeletonCircle1, @NonNull View skeletonCircle2,
      @NonNull LinearLayoutCompat colorPickerButton, @NonNull AppCompatImageView colorPickerArrow,
      @NonNull AppCompatImageView settingsHeaderImage, @NonNull RecyclerView commentsList,
      @NonNull LinearLayoutCompat commentsSkeleton, @NonNull View featureTopView,
      @NonNull Group callActionsLayout, @NonNull ThreadItemBinding heightHolder,
      @NonNull AppCompatTextView callStatusText,
      @NonNull ActionsOneButtonView oneButtonView,
      @NonNull SliderView sliderView,
      @NonNull ActionsTwoButtonView twoButtonsView,
      @NonNull LinearLayoutCompat recognitionLayout,
      @NonNull ConstraintLayout recognitionSkeleton,
      @NonNull AppCompatTextView recognitionText,
      @NonNull AppCompatTextView recognitionTitle, @NonNull View skeletonRow1, @NonNull View skeletonRow2,
      @NonNull AppCompatTextView locationText, @NonNull AppCompatImageView activeCallImage,
      @NonNull AppCompatImageView incomingCallImage, @NonNull AppCompatTextView nameText,
      @NonNull LinearLayoutCompat firstOptionRow, @NonNull AppCompatImageView firstOptionIcon,
      @NonNull AppCompatTextView firstOptionText, @NonNull View nameSkeleton,
      @NonNull ConstraintLayout settingsPanel, @NonNull AppCompatTextView numberText,
      @NonNull LinearLayoutCompat secondOptionRow,
      @NonNull AppCompatImageView secondOptionIcon,
      @NonNull AppCompatTextView secondOptionText,
      @NonNull View numberSkeleton, @NonNull LinearLayoutCompat ratingLayout,
      @NonNull LinearLayoutCompat ratingSkeleton,
      @NonNull AppCompatTextView ratingNameText, @NonNull AppCompatTextView ratingValueText,
      @NonNull RedirectForAuthorizationView featureView,
      @NonNull AppCompatImageView refetchImage, @NonNull AppCompatTextView refetchText,
      @NonNull View skeletonLine1, @NonNull View skeletonLine2, @NonNull View skeletonLine3,
      @NonNull CircleAppCompatImage secondCallSwitchAvatar,
      @NonNull AppCompatImageView swapCallsButton,
      @NonNull AppCompatTextView secondCallText,
      @NonNull View secondCallBar,
      @NonNull AppCompatTextView secondCallLabel, @NonNull Group secondCallContainer,
      @NonNull AppCompatImageView simIcon, @NonNull AppCompatTextView simText,
      @NonNull LinearLayoutCompat tagsTopLayout, @NonNull LinearLayoutCompat tagsTopSkeleton,
      @NonNull LinearLayoutCompat tagsBottomLayout, @NonNull LinearLayoutCompat tagsBottomSkeleton,
      @NonNull LinearLayoutCompat timerLayout, @NonNull View skeletonChip1, @NonNull View skeletonChip2,
      @NonNull View skeletonChip3, @NonNull View skeletonChip4, @NonNull View skeletonChip5,
      @NonNull AppCompatTextView ratingTitle, @NonNull AppCompatImageView verifiedImage,
      @NonNull LinearLayoutCompat secondaryInfoLayout, @NonNull AppCompatTextView verifiedText) {
    this.rootLayout = rootLayout;
    this.blockButton = blockButton;
    this.actionBlockImage = actionBlockImage;
    this.actionBlockText = actionBlockText;
    this.bluetoothButton = bluetoothButton;
    this.closeSettingsButton = closeSettingsButton;
    this.endCallButton = endCallButton;
    this.blockLayout = blockLayout;
    this.blockIcon = blockIcon;
    this.blockLabel = blockLabel;
    this.bluetoothLayout = bluetoothLayout;
    this.bluetoothIcon = bluetoothIcon;
    this.bluetoothLabel = bluetoothLabel;
    this.endCallLayout = endCallLayout;
    this.holdLayout = holdLayout;
    this.holdIcon = holdIcon;
    this.holdLabel = holdLabel;
    this.keypadLayout = keypadLayout;
    this.keypadIcon = keypadIcon;
    this.keypadLabel = keypadLabel;
    this.muteLayout = muteLayout;
    this.muteIcon = muteIcon;
    this.muteLabel = muteLabel;
    this.speakerLayout = speakerLayout;
    this.speakerIcon = speakerIcon;
    this.speakerLabel = speakerLabel;
    this.keypadButton = keypadButton;
    this.smsButton = smsButton;
    this.noteButton = noteButton;
    this.mergeButton = mergeButton;
    this.retryButton = retryButton;
    this.moreButton = moreButton;
    this.settingsButton = settingsButton;
    this.speakerButton = speakerButton;
    this.avatarImage = avatarImage;
    this.avatarAuthError = avatarAuthError;
    this.ratingFrameImage = ratingFrameImage;
    this.avatarRatingViewAuthError = avatarRatingViewAuthError;
    this.featureBottomView = featureBottomView;
    this.badgeImage = badgeImage;
    this.buttonsPickerButton = buttonsPickerButton;
    this.invertSwitch = invertSwitch;
    this.themeText = themeText;
    this.buttonsSwitchIcon = buttonsSwitchIcon;
    this.buttonsModeText = buttonsModeText;
    this.locationIcon = locationIcon;
    this.simInfoLayout = simInfoLayout;
    this.companyText = companyText;
    this.callTimer = callTimer;
    this.skeletonCircle1 = skeletonCircle1;
    this.skeletonCircle2 = skeletonCircle2;
    this.colorPickerButton = colorPickerButton;
    this.colorPickerArrow = colorPickerArrow;
    this.settingsHeaderImage = settingsHeaderImage;
    this.commentsList = commentsList;
    this.commentsSkeleton = commentsSkeleton;
    this.featureTopView = featureTopView;
    this.callActionsLayout = callActionsLayout;
    this.heightHolder = heightHolder;
    this.callStatusText = callStatusText;
    this.oneButtonView = oneButtonView;
    this.sliderView = sliderView;
    this.twoButtonsView = twoButtonsView;
    this.recognitionLayout = recognitionLayout;
    this.recognitionSkeleton = recognitionSkeleton;
    this.recognitionText = recognitionText;
    this.recognitionTitle = recognitionTitle;
    this.skeletonRow1 = skeletonRow1;
    this.skeletonRow2 = skeletonRow2;
    this.locationText = locationText;
    this.activeCallImage = activeCallImage;
    this.incomingCallImage = incomingCallImage;
    this.nameText = nameText;
    this.firstOptionRow = firstOptionRow;
    this.firstOptionIcon = firstOptionIcon;
    this.firstOptionText = firstOptionText;
    this.nameSkeleton = nameSkeleton;
    this.settingsPanel = settingsPanel;
    this.numberText = numberText;
    this.secondOptionRow = secondOptionRow;
    this.secondOptionIcon = secondOptionIcon;
    this.secondOptionText = secondOptionText;
    this.numberSkeleton = numberSkeleton;
    this.ratingLayout = ratingLayout;
    this.ratingSkeleton = ratingSkeleton;
    this.ratingNameText = ratingNameText;
    this.ratingValueText = ratingValueText;
    this.featureView = featureView;
    this.refetchImage = refetchImage;
    this.refetchText = refetchText;
    this.skeletonLine1 = skeletonLine1;
    this.skeletonLine2 = skeletonLine2;
    this.skeletonLine3 = skeletonLine3;
    this.secondCallSwitchAvatar = secondCallSwitchAvatar;
    this.swapCallsButton = swapCallsButton;
    this.secondCallText = secondCallText;
    this.secondCallBar = secondCallBar;
    this.secondCallLabel = secondCallLabel;
    this.secondCallContainer = secondCallContainer;
    this.simIcon = simIcon;
    this.simText = simText;
    this.tagsTopLayout = tagsTopLayout;
    this.tagsTopSkeleton = tagsTopSkeleton;
    this.tagsBottomLayout = tagsBottomLayout;
    this.tagsBottomSkeleton = tagsBottomSkeleton;
    this.timerLayout = timerLayout;
    this.skeletonChip1 = skeletonChip1;
    this.skeletonChip2 = skeletonChip2;
    this.skeletonChip3 = skeletonChip3;
    this.skeletonChip4 = skeletonChip4;
    this.skeletonChip5 = skeletonChip5;
    this.ratingTitle = ratingTitle;
    this.verifiedImage = verifiedImage;
    this.secondaryInfoLayout = secondaryInfoLayout;
    this.verifiedText = verifiedText;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind. This is the view to place in an
   * activity or container, since inflating without a parent leaves it detached.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static InCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params and the view
    // is attached nowhere. A caller adding getRoot() to a container must supply params there.
    return inflate(inflater, null, false);
  }

  /**
   * Each call inflates a fresh view hierarchy, and the returned binding refers only to that
   * hierarchy.
   */
  @NonNull
  public static InCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asks for it. Attaching
    // inside inflate would make it return the parent instead of the inflated layout, and bind
    // would then search the wrong view and try to cast the parent to ConstraintLayout. Passing the
    // parent still lets the inflater turn the root's layout_ width and height attributes into
    // layout params of the parent's type.
    View root = inflater.inflate(R.layout.activity_in_call, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this line throws
      // NullPointerException after inflation. The view is added before bind runs, so if bind then
      // throws for a missing child, the incomplete layout stays attached to parent.
      parent.addView(root);
    }
    // bind receives the inflated layout root, never parent. Lookups therefore stay within the new
    // hierarchy even when it has been attached to a larger one.
    return bind(root);
  }

  /**
   * Accepts an already-inflated view whose root is this layout's ConstraintLayout, for example one
   * set as an activity's content view. It fails with NullPointerException naming the first missing
   * required view, or with ClassCastException when a view or the root has the wrong class.
   */
  @NonNull
  public static InCallBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The labeled block is the single exit for every failure. Each null result breaks out to the
    // error below, while the success path returns from inside, so code after the block runs only
    // when a view is missing.
    missingId: {
      // Each id must be assigned before its lookup. The error path reports whatever id holds at
      // the break, so a new lookup added without updating id would blame the previous view.
      id = R.id.actionBlock;
      // The result is assigned to a typed local without an explicit cast, so a view that carries
      // this id but has a different class fails with ClassCastException here rather than with the
      // missing-view message at the end.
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
      Group footerGroup = ViewBindings.findChildViewById(rootView, id);
      if (footerGroup == null) {
        break missingId;
      }

      // The resource id is spelled height_holder while the field is heightHolder. The lookup goes
      // by the resource id, so renaming the field changes nothing here, but renaming the id in the
      // layout breaks bind.
      id = R.id.height_holder;
      View heightHolderView = ViewBindings.findChildViewById(rootView, id);
      if (heightHolderView == null) {
        break missingId;
      }
      // The included layout is bound as a whole by its own binding class. Only the include's root
      // id is checked above. Any exception thrown while binding its inner views is not caught here
      // and surfaces with its own message, not this class's.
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

      // As with height_holder, the resource id is spelled differently from the field. Only the
      // resource id matters for the lookup.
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
      AppCompatTextView verifiedText = ViewBindings.findChildViewById(rootView, id);
      if (verifiedText == null) {
        break missingId;
      }

      // The root itself is not looked up by id. This cast throws ClassCastException if the
      // layout's top-level element is not a ConstraintLayout, and it runs only after every child
      // lookup has succeeded. Arguments are positional and many neighbours share a type, so
      // swapping two same-typed arguments still compiles but wires fields to the wrong views; the
      // order must match the constructor exactly.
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
    // Reached only through a break, so id always holds the lookup that failed. Every break is
    // preceded by an assignment to id, which keeps it definitely assigned. The name comes back in
    // package-qualified form, so a failed avatar lookup yields a name ending in ":id/avatar".
    String missingId = rootView.getResources().getResourceName(id);
    // The whole binding is rejected on the first absent view. Later views are never looked up and
    // no partial binding is returned, so every public field of a constructed binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
