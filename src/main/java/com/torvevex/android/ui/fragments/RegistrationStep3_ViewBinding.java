/*
 * Binds RegistrationStep3's code field, title and text, and routes clicks on the activate and back
 * buttons to activate and goBack; the buttons themselves are not kept in fields. A missing id
 * makes findRequiredView throw, and unbind nulls the fields once, throwing on a second call.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class RegistrationStep3_ViewBinding implements Unbinder {
  private RegistrationStep3 target;

  public RegistrationStep3_ViewBinding(final RegistrationStep3 target, View source) {
    this.target = target;

    View p;
    p = Utils.findRequiredView(source, R.id.unique_code, "field 'mUniqueCode'");
    target.mUniqueCode = (EditText) p;
    p = Utils.findRequiredView(source, R.id.reg_title, "field 'mRegTitle'");
    target.mRegTitle = (TextView) p;
    p = Utils.findRequiredView(source, R.id.reg_text, "field 'mRegText'");
    target.mRegText = (TextView) p;
    p = Utils.findRequiredView(source, R.id.button_activate, "method 'activate'");
    p.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The clicked view is passed on, and activate uses it to hide the keyboard.
          target.activate(p0);
        }
      });
    p = Utils.findRequiredView(source, R.id.button_back, "method 'goBack'");
    p.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // goBack takes no view, so the click's argument is dropped.
          target.goBack();
        }
      });
  }

  @Override
  public void unbind() {
    RegistrationStep3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUniqueCode = null;
    target.mRegTitle = null;
    target.mRegText = null;
  }
}
