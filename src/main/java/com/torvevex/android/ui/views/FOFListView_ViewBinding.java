/*
 * Connects an FOFListView to the views under a given root and later disconnects them. The
 * constructor looks up each required id under source, casts it where a concrete type is needed,
 * and stores it in the matching field of target. It also gives the new-friends row a debounced
 * click listener that calls target.onViewClicked(). unbind() nulls the same fields and removes
 * that listener; it works once per instance, and a second call throws.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class FOFListView_ViewBinding implements Unbinder {
  /**
   * The view whose fields are filled; unbind() sets this to null, which is how a repeated unbind
   * is detected.
   */
  private FOFListView target;

  /**
   * Kept apart from target.newFriendsLayout so unbind() can still clear the click listener after
   * that field has been nulled.
   */
  private View viewNewFriendsLayout;

  public FOFListView_ViewBinding(final FOFListView target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws IllegalStateException when the id is absent under source, and
    // the quoted text names the field in that message. A layout missing any id listed here
    // therefore fails during construction, not on first use.
    target.containerFOFListView = Utils.findRequiredView(source, R.id.containerFOFListView, "field 'containerFOFListView'");
    target.fofListTitleFriends = Utils.findRequiredViewAsType(source, R.id.fofListTitleFriends, "field 'fofListTitleFriends'", TextView.class);
    target.fofListTitleRequests = Utils.findRequiredViewAsType(source, R.id.fofListTitleRequests, "field 'fofListTitleRequests'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.fofList, "field 'list'", RecyclerView.class);
    target.fofNewFriendsTitle = Utils.findRequiredViewAsType(source, R.id.fofNewFriendsTitle, "field 'fofNewFriendsTitle'", TextView.class);
    target.fofViewMoreBtn = Utils.findRequiredViewAsType(source, R.id.fofViewMoreBtn, "field 'fofViewMoreBtn'", RelativeLayout.class);
    target.fofNewFriendsCountText = Utils.findRequiredViewAsType(source, R.id.fofNewFriendsCountText, "field 'fofNewFriendsCountText'", TextView.class);
    target.fofNewFriendsCountLayout = Utils.findRequiredViewAsType(source, R.id.fofNewFriendsCountLayout, "field 'fofNewFriendsCountLayout'", RelativeLayout.class);
    // Looked up as a plain View because the same view feeds both a field and a click handler. It
    // is cast to LinearLayout on the next line, and a view of another type makes castView throw.
    view = Utils.findRequiredView(source, R.id.newFriendsLayout, "field 'newFriendsLayout' and method 'onViewClicked'");
    target.newFriendsLayout = Utils.castView(view, R.id.newFriendsLayout, "field 'newFriendsLayout'", LinearLayout.class);
    viewNewFriendsLayout = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap calls onViewClicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.fofListMoreLayout = Utils.findRequiredViewAsType(source, R.id.fofListMoreLayout, "field 'fofListMoreLayout'", RelativeLayout.class);
    target.avatar1 = Utils.findRequiredViewAsType(source, R.id.avatar1, "field 'avatar1'", ImageView.class);
    target.avatar2 = Utils.findRequiredViewAsType(source, R.id.avatar2, "field 'avatar2'", ImageView.class);
    target.avatar3 = Utils.findRequiredViewAsType(source, R.id.avatar3, "field 'avatar3'", ImageView.class);
    target.avatar4 = Utils.findRequiredViewAsType(source, R.id.avatar4, "field 'avatar4'", ImageView.class);
    target.fofListAvatarsLayout = Utils.findRequiredView(source, R.id.fofListAvatarsLayout, "field 'fofListAvatarsLayout'");
    target.avatarsSecondLine = Utils.findRequiredViewAsType(source, R.id.avatarsSecondLine, "field 'avatarsSecondLine'", LinearLayout.class);
    target.blurViewFOFList = Utils.findRequiredView(source, R.id.blurViewFOFList, "field 'blurViewFOFList'");
    target.searchLayout = Utils.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", EditText.class);
    target.requestsNotFound = Utils.findRequiredView(source, R.id.requestsNotFound, "field 'requestsNotFound'");
    target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
  }

  @Override
  public void unbind() {
    FOFListView target = this.target;
    // The first call clears target, so any later call throws here before it touches any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops target's references to the views of this layout.
    target.containerFOFListView = null;
    target.fofListTitleFriends = null;
    target.fofListTitleRequests = null;
    target.list = null;
    target.fofNewFriendsTitle = null;
    target.fofViewMoreBtn = null;
    target.fofNewFriendsCountText = null;
    target.fofNewFriendsCountLayout = null;
    target.newFriendsLayout = null;
    target.divider = null;
    target.fofListMoreLayout = null;
    target.avatar1 = null;
    target.avatar2 = null;
    target.avatar3 = null;
    target.avatar4 = null;
    target.fofListAvatarsLayout = null;
    target.avatarsSecondLine = null;
    target.blurViewFOFList = null;
    target.searchLayout = null;
    target.searchView = null;
    target.requestsNotFound = null;
    target.shadow = null;

    // Clicks on the row stop calling back into target once the listener is removed.
    viewNewFriendsLayout.setOnClickListener(null);
    viewNewFriendsLayout = null;
  }
}
