/*
 * Wraps the layout_prefs_push layout, with an android.widget.RelativeLayout root, in twenty-six
 * typed fields. These are row containers and the image views, switches and text views inside them.
 * inflate creates the tree and passes it to bind. bind checks every required id in a fixed order
 * and throws on the first one missing, naming it by resource name. Only when all are present does
 * it build the binding through the private constructor. Unlike the profile binding, every field
 * here is a plain view, with no nested binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvevex.android.R;
import com.rey.material.widget.Switch;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PushPrefsBinding implements ViewBinding {
  /**
   * The root uses android.widget.RelativeLayout, so bind casts rootView to that class.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout actionCheckPush;

  @NonNull
  public final RelativeLayout blockCallNotifications;

  @NonNull
  public final ImageView blockCallNotificationsImageView;

  /**
   * Switch here is the imported material widget class, not android.widget.Switch; code that reads
   * or changes this field must use that class.
   */
  @NonNull
  public final Switch blockCallNotificationsSwitch;

  @NonNull
  public final TextView blockCallNotificationsTextView;

  @NonNull
  public final RelativeLayout blockSmsNotifications;

  @NonNull
  public final ImageView blockSmsNotificationsImageView;

  @NonNull
  public final Switch blockSmsNotificationsSwitch;

  @NonNull
  public final TextView blockSmsNotificationsTextView;

  @NonNull
  public final ImageView checkImageView;

  /**
   * This is a separate view from checkImageView, found under its own id; the two are not
   * interchangeable.
   */
  @NonNull
  public final ImageView checkPushImageView;

  @NonNull
  public final TextView checkPushTextView;

  @NonNull
  public final Switch checkSwitch;

  @NonNull
  public final Switch commentSwitch;

  @NonNull
  public final ImageView commentsImageView;

  @NonNull
  public final ImageView contactImageView;

  @NonNull
  public final Switch contactSwitch;

  @NonNull
  public final ImageView fofImageView;

  @NonNull
  public final Switch fofSwitch;

  @NonNull
  public final ImageView indexImageView;

  @NonNull
  public final Switch indexSwitch;

  @NonNull
  public final RelativeLayout notifyCheck;

  @NonNull
  public final RelativeLayout notifyComments;

  @NonNull
  public final RelativeLayout notifyContact;

  @NonNull
  public final RelativeLayout notifyFOF;

  @NonNull
  public final RelativeLayout notifyIndex;

  /**
   * The constructor is private, so bind is the only way to get an instance. Several parameters
   * share a type (RelativeLayout, ImageView, Switch), so an argument placed in the wrong position
   * compiles and silently mislabels a view.
   */
  private PushPrefsBinding(@NonNull final RelativeLayout root,
      @NonNull final RelativeLayout actionCheckPush,
      @NonNull final RelativeLayout blockCallNotifications,
      @NonNull final ImageView blockCallNotificationsImageView,
      @NonNull final Switch blockCallNotificationsSwitch,
      @NonNull final TextView blockCallNotificationsTextView,
      @NonNull final RelativeLayout blockSmsNotifications,
      @NonNull final ImageView blockSmsNotificationsImageView,
      @NonNull final Switch blockSmsNotificationsSwitch,
      @NonNull final TextView blockSmsNotificationsTextView,
      @NonNull final ImageView checkImageView, @NonNull final ImageView checkPushImageView,
      @NonNull final TextView checkPushTextView, @NonNull final Switch checkSwitch,
      @NonNull final Switch commentSwitch, @NonNull final ImageView commentsImageView,
      @NonNull final ImageView contactImageView, @NonNull final Switch contactSwitch,
      @NonNull final ImageView fofImageView, @NonNull final Switch fofSwitch,
      @NonNull final ImageView indexImageView, @NonNull final Switch indexSwitch,
      @NonNull final RelativeLayout notifyCheck, @NonNull final RelativeLayout notifyComments,
      @NonNull final RelativeLayout notifyContact, @NonNull final RelativeLayout notifyFOF,
      @NonNull final RelativeLayout notifyIndex) {
    this.root = root;
    this.actionCheckPush = actionCheckPush;
    this.blockCallNotifications = blockCallNotifications;
    this.blockCallNotificationsImageView = blockCallNotificationsImageView;
    this.blockCallNotificationsSwitch = blockCallNotificationsSwitch;
    this.blockCallNotificationsTextView = blockCallNotificationsTextView;
    this.blockSmsNotifications = blockSmsNotifications;
    this.blockSmsNotificationsImageView = blockSmsNotificationsImageView;
    this.blockSmsNotificationsSwitch = blockSmsNotificationsSwitch;
    this.blockSmsNotificationsTextView = blockSmsNotificationsTextView;
    this.checkImageView = checkImageView;
    this.checkPushImageView = checkPushImageView;
    this.checkPushTextView = checkPushTextView;
    this.checkSwitch = checkSwitch;
    this.commentSwitch = commentSwitch;
    this.commentsImageView = commentsImageView;
    this.contactImageView = contactImageView;
    this.contactSwitch = contactSwitch;
    this.fofImageView = fofImageView;
    this.fofSwitch = fofSwitch;
    this.indexImageView = indexImageView;
    this.indexSwitch = indexSwitch;
    this.notifyCheck = notifyCheck;
    this.notifyComments = notifyComments;
    this.notifyContact = notifyContact;
    this.notifyFOF = notifyFOF;
    this.notifyIndex = notifyIndex;
  }

  /**
   * Returns the root that bind was given; every public field is a view found beneath it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PushPrefsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater is called with false so parent only supplies layout params; the view is
    // attached below only when attachToParent is true.
    final View root = inflater.inflate(R.layout.layout_prefs_push, parent, false);
    // This branch needs a non-null parent; a null one throws NullPointerException before bind is
    // reached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding at inflate time means any missing id surfaces immediately from this call.
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere. That view must be a RelativeLayout containing every
   * id below, or the method throws. A ClassCastException for the root comes only after all lookups
   * succeed.
   */
  @NonNull
  public static PushPrefsBinding bind(@NonNull final View rootView) {
    // id of the view being looked up, reported if that view is missing
    int id;
    // A break lands after this block with id set to the lookup that failed; the return inside is
    // the only way out on success.
    missingId: {
      // Order matters only for reporting. For example, if blockCallNotifications and notifyIndex
      // are both missing, the break happens at blockCallNotifications, and that is the only name
      // in the message.
      id = R.id.actionCheckPush;
      final RelativeLayout actionCheckPush = ViewBindings.findChildViewById(rootView, id);
      if (actionCheckPush == null) {
        break missingId;
      }

      id = R.id.blockCallNotifications;
      final RelativeLayout blockCallNotifications = ViewBindings.findChildViewById(rootView, id);
      if (blockCallNotifications == null) {
        break missingId;
      }

      id = R.id.blockCallNotificationsImageView;
      final ImageView blockCallNotificationsImageView = ViewBindings.findChildViewById(rootView, id);
      if (blockCallNotificationsImageView == null) {
        break missingId;
      }

      id = R.id.blockCallNotificationsSwitch;
      // The found view is cast to the material Switch at this assignment; a view with this id of
      // another class throws ClassCastException rather than the missing-id message.
      final Switch blockCallNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (blockCallNotificationsSwitch == null) {
        break missingId;
      }

      id = R.id.blockCallNotificationsTextView;
      final TextView blockCallNotificationsTextView = ViewBindings.findChildViewById(rootView, id);
      if (blockCallNotificationsTextView == null) {
        break missingId;
      }

      id = R.id.blockSmsNotifications;
      final RelativeLayout blockSmsNotifications = ViewBindings.findChildViewById(rootView, id);
      if (blockSmsNotifications == null) {
        break missingId;
      }

      id = R.id.blockSmsNotificationsImageView;
      final ImageView blockSmsNotificationsImageView = ViewBindings.findChildViewById(rootView, id);
      if (blockSmsNotificationsImageView == null) {
        break missingId;
      }

      id = R.id.blockSmsNotificationsSwitch;
      final Switch blockSmsNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (blockSmsNotificationsSwitch == null) {
        break missingId;
      }

      id = R.id.blockSmsNotificationsTextView;
      final TextView blockSmsNotificationsTextView = ViewBindings.findChildViewById(rootView, id);
      if (blockSmsNotificationsTextView == null) {
        break missingId;
      }

      // Every checkImageView through indexSwitch lookup is required; none is optional, so a layout
      // lacking any of them fails bind outright.
      id = R.id.checkImageView;
      final ImageView checkImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkImageView == null) {
        break missingId;
      }

      id = R.id.checkPushImageView;
      final ImageView checkPushImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkPushImageView == null) {
        break missingId;
      }

      id = R.id.checkPushTextView;
      final TextView checkPushTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkPushTextView == null) {
        break missingId;
      }

      id = R.id.checkSwitch;
      final Switch checkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (checkSwitch == null) {
        break missingId;
      }

      id = R.id.commentSwitch;
      final Switch commentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (commentSwitch == null) {
        break missingId;
      }

      id = R.id.commentsImageView;
      final ImageView commentsImageView = ViewBindings.findChildViewById(rootView, id);
      if (commentsImageView == null) {
        break missingId;
      }

      id = R.id.contactImageView;
      final ImageView contactImageView = ViewBindings.findChildViewById(rootView, id);
      if (contactImageView == null) {
        break missingId;
      }

      id = R.id.contactSwitch;
      final Switch contactSwitch = ViewBindings.findChildViewById(rootView, id);
      if (contactSwitch == null) {
        break missingId;
      }

      id = R.id.fofImageView;
      final ImageView fofImageView = ViewBindings.findChildViewById(rootView, id);
      if (fofImageView == null) {
        break missingId;
      }

      id = R.id.fofSwitch;
      final Switch fofSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fofSwitch == null) {
        break missingId;
      }

      id = R.id.indexImageView;
      final ImageView indexImageView = ViewBindings.findChildViewById(rootView, id);
      if (indexImageView == null) {
        break missingId;
      }

      id = R.id.indexSwitch;
      final Switch indexSwitch = ViewBindings.findChildViewById(rootView, id);
      if (indexSwitch == null) {
        break missingId;
      }

      // The notify row containers are looked up last, so a missing row container is reported only
      // if every view before it was found.
      id = R.id.notifyCheck;
      final RelativeLayout notifyCheck = ViewBindings.findChildViewById(rootView, id);
      if (notifyCheck == null) {
        break missingId;
      }

      id = R.id.notifyComments;
      final RelativeLayout notifyComments = ViewBindings.findChildViewById(rootView, id);
      if (notifyComments == null) {
        break missingId;
      }

      id = R.id.notifyContact;
      final RelativeLayout notifyContact = ViewBindings.findChildViewById(rootView, id);
      if (notifyContact == null) {
        break missingId;
      }

      id = R.id.notifyFOF;
      final RelativeLayout notifyFOF = ViewBindings.findChildViewById(rootView, id);
      if (notifyFOF == null) {
        break missingId;
      }

      // This is the final check; passing it means all twenty-six views exist.
      id = R.id.notifyIndex;
      final RelativeLayout notifyIndex = ViewBindings.findChildViewById(rootView, id);
      if (notifyIndex == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order; the root cast here is the last
      // step that can fail.
      return new PushPrefsBinding((RelativeLayout) rootView, actionCheckPush, blockCallNotifications,
          blockCallNotificationsImageView, blockCallNotificationsSwitch,
          blockCallNotificationsTextView, blockSmsNotifications, blockSmsNotificationsImageView,
          blockSmsNotificationsSwitch, blockSmsNotificationsTextView, checkImageView,
          checkPushImageView, checkPushTextView, checkSwitch, commentSwitch, commentsImageView,
          contactImageView, contactSwitch, fofImageView, fofSwitch, indexImageView, indexSwitch,
          notifyCheck, notifyComments, notifyContact, notifyFOF, notifyIndex);
    }
    // Converts the failing int id to its resource name so the message is readable; this runs only
    // on the failure path.
    final String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null guarantees that every field of a returned binding refers
    // to a found view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
