/*
 * Wires the fifteen children of a SuggestNameView's layout into its public fields: four row
 * containers, four indicator images, three suggestion texts, the edit field, and the actions
 * layout with its OK and Cancel views. ButterKnife.bind(this) in SuggestNameView.init reaches this
 * constructor with the view as both target and source, after the layout has been inflated into it.
 * unbind nulls the same fifteen fields and the target, and a second unbind throws.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class SuggestNameView_ViewBinding implements Unbinder {

    /**
     * Null after unbind; the guard in unbind relies on this.
     */
    private SuggestNameView target;

    /**
     * Inflation must happen before this runs. Every id here is required, and a missing one throws
     * with the field description in its message.
     */
    public SuggestNameView_ViewBinding(SuggestNameView target, View source) {
        this.target = target;

        target.suggest1Container = Utils.findRequiredView(source, R.id.suggest1Container, "field 'suggest1Container'");
        target.suggest2Container = Utils.findRequiredView(source, R.id.suggest2Container, "field 'suggest2Container'");
        target.suggest3Container = Utils.findRequiredView(source, R.id.suggest3Container, "field 'suggest3Container'");
        target.suggestContainer = Utils.findRequiredView(source, R.id.suggestContainer, "field 'suggestContainer'");

        target.suggest1Indicator = Utils.findRequiredViewAsType(source, R.id.suggest1Indicator, "field 'suggest1Indicator'", ImageView.class);
        target.suggest2Indicator = Utils.findRequiredViewAsType(source, R.id.suggest2Indicator, "field 'suggest2Indicator'", ImageView.class);
        target.suggest3Indicator = Utils.findRequiredViewAsType(source, R.id.suggest3Indicator, "field 'suggest3Indicator'", ImageView.class);
        target.suggestIndicator = Utils.findRequiredViewAsType(source, R.id.suggestIndicator, "field 'suggestIndicator'", ImageView.class);

        target.suggest1Text = Utils.findRequiredViewAsType(source, R.id.suggest1Text, "field 'suggest1Text'", TextView.class);
        target.suggest2Text = Utils.findRequiredViewAsType(source, R.id.suggest2Text, "field 'suggest2Text'", TextView.class);
        target.suggest3Text = Utils.findRequiredViewAsType(source, R.id.suggest3Text, "field 'suggest3Text'", TextView.class);

        // This view must be an EditText, because SuggestNameView installs an InputFilter and a
        // focus listener on it.
        target.editTextView = Utils.findRequiredViewAsType(source, R.id.editTextView, "field 'editTextView'", EditText.class);

        // Containers and action views are kept as plain View, so their layout classes can change
        // without touching this code.
        target.actionsLayout = Utils.findRequiredView(source, R.id.actionsLayout, "field 'actionsLayout'");
        target.actionOk = Utils.findRequiredView(source, R.id.actionOk, "field 'actionOk'");
        target.actionCancel = Utils.findRequiredView(source, R.id.actionCancel, "field 'actionCancel'");
    }

    @Override
    public void unbind() {
        SuggestNameView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.suggest1Container = null;
        target.suggest2Container = null;
        target.suggest3Container = null;
        target.suggestContainer = null;

        target.suggest1Indicator = null;
        target.suggest2Indicator = null;
        target.suggest3Indicator = null;
        target.suggestIndicator = null;

        target.suggest1Text = null;
        target.suggest2Text = null;
        target.suggest3Text = null;
        target.editTextView = null;

        target.actionsLayout = null;
        target.actionOk = null;
        target.actionCancel = null;
    }
}
