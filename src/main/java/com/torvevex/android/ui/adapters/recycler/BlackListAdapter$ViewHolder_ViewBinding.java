/*
 * Connects the fields of BlackListAdapter.ViewHolder to views in an inflated row and clears them
 * in unbind. Every field except body goes through ButterKnife's required-view helpers, which throw
 * if the id is missing. body uses plain findViewById, so it stays null when the layout lacks that
 * id, and the adapter null-checks it for that reason.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public class BlackListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BlackListAdapter.ViewHolder target;

    public BlackListAdapter$ViewHolder_ViewBinding(BlackListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
        target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
        target.leftView = Utils.findRequiredView(source, R.id.leftView, "field 'leftView'");
        target.surfaceView = Utils.findRequiredView(source, R.id.surfaceView, "field 'surfaceView'");
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
        target.ratingBody = Utils.findRequiredViewAsType(source, R.id.ratingBody, "field 'ratingBody'", RelativeLayout.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
        // Optional lookup: a missing body view leaves the field null instead of failing the
        // binding.
        target.body = source.findViewById(R.id.body);
        target.bottomBody = Utils.findRequiredViewAsType(source, R.id.bottomBody, "field 'bottomBody'", RelativeLayout.class);
        target.unblockView = Utils.findRequiredView(source, R.id.unblockView, "field 'unblockView'");
    }

    @Override
    public void unbind() {
        BlackListAdapter.ViewHolder target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears exactly the ten fields set in the constructor.
        target.swipeLayout = null;
        target.bottomView = null;
        target.leftView = null;
        target.surfaceView = null;
        target.avatarView = null;
        target.ratingBody = null;
        target.nameView = null;
        target.body = null;
        target.bottomBody = null;
        target.unblockView = null;
    }
}
