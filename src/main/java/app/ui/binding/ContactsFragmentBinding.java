/*
 * Wraps the views of the contacts screen layout in one object, so callers reach them through typed
 * final fields instead of repeated lookups. Callers either use inflate, which builds the view tree
 * and then calls bind, or call bind directly on a root that is already inflated. bind looks up
 * every required child in a fixed order and either returns a fully populated binding or throws.
 * The included loader section is exposed as its own nested binding. The root layout is held both
 * privately for getRoot and publicly as rootContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.torvevex.android.R;
import com.rey.material.widget.FloatingActionButton;

public final class ContactsFragmentBinding implements ViewBinding {
  /**
   * Private so that callers reach the root only through getRoot, whose return type is narrowed to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Chip chipAll;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final HorizontalScrollView chipLayout;

  @NonNull
  public final Chip chipUsers;

  @NonNull
  public final FloatingActionButton fabAddToContact;

  @NonNull
  public final ImageView iconKeypad;

  @NonNull
  public final ImageView image;

  /**
   * The included loader layout is held as a binding rather than a raw View, so its children are
   * reached through that binding's own fields.
   */
  @NonNull
  public final LoaderDialogBinding innerSyncBinding;

  @NonNull
  public final ImageView keypadBody;

  @NonNull
  public final RelativeLayout friendSyncLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RelativeLayout listEmpty;

  @NonNull
  public final RelativeLayout newNumberLayout;

  /**
   * Same object as the private root; bind fills it by casting the root view rather than searching
   * for it.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final RelativeLayout sendMessageLayout;

  @NonNull
  public final TextView sendMessageTo;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvNewNumber;

  /**
   * Private so that instances come only from bind, which has checked every argument for null
   * first.
   */
  private ContactsFragmentBinding(@NonNull RelativeLayout rootView, @NonNull Chip chipAll,
      @NonNull ChipGroup chipGroup, @NonNull HorizontalScrollView chipLayout,
      @NonNull Chip chipUsers, @NonNull FloatingActionButton fabAddToContact,
      @NonNull ImageView iconKeypad, @NonNull ImageView image,
      @NonNull LoaderDialogBinding innerSyncBinding, @NonNull ImageView keypadBody,
      @NonNull RelativeLayout friendSyncLayout, @NonNull RecyclerView list,
      @NonNull RelativeLayout listEmpty, @NonNull RelativeLayout newNumberLayout,
      @NonNull RelativeLayout rootContainer, @NonNull RelativeLayout sendMessageLayout,
      @NonNull TextView sendMessageTo, @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvNewNumber) {
    this.rootView = rootView;
    this.chipAll = chipAll;
    this.chipGroup = chipGroup;
    this.chipLayout = chipLayout;
    this.chipUsers = chipUsers;
    this.fabAddToContact = fabAddToContact;
    this.iconKeypad = iconKeypad;
    this.image = image;
    this.innerSyncBinding = innerSyncBinding;
    this.keypadBody = keypadBody;
    this.friendSyncLayout = friendSyncLayout;
    this.list = list;
    this.listEmpty = listEmpty;
    this.newNumberLayout = newNumberLayout;
    this.rootContainer = rootContainer;
    this.sendMessageLayout = sendMessageLayout;
    this.sendMessageTo = sendMessageTo;
    this.shimmerViewContainer = shimmerViewContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvNewNumber = tvNewNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater derive the root's layout
    // parameters from it without adding it, and makes inflate return the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsFragmentBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the latest lookup, so after a break it names exactly the
    // view that was missing.
    int id;
    // A null lookup breaks out of this labeled block, skips construction and falls through to the
    // exception below. For example, if chipAll and chipGroup are found but chipLayout is not, id
    // equals R.id.chipLayout when the block exits, and no later lookups run.
    missingId: {
      id = R.id.chipAll;
      // findChildViewById searches beneath the root rather than matching the root itself. It
      // returns null when no view carries the id.
      Chip chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.chipLayout;
      HorizontalScrollView chipLayout = ViewBindings.findChildViewById(rootView, id);
      if (chipLayout == null) {
        break missingId;
      }

      id = R.id.chipUsers;
      Chip chipUsers = ViewBindings.findChildViewById(rootView, id);
      if (chipUsers == null) {
        break missingId;
      }

      id = R.id.fabAddToContact;
      FloatingActionButton fabAddToContact = ViewBindings.findChildViewById(rootView, id);
      if (fabAddToContact == null) {
        break missingId;
      }

      id = R.id.iconKeypad;
      ImageView iconKeypad = ViewBindings.findChildViewById(rootView, id);
      if (iconKeypad == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.innerSyncLayout;
      View innerSyncView = ViewBindings.findChildViewById(rootView, id);
      if (innerSyncView == null) {
        break missingId;
      }
      // Only the included container is checked here; resolving its inner views is left to
      // LoaderDialogBinding.bind.
      LoaderDialogBinding innerSyncBinding = LoaderDialogBinding.bind(innerSyncView);

      id = R.id.keypadBody;
      ImageView keypadBody = ViewBindings.findChildViewById(rootView, id);
      if (keypadBody == null) {
        break missingId;
      }

      id = R.id.layout_friend_sync_allow;
      RelativeLayout friendSyncLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendSyncLayout == null) {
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

      id = R.id.newNumberLayout;
      RelativeLayout newNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (newNumberLayout == null) {
        break missingId;
      }

      // The root cannot be found by the child search, so it is taken by a cast. A root that is not
      // a RelativeLayout throws ClassCastException here instead of the missing-view exception.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.sendMessageLayout;
      RelativeLayout sendMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageLayout == null) {
        break missingId;
      }

      id = R.id.sendMessageTo;
      TextView sendMessageTo = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageTo == null) {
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

      id = R.id.tvNewNumber;
      TextView tvNewNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNewNumber == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all arguments are non-null, as the field
      // annotations declare.
      return new ContactsFragmentBinding((RelativeLayout) rootView, chipAll, chipGroup, chipLayout, chipUsers, fabAddToContact, iconKeypad, image, innerSyncBinding, keypadBody, friendSyncLayout, list, listEmpty, newNumberLayout, rootContainer, sendMessageLayout, sendMessageTo, shimmerViewContainer, swipeRefreshLayout, tvNewNumber);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a binding with null fields, means callers never receive
    // a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
