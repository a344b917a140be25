/*
 * Connects each view field of the ban-list row holder to its view in an inflated row, and later
 * releases those fields. The constructor looks up every field by resource id through ButterKnife's
 * required-view helpers, which throw when an id is absent or the view has the wrong type, so the
 * row layout must contain all seventeen ids. unbind clears the same fields and can succeed only
 * once per binding.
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

public class BansAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private BansAdapter.ViewHolder target;

    public BansAdapter$ViewHolder_ViewBinding(BansAdapter.ViewHolder target, View source) {
        this.target = target;

        // The description string is used only in the exception message when the view is missing;
        // the AsType variant also checks the found view against the given class.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
        target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
        target.leftView = Utils.findRequiredView(source, R.id.leftView, "field 'leftView'");
        target.surfaceView = Utils.findRequiredView(source, R.id.surfaceView, "field 'surfaceView'");
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
        target.ratingBody = Utils.findRequiredViewAsType(source, R.id.ratingBody, "field 'ratingBody'", RelativeLayout.class);
        target.ratingText = Utils.findRequiredViewAsType(source, R.id.ratingText, "field 'ratingText'", TextView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
        target.numberView = Utils.findRequiredViewAsType(source, R.id.numberView, "field 'numberView'", TextView.class);
        target.body = Utils.findRequiredView(source, R.id.body, "field 'body'");
        target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.simNumber = Utils.findRequiredViewAsType(source, R.id.simNumber, "field 'simNumber'", ImageView.class);
        target.blockedCallImage = Utils.findRequiredViewAsType(source, R.id.blockedCallImage, "field 'blockedCallImage'", ImageView.class);
        target.unblockView = Utils.findRequiredView(source, R.id.unblockView, "field 'unblockView'");
        target.smsTextView = Utils.findRequiredViewAsType(source, R.id.smsTextView, "field 'smsTextView'", TextView.class);
        target.bottomBody = Utils.findRequiredViewAsType(source, R.id.bottomBody, "field 'bottomBody'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BansAdapter.ViewHolder target = this.target;
        // A repeated call throws here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the holder's references to the row's views.
        target.swipeLayout = null;
        target.bottomView = null;
        target.leftView = null;
        target.surfaceView = null;
        target.avatarView = null;
        target.ratingBody = null;
        target.ratingText = null;
        target.nameView = null;
        target.numberView = null;
        target.body = null;
        target.timeView = null;
        target.divider = null;
        target.simNumber = null;
        target.blockedCallImage = null;
        target.unblockView = null;
        target.smsTextView = null;
        target.bottomBody = null;
    }
}
