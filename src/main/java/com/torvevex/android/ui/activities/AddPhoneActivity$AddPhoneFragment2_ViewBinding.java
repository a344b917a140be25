/*
 * Binds the view with id optionalButton from the fragment's layout into
 * AddPhoneFragment2.positive, failing if it is missing. unbind clears that field and drops the
 * target, so a second unbind throws IllegalStateException instead of clearing twice.
 */
package com.torvevex.android.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class AddPhoneActivity$AddPhoneFragment2_ViewBinding implements Unbinder {
    private AddPhoneActivity.AddPhoneFragment2 target;

    public AddPhoneActivity$AddPhoneFragment2_ViewBinding(AddPhoneActivity.AddPhoneFragment2 target, View source) {
        this.target = target;
        target.positive = Utils.findRequiredView(source, R.id.optionalButton, "field 'positive'");
    }

    @Override
    public void unbind() {
        AddPhoneActivity.AddPhoneFragment2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.positive = null;
    }
}
