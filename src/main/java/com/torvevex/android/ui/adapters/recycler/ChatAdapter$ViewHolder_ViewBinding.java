/*
 * Connects each ChatAdapter.ViewHolder field to its view in the inflated row, and later removes
 * those links. The constructor looks up every field by resource id in source. Required lookups
 * throw when the view is missing. Optional lookups leave the field null, which is why the adapter
 * null-checks fields such as noReply, infoText and textToSpeech.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class ChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.ViewHolder target;

  public ChatAdapter$ViewHolder_ViewBinding(ChatAdapter.ViewHolder target, View source) {
    this.target = target;

    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
    target.bodyView = Utils.findRequiredViewAsType(source, R.id.bodyView, "field 'bodyView'", TextView.class);
    target.statusFailed = Utils.findOptionalViewAsType(source, R.id.status_failed, "field 'statusFailed'", ImageView.class);
    // Plain findViewById with no check, so containerBg and info are left null without an error
    // when the layout lacks them.
    target.containerBg = source.findViewById(R.id.containerBg);
    target.info = source.findViewById(R.id.info);
    target.infoText = Utils.findOptionalViewAsType(source, R.id.infoText, "field 'infoText'", TextView.class);
    target.textToSpeech = Utils.findOptionalViewAsType(source, R.id.textToSpeech, "field 'textToSpeech'", ImageView.class);
    target.stopTextToSpeech = Utils.findOptionalViewAsType(source, R.id.stopTextToSpeech, "field 'stopTextToSpeech'", ImageView.class);
    target.statusContainer = Utils.findOptionalViewAsType(source, R.id.statusContainer, "field 'statusContainer'", RelativeLayout.class);
    target.noReply = Utils.findOptionalViewAsType(source, R.id.noReply, "field 'noReply'", TextView.class);
    // The first and last margins are required, so onBindViewHolder can call setVisibility on them
    // without null checks.
    target.firstMessageMargin = Utils.findRequiredView(source, R.id.firstMessageMargin, "field 'firstMessageMargin'");
    target.lastMessageMargin = Utils.findRequiredView(source, R.id.lastMessageMargin, "field 'lastMessageMargin'");
  }

  @Override
  public void unbind() {
    ChatAdapter.ViewHolder target = this.target;
    // A second call throws, so each binding may be unbound at most once. The target is cleared
    // before the fields so the binding no longer holds the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeView = null;
    target.bodyView = null;
    target.statusFailed = null;
    target.containerBg = null;
    target.info = null;
    target.infoText = null;
    target.textToSpeech = null;
    target.stopTextToSpeech = null;
    target.statusContainer = null;
    target.noReply = null;
    target.firstMessageMargin = null;
    target.lastMessageMargin = null;
  }
}
