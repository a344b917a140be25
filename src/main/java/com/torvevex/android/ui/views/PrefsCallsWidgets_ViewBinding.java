/*
 * Connects the twenty-seven views of a PrefsCallsWidgets layout to that object's fields by
 * resource id. Some fields are typed to widget classes and some are left as plain views. The
 * constructor fills every field in one pass, and unbind() nulls the same set in the same order.
 * Binding must come before unbind(), which works once and throws if called again.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.rey.material.widget.Switch;

public class PrefsCallsWidgets_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind(); null marks the bindings as cleared.
   */
  private PrefsCallsWidgets target;

  /**
   * Each lookup searches source for one id. A missing view stops binding here with an exception
   * naming the field, leaving the remaining fields unset.
   */
  public PrefsCallsWidgets_ViewBinding(PrefsCallsWidgets target, View source) {
    this.target = target;

    // findRequiredView returns a plain View with no cast, so any widget class placed under these
    // ids is accepted.
    target.widgetOptionsView = Utils.findRequiredView(source, R.id.widgetOptionsView, "field 'widgetOptionsView'");
    target.widgetOptionsLabel = Utils.findRequiredView(source, R.id.widgetOptionsLabel, "field 'widgetOptionsLabel'");
    target.widgetOptionsCallScreenColor = Utils.findRequiredView(source, R.id.widgetOptionsCallScreenColor, "field 'widgetOptionsCallScreenColor'");
    // findRequiredViewAsType also casts to the given class. A view of another type under the id
    // fails here with an exception naming the field, instead of a ClassCastException later in use.
    target.imageWidgetCheck1 = Utils.findRequiredViewAsType(source, R.id.imageWidgetCheck1, "field 'imageWidgetCheck1'", ImageView.class);
    target.textWidgetCheck1 = Utils.findRequiredViewAsType(source, R.id.textWidgetCheck1, "field 'textWidgetCheck1'", TextView.class);
    target.imageWidgetCheck2 = Utils.findRequiredViewAsType(source, R.id.imageWidgetCheck2, "field 'imageWidgetCheck2'", ImageView.class);
    target.textWidgetCheck2 = Utils.findRequiredViewAsType(source, R.id.textWidgetCheck2, "field 'textWidgetCheck2'", TextView.class);
    target.imageWidgetCheck3 = Utils.findRequiredViewAsType(source, R.id.imageWidgetCheck3, "field 'imageWidgetCheck3'", ImageView.class);
    target.textWidgetCheck3 = Utils.findRequiredViewAsType(source, R.id.textWidgetCheck3, "field 'textWidgetCheck3'", TextView.class);
    // These three option views are bound as plain Views, so only their presence in the layout is
    // checked.
    target.widgetOptionTorvevex = Utils.findRequiredView(source, R.id.widgetOptionTorvevex, "field 'widgetOptionTorvevex'");
    target.widgetOptionSystemWithWidget = Utils.findRequiredView(source, R.id.widgetOptionSystemWithWidget, "field 'widgetOptionSystemWithWidget'");
    target.widgetOptionSystemOnly = Utils.findRequiredView(source, R.id.widgetOptionSystemOnly, "field 'widgetOptionSystemOnly'");
    target.widgetOptionsLayout = Utils.findRequiredView(source, R.id.widgetOptionsLayout, "field 'widgetOptionsLayout'");
    target.callsWidgetsRepairWidget = Utils.findRequiredView(source, R.id.callsWidgetsRepairWidget, "field 'callsWidgetsRepairWidget'");
    target.callsWidgetsDefaultSim = Utils.findRequiredView(source, R.id.callsWidgetsDefaultSim, "field 'callsWidgetsDefaultSim'");
    target.callsWidgetsInCall = Utils.findRequiredView(source, R.id.callsWidgetsInCall, "field 'callsWidgetsInCall'");
    target.callsWidgetsBtnPlaces = Utils.findRequiredView(source, R.id.callsWidgetsBtnPlaces, "field 'callsWidgetsBtnPlaces'");
    // The three theme views must each be an ImageView or a subclass.
    target.themeBlackImage = Utils.findRequiredViewAsType(source, R.id.themeBlackImage, "field 'themeBlackImage'", ImageView.class);
    target.themeWhiteImage = Utils.findRequiredViewAsType(source, R.id.themeWhiteImage, "field 'themeWhiteImage'", ImageView.class);
    target.themeNeutralImage = Utils.findRequiredViewAsType(source, R.id.themeNeutralImage, "field 'themeNeutralImage'", ImageView.class);
    target.afterCallText = Utils.findRequiredViewAsType(source, R.id.afterCallText, "field 'afterCallText'", TextView.class);
    target.inCallText = Utils.findRequiredViewAsType(source, R.id.inCallText, "field 'inCallText'", TextView.class);
    // These four switches are the com.rey.material Switch class, so the layout must use that class
    // and not the platform switch.
    target.btnPlacesSwitch = Utils.findRequiredViewAsType(source, R.id.btnPlacesSwitch, "field 'btnPlacesSwitch'", Switch.class);
    target.afterCallSwitch = Utils.findRequiredViewAsType(source, R.id.afterCallSwitch, "field 'afterCallSwitch'", Switch.class);
    target.darkWidgetSwitch = Utils.findRequiredViewAsType(source, R.id.darkWidgetSwitch, "field 'darkWidgetSwitch'", Switch.class);
    target.largeWidgetSwitch = Utils.findRequiredViewAsType(source, R.id.largeWidgetSwitch, "field 'largeWidgetSwitch'", Switch.class);
    // This field is bound last and cleared last in unbind(). A new field should be added to both
    // lists, or it will keep its view after unbinding.
    target.callsWidgetsAftercall = Utils.findRequiredView(source, R.id.callsWidgetsAftercall, "field 'callsWidgetsAftercall'");
  }

  @Override
  public void unbind() {
    PrefsCallsWidgets target = this.target;
    // Guards against a second unbind(), which would otherwise silently null fields that may
    // already belong to a new binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before the fields, so even if a later line threw, a repeated unbind()
    // would still be rejected.
    this.target = null;

    target.widgetOptionsView = null;
    target.widgetOptionsLabel = null;
    target.widgetOptionsCallScreenColor = null;
    target.imageWidgetCheck1 = null;
    target.textWidgetCheck1 = null;
    target.imageWidgetCheck2 = null;
    target.textWidgetCheck2 = null;
    target.imageWidgetCheck3 = null;
    target.textWidgetCheck3 = null;
    target.widgetOptionTorvevex = null;
    target.widgetOptionSystemWithWidget = null;
    target.widgetOptionSystemOnly = null;
    target.widgetOptionsLayout = null;
    target.callsWidgetsRepairWidget = null;
    target.callsWidgetsDefaultSim = null;
    target.callsWidgetsInCall = null;
    target.callsWidgetsBtnPlaces = null;
    target.themeBlackImage = null;
    target.themeWhiteImage = null;
    target.themeNeutralImage = null;
    target.afterCallText = null;
    target.inCallText = null;
    target.btnPlacesSwitch = null;
    target.afterCallSwitch = null;
    target.darkWidgetSwitch = null;
    target.largeWidgetSwitch = null;
    target.callsWidgetsAftercall = null;
  }
}
