/*
 * Binds the pay_wall_tab_view layout, a RelativeLayout root holding an ImageView and a TextView,
 * into one holder. inflate creates the layout and passes it to bind. bind checks both children by
 * id and throws with the first missing resource name when either is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class PayWallTabViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same RelativeLayout as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tabLabel;

  private PayWallTabViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout,
      @NonNull ImageView image, @NonNull TextView tabLabel) {
    this.rootView = rootView;
    this.layout = layout;
    this.image = image;
    this.tabLabel = tabLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayWallTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching so it returns the tab root; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.pay_wall_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayWallTabViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before missing children are reported.
      RelativeLayout layout = (RelativeLayout) rootView;
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only after image was found, so a missing tabLabel is reported by its own id.
      id = R.id.tabLabel;
      TextView tabLabel = ViewBindings.findChildViewById(rootView, id);
      if (tabLabel == null) {
        break missingId;
      }

      return new PayWallTabViewBinding((RelativeLayout) rootView, layout, image, tabLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
