/*
 * Binds each view field of CallsAdapter.ViewHolder to the view with the matching id inside an item
 * layout, and releases those references again. The constructor looks every view up in source
 * through Butter Knife's Utils, which fails at once with the quoted field name if a required id is
 * absent or has the wrong type. unbind clears the stored holder first and then sets every field it
 * assigned back to null, so the holder no longer keeps the item's views.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

/**
 * Unbinder for one holder; each instance serves a single bind and a single unbind.
 */
public class CallsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder that was bound; null after unbind, which is how a repeated unbind is detected.
     */
    private CallsAdapter.ViewHolder target;

    /**
     * Assigns all eighteen fields from source, so it must run after the item layout has been
     * inflated into source.
     */
    public CallsAdapter$ViewHolder_ViewBinding(CallsAdapter.ViewHolder target, View source) {
        this.target = target;

        // The typed lookup casts to the given class, so the id must resolve to a SwipeLayout or a
        // subclass of it.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
        // The untyped lookup only needs the id to exist and yields a plain View.
        target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
        target.leftView = Utils.findRequiredView(source, R.id.leftView, "field 'leftView'");
        target.leftSwipeImage = Utils.findRequiredViewAsType(source, R.id.leftSwipeImage, "field 'leftSwipeImage'", ImageView.class);
        target.surfaceView = Utils.findRequiredView(source, R.id.surfaceView, "field 'surfaceView'");
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
        target.ratingBody = Utils.findRequiredViewAsType(source, R.id.ratingBody, "field 'ratingBody'", RelativeLayout.class);
        target.ratingText = Utils.findRequiredViewAsType(source, R.id.ratingText, "field 'ratingText'", TextView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
        target.simNumber = Utils.findRequiredViewAsType(source, R.id.simNumber, "field 'simNumber'", ImageView.class);
        target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
        target.body = Utils.findRequiredView(source, R.id.body, "field 'body'");
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
        target.actionCall = Utils.findRequiredView(source, R.id.actionCall, "field 'actionCall'");
        target.bottomBody = Utils.findRequiredViewAsType(source, R.id.bottomBody, "field 'bottomBody'", RelativeLayout.class);
        target.callsLayout = Utils.findRequiredViewAsType(source, R.id.callsLayout, "field 'callsLayout'", LinearLayout.class);
        target.actionSms = Utils.findRequiredView(source, R.id.actionSms, "field 'actionSms'");
    }

    @Override
    public void unbind() {
        CallsAdapter.ViewHolder holder = target;
        // A second unbind on the same instance ends up here instead of nulling fields twice.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the guard above holds even if a later line throws.
        target = null;

        holder.swipeLayout = null;
        holder.bottomView = null;
        holder.leftView = null;
        holder.leftSwipeImage = null;
        holder.surfaceView = null;
        holder.avatarView = null;
        holder.ratingBody = null;
        holder.ratingText = null;
        holder.nameView = null;
        holder.simNumber = null;
        holder.timeView = null;
        holder.body = null;
        holder.divider = null;
        holder.loadingContainer = null;
        holder.actionCall = null;
        holder.bottomBody = null;
        holder.callsLayout = null;
        holder.actionSms = null;
    }
}
