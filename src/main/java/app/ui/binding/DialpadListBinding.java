/*
 * Exposes the children of an existing dial-pad list view as typed, non-null fields. There is no
 * inflate method, so callers must supply a view already built from a layout. bind looks up each
 * required child by id and passes them to the private constructor, throwing a NullPointerException
 * that names the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.views.DialKeypadView;

public final class DialpadListBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView dialButton;

  @NonNull
  public final DialKeypadView dialKeypadView;

  /**
   * Same object as the root returned by getRoot, since bind takes it from rootView itself rather
   * than searching for it.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout keypadLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final ImageView topShadow;

  /**
   * Parameter order differs from field order: keypadLayout and list come before container.
   * keypadLayout and container are both RelativeLayout, so bind must pass them in exactly this
   * order or the two fields would be swapped without a compile error.
   */
  private DialpadListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView dialButton, @NonNull DialKeypadView dialKeypadView,
      @NonNull RelativeLayout keypadLayout, @NonNull RecyclerView list,
      @NonNull RelativeLayout container, @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull ImageView topShadow) {
    this.rootView = rootView;
    this.dialButton = dialButton;
    this.dialKeypadView = dialKeypadView;
    this.container = container;
    this.keypadLayout = keypadLayout;
    this.list = list;
    this.shimmerViewContainer = shimmerViewContainer;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A view of the wrong class for an id, or a root that is not a RelativeLayout, throws
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public static DialpadListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialButton;
      AppCompatTextView dialButton = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dialButton == null) {
        break missingId;
      }

      id = R.id.dialKeypadView;
      DialKeypadView dialKeypadView = (DialKeypadView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dialKeypadView == null) {
        break missingId;
      }

      id = R.id.keypadLayout;
      RelativeLayout keypadLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (keypadLayout == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root is the container, so it is cast rather than looked up by id and can never trigger
      // the missing-view path.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = (ShimmerFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.topShadow;
      ImageView topShadow = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      return new DialpadListBinding((RelativeLayout) rootView, dialButton, dialKeypadView, keypadLayout,
          list, container, shimmerViewContainer, topShadow);
    }
    // id still holds the id of the lookup that returned null, so the message names that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
