/*
 * Wraps the after-call screen's inflated view tree so callers reach its three tracked children
 * through typed fields instead of repeated lookups. Both inflate overloads load the layout and
 * pass the root to bind. bind checks each child in a fixed order and builds the object only when
 * all are found, so every instance holds non-null views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.AfterCallView;
import com.torvevex.android.ui.views.AftercallCommentView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAfterCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AfterCallView afterCallView;

  @NonNull
  public final AftercallCommentView commentView;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayoutCompat thanksContainer;

  private ActivityAfterCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull AfterCallView afterCallView, @NonNull AftercallCommentView commentView,
      @NonNull ConstraintLayout rootLayout, @NonNull LinearLayoutCompat thanksContainer) {
    this.rootView = rootView;
    this.afterCallView = afterCallView;
    this.commentView = commentView;
    this.rootLayout = rootLayout;
    this.thanksContainer = thanksContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container supplies layout params and nothing is attached.
   */
  @NonNull
  public static ActivityAfterCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach set to false, so the parent still supplies the root's
   * layout params, and addView then attaches it. When attachToParent is true, parent must be
   * non-null.
   */
  @NonNull
  public static ActivityAfterCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_after_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAfterCallBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block and report its id.
    int id;
    missingId: {
      // Each lookup stores its id first, so when a break fires, id names the view that failed. If
      // commentView is absent, the message ends with a resource name such as
      // <package>:id/commentView.
      id = R.id.afterCallView;
      AfterCallView afterCallView = (AfterCallView) ViewBindings.findChildViewById(rootView, id);
      if (afterCallView == null) {
        break missingId;
      }

      id = R.id.commentView;
      AftercallCommentView commentView = (AftercallCommentView) ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, not the missing-view
      // error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.thanksContainer;
      LinearLayoutCompat thanksContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (thanksContainer == null) {
        break missingId;
      }

      return new ActivityAfterCallBinding((ConstraintLayout) rootView, afterCallView, commentView,
          rootLayout, thanksContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
