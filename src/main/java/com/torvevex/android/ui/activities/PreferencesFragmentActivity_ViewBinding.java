/*
 * Binds the activity's appBar and toolBarView fields to views in the source hierarchy, on top of
 * what the base binding handles, and clears them again on unbind.
 */
package com.torvevex.android.ui.activities;

import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.torvevex.android.R;

public class PreferencesFragmentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PreferencesFragmentActivity target;

  public PreferencesFragmentActivity_ViewBinding(PreferencesFragmentActivity target, View source) {
    super(target, source);

    this.target = target;

    target.appBar = Utils.findRequiredView(source, R.id.appBar, "field 'appBar'");
    target.toolBarView = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBarView'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PreferencesFragmentActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.toolBarView = null;

    // The base class's fields are released only after this class's own fields.
    super.unbind();
  }
}
