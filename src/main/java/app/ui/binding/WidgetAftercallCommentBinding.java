/*
 * Holds the views of widget_aftercall_comment: a LinearLayoutCompat named actionsContainer, an
 * AppCompatEditText, and three AppCompatTextViews for apply, cancel and a comment counter. inflate
 * builds the tree from the layout, and bind fetches the five children by id. bind builds the
 * holder when all are present and otherwise throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class WidgetAftercallCommentBinding implements ViewBinding {
  /**
   * Root ConstraintLayout. bind casts the incoming view to this type, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat actionsContainer;

  /**
   * textInput and tvCommentCounter are separate views; nothing in this class links their contents.
   */
  @NonNull
  public final AppCompatEditText textInput;

  @NonNull
  public final AppCompatTextView tvApply;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvCommentCounter;

  /**
   * Private; reached only from bind after all five lookups succeeded.
   */
  private WidgetAftercallCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat actionsContainer, @NonNull AppCompatEditText textInput,
      @NonNull AppCompatTextView tvApply, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvCommentCounter) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.textInput = textInput;
    this.tvApply = tvApply;
    this.tvCancel = tvCancel;
    this.tvCommentCounter = tvCommentCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAftercallCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. The addView below attaches the
    // root when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_aftercall_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAftercallCommentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run top to bottom. With both tvApply and tvCancel missing, only tvApply is named
      // in the exception.
      id = R.id.actionsContainer;
      LinearLayoutCompat actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.textInput;
      AppCompatEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.tvApply;
      AppCompatTextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCommentCounter;
      AppCompatTextView tvCommentCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCounter == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root. Any other root type throws ClassCastException.
      return new WidgetAftercallCommentBinding((ConstraintLayout) rootView, actionsContainer,
          textInput, tvApply, tvCancel, tvCommentCounter);
    }
    // For example, if only tvCommentCounter is absent, id is R.id.tvCommentCounter and the message
    // ends in :id/tvCommentCounter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
