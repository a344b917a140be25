/*
 * Binds a CalendarView's main layout, text and two image views from its layout, and clears them on
 * unbind, which may be called only once.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class CalendarView_ViewBinding implements Unbinder {
  private CalendarView target;

  public CalendarView_ViewBinding(CalendarView target, View source) {
    this.target = target;

    target.mainLayout = Utils.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    // If an id is missing, or a found view is not the expected type, construction fails with the
    // quoted field description.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
  }

  @Override
  public void unbind() {
    CalendarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.text = null;
    target.image1 = null;
    target.image2 = null;
  }
}
