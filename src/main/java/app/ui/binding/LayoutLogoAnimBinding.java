/*
 * Binds the layout_logo_anim layout, whose only looked-up child is a media3 PlayerView, on a
 * ConstraintLayout root. inflate creates the tree and passes it to bind. bind either returns a
 * binding holding the player view or throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class LayoutLogoAnimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlayerView vvAnimation;

  private LayoutLogoAnimBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView vvAnimation) {
    this.rootView = rootView;
    this.vvAnimation = vvAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLogoAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. Attaching, when requested, is done by addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_logo_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLogoAnimBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The PlayerView is only looked up here; this class attaches no player or media to it.
      id = R.id.vvAnimation;
      PlayerView vvAnimation = ViewBindings.findChildViewById(rootView, id);
      if (vvAnimation == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new LayoutLogoAnimBinding((ConstraintLayout) rootView, vvAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
