package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;
import com.torvevex.android.ui.widgets.RoundedCornersImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for dialog_comment_up with 23 required views, guidelines included. bind throws if any
 * one of them is absent.
 */
public final class CommentUpDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView closeButton;

  @NonNull
  public final AppCompatTextView repeatButton;

  @NonNull
  public final AppCompatTextView topUpButton;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final ConstraintLayout commentLayout;

  /**
   * Guidelines are looked up like any other view, so their absence also aborts bind.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final RoundedCornersImageView confettiImage;

  @NonNull
  public final LinearLayoutCompat numcyCostLayout1;

  @NonNull
  public final LinearLayoutCompat numcyCostLayout2;

  @NonNull
  public final LinearLayoutCompat numcyCostLayout3;

  @NonNull
  public final LinearLayoutCompat numcyCostLayout4;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView numcyBalanceText;

  @NonNull
  public final AppCompatTextView numcyCostText1;

  @NonNull
  public final AppCompatTextView numcyCostText2;

  @NonNull
  public final AppCompatTextView numcyCostText3;

  @NonNull
  public final AppCompatTextView numcyCostText4;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The argument order in bind must match this parameter list exactly. Long runs share one type
   * (AppCompatTextView, LinearLayoutCompat), so swapped arguments still compile and quietly bind
   * the wrong view to a field.
   */
  private CommentUpDialogBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView closeButton, @NonNull final AppCompatTextView repeatButton,
      @NonNull final AppCompatTextView topUpButton, @NonNull final AvatarView avatar,
      @NonNull final AppCompatImageView closeIcon, @NonNull final ConstraintLayout commentLayout,
      @NonNull final Guideline guidelineEnd, @NonNull final Guideline guidelineStart,
      @NonNull final RoundedCornersImageView confettiImage,
      @NonNull final LinearLayoutCompat numcyCostLayout1, @NonNull final LinearLayoutCompat numcyCostLayout2,
      @NonNull final LinearLayoutCompat numcyCostLayout3, @NonNull final LinearLayoutCompat numcyCostLayout4,
      @NonNull final AppCompatTextView captionText, @NonNull final AppCompatTextView dateText,
      @NonNull final AppCompatTextView descriptionText, @NonNull final AppCompatTextView nameText,
      @NonNull final AppCompatTextView numcyBalanceText,
      @NonNull final AppCompatTextView numcyCostText1, @NonNull final AppCompatTextView numcyCostText2,
      @NonNull final AppCompatTextView numcyCostText3, @NonNull final AppCompatTextView numcyCostText4,
      @NonNull final AppCompatTextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.repeatButton = repeatButton;
    this.topUpButton = topUpButton;
    this.avatar = avatar;
    this.closeIcon = closeIcon;
    this.commentLayout = commentLayout;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.confettiImage = confettiImage;
    this.numcyCostLayout1 = numcyCostLayout1;
    this.numcyCostLayout2 = numcyCostLayout2;
    this.numcyCostLayout3 = numcyCostLayout3;
    this.numcyCostLayout4 = numcyCostLayout4;
    this.captionText = captionText;
    this.dateText = dateText;
    this.descriptionText = descriptionText;
    this.nameText = nameText;
    this.numcyBalanceText = numcyBalanceText;
    this.numcyCostText1 = numcyCostText1;
    this.numcyCostText2 = numcyCostText2;
    this.numcyCostText3 = numcyCostText3;
    this.numcyCostText4 = numcyCostText4;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentUpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the root, not the parent, reaches bind. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_comment_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentUpDialogBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so the exception after a break names the view that
    // failed.
    int id;
    missingId: {
      // Lookups run in field order. The first absent id ends bind, so a layout missing several
      // views reports only the earliest of them.
      id = R.id.actionClose;
      AppCompatTextView closeButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.actionRepeat;
      AppCompatTextView repeatButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.actionTopUpBalance;
      AppCompatTextView topUpButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (topUpButton == null) {
        break missingId;
      }

      id = R.id.avatarView;
      // The layout must declare AvatarView here (or a subclass), or the cast throws
      // ClassCastException. The same applies to RoundedCornersImageView for confettiImage.
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.commentLayout;
      ConstraintLayout commentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.ivConfetti;
      RoundedCornersImageView confettiImage = (RoundedCornersImageView) ViewBindings.findChildViewById(rootView, id);
      if (confettiImage == null) {
        break missingId;
      }

      id = R.id.numcyCost1;
      LinearLayoutCompat numcyCostLayout1 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (numcyCostLayout1 == null) {
        break missingId;
      }

      id = R.id.numcyCost2;
      LinearLayoutCompat numcyCostLayout2 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (numcyCostLayout2 == null) {
        break missingId;
      }

      id = R.id.numcyCost3;
      LinearLayoutCompat numcyCostLayout3 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (numcyCostLayout3 == null) {
        break missingId;
      }

      id = R.id.numcyCost4;
      LinearLayoutCompat numcyCostLayout4 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (numcyCostLayout4 == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView descriptionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvNumcyBalance;
      AppCompatTextView numcyBalanceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (numcyBalanceText == null) {
        break missingId;
      }

      id = R.id.tvNumcyCost1;
      AppCompatTextView numcyCostText1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (numcyCostText1 == null) {
        break missingId;
      }

      id = R.id.tvNumcyCost2;
      AppCompatTextView numcyCostText2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (numcyCostText2 == null) {
        break missingId;
      }

      id = R.id.tvNumcyCost3;
      AppCompatTextView numcyCostText3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (numcyCostText3 == null) {
        break missingId;
      }

      id = R.id.tvNumcyCost4;
      AppCompatTextView numcyCostText4 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (numcyCostText4 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless the layout root is a ConstraintLayout.
      return new CommentUpDialogBinding((ConstraintLayout) rootView, closeButton, repeatButton,
          topUpButton, avatar, closeIcon, commentLayout, guidelineEnd, guidelineStart,
          confettiImage, numcyCostLayout1, numcyCostLayout2, numcyCostLayout3, numcyCostLayout4, captionText, dateText,
          descriptionText, nameText, numcyBalanceText, numcyCostText1, numcyCostText2, numcyCostText3,
          numcyCostText4, titleText);
    }
    // Reached only through a break, with id still set to the lookup that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
