package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.c.c_2;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

/**
 * Fills each ViewHolder field from its view id in the constructor and clears them all in unbind.
 */
public class CallsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CallsAdapter.ViewHolder target;

    public CallsAdapter$ViewHolder_ViewBinding(CallsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.swipeLayout = c_2.d(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
        target.bottomView = c_2.c(source, R.id.bottomView, "field 'bottomView'");
        target.leftView = c_2.c(source, R.id.leftView, "field 'leftView'");
        target.leftSwipeImage = c_2.d(source, R.id.leftSwipeImage, "field 'leftSwipeImage'", ImageView.class);
        target.surfaceView = c_2.c(source, R.id.surfaceView, "field 'surfaceView'");
        target.avatarView = c_2.d(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
        target.ratingBody = c_2.d(source, R.id.ratingBody, "field 'ratingBody'", RelativeLayout.class);
        target.ratingText = c_2.d(source, R.id.ratingText, "field 'ratingText'", TextView.class);
        target.nameView = c_2.d(source, R.id.nameView, "field 'nameView'", TextView.class);
        target.simNumber = c_2.d(source, R.id.simNumber, "field 'simNumber'", ImageView.class);
        target.timeView = c_2.d(source, R.id.timeView, "field 'timeView'", TextView.class);
        target.body = c_2.c(source, R.id.body, "field 'body'");
        target.divider = c_2.c(source, R.id.divider, "field 'divider'");
        target.loadingContainer = c_2.c(source, R.id.loadingContainer, "field 'loadingContainer'");
        target.actionCall = c_2.c(source, R.id.actionCall, "field 'actionCall'");
        target.bottomBody = c_2.d(source, R.id.bottomBody, "field 'bottomBody'", RelativeLayout.class);
        target.callsLayout = c_2.d(source, R.id.callsLayout, "field 'callsLayout'", LinearLayout.class);
        target.actionSms = c_2.c(source, R.id.actionSms, "field 'actionSms'");
    }

    @Override
    public void unbind() {
        CallsAdapter.ViewHolder holder = target;
        // A second unbind throws, because target is already null.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind is detected as repeated.
        target = null;

        // Nulling the fields drops the holder's references to the views.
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
