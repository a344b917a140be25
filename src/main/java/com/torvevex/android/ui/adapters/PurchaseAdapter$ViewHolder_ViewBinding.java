package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import com.torvevex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PurchaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PurchaseAdapter.ViewHolder target;

  public PurchaseAdapter$ViewHolder_ViewBinding(final PurchaseAdapter.ViewHolder target, View source) {
    this.target = target;

    target.subName = Utils.findRequiredViewAsType(source, R.id.sub_name, "field 'subName'", TextView.class);
    target.subPrice = Utils.findRequiredViewAsType(source, R.id.sub_price, "field 'subPrice'", TextView.class);
    target.subLong = Utils.findRequiredViewAsType(source, R.id.sub_long, "field 'subLong'", TextView.class);
    target.subStatus = Utils.findRequiredViewAsType(source, R.id.sub_status, "field 'subStatus'", TextView.class);
    target.body = Utils.findRequiredView(source, R.id.body, "field 'body'");
    target.shadowView = Utils.findRequiredView(source, R.id.shadow_view, "field 'shadowView'");
  }

  @Override
  public void unbind() {
    PurchaseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subName = null;
    target.subPrice = null;
    target.subLong = null;
    target.subStatus = null;
    target.body = null;
    target.shadowView = null;
  }
}

