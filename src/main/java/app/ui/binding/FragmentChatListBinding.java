/*
 * Gives typed access to the views of R.layout.fragment_chat_list, whose top view is a
 * LinearLayout. inflate builds the tree and passes it to bind, which looks up seven children by id
 * and stores them through the private constructor. Any absent child stops the lookup chain and
 * ends in a NullPointerException naming that child's id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torvevex.android.R;

public final class FragmentChatListBinding implements ViewBinding {
  private final LinearLayout root;

  public final FrameLayout adBannerContainer;

  public final TextView emptyText;

  public final ImageView image;

  public final RecyclerView list;

  public final RelativeLayout listEmpty;

  public final ShimmerFrameLayout shimmerViewContainer;

  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Called only from bind once all seven lookups are non-null, so each public field holds a view.
   */
  private FragmentChatListBinding(LinearLayout root, FrameLayout adBannerContainer,
      TextView emptyText, ImageView image, RecyclerView list, RelativeLayout listEmpty,
      ShimmerFrameLayout shimmerViewContainer, SwipeRefreshLayout swipeRefreshLayout) {
    this.root = root;
    this.adBannerContainer = adBannerContainer;
    this.emptyText = emptyText;
    this.image = image;
    this.list = list;
    this.listEmpty = listEmpty;
    this.shimmerViewContainer = shimmerViewContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Looks up children in the order written. For example, when both list and listEmpty are absent,
   * the error names list because its lookup runs first.
   */
  public static FragmentChatListBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Breaking out lands after the block, with id set to the lookup that failed.
    missingId: {
      id = R.id.adBannerContainer;
      FrameLayout adBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (adBannerContainer == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listEmpty;
      RelativeLayout listEmpty = ViewBindings.findChildViewById(rootView, id);
      if (listEmpty == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast to LinearLayout comes last, so a wrong root type surfaces only after every child
      // was found.
      return new FragmentChatListBinding((LinearLayout) rootView, adBannerContainer, emptyText,
          image, list, listEmpty, shimmerViewContainer, swipeRefreshLayout);
    }
    // The resource name of the failed id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with attachToRoot false so the call returns the new root rather than parent, then
   * adds it to parent only when asked. parent must be non-null when attachToParent is true.
   */
  public static FragmentChatListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
