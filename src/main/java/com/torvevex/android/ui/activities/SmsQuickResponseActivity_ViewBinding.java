/*
 * Binds SmsQuickResponseActivity's smsQuickResponseView field after the BaseActivity binding.
 * unbind clears that field and then hands off to the base unbind.
 */
package com.torvevex.android.ui.activities;

import android.view.View;

import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.SmsQuickResponseView;

public class SmsQuickResponseActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SmsQuickResponseActivity target;

    public SmsQuickResponseActivity_ViewBinding(SmsQuickResponseActivity target, View source) {
        super(target, source);
        this.target = target;
        target.smsQuickResponseView = Utils.d(source, R.id.smsQuickResponseView, "field 'smsQuickResponseView'", SmsQuickResponseView.class);
    }

    @Override
    public void unbind() {
        SmsQuickResponseActivity target = this.target;
        if (target != null) {
            // Nulling target first means a repeated unbind falls through to the exception instead
            // of clearing the fields twice.
            this.target = null;
            target.smsQuickResponseView = null;
            // The base unbind runs only on the first call, after this class has reset its own
            // field.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
