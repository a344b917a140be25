/*
 * Looks up each child view of a contact row by resource id and stores it in the matching public
 * field of a ContactsAdapter.ViewHolder. unbind later sets all those fields back to null. Each
 * lookup here is optional, so a layout that lacks one of the ids leaves that field null instead of
 * failing. A binding can be cleared only once: a second unbind finds the target already gone and
 * throws.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public class ContactsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind runs; null afterwards marks this binding as cleared.
   */
  private ContactsAdapter.ViewHolder target;

  /**
   * Fields typed as plain View use findViewById directly, and fields needing a specific class use
   * the typed helper. Both leave the field null when source has no view with that id.
   */
  public ContactsAdapter$ViewHolder_ViewBinding(ContactsAdapter.ViewHolder target, View source) {
    this.target = target;

    // The description string only names the field in the error raised when the view found is not
    // an AvatarView.
    target.avatarView = Utils.findOptionalViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
    target.nameView = Utils.findOptionalViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.divider = source.findViewById(R.id.divider);
    target.body = source.findViewById(R.id.body);
    target.unblockView = source.findViewById(R.id.unblockView);
    target.contextArrow = Utils.findOptionalViewAsType(source, R.id.contextArrow, "field 'contextArrow'", ImageView.class);
    target.actionsContainer = source.findViewById(R.id.actionsContainer);
    target.actionCall = source.findViewById(R.id.actionCall);
    target.actionSms = source.findViewById(R.id.actionSms);
    target.actionProfile = source.findViewById(R.id.actionProfile);
    target.ratingBody = Utils.findOptionalViewAsType(source, R.id.ratingBody, "field 'ratingBody'", RelativeLayout.class);
    target.ratingText = Utils.findOptionalViewAsType(source, R.id.ratingText, "field 'ratingText'", TextView.class);
    target.actionCallContacts = source.findViewById(R.id.actionCallContacts);
    target.actionSmsContacts = source.findViewById(R.id.actionSmsContacts);
    target.swipeLayout = Utils.findOptionalViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    target.bottomView = source.findViewById(R.id.bottomView);
    target.leftView = source.findViewById(R.id.leftView);
    target.leftSwipeImage = Utils.findOptionalViewAsType(source, R.id.leftSwipeImage, "field 'leftSwipeImage'", ImageView.class);
    target.surfaceView = source.findViewById(R.id.surfaceView);
    target.bottomBody = Utils.findOptionalViewAsType(source, R.id.bottomBody, "field 'bottomBody'", RelativeLayout.class);
    target.newNumberLayout = Utils.findOptionalViewAsType(source, R.id.newNumberLayout, "field 'newNumberLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first makes any repeated unbind hit the null check
    // and throw.
    ContactsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing every reference means the holder no longer points at this row's views once
    // unbound.
    target.avatarView = null;
    target.nameView = null;
    target.divider = null;
    target.body = null;
    target.unblockView = null;
    target.contextArrow = null;
    target.actionsContainer = null;
    target.actionCall = null;
    target.actionSms = null;
    target.actionProfile = null;
    target.ratingBody = null;
    target.ratingText = null;
    target.actionCallContacts = null;
    target.actionSmsContacts = null;
    target.swipeLayout = null;
    target.bottomView = null;
    target.leftView = null;
    target.leftSwipeImage = null;
    target.surfaceView = null;
    target.bottomBody = null;
    target.newNumberLayout = null;
  }
}
