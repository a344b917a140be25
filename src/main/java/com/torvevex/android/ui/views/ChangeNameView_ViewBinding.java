/*
 * Connects a ChangeNameView to the views of its inflated layout. The constructor looks up each
 * child by resource id under source, casts it to the field's declared type and stores it on the
 * target, and unbind undoes all of it. The choose-name and suggest-name images also get click
 * listeners that forward to the target's single onViewClicked(View), which must tell the two apart
 * by id. The binder keeps its own references to those two views so unbind can detach their
 * listeners. Bind once after the layout exists, and call unbind only once.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class ChangeNameView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind nulls it, and that is how a second unbind is
     * detected.
     */
    private ChangeNameView target;
    /**
     * Held only so unbind can remove the listener after the target's own field has been nulled.
     */
    private View actionChooseNameView;
    private View actionSuggestNameView;

    public ChangeNameView_ViewBinding(final ChangeNameView target, View source) {
        this.target = target;
        // Each lookup throws IllegalStateException, naming the quoted field, if the id is absent
        // or the view has another type. A layout edit that drops or retypes one of these views
        // therefore fails here at bind time, not later on first use.
        target.namesView = Utils.findRequiredViewAsType(source, R.id.namesView, "field 'namesView'", NamesView.class);
        target.changeNameToolbar = Utils.findRequiredViewAsType(source, R.id.changeNameToolbar, "field 'changeNameToolbar'", MyToolbar.class);
        target.myVariantName = Utils.findRequiredViewAsType(source, R.id.myVariantName, "field 'myVariantName'", ScrollingTextView.class);
        target.myVariantNameCountImage = Utils.findRequiredViewAsType(source, R.id.myVariantNameCountImage, "field 'myVariantNameCountImage'", ImageView.class);
        target.myVariantNameCount = Utils.findRequiredViewAsType(source, R.id.myVariantNameCount, "field 'myVariantNameCount'", TextView.class);
        target.actionEditName = Utils.findRequiredViewAsType(source, R.id.actionEditName, "field 'actionEditName'", TextView.class);
        // Looked up as a plain View first, so the same reference can be cast into the field and
        // also receive the listener.
        View view = Utils.findRequiredView(source, R.id.actionChooseName, "field 'actionChooseName' and method 'onViewClicked'");
        target.actionChooseName = Utils.castView(view, R.id.actionChooseName, "field 'actionChooseName'", ImageView.class);
        actionChooseNameView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap reaches onViewClicked
        // once. The listener captures target, which is why unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.editNameLayout = Utils.findRequiredViewAsType(source, R.id.editNameLayout, "field 'editNameLayout'", RelativeLayout.class);
        target.myVariantNameLayout = Utils.findRequiredViewAsType(source, R.id.myVariantNameLayout, "field 'myVariantNameLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.actionSuggestName, "field 'actionSuggestName' and method 'onViewClicked'");
        target.actionSuggestName = Utils.castView(view, R.id.actionSuggestName, "field 'actionSuggestName'", ImageView.class);
        actionSuggestNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.suggestNameLayout = Utils.findRequiredViewAsType(source, R.id.suggestNameLayout, "field 'suggestNameLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChangeNameView target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.namesView = null;
        target.changeNameToolbar = null;
        target.myVariantName = null;
        target.myVariantNameCountImage = null;
        target.myVariantNameCount = null;
        target.actionEditName = null;
        target.actionChooseName = null;
        target.editNameLayout = null;
        target.myVariantNameLayout = null;
        target.actionSuggestName = null;
        target.suggestNameLayout = null;

        // This works after the fields are nulled only because the binder holds its own references
        // to these two views.
        actionChooseNameView.setOnClickListener(null);
        actionChooseNameView = null;
        actionSuggestNameView.setOnClickListener(null);
        actionSuggestNameView = null;
    }
}
