/*
 * Finds the license text view and the accept and refuse buttons by ID, failing if any is missing,
 * and forwards button clicks to RegistrationStep1.accept and refuse.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class RegistrationStep1_ViewBinding implements Unbinder {
  private RegistrationStep1 target;

  public RegistrationStep1_ViewBinding(final RegistrationStep1 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_license, "field 'mTextLicense'");
    target.mTextLicense = (TextView) view;
    view = Utils.findRequiredView(source, R.id.bt_accept, "method 'accept'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.accept();
        }
      });
    view = Utils.findRequiredView(source, R.id.bt_refuse, "method 'refuse'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.refuse();
        }
      });
  }

  /**
   * Clears only the text view field; the click listeners stay on the buttons. A second call
   * throws, because target was already nulled.
   */
  @Override
  public void unbind() {
    RegistrationStep1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextLicense = null;
  }
}
