/*
 * Binds seventeen views of a tabbed bans screen into fields of the fragment and nulls every one of
 * them in unbind. These are the view pager, toolbar, search widgets, floating buttons, three
 * switch rows with their labels and a clear button. Every lookup is required, so binding fails at
 * once if the layout lacks any id or a view has an unexpected type.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.MyRelativeLayout;
import com.torvevex.android.ui.views.MySearchView;
import com.torvevex.android.ui.widgets.HackyViewPager;

public class BansListTabsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind, which is how a repeated unbind is
   * detected.
   */
  private BansListTabsFragment target;

  public BansListTabsFragment_ViewBinding(BansListTabsFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", MyRelativeLayout.class);
    // The layout id differs from the field name, and the quoted string only labels the error
    // message, so the id is what must match the layout.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBarBlacklist, "field 'toolBar'", Toolbar.class);
    // Views bound with findRequiredView keep the plain View type. The typed lookups instead check
    // the view against the given class and fail on a mismatch.
    target.searchLayout = Utils.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", MySearchView.class);
    target.fabSearch = Utils.findRequiredView(source, R.id.fabSearch, "field 'fabSearch'");
    target.fabSettings = Utils.findRequiredView(source, R.id.fabSettings, "field 'fabSettings'");
    target.backIcon = Utils.findRequiredView(source, R.id.backIcon, "field 'backIcon'");
    target.backIconLayout = Utils.findRequiredView(source, R.id.backIconLayout, "field 'backIconLayout'");
    target.switchLayout = Utils.findRequiredView(source, R.id.switchLayout, "field 'switchLayout'");
    target.switchCalls = Utils.findRequiredView(source, R.id.switchCalls, "field 'switchCalls'");
    target.switchSms = Utils.findRequiredView(source, R.id.switchSms, "field 'switchSms'");
    target.switchBlacklist = Utils.findRequiredView(source, R.id.switchBlacklist, "field 'switchBlacklist'");
    target.clearButton = Utils.findRequiredViewAsType(source, R.id.clearButton, "field 'clearButton'", Button.class);
    target.textCalls = Utils.findRequiredViewAsType(source, R.id.textCalls, "field 'textCalls'", TextView.class);
    target.textSms = Utils.findRequiredViewAsType(source, R.id.textSms, "field 'textSms'", TextView.class);
    target.textBlacklist = Utils.findRequiredViewAsType(source, R.id.textBlacklist, "field 'textBlacklist'", TextView.class);
  }

  @Override
  public void unbind() {
    BansListTabsFragment target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment drop its references to the view tree, so those views
    // can be released while the fragment instance lives on.
    target.viewPager = null;
    target.rootLayout = null;
    target.toolBar = null;
    target.searchLayout = null;
    target.searchView = null;
    target.fabSearch = null;
    target.fabSettings = null;
    target.backIcon = null;
    target.backIconLayout = null;
    target.switchLayout = null;
    target.switchCalls = null;
    target.switchSms = null;
    target.switchBlacklist = null;
    target.clearButton = null;
    target.textCalls = null;
    target.textSms = null;
    target.textBlacklist = null;
  }
}
