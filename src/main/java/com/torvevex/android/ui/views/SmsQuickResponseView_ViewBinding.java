/*
 * Attaches an SmsQuickResponseView to the nine children of its layout: the avatar, name, number,
 * message text and time views, a nested SendMessageView, and the delete, open and close views.
 * Each typed lookup throws when its id is missing or holds another class. unbind nulls all nine
 * fields and the target, after which a second unbind throws.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public class SmsQuickResponseView_ViewBinding implements Unbinder {

    private SmsQuickResponseView target;

    public SmsQuickResponseView_ViewBinding(SmsQuickResponseView target, View source) {
        this.target = target;

        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
        target.numberView = Utils.findRequiredViewAsType(source, R.id.numberView, "field 'numberView'", TextView.class);
        // Only the SendMessageView itself is fetched here. Its inner message, length and send
        // views are fields of that view, not of this target.
        target.sendMessageView = Utils.findRequiredViewAsType(source, R.id.sendMessageView, "field 'sendMessageView'", SendMessageView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
        // The three action views are untyped, so any view class is accepted for them.
        target.deleteView = Utils.findRequiredView(source, R.id.deleteView, "field 'deleteView'");
        target.openView = Utils.findRequiredView(source, R.id.openView, "field 'openView'");
        target.closeView = Utils.findRequiredView(source, R.id.closeView, "field 'closeView'");
    }

    @Override
    public void unbind() {
        SmsQuickResponseView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatarView = null;
        target.nameView = null;
        target.numberView = null;
        target.sendMessageView = null;
        target.text = null;
        target.timeView = null;
        target.deleteView = null;
        target.openView = null;
        target.closeView = null;
    }
}
