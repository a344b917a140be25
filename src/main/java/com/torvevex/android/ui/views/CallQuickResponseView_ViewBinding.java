/*
 * Binds a CallQuickResponseView's body and four response views from the given source, and nulls
 * them on unbind, which throws if called again.
 */
package com.torvevex.android.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class CallQuickResponseView_ViewBinding implements Unbinder {
  private CallQuickResponseView target;

  /**
   * Any id absent from the layout throws with its field description.
   */
  public CallQuickResponseView_ViewBinding(CallQuickResponseView target, View source) {
    this.target = target;

    target.bodyView = Utils.findRequiredView(source, R.id.bodyView, "field 'bodyView'");
    target.response1 = Utils.findRequiredView(source, R.id.response1, "field 'response1'");
    target.response2 = Utils.findRequiredView(source, R.id.response2, "field 'response2'");
    target.response3 = Utils.findRequiredView(source, R.id.response3, "field 'response3'");
    target.responseOther = Utils.findRequiredView(source, R.id.responseOther, "field 'responseOther'");
  }

  @Override
  public void unbind() {
    CallQuickResponseView target = this.target;
    // The first call clears the target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bodyView = null;
    target.response1 = null;
    target.response2 = null;
    target.response3 = null;
    target.responseOther = null;
  }
}
