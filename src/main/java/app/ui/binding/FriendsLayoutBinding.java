/*
 * Binds the layout_friends layout, whose five children are themselves included layouts, each
 * wrapped in its own binding class. bind finds each child view by id and immediately passes it to
 * that class's bind, so the result exposes nested bindings rather than raw views. A missing
 * top-level id throws here naming that id, while a missing view inside an included layout throws
 * from the nested bind instead.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class FriendsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These fields are nested bindings, not views: reach the inner widgets through their fields and
   * the included root through their getRoot.
   */
  @NonNull
  public final ExpandableCardBinding consentObtained;

  @NonNull
  public final ErrorStateBinding errorFriends;

  @NonNull
  public final FriendsBadgeItemBinding haveFriends;

  @NonNull
  public final ItemInviteBinding haveNoFriends;

  @NonNull
  public final ProgressViewBinding loading;

  private FriendsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableCardBinding consentObtained, @NonNull ErrorStateBinding errorFriends,
      @NonNull FriendsBadgeItemBinding haveFriends, @NonNull ItemInviteBinding haveNoFriends,
      @NonNull ProgressViewBinding loading) {
    this.rootView = rootView;
    this.consentObtained = consentObtained;
    this.errorFriends = errorFriends;
    this.haveFriends = haveFriends;
    this.haveNoFriends = haveNoFriends;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendsLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in a different order than the constructor parameters, so the first missing id
    // reported follows this sequence: error, consent, loading, have friends, have no friends.
    missingId: {
      id = R.id.layout_error_friends;
      View errorFriends = ViewBindings.findChildViewById(rootView, id);
      if (errorFriends == null) {
        break missingId;
      }
      // Binding each included layout before the next lookup means a fault inside it surfaces
      // before later top-level ids are checked; for example, if the error layout lacks one of its
      // own views, layout_have_no_friends is never looked up.
      ErrorStateBinding binding_errorFriends = ErrorStateBinding.bind(errorFriends);

      id = R.id.layout_friends_consent_was_obtained;
      View consentObtained = ViewBindings.findChildViewById(rootView, id);
      if (consentObtained == null) {
        break missingId;
      }
      ExpandableCardBinding binding_consentObtained = ExpandableCardBinding.bind(consentObtained);

      id = R.id.layout_friends_loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      ProgressViewBinding binding_loading = ProgressViewBinding.bind(loading);

      id = R.id.layout_have_friends;
      View haveFriends = ViewBindings.findChildViewById(rootView, id);
      if (haveFriends == null) {
        break missingId;
      }
      FriendsBadgeItemBinding binding_haveFriends = FriendsBadgeItemBinding.bind(haveFriends);

      id = R.id.layout_have_no_friends;
      View haveNoFriends = ViewBindings.findChildViewById(rootView, id);
      if (haveNoFriends == null) {
        break missingId;
      }
      ItemInviteBinding binding_haveNoFriends = ItemInviteBinding.bind(haveNoFriends);

      // Arguments are reordered here to match the constructor, which takes the consent binding
      // first and the loading binding last.
      return new FriendsLayoutBinding((ConstraintLayout) rootView, binding_consentObtained,
          binding_errorFriends, binding_haveFriends, binding_haveNoFriends, binding_loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
