/*
 * Finds the ten child views of an event row by id and assigns them to EventsAdapter.ViewHolder's
 * fields; unbind nulls them again. Every lookup is required, so a missing id or a view of the
 * wrong class makes the constructor throw an error naming the field from its description string. A
 * binding can be cleared only once: a second unbind throws because the target is already null.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.EmojiView;
import com.torvevex.android.ui.widgets.AvatarView;

public class EventsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EventsAdapter.ViewHolder target;

  public EventsAdapter$ViewHolder_ViewBinding(EventsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Several fields use ids that differ from their names: bigAvatar binds R.id.avatar, mainText
    // binds R.id.text, noteText binds R.id.textComment and dateText binds R.id.textDate. Renaming
    // a layout id has to be matched here.
    target.bigAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'bigAvatar'", AvatarView.class);
    target.smallAvatar = Utils.findRequiredViewAsType(source, R.id.smallAvatar, "field 'smallAvatar'", AvatarView.class);
    target.mainText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mainText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.textDate, "field 'dateText'", TextView.class);
    target.statusImage = Utils.findRequiredViewAsType(source, R.id.statusImage, "field 'statusImage'", ImageView.class);
    target.emoji = Utils.findRequiredViewAsType(source, R.id.emoji, "field 'emoji'", EmojiView.class);
    target.noteText = Utils.findRequiredViewAsType(source, R.id.textComment, "field 'noteText'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", RelativeLayout.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", RelativeLayout.class);
    target.loadingContainer = Utils.findRequiredViewAsType(source, R.id.loadingContainer, "field 'loadingContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EventsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeated unbind fails the null check.
    this.target = null;

    target.bigAvatar = null;
    target.smallAvatar = null;
    target.mainText = null;
    target.dateText = null;
    target.statusImage = null;
    target.emoji = null;
    target.noteText = null;
    target.status = null;
    target.body = null;
    target.loadingContainer = null;
  }
}
