/*
 * Connects eleven views of a PrefsTroubleshoot layout to that object's fields by resource id.
 * Eight are plain action views, two are custom views from this package and one is a text view.
 * unbind() clears all eleven fields and throws if it is called a second time.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class PrefsTroubleshoot_ViewBinding implements Unbinder {
  private PrefsTroubleshoot target;

  /**
   * Every id must be present in source. A missing one stops binding with an exception naming the
   * field, and the later fields stay unset.
   */
  public PrefsTroubleshoot_ViewBinding(PrefsTroubleshoot target, View source) {
    this.target = target;

    // The eight action views are bound without a cast, so only their presence is checked, not
    // their class.
    target.actionRepair = Utils.findRequiredView(source, R.id.actionRepair, "field 'actionRepair'");
    target.actionTroubleshootList = Utils.findRequiredView(source, R.id.actionTroubleshootList, "field 'actionTroubleshootList'");
    target.actionSupport = Utils.findRequiredView(source, R.id.actionSupport, "field 'actionSupport'");
    target.actionPrivacy = Utils.findRequiredView(source, R.id.actionPrivacy, "field 'actionPrivacy'");
    target.actionTos = Utils.findRequiredView(source, R.id.actionTos, "field 'actionTos'");
    target.actionAbout = Utils.findRequiredView(source, R.id.actionAbout, "field 'actionAbout'");
    target.actionShare = Utils.findRequiredView(source, R.id.actionShare, "field 'actionShare'");
    target.actionRate = Utils.findRequiredView(source, R.id.actionRate, "field 'actionRate'");
    // issuesView and privacyView are cast to PreferencesIssuesView and PrivacyManagementView from
    // this package. A plain view under either id fails binding here.
    target.issuesView = Utils.findRequiredViewAsType(source, R.id.issuesView, "field 'issuesView'", PreferencesIssuesView.class);
    target.privacyView = Utils.findRequiredViewAsType(source, R.id.privacyView, "field 'privacyView'", PrivacyManagementView.class);
    target.appVersionText = Utils.findRequiredViewAsType(source, R.id.appVersionText, "field 'appVersionText'", TextView.class);
  }

  @Override
  public void unbind() {
    PrefsTroubleshoot target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before the fields, so any later unbind() is rejected by the check
    // above.
    this.target = null;

    target.actionRepair = null;
    target.actionTroubleshootList = null;
    target.actionSupport = null;
    target.actionPrivacy = null;
    target.actionTos = null;
    target.actionAbout = null;
    target.actionShare = null;
    target.actionRate = null;
    target.issuesView = null;
    target.privacyView = null;
    target.appVersionText = null;
  }
}
