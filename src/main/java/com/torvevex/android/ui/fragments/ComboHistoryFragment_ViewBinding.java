/*
 * Connects a ComboHistoryFragment to the views of its inflated layout and later disconnects it.
 * The constructor looks up each view by resource id inside the given root view and stores it in
 * the matching fragment field. unbind then clears the stored target and sets every one of those
 * fields back to null. The two calls pair up: one construction, then at most one successful
 * unbind, since a second unbind finds the target already null and throws.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.views.MyRelativeLayout;
import com.torvevex.android.ui.views.MySearchView;
import com.torvevex.android.ui.widgets.HackyViewPager;
import com.rey.material.widget.Button;

public class ComboHistoryFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled. Holding it lets unbind reach those same fields, and its
     * being null marks the bindings as already cleared.
     */
    private ComboHistoryFragment target;

    /**
     * Each lookup searches the given view's hierarchy for the id. Butter Knife's required lookups
     * throw if the id is absent, naming the quoted field text in the message, so a layout lacking
     * any of these ids fails here rather than leaving a null field. The AsType variants also cast
     * the found view to the given class.
     */
    public ComboHistoryFragment_ViewBinding(ComboHistoryFragment comboHistoryFragment, View view) {
        this.target = comboHistoryFragment;
        comboHistoryFragment.comboPager = Utils.findRequiredViewAsType(view, R.id.comboPager, "field 'comboPager'", HackyViewPager.class);
        comboHistoryFragment.rootLayout = Utils.findRequiredViewAsType(view, R.id.rootLayout, "field 'rootLayout'", MyRelativeLayout.class);
        comboHistoryFragment.appBarLayout = Utils.findRequiredViewAsType(view, R.id.appBarCombo, "field 'appBarLayout'", AppBarLayout.class);
        comboHistoryFragment.toolBar = Utils.findRequiredViewAsType(view, R.id.toolBarCombo, "field 'toolBar'", Toolbar.class);
        // searchLayout, fabDial, the switch views and the selection-mode views are fetched without
        // a type, so they only need to exist in the layout, not be of a particular class.
        comboHistoryFragment.searchLayout = Utils.findRequiredView(view, R.id.searchLayout, "field 'searchLayout'");
        comboHistoryFragment.searchView = Utils.findRequiredViewAsType(view, R.id.searchView, "field 'searchView'", MySearchView.class);
        comboHistoryFragment.fabDial = Utils.findRequiredView(view, R.id.fabDial, "field 'fabDial'");
        comboHistoryFragment.clearButton = Utils.findRequiredViewAsType(view, R.id.clearButton, "field 'clearButton'", Button.class);
        comboHistoryFragment.switchLayout = Utils.findRequiredView(view, R.id.switchLayout, "field 'switchLayout'");
        comboHistoryFragment.switchContacts = Utils.findRequiredView(view, R.id.switchContacts, "field 'switchContacts'");
        comboHistoryFragment.switchCalls = Utils.findRequiredView(view, R.id.switchCalls, "field 'switchCalls'");
        comboHistoryFragment.switchMakeCall = Utils.findRequiredView(view, R.id.switchMakeCall, "field 'switchMakeCall'");
        comboHistoryFragment.textCalls = Utils.findRequiredViewAsType(view, R.id.textCalls, "field 'textCalls'", TextView.class);
        comboHistoryFragment.textContacts = Utils.findRequiredViewAsType(view, R.id.textContacts, "field 'textContacts'", TextView.class);
        comboHistoryFragment.textMakeCall = Utils.findRequiredViewAsType(view, R.id.textMakeCall, "field 'textMakeCall'", TextView.class);
        comboHistoryFragment.deleteCheckedView = Utils.findRequiredView(view, R.id.deleteCheckedView, "field 'deleteCheckedView'");
        comboHistoryFragment.moveToSpamView = Utils.findRequiredView(view, R.id.moveToSpamView, "field 'moveToSpamView'");
        comboHistoryFragment.closeMassView = Utils.findRequiredView(view, R.id.closeMassView, "field 'closeMassView'");
        comboHistoryFragment.massSelectView = Utils.findRequiredView(view, R.id.massSelectView, "field 'massSelectView'");
        comboHistoryFragment.checkCount = Utils.findRequiredViewAsType(view, R.id.checkCount, "field 'checkCount'", TextView.class);
        // fabButtonsContainer only needs to be some ViewGroup, so any container layout passes the
        // cast.
        comboHistoryFragment.fabButtonsContainer = Utils.findRequiredViewAsType(view, R.id.fabButtonsContainer, "field 'fabButtonsContainer'", ViewGroup.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ComboHistoryFragment comboHistoryFragment = this.target;
        // Guards against a second unbind: after the first call target is null, so repeating it
        // throws instead of silently doing nothing.
        if (comboHistoryFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the guard above trips on any later call.
        this.target = null;
        // Nulling each field drops the fragment's references to the old view tree. Every field set
        // in the constructor is cleared here, so the two lists must be kept in step whenever a
        // view is added or removed.
        comboHistoryFragment.comboPager = null;
        comboHistoryFragment.rootLayout = null;
        comboHistoryFragment.appBarLayout = null;
        comboHistoryFragment.toolBar = null;
        comboHistoryFragment.searchLayout = null;
        comboHistoryFragment.searchView = null;
        comboHistoryFragment.fabDial = null;
        comboHistoryFragment.clearButton = null;
        comboHistoryFragment.switchLayout = null;
        comboHistoryFragment.switchContacts = null;
        comboHistoryFragment.switchCalls = null;
        comboHistoryFragment.switchMakeCall = null;
        comboHistoryFragment.textCalls = null;
        comboHistoryFragment.textContacts = null;
        comboHistoryFragment.textMakeCall = null;
        comboHistoryFragment.deleteCheckedView = null;
        comboHistoryFragment.moveToSpamView = null;
        comboHistoryFragment.closeMassView = null;
        comboHistoryFragment.massSelectView = null;
        comboHistoryFragment.checkCount = null;
        comboHistoryFragment.fabButtonsContainer = null;
    }
}
