/*
 * Fills the eight view fields of a phone-number row holder from its layout by id and clears them
 * on unbind. A missing id makes the constructor throw, and a second unbind throws because the
 * stored holder is already null.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class ProfileNumbersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfileNumbersAdapter.ViewHolder target;

  public ProfileNumbersAdapter$ViewHolder_ViewBinding(ProfileNumbersAdapter.ViewHolder target, View source) {
    this.target = target;

    // Only the number field is cast, to TextView; the action buttons and divider stay plain views.
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.actionShare = Utils.findRequiredView(source, R.id.actionShare, "field 'actionShare'");
    target.actionSms = Utils.findRequiredView(source, R.id.actionSms, "field 'actionSms'");
    target.actionCall = Utils.findRequiredView(source, R.id.actionCall, "field 'actionCall'");
    target.actionViber = Utils.findRequiredView(source, R.id.actionViber, "field 'actionViber'");
    target.actionWhatsApp = Utils.findRequiredView(source, R.id.actionWhatsApp, "field 'actionWhatsApp'");
    target.actionTelegram = Utils.findRequiredView(source, R.id.actionTelegram, "field 'actionTelegram'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    // Clearing the stored holder before nulling the fields makes any later call fail at the null
    // check.
    ProfileNumbersAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.number = null;
    target.actionShare = null;
    target.actionSms = null;
    target.actionCall = null;
    target.actionViber = null;
    target.actionWhatsApp = null;
    target.actionTelegram = null;
    target.divider = null;
  }
}
