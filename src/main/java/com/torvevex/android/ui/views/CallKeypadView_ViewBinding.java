/*
 * Fills a CallKeypadView's twelve key views, its DTMF text and its keypad body from the given
 * source view, and clears every one of those fields on unbind. The view's own init calls
 * ButterKnife.bind on itself, which relies on these assignments before it attaches click listeners
 * to the same fields.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class CallKeypadView_ViewBinding implements Unbinder {
  private CallKeypadView target;

  /**
   * Any missing id throws with its field description, so the keypad layout must provide all
   * fourteen views.
   */
  public CallKeypadView_ViewBinding(CallKeypadView target, View source) {
    this.target = target;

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
    // Only dtmfText is type-checked, because the view calls setText on it; the other keys are used
    // as plain views.
    target.dtmfText = Utils.findRequiredViewAsType(source, R.id.dtmfText, "field 'dtmfText'", TextView.class);
    target.keypadBody = Utils.findRequiredView(source, R.id.keypadBody, "field 'keypadBody'");
  }

  @Override
  public void unbind() {
    CallKeypadView target = this.target;
    // Unbinding twice throws here, since the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the view's key fields are null, so a later click handler that touches
    // dtmfText would throw.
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
    target.dtmfText = null;
    target.keypadBody = null;
  }
}
