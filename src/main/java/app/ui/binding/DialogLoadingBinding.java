/*
 * Binds the dialog_loading layout, exposing one AppCompatImageView plus the root RelativeLayout
 * under a second name. Callers use either the one-argument inflate, which passes no parent and
 * never attaches, or the three-argument one. Both end in bind, which needs only the image child to
 * be present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imageLoadViewLoading;

  @NonNull
  public final RelativeLayout rootLayout;

  private DialogLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imageLoadViewLoading, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.imageLoadViewLoading = imageLoadViewLoading;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added by hand below, which needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.imageLoadViewLoading;
      AppCompatImageView imageLoadViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (imageLoadViewLoading == null) {
        break missingId;
      }

      // rootLayout is not searched for. It is the root itself, so rootLayout and getRoot() return
      // the same object, and the cast throws ClassCastException if the layout root is not a
      // RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new DialogLoadingBinding((RelativeLayout) rootView, imageLoadViewLoading, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
