/*
 * Connects RegistrationStep2's fields to the views of its inflated layout and routes clicks on the
 * send and call-me buttons to onSendSms and onCallMe. The constructor looks up each id with
 * findRequiredView, which throws if the layout lacks it, and casts the view to the field's type.
 * unbind clears the same fields and can run only once.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class RegistrationStep2_ViewBinding implements Unbinder {
  private RegistrationStep2 target;

  /**
   * Runs from ButterKnife.bind in onCreateView, so every field is set before the listeners added
   * there read them.
   */
  public RegistrationStep2_ViewBinding(final RegistrationStep2 target, View source) {
    this.target = target;

    View p;
    p = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = (ProgressBar) p;
    p = Utils.findRequiredView(source, R.id.reg_step_2_title, "field 'mRegStep2Title'");
    target.mRegStep2Title = (TextView) p;
    p = Utils.findRequiredView(source, R.id.reg_step_2_text, "field 'mRegStep2Text'");
    target.mRegStep2Text = (TextView) p;
    p = Utils.findRequiredView(source, R.id.edittext, "field 'mNumber'");
    target.mNumber = (EditText) p;
    p = Utils.findRequiredView(source, R.id.edittext_prefix, "field 'mNumberPrefix'");
    target.mNumberPrefix = (EditText) p;
    p = Utils.findRequiredView(source, R.id.spinner, "field 'mCoutrySpinner'");
    target.mCoutrySpinner = (Spinner) p;
    // The description string names the field and method only for the error message thrown if the
    // view is missing.
    p = Utils.findRequiredView(source, R.id.button_send, "field 'mSendButton' and method 'onSendSms'");
    target.mSendButton = (Button) p;
    p.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSendSms(p0);
        }
      });
    p = Utils.findRequiredView(source, R.id.button_call_me, "field 'mCallMeButton' and method 'onCallMe'");
    target.mCallMeButton = (Button) p;
    p.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onCallMe(p0);
        }
      });
  }

  @Override
  public void unbind() {
    RegistrationStep2 target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, and any of its methods that read them would
    // see null.
    target.mProgress = null;
    target.mRegStep2Title = null;
    target.mRegStep2Text = null;
    target.mNumber = null;
    target.mNumberPrefix = null;
    target.mCoutrySpinner = null;
    target.mSendButton = null;
    target.mCallMeButton = null;
  }
}
