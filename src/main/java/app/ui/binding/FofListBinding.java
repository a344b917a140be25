/*
 * Binds a friends-list widget layout with a LinearLayout root to typed fields for its avatars,
 * list, titles, counters, search box and decoration views. inflate creates the layout without
 * attaching it, adds it to parent only when asked, and passes the root to bind. bind looks up
 * twenty-one children by id in a fixed order and uses the root itself as containerLayout. It
 * throws a NullPointerException naming the first id it cannot find. When every lookup succeeds,
 * the private constructor stores all the views in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class FofListBinding implements ViewBinding {
  /**
   * Returned by getRoot and the same object as containerLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView avatar1;

  @NonNull
  public final ImageView avatar2;

  @NonNull
  public final ImageView avatar3;

  @NonNull
  public final ImageView avatar4;

  @NonNull
  public final LinearLayout avatarsSecondLine;

  @NonNull
  public final RelativeLayout blurViewFOFList;

  /**
   * Not looked up by id; bind assigns the root view itself here.
   */
  @NonNull
  public final LinearLayout containerLayout;

  /**
   * Typed as a plain View, so the lookup for this id succeeds whatever view class carries it.
   */
  @NonNull
  public final View divider;

  /**
   * Only the reference is stored here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView fofList;

  /**
   * Filled from the view whose id is fofListAvatarsLayout, not avatarsLayout, so searching the
   * layout for the field name will not find it.
   */
  @NonNull
  public final LinearLayout avatarsLayout;

  @NonNull
  public final RelativeLayout fofListMoreLayout;

  @NonNull
  public final TextView fofListTitleFriends;

  @NonNull
  public final TextView fofListTitleRequests;

  @NonNull
  public final RelativeLayout fofNewFriendsCountLayout;

  @NonNull
  public final TextView fofNewFriendsCountText;

  @NonNull
  public final TextView fofNewFriendsTitle;

  @NonNull
  public final RelativeLayout fofViewMoreBtn;

  @NonNull
  public final LinearLayout newFriendsLayout;

  @NonNull
  public final TextView requestsNotFound;

  @NonNull
  public final LinearLayout searchLayout;

  /**
   * The view with id searchView is stored as an EditText; a view of another class with that id
   * would fail the assignment cast in bind.
   */
  @NonNull
  public final EditText searchView;

  @NonNull
  public final ImageView shadow;

  /**
   * Many parameters share a type, four ImageViews and several TextViews and LinearLayouts, so a
   * change in argument order in bind would still compile but put views into the wrong fields.
   */
  private FofListBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView avatar1,
      @NonNull ImageView avatar2, @NonNull ImageView avatar3, @NonNull ImageView avatar4,
      @NonNull LinearLayout avatarsSecondLine, @NonNull RelativeLayout blurViewFOFList,
      @NonNull LinearLayout containerLayout, @NonNull View divider, @NonNull RecyclerView fofList,
      @NonNull LinearLayout avatarsLayout,
      @NonNull RelativeLayout fofListMoreLayout, @NonNull TextView fofListTitleFriends,
      @NonNull TextView fofListTitleRequests,
      @NonNull RelativeLayout fofNewFriendsCountLayout,
      @NonNull TextView fofNewFriendsCountText, @NonNull TextView fofNewFriendsTitle,
      @NonNull RelativeLayout fofViewMoreBtn, @NonNull LinearLayout newFriendsLayout,
      @NonNull TextView requestsNotFound, @NonNull LinearLayout searchLayout,
      @NonNull EditText searchView, @NonNull ImageView shadow) {
    this.rootLayout = rootLayout;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatar4 = avatar4;
    this.avatarsSecondLine = avatarsSecondLine;
    this.blurViewFOFList = blurViewFOFList;
    this.containerLayout = containerLayout;
    this.divider = divider;
    this.fofList = fofList;
    this.avatarsLayout = avatarsLayout;
    this.fofListMoreLayout = fofListMoreLayout;
    this.fofListTitleFriends = fofListTitleFriends;
    this.fofListTitleRequests = fofListTitleRequests;
    this.fofNewFriendsCountLayout = fofNewFriendsCountLayout;
    this.fofNewFriendsCountText = fofNewFriendsCountText;
    this.fofNewFriendsTitle = fofNewFriendsTitle;
    this.fofViewMoreBtn = fofViewMoreBtn;
    this.newFriendsLayout = newFriendsLayout;
    this.requestsNotFound = requestsNotFound;
    this.searchLayout = searchLayout;
    this.searchView = searchView;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * With attachToParent false, the caller gets a detached root that already carries layout params
   * built for parent.
   */
  @NonNull
  public static FofListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate's return value as the layout root; attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.widget_fof_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FofListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is named in the exception.
    int id;
    // Each failed lookup breaks out here with id set to the missing view's id; the return at the
    // end of the block is reached only when all twenty-one children are found.
    missingId: {
      id = R.id.avatar1;
      ImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      ImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      ImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.avatar4;
      ImageView avatar4 = ViewBindings.findChildViewById(rootView, id);
      if (avatar4 == null) {
        break missingId;
      }

      id = R.id.avatarsSecondLine;
      LinearLayout avatarsSecondLine = ViewBindings.findChildViewById(rootView, id);
      if (avatarsSecondLine == null) {
        break missingId;
      }

      id = R.id.blurViewFOFList;
      RelativeLayout blurViewFOFList = ViewBindings.findChildViewById(rootView, id);
      if (blurViewFOFList == null) {
        break missingId;
      }

      // The cast happens after six lookups, so a root that is not a LinearLayout throws
      // ClassCastException before divider and the later ids are checked.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fofList;
      RecyclerView fofList = ViewBindings.findChildViewById(rootView, id);
      if (fofList == null) {
        break missingId;
      }

      // The id name differs from the field name: this view becomes the avatarsLayout field.
      id = R.id.fofListAvatarsLayout;
      LinearLayout fofListAvatarsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fofListAvatarsLayout == null) {
        break missingId;
      }

      id = R.id.fofListMoreLayout;
      RelativeLayout fofListMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (fofListMoreLayout == null) {
        break missingId;
      }

      id = R.id.fofListTitleFriends;
      TextView fofListTitleFriends = ViewBindings.findChildViewById(rootView, id);
      if (fofListTitleFriends == null) {
        break missingId;
      }

      id = R.id.fofListTitleRequests;
      TextView fofListTitleRequests = ViewBindings.findChildViewById(rootView, id);
      if (fofListTitleRequests == null) {
        break missingId;
      }

      id = R.id.fofNewFriendsCountLayout;
      RelativeLayout fofNewFriendsCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (fofNewFriendsCountLayout == null) {
        break missingId;
      }

      id = R.id.fofNewFriendsCountText;
      TextView fofNewFriendsCountText = ViewBindings.findChildViewById(rootView, id);
      if (fofNewFriendsCountText == null) {
        break missingId;
      }

      id = R.id.fofNewFriendsTitle;
      TextView fofNewFriendsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fofNewFriendsTitle == null) {
        break missingId;
      }

      id = R.id.fofViewMoreBtn;
      RelativeLayout fofViewMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (fofViewMoreBtn == null) {
        break missingId;
      }

      id = R.id.newFriendsLayout;
      LinearLayout newFriendsLayout = ViewBindings.findChildViewById(rootView, id);
      if (newFriendsLayout == null) {
        break missingId;
      }

      id = R.id.requestsNotFound;
      TextView requestsNotFound = ViewBindings.findChildViewById(rootView, id);
      if (requestsNotFound == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchView;
      EditText searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.shadow;
      ImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The root is passed twice, once for getRoot and once as containerLayout, and the arguments
      // must stay in the constructor's parameter order.
      return new FofListBinding((LinearLayout) rootView, avatar1, avatar2, avatar3, avatar4,
          avatarsSecondLine, blurViewFOFList, containerLayout, divider, fofList,
          fofListAvatarsLayout, fofListMoreLayout, fofListTitleFriends, fofListTitleRequests,
          fofNewFriendsCountLayout, fofNewFriendsCountText, fofNewFriendsTitle, fofViewMoreBtn,
          newFriendsLayout, requestsNotFound, searchLayout, searchView, shadow);
    }
    // The resource name is looked up only on failure, so a successful bind does no name lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
