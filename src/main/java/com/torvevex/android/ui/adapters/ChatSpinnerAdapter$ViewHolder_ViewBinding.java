/*
 * Fills a ChatSpinnerAdapter holder from one inflated spinner view, and clears it on unbind.
 * nameView, statusView and avatarView are required and throw if their id is missing. callView,
 * spinnerDown, ratingBody and ratingText are optional lookups, which leave the field null instead
 * of throwing when the id is absent. Since the adapter inflates different layouts for the closed
 * spinner and its drop-down rows, the optional fields may be null in a holder built from a layout
 * that lacks those ids.
 */
package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public class ChatSpinnerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChatSpinnerAdapter.ViewHolder target;

    public ChatSpinnerAdapter$ViewHolder_ViewBinding(ChatSpinnerAdapter.ViewHolder target, View source)
    {
        this.target = target;
        target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field \'nameView\'", TextView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field \'statusView\'", TextView.class);
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field \'avatarView\'", AvatarView.class);
        target.callView = Utils.findOptionalViewAsType(source, R.id.callView, "field \'callView\'", ImageView.class);
        // spinnerDown is looked up under the id spinnerItemView, which does not match the field
        // name.
        target.spinnerDown = Utils.findOptionalViewAsType(source, R.id.spinnerItemView, "field \'spinnerDown\'", ImageView.class);
        target.ratingBody = Utils.findOptionalViewAsType(source, R.id.ratingBody, "field \'ratingBody\'", RelativeLayout.class);
        target.ratingText = Utils.findOptionalViewAsType(source, R.id.ratingText, "field \'ratingText\'", TextView.class);
    }

    @Override
    public void unbind()
    {
        ChatSpinnerAdapter.ViewHolder target = this.target;
        if (target != null)
        {
            this.target = null;
            target.nameView = null;
            target.statusView = null;
            target.avatarView = null;
            target.callView = null;
            target.spinnerDown = null;
            target.ratingBody = null;
            target.ratingText = null;
        }
        else
        {
            // A second unbind throws rather than clearing fields that are already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
