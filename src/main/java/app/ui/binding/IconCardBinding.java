/*
 * Wraps an existing CardView tree holding two image views and one text view. bind looks each child
 * up by ID in a fixed order and returns a binding only when all three are present. There is no
 * inflate here, so callers must supply a view that is already inflated.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class IconCardBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView iconPlaceholder;

  @NonNull
  public final AppCompatTextView text;

  private IconCardBinding(@NonNull CardView root, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView iconPlaceholder, @NonNull AppCompatTextView text) {
    this.root = root;
    this.icon = icon;
    this.iconPlaceholder = iconPlaceholder;
    this.text = text;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static IconCardBinding bind(@NonNull View rootView) {
    // id always holds the ID last tried, so after a break it names the first missing view. For
    // example, if icon is found but iconPlaceholder is not, the message names iconPlaceholder, and
    // text is never looked up.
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

      // The CardView cast comes only after all three children are found. A missing child is
      // therefore reported before a wrong root type is.
      return new IconCardBinding((CardView) rootView, icon, iconPlaceholder, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
