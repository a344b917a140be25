/*
 * Attaches a ServerErrorView to its error image, which must be an ImageView, and to its accept
 * action, which may be any View. Both ids must exist under the source view.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class ServerErrorView_ViewBinding implements Unbinder {

    private ServerErrorView target;

    public ServerErrorView_ViewBinding(ServerErrorView target, View source) {
        this.target = target;

        target.errorImage = Utils.findRequiredViewAsType(source, R.id.errorImage, "field 'errorImage'", ImageView.class);
        target.actionAccept = Utils.findRequiredView(source, R.id.actionAccept, "field 'actionAccept'");
    }

    @Override
    public void unbind() {
        // Reading the target once and then nulling the field makes a second unbind throw at the
        // check.
        ServerErrorView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorImage = null;
        target.actionAccept = null;
    }
}
