/*
 * Creates or binds the dialog for a second incoming call and holds typed references to 27 of its
 * child views plus the root. inflate builds the dialog layout, optionally adds it to the parent,
 * and passes the root to bind. bind looks up the children in alphabetical order of id name and
 * leaves on the first miss, throwing with that id's resource name. One field, rootAlias, is not
 * looked up at all but is the root itself. The answer-and-disconnect and answer-and-hold actions
 * each come as a container, an icon and a label, so each part can be addressed separately.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.dialer.ui.view.CircleAppCompatImage;
import com.torvevex.android.ui.views.TagsMiniListView;

public final class SecondIncomingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * With the next two fields, this forms the container, icon and label of one action; the hold
   * action below follows the same three-field pattern.
   */
  @NonNull
  public final LinearLayoutCompat actionAnswerSecondDisconnectCurrent;

  @NonNull
  public final AppCompatImageView actionAnswerSecondDisconnectCurrentImage;

  @NonNull
  public final AppCompatTextView actionAnswerSecondDisconnectCurrentText;

  @NonNull
  public final LinearLayoutCompat actionAnswerSecondHoldCurrent;

  @NonNull
  public final AppCompatImageView actionAnswerSecondHoldCurrentImage;

  @NonNull
  public final AppCompatTextView actionAnswerSecondHoldCurrentText;

  @NonNull
  public final LinearLayoutCompat actionBlock;

  @NonNull
  public final LinearLayoutCompat actionComments;

  @NonNull
  public final LinearLayoutCompat actionRejectWithSms;

  /**
   * Typed as plain View, as is noise, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View actionsUnderTags;

  /**
   * Uses a custom image type from this app rather than a platform view; the generic lookup in bind
   * returns it already typed.
   */
  @NonNull
  public final CircleAppCompatImage avatar;

  /**
   * ConstraintLayout barriers are virtual helpers that draw nothing and take their position from
   * the views they reference.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final AppCompatImageView branding;

  @NonNull
  public final AppCompatImageView closeDialog;

  @NonNull
  public final RecyclerView commentsList;

  @NonNull
  public final AppCompatImageView commentsTitleImage;

  @NonNull
  public final AppCompatTextView commentsTitleText;

  @NonNull
  public final AppCompatImageView logoTextImage;

  /**
   * Not a child: bind assigns the root itself here, so rootAlias and getRoot() return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootAlias;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final View noise;

  @NonNull
  public final AppCompatTextView phone;

  @NonNull
  public final AppCompatImageView ratingImage;

  @NonNull
  public final AppCompatImageView rejectWithSmsImage;

  @NonNull
  public final AppCompatTextView rejectWithSmsText;

  @NonNull
  public final AppCompatTextView secondCallTitle;

  @NonNull
  public final TagsMiniListView tagsContainer;

  /**
   * Private, so bind is the only way to build an instance; the parameters follow field declaration
   * order, which matters because many share a type and a swapped pair would still compile.
   */
  private SecondIncomingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat actionAnswerSecondDisconnectCurrent,
      @NonNull AppCompatImageView actionAnswerSecondDisconnectCurrentImage,
      @NonNull AppCompatTextView actionAnswerSecondDisconnectCurrentText,
      @NonNull LinearLayoutCompat actionAnswerSecondHoldCurrent,
      @NonNull AppCompatImageView actionAnswerSecondHoldCurrentImage,
      @NonNull AppCompatTextView actionAnswerSecondHoldCurrentText,
      @NonNull LinearLayoutCompat actionBlock, @NonNull LinearLayoutCompat actionComments,
      @NonNull LinearLayoutCompat actionRejectWithSms, @NonNull View actionsUnderTags,
      @NonNull CircleAppCompatImage avatar, @NonNull Barrier barrier, @NonNull Barrier barrier2,
      @NonNull AppCompatImageView branding, @NonNull AppCompatImageView closeDialog,
      @NonNull RecyclerView commentsList, @NonNull AppCompatImageView commentsTitleImage,
      @NonNull AppCompatTextView commentsTitleText, @NonNull AppCompatImageView logoTextImage,
      @NonNull ConstraintLayout rootAlias, @NonNull AppCompatTextView name, @NonNull View noise,
      @NonNull AppCompatTextView phone, @NonNull AppCompatImageView ratingImage,
      @NonNull AppCompatImageView rejectWithSmsImage, @NonNull AppCompatTextView rejectWithSmsText,
      @NonNull AppCompatTextView secondCallTitle, @NonNull TagsMiniListView tagsContainer) {
    this.rootView = rootView;
    this.actionAnswerSecondDisconnectCurrent = actionAnswerSecondDisconnectCurrent;
    this.actionAnswerSecondDisconnectCurrentImage = actionAnswerSecondDisconnectCurrentImage;
    this.actionAnswerSecondDisconnectCurrentText = actionAnswerSecondDisconnectCurrentText;
    this.actionAnswerSecondHoldCurrent = actionAnswerSecondHoldCurrent;
    this.actionAnswerSecondHoldCurrentImage = actionAnswerSecondHoldCurrentImage;
    this.actionAnswerSecondHoldCurrentText = actionAnswerSecondHoldCurrentText;
    this.actionBlock = actionBlock;
    this.actionComments = actionComments;
    this.actionRejectWithSms = actionRejectWithSms;
    this.actionsUnderTags = actionsUnderTags;
    this.avatar = avatar;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.branding = branding;
    this.closeDialog = closeDialog;
    this.commentsList = commentsList;
    this.commentsTitleImage = commentsTitleImage;
    this.commentsTitleText = commentsTitleText;
    this.logoTextImage = logoTextImage;
    this.rootAlias = rootAlias;
    this.name = name;
    this.noise = noise;
    this.phone = phone;
    this.ratingImage = ratingImage;
    this.rejectWithSmsImage = rejectWithSmsImage;
    this.rejectWithSmsText = rejectWithSmsText;
    this.secondCallTitle = secondCallTitle;
    this.tagsContainer = tagsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondIncomingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding the view afterwards keeps the returned root
    // the dialog layout rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.dialog_second_incoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondIncomingDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example of the early exit: if actionBlock is missing, the six action-answer lookups pass,
      // id ends at R.id.actionBlock, and the message names that resource; nothing after it is
      // checked.
      id = R.id.actionAnswerSecondDisconnectCurrent;
      LinearLayoutCompat actionAnswerSecondDisconnectCurrent = ViewBindings.findChildViewById(rootView, id);
      if (actionAnswerSecondDisconnectCurrent == null) {
        break missingId;
      }

      id = R.id.actionAnswerSecondDisconnectCurrentImage;
      AppCompatImageView actionAnswerSecondDisconnectCurrentImage = ViewBindings.findChildViewById(rootView, id);
      if (actionAnswerSecondDisconnectCurrentImage == null) {
        break missingId;
      }

      id = R.id.actionAnswerSecondDisconnectCurrentText;
      AppCompatTextView actionAnswerSecondDisconnectCurrentText = ViewBindings.findChildViewById(rootView, id);
      if (actionAnswerSecondDisconnectCurrentText == null) {
        break missingId;
      }

      id = R.id.actionAnswerSecondHoldCurrent;
      LinearLayoutCompat actionAnswerSecondHoldCurrent = ViewBindings.findChildViewById(rootView, id);
      if (actionAnswerSecondHoldCurrent == null) {
        break missingId;
      }

      id = R.id.actionAnswerSecondHoldCurrentImage;
      AppCompatImageView actionAnswerSecondHoldCurrentImage = ViewBindings.findChildViewById(rootView, id);
      if (actionAnswerSecondHoldCurrentImage == null) {
        break missingId;
      }

      id = R.id.actionAnswerSecondHoldCurrentText;
      AppCompatTextView actionAnswerSecondHoldCurrentText = ViewBindings.findChildViewById(rootView, id);
      if (actionAnswerSecondHoldCurrentText == null) {
        break missingId;
      }

      id = R.id.actionBlock;
      LinearLayoutCompat actionBlock = ViewBindings.findChildViewById(rootView, id);
      if (actionBlock == null) {
        break missingId;
      }

      id = R.id.actionComments;
      LinearLayoutCompat actionComments = ViewBindings.findChildViewById(rootView, id);
      if (actionComments == null) {
        break missingId;
      }

      id = R.id.actionRejectWithSms;
      LinearLayoutCompat actionRejectWithSms = ViewBindings.findChildViewById(rootView, id);
      if (actionRejectWithSms == null) {
        break missingId;
      }

      id = R.id.actionsUnderTags;
      View actionsUnderTags = ViewBindings.findChildViewById(rootView, id);
      if (actionsUnderTags == null) {
        break missingId;
      }

      id = R.id.avatar;
      CircleAppCompatImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Barriers are looked up like any other child, so removing one from the layout makes bind
      // throw even though it draws nothing.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.branding;
      AppCompatImageView branding = ViewBindings.findChildViewById(rootView, id);
      if (branding == null) {
        break missingId;
      }

      id = R.id.closeDialog;
      AppCompatImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      // Only the RecyclerView itself is bound; its rows come from whatever adapter the caller
      // sets, not from this class.
      id = R.id.commentsList;
      RecyclerView commentsList = ViewBindings.findChildViewById(rootView, id);
      if (commentsList == null) {
        break missingId;
      }

      id = R.id.commentsTitleImage;
      AppCompatImageView commentsTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (commentsTitleImage == null) {
        break missingId;
      }

      id = R.id.commentsTitleText;
      AppCompatTextView commentsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (commentsTitleText == null) {
        break missingId;
      }

      id = R.id.logoTextImage;
      AppCompatImageView logoTextImage = ViewBindings.findChildViewById(rootView, id);
      if (logoTextImage == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot break out of the block; the cast throws
      // ClassCastException if the root is not a ConstraintLayout, before the remaining lookups
      // run.
      ConstraintLayout rootAlias = (ConstraintLayout) rootView;

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.noise;
      View noise = ViewBindings.findChildViewById(rootView, id);
      if (noise == null) {
        break missingId;
      }

      id = R.id.phone;
      AppCompatTextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.ratingImage;
      AppCompatImageView ratingImage = ViewBindings.findChildViewById(rootView, id);
      if (ratingImage == null) {
        break missingId;
      }

      id = R.id.rejectWithSmsImage;
      AppCompatImageView rejectWithSmsImage = ViewBindings.findChildViewById(rootView, id);
      if (rejectWithSmsImage == null) {
        break missingId;
      }

      id = R.id.rejectWithSmsText;
      AppCompatTextView rejectWithSmsText = ViewBindings.findChildViewById(rootView, id);
      if (rejectWithSmsText == null) {
        break missingId;
      }

      id = R.id.secondCallTitle;
      AppCompatTextView secondCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondCallTitle == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 27 children were found.
      id = R.id.tagsContainer;
      TagsMiniListView tagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      // rootAlias sits between logoTextImage and name in the argument list to match the
      // constructor's order; the root is cast again here for the rootView field.
      return new SecondIncomingDialogBinding((ConstraintLayout) rootView,
          actionAnswerSecondDisconnectCurrent, actionAnswerSecondDisconnectCurrentImage,
          actionAnswerSecondDisconnectCurrentText, actionAnswerSecondHoldCurrent,
          actionAnswerSecondHoldCurrentImage, actionAnswerSecondHoldCurrentText, actionBlock,
          actionComments, actionRejectWithSms, actionsUnderTags, avatar, barrier, barrier2,
          branding, closeDialog, commentsList, commentsTitleImage, commentsTitleText,
          logoTextImage, rootAlias, name, noise, phone, ratingImage, rejectWithSmsImage,
          rejectWithSmsText, secondCallTitle, tagsContainer);
    }
    // Only the first missing id is named; restoring that view in the layout may expose another
    // missing one on the next call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
