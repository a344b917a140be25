/*
 * Holds typed references to the six child views of the blacklist screen, including a RecyclerView,
 * a swipe-to-refresh layout and a shimmer container. inflate loads the layout without attaching it
 * unless asked, then defers to bind. bind checks the children in a fixed order and stops at the
 * first one that is absent. Only bind calls the private constructor, so every instance it returns
 * has all six fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torvevex.android.R;
import com.rey.material.widget.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentBlacklistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabBan;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RelativeLayout listEmpty;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentBlacklistBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabBan, @NonNull ImageView image, @NonNull RecyclerView list,
      @NonNull RelativeLayout listEmpty, @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.fabBan = fabBan;
    this.image = image;
    this.list = list;
    this.listEmpty = listEmpty;
    this.shimmerViewContainer = shimmerViewContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent shape the root's layout params. addView
    // attaches the root only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_blacklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlacklistBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block and report its id.
    int id;
    missingId: {
      // Lookups run from fabBan down to swipeRefreshLayout. If both image and list are missing,
      // the break after image fires first, so only image's id appears in the message.
      id = R.id.fabBan;
      FloatingActionButton fabBan = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabBan == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listEmpty;
      RelativeLayout listEmpty = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (listEmpty == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast only after all six children are found. A root that is not a
      // RelativeLayout fails with ClassCastException, not the missing-view message.
      return new FragmentBlacklistBinding((RelativeLayout) rootView, fabBan, image, list, listEmpty,
          shimmerViewContainer, swipeRefreshLayout);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns that
    // integer into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
