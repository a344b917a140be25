/*
 * Binds the tutorial page's description text, next button and step indicator from its layout into
 * the fragment's fields, and nulls them again on unbind.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.badoualy.stepperindicator.StepperIndicator;
import com.torvevex.android.R;

public class NumcyTutorialFragment_ViewBinding implements Unbinder {
  private NumcyTutorialFragment target;

  public NumcyTutorialFragment_ViewBinding(NumcyTutorialFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another class; the quoted name
    // appears in that error.
    target.numcyDescription = Utils.findRequiredViewAsType(source, R.id.numcyDescription, "field 'numcyDescription'", TextView.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.nextButton, "field 'nextButton'", Button.class);
    target.stepIndicator = Utils.findRequiredViewAsType(source, R.id.stepIndicator, "field 'stepIndicator'", StepperIndicator.class);
  }

  @Override
  public void unbind() {
    NumcyTutorialFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numcyDescription = null;
    target.nextButton = null;
    target.stepIndicator = null;
  }
}
