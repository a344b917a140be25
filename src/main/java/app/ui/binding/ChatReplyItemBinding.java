/*
 * Wraps an already-inflated reply item so its icon and text can be read as typed fields on a
 * ConstraintLayout root. There is no inflate method, so callers inflate the layout themselves and
 * pass its root to bind. bind checks both children before it builds the binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class ChatReplyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView buttonIcon;

  @NonNull
  public final AppCompatTextView buttonText;

  private ChatReplyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView buttonIcon, @NonNull AppCompatTextView buttonText) {
    this.rootView = rootView;
    this.buttonIcon = buttonIcon;
    this.buttonText = buttonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatReplyItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The buttonIcon field is filled from R.id.icReply and buttonText from R.id.tvText, so the
      // field names do not match the ids searched here.
      id = R.id.icReply;
      AppCompatImageView icReply = ViewBindings.findChildViewById(rootView, id);
      if (icReply == null) {
        break missingId;
      }

      id = R.id.tvText;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ChatReplyItemBinding((ConstraintLayout) rootView, icReply, tvText);
    }
    // getResourceName turns the failing integer id into its "package:type/entry" name, so the
    // exception points at an entry such as id/tvText instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
