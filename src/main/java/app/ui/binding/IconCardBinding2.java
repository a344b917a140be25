/*
 * Exposes the icon, placeholder icon and text children of an existing card view as typed, non-null
 * fields, built only through bind since there is no inflate method. bind looks each child up by id
 * and throws a NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.torvevex.android.R;

public final class IconCardBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView iconPlaceholder;

  @NonNull
  public final AppCompatTextView text;

  /**
   * icon and iconPlaceholder share a type, so their argument order in bind is all that keeps them
   * apart.
   */
  private IconCardBinding2(@NonNull CardView rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView iconPlaceholder, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconPlaceholder = iconPlaceholder;
    this.text = text;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The root must be a CardView or the cast in the return statement throws ClassCastException.
   */
  @NonNull
  public static IconCardBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconPlaceholder;
      AppCompatImageView iconPlaceholder = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconPlaceholder == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new IconCardBinding2((CardView) rootView, icon, iconPlaceholder, text);
    }
    // Reports the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
