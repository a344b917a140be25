/*
 * Gives typed access to the image and text of the widget_numcy_balance layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes its root to bind, which finds both children
 * by ID and builds the holder only when both exist.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class NumcyBalanceWidgetBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView widgetImage;

  @NonNull
  public final AppCompatTextView widgetText;

  private NumcyBalanceWidgetBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView widgetImage, @NonNull AppCompatTextView widgetText) {
    this.rootView = rootView;
    this.widgetImage = widgetImage;
    this.widgetText = widgetText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumcyBalanceWidgetBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that adding the view stays under the branch below. That branch
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_numcy_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumcyBalanceWidgetBinding2 bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if widgetImage is found but widgetText is not, the break
    // leaves id on widgetText and the message names it.
    missingId: {
      id = R.id.widgetImage;
      AppCompatImageView widgetImage = ViewBindings.findChildViewById(rootView, id);
      if (widgetImage == null) {
        break missingId;
      }

      id = R.id.widgetText;
      AppCompatTextView widgetText = ViewBindings.findChildViewById(rootView, id);
      if (widgetText == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a root that is not a ConstraintLayout raises
      // ClassCastException only once both children were found.
      return new NumcyBalanceWidgetBinding2((ConstraintLayout) rootView, widgetImage, widgetText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
