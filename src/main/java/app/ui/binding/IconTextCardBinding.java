/*
 * Binds an already inflated view whose root is a CardView to its three children icon,
 * iconPlaceholder and text. There is no inflate method here, so the caller creates the view tree
 * and passes its root to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class IconTextCardBinding implements ViewBinding {
  private final CardView root;

  public final AppCompatImageView icon;

  public final AppCompatImageView iconPlaceholder;

  public final AppCompatTextView text;

  private IconTextCardBinding(CardView root, AppCompatImageView icon,
      AppCompatImageView iconPlaceholder, AppCompatTextView text) {
    this.root = root;
    this.icon = icon;
    this.iconPlaceholder = iconPlaceholder;
    this.text = text;
  }

  @Override
  public CardView getRoot() {
    return root;
  }

  /**
   * Looks up icon, iconPlaceholder and text in that order. The first one not found is named in the
   * thrown NullPointerException, and only after all three are found is the root cast to CardView.
   */
  public static IconTextCardBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconPlaceholder;
      AppCompatImageView iconPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (iconPlaceholder == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here.
      return new IconTextCardBinding((CardView) rootView, icon, iconPlaceholder, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
