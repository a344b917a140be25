package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PurchaseAdapter$ViewHolder$$ViewInjector<T extends PurchaseAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624470, "field 'subName'");
    target.subName = finder.castView(view, 2131624470, "field 'subName'");
    view = finder.findRequiredView(source, 2131624471, "field 'subPrice'");
    target.subPrice = finder.castView(view, 2131624471, "field 'subPrice'");
    view = finder.findRequiredView(source, 2131624472, "field 'subLong'");
    target.subLong = finder.castView(view, 2131624472, "field 'subLong'");
    view = finder.findRequiredView(source, 2131624473, "field 'subStatus'");
    target.subStatus = finder.castView(view, 2131624473, "field 'subStatus'");
    view = finder.findRequiredView(source, 2131624409, "field 'body'");
    target.body = view;
    view = finder.findRequiredView(source, 2131624418, "field 'shadowView'");
    target.shadowView = view;
  }

  @Override public void reset(T target) {
    target.subName = null;
    target.subPrice = null;
    target.subLong = null;
    target.subStatus = null;
    target.body = null;
    target.shadowView = null;
  }
}
