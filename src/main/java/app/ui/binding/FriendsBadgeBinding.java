/*
 * Wraps a small badge layout: a ConstraintLayout root and one text view inside it. bind exposes
 * the root twice, as container and through getRoot. It looks up only the text child and throws
 * with that child's resource name when it is absent. inflate loads the layout and delegates to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FriendsBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView badgeText;

  private FriendsBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView badgeText) {
    this.rootView = rootView;
    this.container = container;
    this.badgeText = badgeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendsBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.friends_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendsBadgeBinding bind(@NonNull View rootView) {
    // container is the root itself, cast before the lookup block. A root that is not a
    // ConstraintLayout therefore throws ClassCastException before any child is checked.
    ConstraintLayout container = (ConstraintLayout) rootView;

    // On a missing child, leave the block and report its id.
    int id;
    missingId: {
      // The id is tvBadge but the field is badgeText, so a failure message names tvBadge.
      id = R.id.tvBadge;
      AppCompatTextView badgeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      return new FriendsBadgeBinding((ConstraintLayout) rootView, container, badgeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
