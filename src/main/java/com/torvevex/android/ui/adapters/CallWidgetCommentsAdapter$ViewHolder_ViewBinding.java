/*
 * Fills the four views of a CallWidgetCommentsAdapter row holder from that row's view, and nulls
 * them on unbind. ButterKnife.bind in the holder's constructor looks this class up by name. All
 * four ids are required, so a row layout without any of them throws when the holder is built.
 */
package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public class CallWidgetCommentsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CallWidgetCommentsAdapter.ViewHolder target;

    public CallWidgetCommentsAdapter$ViewHolder_ViewBinding(CallWidgetCommentsAdapter.ViewHolder target, View source)
    {
        this.target = target;
        // avatar and text are cast to their widget types. note and mainView stay plain View,
        // because the adapter only changes their visibility and background tint.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field \'avatar\'", AvatarView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field \'text\'", TextView.class);
        target.note = Utils.findRequiredView(source, R.id.note, "field \'note\'");
        target.mainView = Utils.findRequiredView(source, R.id.mainView, "field \'mainView\'");
    }

    @Override
    public void unbind()
    {
        CallWidgetCommentsAdapter.ViewHolder target = this.target;
        if (target != null)
        {
            this.target = null;
            target.avatar = null;
            target.text = null;
            target.note = null;
            target.mainView = null;
        }
        else
        {
            // Calling unbind twice on the same holder binding throws instead of doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
