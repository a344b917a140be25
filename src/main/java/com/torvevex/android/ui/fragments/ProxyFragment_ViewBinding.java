/*
 * Looks up the splash, offline and retry views in a ProxyFragment's layout and stores them in the
 * fragment's fields, then clears those fields again on unbind.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class ProxyFragment_ViewBinding implements Unbinder {
  private ProxyFragment target;

  /**
   * Each lookup fails with its description string if the id is absent from source, so the layout
   * must contain all three views.
   */
  public ProxyFragment_ViewBinding(ProxyFragment target, View source) {
    this.target = target;

    target.torvevexSplashView = Utils.findRequiredView(source, R.id.torvevexSplashView, "field 'torvevexSplashView'");
    target.torvevexOfflineView = Utils.findRequiredView(source, R.id.torvevexOfflineView, "field 'torvevexOfflineView'");
    target.retryView = Utils.findRequiredView(source, R.id.retryView, "field 'retryView'");
  }

  @Override
  public void unbind() {
    ProxyFragment target = this.target;
    // The first unbind drops the target reference, so a second unbind throws here rather than
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.torvevexSplashView = null;
    target.torvevexOfflineView = null;
    target.retryView = null;
  }
}
