/*
 * Binds the list_item_call_history_more layout: a ConstraintLayout root with one text view found
 * by the ID tvMore. inflate builds the view tree and hands its root to bind, which either returns
 * a binding holding both views or throws, naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class CallHistoryMoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView moreText;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Only bind calls this constructor, and it passes the same view object as root and rootLayout,
   * so the two fields are always interchangeable.
   */
  private CallHistoryMoreItemBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView moreText, @NonNull ConstraintLayout rootLayout) {
    this.root = root;
    this.moreText = moreText;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CallHistoryMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the row gets layout params from it, but it is not attached here.
    // Inflating with attach set to true would return the parent rather than the row, and bind
    // would then search the wrong tree.
    View root = inflater.inflate(R.layout.list_item_call_history_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallHistoryMoreItemBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with a
    // ClassCastException instead of the missing-view message.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvMore;
      AppCompatTextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      return new CallHistoryMoreItemBinding((ConstraintLayout) rootView, moreText, rootLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message reads
    // as the ID name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
