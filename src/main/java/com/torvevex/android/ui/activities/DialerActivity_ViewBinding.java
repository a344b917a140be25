/*
 * Attaches the dialer screen's views to DialerActivity fields and releases them in unbind. Fields
 * that must be a specific class, such as the pager, toolbar, search view and text labels, are
 * assigned through Utils.d with that class passed as the last argument. Containers and floating
 * buttons use findRequiredView and stay typed as View. Unlike the chat and edit-profile bindings,
 * it implements Unbinder directly, so there is no base binding to call.
 */
package com.torvevex.android.ui.activities;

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

public class DialerActivity_ViewBinding implements Unbinder {
  private DialerActivity target;

  public DialerActivity_ViewBinding(DialerActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.d(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
    target.rootLayout = Utils.d(source, R.id.rootLayout, "field 'rootLayout'", MyRelativeLayout.class);
    // The appBarLayout and toolBar fields come from the ids appBarCombo and toolBarCombo, so field
    // names and ids differ here; a rename has to touch both the field and the id.
    target.appBarLayout = Utils.d(source, R.id.appBarCombo, "field 'appBarLayout'", AppBarLayout.class);
    target.toolBar = Utils.d(source, R.id.toolBarCombo, "field 'toolBar'", Toolbar.class);
    target.searchLayout = Utils.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    target.searchView = Utils.d(source, R.id.searchView, "field 'searchView'", MySearchView.class);
    target.fabDial = Utils.findRequiredView(source, R.id.fabDial, "field 'fabDial'");
    // clearButton is requested as the com.rey.material Button class, not android.widget.Button.
    target.clearButton = Utils.d(source, R.id.clearButton, "field 'clearButton'", Button.class);
    target.fabMainApp = Utils.findRequiredView(source, R.id.fabMainApp, "field 'fabMainApp'");
    target.fabAddToContact = Utils.findRequiredView(source, R.id.fabAddToContact, "field 'fabAddToContact'");
    target.switchLayout = Utils.findRequiredView(source, R.id.switchLayout, "field 'switchLayout'");
    target.switchContacts = Utils.findRequiredView(source, R.id.switchContacts, "field 'switchContacts'");
    target.switchCalls = Utils.findRequiredView(source, R.id.switchCalls, "field 'switchCalls'");
    target.switchMakeCall = Utils.findRequiredView(source, R.id.switchMakeCall, "field 'switchMakeCall'");
    target.textCalls = Utils.d(source, R.id.textCalls, "field 'textCalls'", TextView.class);
    target.textContacts = Utils.d(source, R.id.textContacts, "field 'textContacts'", TextView.class);
    target.textMakeCall = Utils.d(source, R.id.textMakeCall, "field 'textMakeCall'", TextView.class);
    // The mass-selection views are required lookups too, so they must exist in the layout even
    // while nothing is checked.
    target.massSelectView = Utils.findRequiredView(source, R.id.massSelectView, "field 'massSelectView'");
    target.deleteCheckedView = Utils.findRequiredView(source, R.id.deleteCheckedView, "field 'deleteCheckedView'");
    target.moveToSpamView = Utils.findRequiredView(source, R.id.moveToSpamView, "field 'moveToSpamView'");
    target.closeMassView = Utils.findRequiredView(source, R.id.closeMassView, "field 'closeMassView'");
    target.checkCount = Utils.d(source, R.id.checkCount, "field 'checkCount'", TextView.class);
    target.fabButtonsContainer = Utils.d(source, R.id.fabButtonsContainer, "field 'fabButtonsContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    DialerActivity target = this.target;
    // Throws on a second call, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all fields in constructor order; with no base binding and no listeners, that
    // completes the teardown.
    target.viewPager = null;
    target.rootLayout = null;
    target.appBarLayout = null;
    target.toolBar = null;
    target.searchLayout = null;
    target.searchView = null;
    target.fabDial = null;
    target.clearButton = null;
    target.fabMainApp = null;
    target.fabAddToContact = null;
    target.switchLayout = null;
    target.switchContacts = null;
    target.switchCalls = null;
    target.switchMakeCall = null;
    target.textCalls = null;
    target.textContacts = null;
    target.textMakeCall = null;
    target.massSelectView = null;
    target.deleteCheckedView = null;
    target.moveToSpamView = null;
    target.closeMassView = null;
    target.checkCount = null;
    target.fabButtonsContainer = null;
  }
}
