/*
 * Wires NamesView to its inflated layout. The constructor finds each required child by id in the
 * source view and stores it in the matching NamesView field. For six action views it also installs
 * a click listener that forwards to NamesView.onViewClicked. Those six views are kept here so
 * unbind can detach their listeners after clearing every field on the target. unbind works once; a
 * second call throws, because target is cleared first.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.torvevex.android.R;

public class NamesView_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and the null value marks the bindings as already cleared.
     */
    private NamesView target;

    /**
     * Kept only so unbind can remove their click listeners. Each is the same object as the
     * matching NamesView field.
     */
    private View actionChangeNameView;
    private View actionOpenNamesView;
    private View actionShowInfoView;
    private View actionAddNameView;
    private View actionOpenAntispyView;
    private View actionOpenMoreNamesView;

    public NamesView_ViewBinding(final NamesView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming the field when the id is
        // missing. A layout lacking any of these ids therefore fails at bind time, not later
        // through a null field.
        target.namesSection = Utils.findRequiredView(source, R.id.namesSection, "field 'namesSection'");
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        // The AsType lookups also check the view's class and report a mismatch as an
        // IllegalStateException.
        target.listNames = Utils.findRequiredViewAsType(source, R.id.listNames, "field 'listNames'", RecyclerView.class);
        target.checkLayout = Utils.findRequiredView(source, R.id.checkLayout, "field 'checkLayout'");
        target.myAntispyNote = Utils.findRequiredView(source, R.id.myAntispyLayout, "field 'myAntispyNote'");
        target.buyAntispyNote = Utils.findRequiredView(source, R.id.buyAntispyLayout, "field 'buyAntispyNote'");
        target.buyAntispyDescText = Utils.findRequiredViewAsType(source, R.id.buyAntispyDescText, "field 'buyAntispyDescText'", TextView.class);
        target.antispyOptionSwitch = Utils.findRequiredViewAsType(source, R.id.antispyOptionSwitch, "field 'antispyOptionSwitch'", SwitchCompat.class);
        target.antispyStateText = Utils.findRequiredViewAsType(source, R.id.antispyStateText, "field 'antispyStateText'", TextView.class);
        target.title = Utils.findRequiredView(source, R.id.title, "field 'title'");
        target.possibleNamesText = Utils.findRequiredViewAsType(source, R.id.possibleNamesText, "field 'possibleNamesText'", TextView.class);
        // One lookup serves both the field and the click binding, and castView checks the type.
        view = Utils.findRequiredView(source, R.id.actionChangeName, "field 'actionChangeName' and method 'onViewClicked'");
        target.actionChangeName = Utils.castView(view, R.id.actionChangeName, "field 'actionChangeName'", TextView.class);
        actionChangeNameView = view;
        // DebouncingOnClickListener ignores a tap that arrives before its shared flag is
        // re-enabled on the main thread. All such listeners share the flag, so two quick taps
        // across these six views yield one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.openNamesLayout = Utils.findRequiredView(source, R.id.openNamesLayout, "field 'openNamesLayout'");
        view = Utils.findRequiredView(source, R.id.actionOpenNames, "field 'actionOpenNames' and method 'onViewClicked'");
        // The actionOpenNames field is a plain View, so it needs no cast.
        target.actionOpenNames = view;
        actionOpenNamesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.openNamesText = Utils.findRequiredViewAsType(source, R.id.openNamesText, "field 'openNamesText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.actionShowInfo, "field 'actionShowInfo' and method 'onViewClicked'");
        target.actionShowInfo = Utils.castView(view, R.id.actionShowInfo, "field 'actionShowInfo'", ImageView.class);
        actionShowInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.actionAddName, "field 'actionAddName' and method 'onViewClicked'");
        target.actionAddName = Utils.castView(view, R.id.actionAddName, "field 'actionAddName'", MaterialButton.class);
        actionAddNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.antispyNamesText = Utils.findRequiredViewAsType(source, R.id.antispyNamesText, "field 'antispyNamesText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.actionOpenAntispy, "field 'actionOpenAntispy' and method 'onViewClicked'");
        target.actionOpenAntispy = Utils.castView(view, R.id.actionOpenAntispy, "field 'actionOpenAntispy'", TextView.class);
        actionOpenAntispyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.antispyNamesLayout = Utils.findRequiredViewAsType(source, R.id.antispyNamesLayout, "field 'antispyNamesLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.actionOpenMoreNames, "field 'actionOpenMoreNames' and method 'onViewClicked'");
        target.actionOpenMoreNames = Utils.castView(view, R.id.actionOpenMoreNames, "field 'actionOpenMoreNames'", TextView.class);
        actionOpenMoreNamesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.openMoreNamesLayout = Utils.findRequiredView(source, R.id.openMoreNamesLayout, "field 'openMoreNamesLayout'");
    }

    @Override
    public void unbind() {
        NamesView target = this.target;
        // Copying target to a local and clearing the field first makes a repeated call hit this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, NamesView code sees null fields. updateAntispySwitch checks its switch for
        // null, while the other methods use the fields directly.
        target.namesSection = null;
        target.emptyView = null;
        target.listNames = null;
        target.checkLayout = null;
        target.myAntispyNote = null;
        target.buyAntispyNote = null;
        target.buyAntispyDescText = null;
        target.antispyOptionSwitch = null;
        target.antispyStateText = null;
        target.title = null;
        target.possibleNamesText = null;
        target.actionChangeName = null;
        target.openNamesLayout = null;
        target.actionOpenNames = null;
        target.openNamesText = null;
        target.actionShowInfo = null;
        target.actionAddName = null;
        target.antispyNamesText = null;
        target.actionOpenAntispy = null;
        target.antispyNamesLayout = null;
        target.actionOpenMoreNames = null;
        target.openMoreNamesLayout = null;

        // Listeners are removed from the kept views, so those views no longer reference the target
        // through them.
        actionChangeNameView.setOnClickListener(null);
        actionChangeNameView = null;
        actionOpenNamesView.setOnClickListener(null);
        actionOpenNamesView = null;
        actionShowInfoView.setOnClickListener(null);
        actionShowInfoView = null;
        actionAddNameView.setOnClickListener(null);
        actionAddNameView = null;
        actionOpenAntispyView.setOnClickListener(null);
        actionOpenAntispyView = null;
        actionOpenMoreNamesView.setOnClickListener(null);
        actionOpenMoreNamesView = null;
    }
}
