/*
 * Assigns the fragment's one bound TextView from the inflated layout and clears it on unbind. The
 * lookup throws if the id is missing or the view has the wrong type, and a second unbind throws
 * IllegalStateException.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class NoPermissionFragment_ViewBinding implements Unbinder {
    private NoPermissionFragment target;

    public NoPermissionFragment_ViewBinding(NoPermissionFragment target, View source) {
        this.target = target;

        target.requestPermissionView = Utils.findRequiredViewAsType(source, R.id.requestPermissionView, "field 'requestPermissionView'", TextView.class);
    }

    @Override
    public void unbind() {
        NoPermissionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.requestPermissionView = null;
    }
}
