/*
 * Wires the child views of the dialog_comment_remove layout to typed fields so callers reach them
 * without repeated lookups. inflate builds the view tree from that layout and hands the root to
 * bind. bind finds each of the ten required child views by id and, only when every one is present,
 * passes them with the root to the private constructor. A missing child stops binding at the first
 * gap and raises a NullPointerException naming that id, so a binding object exists only with every
 * field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.rey.material.widget.Switch;

public final class CommentRemoveDialogBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView attentionDesc;

  @NonNull
  public final AppCompatTextView attentionTitle;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final AppCompatImageView removeIcon;

  @NonNull
  public final AppCompatTextView removeButton;

  @NonNull
  public final AppCompatTextView reportText;

  /**
   * This Switch is the class from the com.rey.material widget library imported above, not the
   * platform switch, so its methods are that library's.
   */
  @NonNull
  public final Switch reportSwitch;

  @NonNull
  public final Guideline startGuideline;

  private CommentRemoveDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView attentionDesc, @NonNull AppCompatTextView attentionTitle,
      @NonNull AppCompatTextView cancelButton, @NonNull AppCompatImageView closeIcon,
      @NonNull Guideline endGuideline, @NonNull AppCompatImageView removeIcon,
      @NonNull AppCompatTextView removeButton, @NonNull AppCompatTextView reportText,
      @NonNull Switch reportSwitch, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.attentionDesc = attentionDesc;
    this.attentionTitle = attentionTitle;
    this.cancelButton = cancelButton;
    this.closeIcon = closeIcon;
    this.endGuideline = endGuideline;
    this.removeIcon = removeIcon;
    this.removeButton = removeButton;
    this.reportText = reportText;
    this.reportSwitch = reportSwitch;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters, then adds the
   * root by hand when asked; with attachToParent true the parent must not be null, because addView
   * is called on it.
   */
  @NonNull
  public static CommentRemoveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_comment_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order; the first one found missing decides which id is
   * reported, and the lookups after it are not run.
   */
  @NonNull
  public static CommentRemoveDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each break leaves this labeled block with id still holding the failed lookup, skipping the
    // return and falling through to the error below.
    missingId: {
      id = R.id.btnCancel;
      AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      AppCompatTextView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      AppCompatImageView removeIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeIcon == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.switchReport;
      Switch reportSwitch = ViewBindings.findChildViewById(rootView, id);
      if (reportSwitch == null) {
        break missingId;
      }

      id = R.id.tvAttentionDesc;
      AppCompatTextView attentionDesc = ViewBindings.findChildViewById(rootView, id);
      if (attentionDesc == null) {
        break missingId;
      }

      id = R.id.tvAttentionTitle;
      AppCompatTextView attentionTitle = ViewBindings.findChildViewById(rootView, id);
      if (attentionTitle == null) {
        break missingId;
      }

      id = R.id.tvReport;
      AppCompatTextView reportText = ViewBindings.findChildViewById(rootView, id);
      if (reportText == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires the root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new CommentRemoveDialogBinding((ConstraintLayout) rootView, attentionDesc,
          attentionTitle, cancelButton, closeIcon, endGuideline, removeIcon, removeButton,
          reportText, reportSwitch, startGuideline);
    }
    // getResourceName turns the numeric id into its full resource name, for example one ending in
    // id/btnRemove when the remove button lookup failed, so the message points at the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
