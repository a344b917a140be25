/*
 * Binds RegistrationActivity's progress field on top of the BaseActivity binding. unbind clears
 * that field, then lets the base clear its own.
 */
package com.torvevex.android.ui.activities;

import android.view.View;

import butterknife.internal.Utils;

import com.torvevex.android.R;

public class RegistrationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RegistrationActivity target;

    public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
        super(target, source);
        this.target = target;
        // Runs after super, so the base fields are bound first. The lookup uses id progressLayout,
        // and a missing id throws IllegalStateException.
        target.progress = Utils.findRequiredView(source, R.id.progressLayout, "field 'progress'");
    }

    @Override
    public void unbind() {
        RegistrationActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.progress = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
