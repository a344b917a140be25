/*
 * Binds an EditText, a plain clear view and a submit TextView of a PollOtherView from the given
 * source, and nulls all three in unbind.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class PollOtherView_ViewBinding implements Unbinder {
  private PollOtherView target;

  public PollOtherView_ViewBinding(PollOtherView target, View source) {
    this.target = target;

    target.otherEditText = Utils.findRequiredViewAsType(source, R.id.otherEditText, "field 'otherEditText'", EditText.class);
    target.clearEditText = Utils.findRequiredView(source, R.id.clearEditText, "field 'clearEditText'");
    target.otherSubmit = Utils.findRequiredViewAsType(source, R.id.otherSubmit, "field 'otherSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    PollOtherView target = this.target;
    // A second unbind throws, because the first one already nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otherEditText = null;
    target.clearEditText = null;
    target.otherSubmit = null;
  }
}
