/*
 * Binds the views of MainActivity's layout onto the activity's fields and clears them again, after
 * the base binding has done the same for the fields it owns. The constructor looks up each id in
 * the given root view and stores the view on the target. unbind nulls the same fields and then
 * hands off to the base class. A binding therefore belongs to one inflated layout and can be
 * unbound once; a second call throws.
 */
package com.torvevex.android.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.HackyViewPager;
import com.rey.material.widget.CheckBox;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        // The base binding runs first, so the inherited fields are filled before the lookups
        // below.
        super(target, source);
        this.target = target;

        // Each required lookup throws if the id is absent from the source view, and puts the
        // quoted description in the message. findRequiredViewAsType also casts the view, so a view
        // of a different class under that id fails instead of being stored.
        target.body = Utils.findRequiredView(source, R.id.body, "field 'body'");
        target.agreementView = Utils.findRequiredView(source, R.id.agreementView, "field 'agreementView'");
        target.menuView = Utils.findRequiredView(source, R.id.menuView, "field 'menuView'");
        target.agreementText1 = Utils.findRequiredViewAsType(source, R.id.agreementText1, "field 'agreementText1'", TextView.class);
        target.checkView = Utils.findRequiredViewAsType(source, R.id.checkView, "field 'checkView'", CheckBox.class);
        target.agreementContinueView = Utils.findRequiredViewAsType(source, R.id.agreementContinueView, "field 'agreementContinueView'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
        target.menuMain = Utils.findRequiredView(source, R.id.menuMain, "field 'menuMain'");
        target.menuMainInactive = Utils.findRequiredView(source, R.id.menuMainInactive, "field 'menuMainInactive'");
        target.menuMainActive = Utils.findRequiredView(source, R.id.menuMainActive, "field 'menuMainActive'");
        target.menuHistory = Utils.findRequiredView(source, R.id.menuHistory, "field 'menuHistory'");
        target.menuHistoryInactive = Utils.findRequiredView(source, R.id.menuHistoryInactive, "field 'menuHistoryInactive'");
        target.menuHistoryActive = Utils.findRequiredView(source, R.id.menuHistoryActive, "field 'menuHistoryActive'");
        target.menuSms = Utils.findRequiredView(source, R.id.menuSms, "field 'menuSms'");
        target.menuSmsInactive = Utils.findRequiredView(source, R.id.menuSmsInactive, "field 'menuSmsInactive'");
        target.menuSmsActive = Utils.findRequiredView(source, R.id.menuSmsActive, "field 'menuSmsActive'");
        target.menuProfile = Utils.findRequiredView(source, R.id.menuProfile, "field 'menuProfile'");
        target.menuProfileInactive = Utils.findRequiredView(source, R.id.menuProfileInactive, "field 'menuProfileInactive'");
        target.menuProfileActive = Utils.findRequiredView(source, R.id.menuProfileActive, "field 'menuProfileActive'");
        target.menuSettings = Utils.findRequiredView(source, R.id.menuSettings, "field 'menuSettings'");
        target.menuSettingsInactive = Utils.findRequiredView(source, R.id.menuSettingsInactive, "field 'menuSettingsInactive'");
        target.menuSettingsActive = Utils.findRequiredView(source, R.id.menuSettingsActive, "field 'menuSettingsActive'");
    }

    @Override
    public void unbind() {
        // Copied into a local so the field can be cleared before the views are released.
        MainActivity target = this.target;
        // A second unbind finds the target already null and throws rather than touching the
        // activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references into the view tree, so this binding
        // no longer holds those views.
        target.body = null;
        target.agreementView = null;
        target.menuView = null;
        target.agreementText1 = null;
        target.checkView = null;
        target.agreementContinueView = null;
        target.viewPager = null;
        target.menuMain = null;
        target.menuMainInactive = null;
        target.menuMainActive = null;
        target.menuHistory = null;
        target.menuHistoryInactive = null;
        target.menuHistoryActive = null;
        target.menuSms = null;
        target.menuSmsInactive = null;
        target.menuSmsActive = null;
        target.menuProfile = null;
        target.menuProfileInactive = null;
        target.menuProfileActive = null;
        target.menuSettings = null;
        target.menuSettingsInactive = null;
        target.menuSettingsActive = null;

        // The base class clears its own fields last, the reverse of the order in which the
        // constructor bound them.
        super.unbind();
    }
}
