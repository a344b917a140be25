/*
 * Gives typed access to the text and arrow image of the list_item_numworks_wide_button layout,
 * whose root is a CardView. inflate creates the tree and passes its root to bind, which resolves
 * both children by ID and builds the holder only when neither is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class NumworksWideButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView btnText;

  @NonNull
  public final AppCompatImageView ivArrowLeft;

  private NumworksWideButtonBinding(@NonNull CardView rootView, @NonNull AppCompatTextView btnText,
      @NonNull AppCompatImageView ivArrowLeft) {
    this.rootView = rootView;
    this.btnText = btnText;
    this.ivArrowLeft = ivArrowLeft;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NumworksWideButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays off here. The branch below attaches by
    // hand and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_numworks_wide_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumworksWideButtonBinding bind(@NonNull View rootView) {
    int id;
    // A missing btnText breaks out at once with id still on btnText, so ivArrowLeft is never
    // searched and only the first missing view is named.
    missingId: {
      id = R.id.btnText;
      AppCompatTextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.ivArrowLeft;
      AppCompatImageView ivArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowLeft == null) {
        break missingId;
      }

      // Reached only with both children found. The root is cast to CardView here, and a different
      // root type throws ClassCastException.
      return new NumworksWideButtonBinding((CardView) rootView, btnText, ivArrowLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
