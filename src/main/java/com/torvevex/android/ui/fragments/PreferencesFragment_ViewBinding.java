/*
 * Binds the settings screen. The toolbar, app bar, seven preference section widgets, a set of
 * setting container views, the balance and version text views and a separator are looked up by id
 * in the constructor and written into the fragment, then set back to null on unbind. Every id must
 * exist in the layout when the constructor runs, or binding throws before any later field is set.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.views.PrefsAppIcons;
import com.torvevex.android.ui.views.PrefsBlackList;
import com.torvevex.android.ui.views.PrefsCallsWidgets;
import com.torvevex.android.ui.views.PrefsMessages;
import com.torvevex.android.ui.views.PrefsNumcy;
import com.torvevex.android.ui.views.PrefsPush;
import com.torvevex.android.ui.views.PrefsTroubleshoot;

public class PreferencesFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the single allowed unbind.
   */
  private PreferencesFragment target;

  public PreferencesFragment_ViewBinding(PreferencesFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    // Field and id names differ on several lines: appBarLayout reads R.id.appBar, and the setting
    // container fields read ids prefixed numbSetting, so renames must follow the id, not the
    // field.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    // Each section widget is bound as its own class; if the layout uses a different class for that
    // id, the type check throws IllegalStateException naming the field.
    target.appIconsView = Utils.findRequiredViewAsType(source, R.id.appIconsView, "field 'appIconsView'", PrefsAppIcons.class);
    target.blackListView = Utils.findRequiredViewAsType(source, R.id.blackListView, "field 'blackListView'", PrefsBlackList.class);
    target.callsWidgetsView = Utils.findRequiredViewAsType(source, R.id.callsWidgetsView, "field 'callsWidgetsView'", PrefsCallsWidgets.class);
    target.messagesView = Utils.findRequiredViewAsType(source, R.id.messagesView, "field 'messagesView'", PrefsMessages.class);
    target.troubleshootView = Utils.findRequiredViewAsType(source, R.id.troubleshootView, "field 'troubleshootView'", PrefsTroubleshoot.class);
    target.numcyView = Utils.findRequiredViewAsType(source, R.id.numcyView, "field 'numcyView'", PrefsNumcy.class);
    target.pushView = Utils.findRequiredViewAsType(source, R.id.pushView, "field 'pushView'", PrefsPush.class);
    // The container views from here on are bound as plain View with no type check, so their layout
    // element class can change freely.
    target.numbSettings = Utils.findRequiredView(source, R.id.numbSettings, "field 'numbSettings'");
    target.settingIssuesContainer = Utils.findRequiredView(source, R.id.numbSettingIssuesContainer, "field 'settingIssuesContainer'");
    target.settingAdvancedFunctions = Utils.findRequiredView(source, R.id.numbSettingAdvancedFunctions, "field 'settingAdvancedFunctions'");
    target.settingCallWidgetContainer = Utils.findRequiredView(source, R.id.numbSettingCallWidgetContainer, "field 'settingCallWidgetContainer'");
    target.settingRobocall = Utils.findRequiredView(source, R.id.numbSettingRobocall, "field 'settingRobocall'");
    target.settingSms = Utils.findRequiredView(source, R.id.numbSettingSms, "field 'settingSms'");
    target.settingIcons = Utils.findRequiredView(source, R.id.numbSettingIcons, "field 'settingIcons'");
    target.settingBlocks = Utils.findRequiredView(source, R.id.numbSettingBlocks, "field 'settingBlocks'");
    target.settingNumcyContainer = Utils.findRequiredView(source, R.id.numbSettingNumcyContainer, "field 'settingNumcyContainer'");
    target.numbSettingPush = Utils.findRequiredView(source, R.id.numbSettingPush, "field 'numbSettingPush'");
    // Typed as TextView, so this id and versionText must point at a TextView or a subclass.
    target.numcyBalanceTextView = Utils.findRequiredViewAsType(source, R.id.numcyBalanceTextView, "field 'numcyBalanceTextView'", TextView.class);
    target.robocallSeparator = Utils.findRequiredView(source, R.id.robocallSeparator, "field 'robocallSeparator'");
    target.versionText = Utils.findRequiredViewAsType(source, R.id.versionText, "field 'versionText'", TextView.class);
  }

  @Override
  public void unbind() {
    PreferencesFragment target = this.target;
    // A second unbind throws, since the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields in the same order as the constructor, releasing the fragment's
    // references to the settings views.
    target.toolBar = null;
    target.appBarLayout = null;
    target.appIconsView = null;
    target.blackListView = null;
    target.callsWidgetsView = null;
    target.messagesView = null;
    target.troubleshootView = null;
    target.numcyView = null;
    target.pushView = null;
    target.numbSettings = null;
    target.settingIssuesContainer = null;
    target.settingAdvancedFunctions = null;
    target.settingCallWidgetContainer = null;
    target.settingRobocall = null;
    target.settingSms = null;
    target.settingIcons = null;
    target.settingBlocks = null;
    target.settingNumcyContainer = null;
    target.numbSettingPush = null;
    target.numcyBalanceTextView = null;
    target.robocallSeparator = null;
    target.versionText = null;
  }
}
