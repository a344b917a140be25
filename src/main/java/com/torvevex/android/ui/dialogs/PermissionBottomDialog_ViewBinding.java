/*
 * Connects a PermissionBottomDialog's fields to the views of its inflated layout by id and
 * forwards clicks on actionAllow to the dialog's onViewClicked. Every lookup is required, so a
 * missing id or a wrong widget type makes the constructor fail. actionAllow is the only view with
 * a listener, so it is the only view this class holds on to itself. unbind nulls all eleven dialog
 * fields, detaches that listener, and throws if it is called a second time.
 */
package com.torvevex.android.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class PermissionBottomDialog_ViewBinding implements Unbinder {
  private PermissionBottomDialog target;

  private View actionAllowView;

  /**
   * target is final because the anonymous click listener below captures it.
   */
  public PermissionBottomDialog_ViewBinding(final PermissionBottomDialog target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.permissionImage = Utils.findRequiredViewAsType(source, R.id.permissionImage, "field 'permissionImage'", ImageView.class);
    // The field permissionDescTitle is bound to the id permissionTitle; the description string
    // uses the field name so that errors point at the Java field.
    target.permissionDescTitle = Utils.findRequiredViewAsType(source, R.id.permissionTitle, "field 'permissionDescTitle'", TextView.class);
    target.permissionDesc1 = Utils.findRequiredViewAsType(source, R.id.permissionDesc1, "field 'permissionDesc1'", TextView.class);
    target.permissionDesc2 = Utils.findRequiredViewAsType(source, R.id.permissionDesc2, "field 'permissionDesc2'", TextView.class);
    target.permissionDesc3 = Utils.findRequiredViewAsType(source, R.id.permissionDesc3, "field 'permissionDesc3'", TextView.class);
    // permissionDesc4Layout and btnLayout are typed as plain View, so they are looked up without a
    // cast.
    target.permissionDesc4Layout = Utils.findRequiredView(source, R.id.permissionDesc4Layout, "field 'permissionDesc4Layout'");
    target.permissionDesc4 = Utils.findRequiredViewAsType(source, R.id.permissionDesc4, "field 'permissionDesc4'", TextView.class);
    target.permissionDescNote = Utils.findRequiredViewAsType(source, R.id.permissionDescNote, "field 'permissionDescNote'", TextView.class);
    target.btnLayout = Utils.findRequiredView(source, R.id.btnLayout, "field 'btnLayout'");

    View view1;
    view1 = Utils.findRequiredView(source, R.id.actionAllow, "field 'actionAllow' and method 'onViewClicked'");
    target.actionAllow = Utils.castView(view1, R.id.actionAllow, "field 'actionAllow'", TextView.class);
    actionAllowView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PermissionBottomDialog target = this.target;
    // target is set to null on the first call, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.permissionImage = null;
    target.permissionDescTitle = null;
    target.permissionDesc1 = null;
    target.permissionDesc2 = null;
    target.permissionDesc3 = null;
    target.permissionDesc4Layout = null;
    target.permissionDesc4 = null;
    target.permissionDescNote = null;
    target.btnLayout = null;
    target.actionAllow = null;

    // Detaching the listener drops its captured reference to the dialog.
    actionAllowView.setOnClickListener(null);
    actionAllowView = null;
  }
}
