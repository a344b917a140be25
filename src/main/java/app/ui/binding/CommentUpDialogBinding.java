/*
 * Holds typed references to the views of the dialog_comment_up layout, so callers can reach them
 * without their own lookups. inflate builds the layout from its resource and hands the result to
 * bind. bind can also be called directly on a view that already holds this layout. bind searches
 * the root's children for each of 23 required ids in a fixed order, and only once all are found
 * does it cast the root to ConstraintLayout and store everything in final fields. The first id not
 * found stops the search and raises a NullPointerException naming that resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;
import com.torvevex.android.ui.widgets.RoundedCornersImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommentUpDialogBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it already typed as ConstraintLayout;
   * this is the view passed to bind itself, not one of its children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and set once by the private constructor. Because bind throws on
   * any missing view, none of them is null on an instance it returns.
   */
  @NonNull
  public final AppCompatTextView actionClose;

  @NonNull
  public final AppCompatTextView actionRepeat;

  @NonNull
  public final AppCompatTextView actionTopUpBalance;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final AppCompatImageView close;

  /**
   * A ConstraintLayout found by id among the root's children, and a separate object from rootView,
   * even though both share the same type.
   */
  @NonNull
  public final ConstraintLayout commentLayout;

  /**
   * The guidelines are required like every other view here, so removing either one from the layout
   * makes bind throw instead of leaving the field null.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final RoundedCornersImageView ivConfetti;

  /**
   * The four numcyCost containers and the four tvNumcyCost text views are looked up independently
   * by their own ids; nothing in this class ties a container to a text view.
   */
  @NonNull
  public final LinearLayoutCompat numcyCost1;

  @NonNull
  public final LinearLayoutCompat numcyCost2;

  @NonNull
  public final LinearLayoutCompat numcyCost3;

  @NonNull
  public final LinearLayoutCompat numcyCost4;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvNumcyBalance;

  @NonNull
  public final AppCompatTextView tvNumcyCost1;

  @NonNull
  public final AppCompatTextView tvNumcyCost2;

  @NonNull
  public final AppCompatTextView tvNumcyCost3;

  @NonNull
  public final AppCompatTextView tvNumcyCost4;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, which checks every argument for null first; the
   * parameters follow the field declaration order one for one.
   */
  private CommentUpDialogBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView actionClose, @NonNull final AppCompatTextView actionRepeat,
      @NonNull final AppCompatTextView actionTopUpBalance, @NonNull final AvatarView avatarView,
      @NonNull final AppCompatImageView close, @NonNull final ConstraintLayout commentLayout,
      @NonNull final Guideline guidelineEnd, @NonNull final Guideline guidelineStart,
      @NonNull final RoundedCornersImageView ivConfetti,
      @NonNull final LinearLayoutCompat numcyCost1, @NonNull final LinearLayoutCompat numcyCost2,
      @NonNull final LinearLayoutCompat numcyCost3, @NonNull final LinearLayoutCompat numcyCost4,
      @NonNull final AppCompatTextView textView, @NonNull final AppCompatTextView tvDate,
      @NonNull final AppCompatTextView tvDescription, @NonNull final AppCompatTextView tvName,
      @NonNull final AppCompatTextView tvNumcyBalance,
      @NonNull final AppCompatTextView tvNumcyCost1, @NonNull final AppCompatTextView tvNumcyCost2,
      @NonNull final AppCompatTextView tvNumcyCost3, @NonNull final AppCompatTextView tvNumcyCost4,
      @NonNull final AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.actionRepeat = actionRepeat;
    this.actionTopUpBalance = actionTopUpBalance;
    this.avatarView = avatarView;
    this.close = close;
    this.commentLayout = commentLayout;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivConfetti = ivConfetti;
    this.numcyCost1 = numcyCost1;
    this.numcyCost2 = numcyCost2;
    this.numcyCost3 = numcyCost3;
    this.numcyCost4 = numcyCost4;
    this.textView = textView;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvNumcyBalance = tvNumcyBalance;
    this.tvNumcyCost1 = tvNumcyCost1;
    this.tvNumcyCost2 = tvNumcyCost2;
    this.tvNumcyCost3 = tvNumcyCost3;
    this.tvNumcyCost4 = tvNumcyCost4;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Satisfies ViewBinding by handing back the exact view given to bind, with no lookup.
    return rootView;
  }

  @NonNull
  public static CommentUpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand below. parent is still passed
    // so the inflater can build layout params for the root from it. When attachToParent is true,
    // parent must not be null, or the addView call fails.
    View root = inflater.inflate(R.layout.dialog_comment_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so if a required view is missing the exception is
    // thrown with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static CommentUpDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error path then names.
    int id;
    // Each break jumps past the return straight to the error path below; leaving the block
    // normally is possible only through the return.
    missingId: {
      id = R.id.actionClose;
      // findChildViewById searches rootView's children and their descendants, not rootView itself.
      // The cast throws ClassCastException if the found view has another type, which is different
      // from the missing-view error.
      AppCompatTextView actionClose = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.actionRepeat;
      AppCompatTextView actionRepeat = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionRepeat == null) {
        break missingId;
      }

      id = R.id.actionTopUpBalance;
      AppCompatTextView actionTopUpBalance = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionTopUpBalance == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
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
      RoundedCornersImageView ivConfetti = (RoundedCornersImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivConfetti == null) {
        break missingId;
      }

      id = R.id.numcyCost1;
      LinearLayoutCompat numcyCost1 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (numcyCost1 == null) {
        break missingId;
      }

      id = R.id.numcyCost2;
      LinearLayoutCompat numcyCost2 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (numcyCost2 == null) {
        break missingId;
      }

      id = R.id.numcyCost3;
      LinearLayoutCompat numcyCost3 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (numcyCost3 == null) {
        break missingId;
      }

      id = R.id.numcyCost4;
      LinearLayoutCompat numcyCost4 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (numcyCost4 == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNumcyBalance;
      AppCompatTextView tvNumcyBalance = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNumcyBalance == null) {
        break missingId;
      }

      id = R.id.tvNumcyCost1;
      AppCompatTextView tvNumcyCost1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNumcyCost1 == null) {
        break missingId;
      }

      id = R.id.tvNumcyCost2;
      AppCompatTextView tvNumcyCost2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNumcyCost2 == null) {
        break missingId;
      }

      id = R.id.tvNumcyCost3;
      AppCompatTextView tvNumcyCost3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNumcyCost3 == null) {
        break missingId;
      }

      id = R.id.tvNumcyCost4;
      AppCompatTextView tvNumcyCost4 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNumcyCost4 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all 23 lookups succeed, so a root of the wrong type
      // throws ClassCastException rather than the missing-view error.
      return new CommentUpDialogBinding((ConstraintLayout) rootView, actionClose, actionRepeat,
          actionTopUpBalance, avatarView, close, commentLayout, guidelineEnd, guidelineStart,
          ivConfetti, numcyCost1, numcyCost2, numcyCost3, numcyCost4, textView, tvDate,
          tvDescription, tvName, tvNumcyBalance, tvNumcyCost1, tvNumcyCost2, tvNumcyCost3,
          tvNumcyCost4, tvTitle);
    }
    // getResourceName turns the int id into its package:type/entry name. For example, if tvDate is
    // absent, the break leaves id equal to R.id.tvDate, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
