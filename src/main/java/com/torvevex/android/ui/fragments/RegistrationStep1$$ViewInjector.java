package com.torvevex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.R;

public class RegistrationStep1$$ViewInjector {
  /**
   * The license text and both buttons are required. Each button's click calls accept or refuse
   * respectively.
   */
  public static void inject(ButterKnife.Finder finder, final RegistrationStep1 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_license, "field 'mTextLicense'");
    target.mTextLicense = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_accept, "method 'accept'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.accept();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_refuse, "method 'refuse'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.refuse();
        }
      });
  }

  /**
   * Only the field is cleared; the click listeners stay on the buttons.
   */
  public static void reset(RegistrationStep1 target) {
    target.mTextLicense = null;
  }
}
