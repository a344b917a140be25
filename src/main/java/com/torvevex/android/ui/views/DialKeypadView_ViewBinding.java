/*
 * Binds a DialKeypadView's twelve key views, the number text, the remove-or-close image and a
 * margin view by resource id. Every lookup throws IllegalStateException, naming the quoted field,
 * if the id is missing. For the two typed fields, it also throws if the view has another type. No
 * listeners are attached here, so unbind only nulls the fields. A second unbind throws because
 * target is already null.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class DialKeypadView_ViewBinding implements Unbinder {
  private DialKeypadView target;

  public DialKeypadView_ViewBinding(DialKeypadView target, View source) {
    this.target = target;

    // The keys are bound as plain Views, so each layout entry may be any View subclass without
    // breaking the binding.
    target.buttonOne = Utils.findRequiredView(source, R.id.buttonOne, "field 'buttonOne'");
    target.buttonTwo = Utils.findRequiredView(source, R.id.buttonTwo, "field 'buttonTwo'");
    target.buttonThree = Utils.findRequiredView(source, R.id.buttonThree, "field 'buttonThree'");
    target.buttonFour = Utils.findRequiredView(source, R.id.buttonFour, "field 'buttonFour'");
    target.buttonFive = Utils.findRequiredView(source, R.id.buttonFive, "field 'buttonFive'");
    target.buttonSix = Utils.findRequiredView(source, R.id.buttonSix, "field 'buttonSix'");
    target.buttonSeven = Utils.findRequiredView(source, R.id.buttonSeven, "field 'buttonSeven'");
    target.buttonEight = Utils.findRequiredView(source, R.id.buttonEight, "field 'buttonEight'");
    target.buttonNine = Utils.findRequiredView(source, R.id.buttonNine, "field 'buttonNine'");
    target.buttonStar = Utils.findRequiredView(source, R.id.buttonStar, "field 'buttonStar'");
    target.buttonZero = Utils.findRequiredView(source, R.id.buttonZero, "field 'buttonZero'");
    target.buttonPad = Utils.findRequiredView(source, R.id.buttonPad, "field 'buttonPad'");
    target.inputNumberText = Utils.findRequiredViewAsType(source, R.id.inputNumberText, "field 'inputNumberText'", TextView.class);
    target.removeOrCloseButton = Utils.findRequiredViewAsType(source, R.id.removeOrCloseButton, "field 'removeOrCloseButton'", ImageView.class);
    target.marginView = Utils.findRequiredView(source, R.id.marginView, "field 'marginView'");
  }

  @Override
  public void unbind() {
    DialKeypadView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what turns any later unbind into the exception above.
    this.target = null;

    target.buttonOne = null;
    target.buttonTwo = null;
    target.buttonThree = null;
    target.buttonFour = null;
    target.buttonFive = null;
    target.buttonSix = null;
    target.buttonSeven = null;
    target.buttonEight = null;
    target.buttonNine = null;
    target.buttonStar = null;
    target.buttonZero = null;
    target.buttonPad = null;
    target.inputNumberText = null;
    target.removeOrCloseButton = null;
    target.marginView = null;
  }
}
