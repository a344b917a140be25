/*
 * Binds the view with id optionalButton from the fragment's layout into
 * AddPhoneFragment3.cancelButton, failing if it is missing. unbind clears that field and drops the
 * target, so a second unbind throws IllegalStateException instead of clearing twice.
 */
package com.torvevex.android.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class AddPhoneActivity$AddPhoneFragment3_ViewBinding implements Unbinder {
    private AddPhoneActivity.AddPhoneFragment3 target;

    public AddPhoneActivity$AddPhoneFragment3_ViewBinding(AddPhoneActivity.AddPhoneFragment3 target, View source) {
        this.target = target;
        target.cancelButton = Utils.findRequiredView(source, R.id.optionalButton, "field 'cancelButton'");
    }

    @Override
    public void unbind() {
        AddPhoneActivity.AddPhoneFragment3 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.cancelButton = null;
    }
}
