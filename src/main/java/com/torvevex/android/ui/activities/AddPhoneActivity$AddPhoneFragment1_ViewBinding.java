/*
 * Binds the view with id optionalButton from the fragment's layout into
 * AddPhoneFragment1.negative, failing if it is missing. unbind clears that field and drops the
 * target, so a second unbind throws IllegalStateException instead of clearing twice.
 */
package com.torvevex.android.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class AddPhoneActivity$AddPhoneFragment1_ViewBinding implements Unbinder {
    private AddPhoneActivity.AddPhoneFragment1 target;

    public AddPhoneActivity$AddPhoneFragment1_ViewBinding(AddPhoneActivity.AddPhoneFragment1 target, View source) {
        this.target = target;
        target.negative = Utils.findRequiredView(source, R.id.optionalButton, "field 'negative'");
    }

    @Override
    public void unbind() {
        AddPhoneActivity.AddPhoneFragment1 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.negative = null;
    }
}
