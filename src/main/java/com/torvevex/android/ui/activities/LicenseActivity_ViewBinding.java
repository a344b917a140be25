/*
 * Binds LicenseActivity's progress bar and web view and sends clicks on btnOk to target.onClose.
 * unbind clears the fields and detaches that click listener.
 */
package com.torvevex.android.ui.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class LicenseActivity_ViewBinding implements Unbinder {
  private LicenseActivity target;

  /**
   * Kept so unbind can remove the listener; no field of the activity holds the button.
   */
  private View okButton;

  public LicenseActivity_ViewBinding(final LicenseActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onClose'");
    okButton = view;
    // Butter Knife's DebouncingOnClickListener ignores clicks that arrive in quick succession, so
    // a fast double tap reaches onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClose(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LicenseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.webView = null;

    // The anonymous listener captures target, so leaving it on the button would keep the activity
    // reachable from the view.
    okButton.setOnClickListener(null);
    okButton = null;
  }
}
