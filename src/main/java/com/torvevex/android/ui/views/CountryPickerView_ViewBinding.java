/*
 * Fills the two view fields of a CountryPickerView from a source view and later clears them.
 * Construction resolves each id as its expected type and fails if the view is absent.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class CountryPickerView_ViewBinding implements Unbinder {
  private CountryPickerView target;

  public CountryPickerView_ViewBinding(CountryPickerView target, View source) {
    this.target = target;

    target.countryFlag = Utils.findRequiredViewAsType(source, R.id.countryFlag, "field 'countryFlag'", ImageView.class);
    target.countryText = Utils.findRequiredViewAsType(source, R.id.countryText, "field 'countryText'", TextView.class);
  }

  @Override
  public void unbind() {
    CountryPickerView target = this.target;
    // target is set to null before the fields are cleared, so a second unbind call reaches this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryFlag = null;
    target.countryText = null;
  }
}
