/*
 * Binds the five view fields of a country-row holder to the views found by id inside the row, and
 * clears them again on unbind. Each lookup throws if its id is missing from the row, and unbind
 * may run only once per binding.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class FOFCountriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FOFCountriesAdapter.ViewHolder target;

  public FOFCountriesAdapter$ViewHolder_ViewBinding(FOFCountriesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.countryLayout = Utils.findRequiredView(source, R.id.countryLayout, "field 'countryLayout'");
    // findRequiredViewAsType also casts the found view, so the row's view with this id must be a
    // TextView.
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    target.countLayout = Utils.findRequiredView(source, R.id.countLayout, "field 'countLayout'");
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  public void unbind() {
    FOFCountriesAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, because the reference is cleared
    // before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.countryLayout = null;
    target.country = null;
    target.countLayout = null;
    target.count = null;
  }
}
