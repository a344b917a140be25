/*
 * Connects the views of a PrefsBlackList layout to that object's fields and later clears them
 * again. The constructor looks up each view by its resource id inside the given root view and
 * stores it on the target. unbind() sets the same thirteen fields back to null. unbind() may run
 * only once after construction, because a second call throws.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.HackySwitch;
import com.rey.material.widget.Switch;

public class PrefsBlackList_ViewBinding implements Unbinder {
  /**
   * Holds the bound object until unbind() runs and is null afterwards, which is how a repeated
   * unbind() is detected.
   */
  private PrefsBlackList target;

  /**
   * Lookups run in order, and a missing id stops binding with an exception naming the field.
   * Fields assigned before that point stay set and later ones stay unset, so the layout must
   * contain all thirteen ids.
   */
  public PrefsBlackList_ViewBinding(PrefsBlackList target, View source) {
    this.target = target;

    target.actionOpenBlackList = Utils.findRequiredView(source, R.id.actionOpenBlackList, "field 'actionOpenBlackList'");
    target.blocksUnfamiliarNumbersSwitch = Utils.findRequiredViewAsType(source, R.id.blocksUnfamiliarNumbersSwitch, "field 'blocksUnfamiliarNumbersSwitch'", Switch.class);
    target.blocksHiddenNumbersSwitch = Utils.findRequiredViewAsType(source, R.id.blocksHiddenNumbersSwitch, "field 'blocksHiddenNumbersSwitch'", Switch.class);
    // Unlike the neighbouring switches, this view is cast to HackySwitch, so the view under
    // blocksSmsSwitch must be that class or a subclass.
    target.blocksSmsSwitch = Utils.findRequiredViewAsType(source, R.id.blocksSmsSwitch, "field 'blocksSmsSwitch'", HackySwitch.class);
    target.blocksNotificationsSwitch = Utils.findRequiredViewAsType(source, R.id.blocksNotificationsSwitch, "field 'blocksNotificationsSwitch'", Switch.class);
    target.blocksForeignSwitch = Utils.findRequiredViewAsType(source, R.id.blocksForeignSwitch, "field 'blocksForeignSwitch'", Switch.class);
    target.foreignContainer = Utils.findRequiredViewAsType(source, R.id.foreignContainer, "field 'foreignContainer'", LinearLayout.class);
    target.foreignFirstRow = Utils.findRequiredViewAsType(source, R.id.foreignFirstRow, "field 'foreignFirstRow'", LinearLayout.class);
    // The id here is foreignMainButton, not foreignAddButton, so a rename on either side must keep
    // this pairing.
    target.foreignAddButton = Utils.findRequiredViewAsType(source, R.id.foreignMainButton, "field 'foreignAddButton'", PrefsBlockView.class);
    target.templateContainer = Utils.findRequiredViewAsType(source, R.id.templateContainer, "field 'templateContainer'", LinearLayout.class);
    target.templateFirstRow = Utils.findRequiredViewAsType(source, R.id.templateFirstRow, "field 'templateFirstRow'", LinearLayout.class);
    // The id here is templateMainButton, so the field and id names differ here too.
    target.templateAddButton = Utils.findRequiredViewAsType(source, R.id.templateMainButton, "field 'templateAddButton'", PrefsBlockView.class);
    target.blocksSms = Utils.findRequiredView(source, R.id.blocksSms, "field 'blocksSms'");
  }

  @Override
  public void unbind() {
    PrefsBlackList target = this.target;
    // Reading the field into a local first lets the method null this.target before clearing the
    // views while still reaching them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionOpenBlackList = null;
    target.blocksUnfamiliarNumbersSwitch = null;
    target.blocksHiddenNumbersSwitch = null;
    target.blocksSmsSwitch = null;
    target.blocksNotificationsSwitch = null;
    target.blocksForeignSwitch = null;
    target.foreignContainer = null;
    target.foreignFirstRow = null;
    target.foreignAddButton = null;
    target.templateContainer = null;
    target.templateFirstRow = null;
    target.templateAddButton = null;
    target.blocksSms = null;
  }
}
