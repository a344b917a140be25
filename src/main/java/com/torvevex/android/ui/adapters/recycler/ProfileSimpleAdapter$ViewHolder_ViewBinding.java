/*
 * Binds each view field of the swipeable profile row holder to the view with the matching id in
 * its row layout, and clears them again on unbind. The constructor fills all nine fields at once,
 * and each lookup throws if a required view is absent or, for typed fields, is not of the expected
 * class. The holder's fields stay bound until unbind is called, and unbind works exactly once.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public class ProfileSimpleAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value here is what marks the bindings as already cleared.
     */
    private ProfileSimpleAdapter.ViewHolder target;

    public ProfileSimpleAdapter$ViewHolder_ViewBinding(ProfileSimpleAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view is not a SwipeLayout,
        // and the quoted field text is used to name the field in that error.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
        target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
        target.surfaceView = Utils.findRequiredView(source, R.id.surfaceView, "field 'surfaceView'");
        target.bodyView = Utils.findRequiredView(source, R.id.bodyView, "field 'bodyView'");
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatar'", AvatarView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'name'", TextView.class);
        target.numberView = Utils.findRequiredViewAsType(source, R.id.numberView, "field 'numberView'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.contextMenu = Utils.findRequiredView(source, R.id.contextMenu, "field 'contextMenu'");
    }

    @Override
    public void unbind() {
        ProfileSimpleAdapter.ViewHolder target = this.target;
        // A second unbind finds the target already null and throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target reference is dropped first, so even a holder kept elsewhere can no longer
            // be cleared through this binding.
            this.target = null;

            target.swipeLayout = null;
            target.bottomView = null;
            target.surfaceView = null;
            target.bodyView = null;
            target.avatar = null;
            target.name = null;
            target.numberView = null;
            target.divider = null;
            target.contextMenu = null;
        }
    }
}
