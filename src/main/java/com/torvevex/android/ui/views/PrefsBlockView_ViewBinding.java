/*
 * Looks up three views of a PrefsBlockView layout by resource id and stores them on that view's
 * fields. unbind() sets those fields back to null, and a second unbind() throws.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class PrefsBlockView_ViewBinding implements Unbinder {
  private PrefsBlockView target;

  public PrefsBlockView_ViewBinding(PrefsBlockView target, View source) {
    this.target = target;

    target.mainLayout = Utils.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    // The ids carry a settingWidget prefix that the fields lack, so the layout must define
    // settingWidgetText as a TextView and settingWidgetImage as an ImageView.
    target.widgetText = Utils.findRequiredViewAsType(source, R.id.settingWidgetText, "field 'widgetText'", TextView.class);
    target.widgetImage = Utils.findRequiredViewAsType(source, R.id.settingWidgetImage, "field 'widgetImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    PrefsBlockView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.widgetText = null;
    target.widgetImage = null;
  }
}
