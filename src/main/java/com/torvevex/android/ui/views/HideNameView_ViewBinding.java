/*
 * Binds a HideNameView to the views inside its layout. The constructor looks up each required view
 * by id and stores it in a field of the target. For the clickable views it attaches a debounced
 * click listener that forwards every tap to target.onViewClicked, and for the report edit text it
 * adds a watcher that forwards to target.editTextChanged. The raw view behind each listener, and
 * the watcher itself, are kept in private fields. unbind uses them to detach the listeners after
 * clearing the target's fields, and it may run only once per binding.
 */
package com.torvevex.android.ui.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.rey.material.widget.Switch;

public class HideNameView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects that it has
   * already run.
   */
  private HideNameView target;

  /**
   * This and the other *View fields keep the listener-bearing views reachable after unbind has
   * nulled the matching target fields, so their listeners can still be removed.
   */
  private View actionSpyView;

  private View actionSendReportLayoutView;

  private View actionCloseView;

  private View actionShowRulesView;

  private View reportEditTextView;

  /**
   * Kept so that unbind can pass the same instance to removeTextChangedListener, which removes a
   * watcher only by identity.
   */
  private TextWatcher reportTextWatcher;

  private View actionCloseReportView;

  private View actionSendReportView;

  private View antispyOptionSwitchView;

  /**
   * Every lookup here is a required one, so the source hierarchy must already contain every
   * referenced id; the description string names the field, and the method where there is one, for
   * the error a missing view raises.
   */
  public HideNameView_ViewBinding(HideNameView target, View source) {
    this.target = target;

    View view;
    target.hideNameDescription = Utils.findRequiredViewAsType(source, R.id.hideNameDescription, "field 'hideNameDescription'", TextView.class);
    target.imageViewSpy = Utils.findRequiredViewAsType(source, R.id.imageViewSpy, "field 'imageViewSpy'", RelativeLayout.class);
    target.buySpyCostText = Utils.findRequiredViewAsType(source, R.id.buySpyCostText, "field 'buySpyCostText'", TextView.class);
    // The plain View is fetched first because it is needed both for the typed cast into the target
    // field and as the view that carries the listener.
    view = Utils.findRequiredView(source, R.id.actionSpy, "field 'actionSpy' and method 'onViewClicked'");
    target.actionSpy = Utils.castView(view, R.id.actionSpy, "field 'actionSpy'", RelativeLayout.class);
    actionSpyView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, which guards against double taps triggering the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six click targets share this one handler, so onViewClicked has to tell them apart by
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    target.imageViewReport = Utils.findRequiredViewAsType(source, R.id.imageViewReport, "field 'imageViewReport'", RelativeLayout.class);
    target.hideNameReportText = Utils.findRequiredViewAsType(source, R.id.hideNameReportText, "field 'hideNameReportText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.actionSendReportLayout, "field 'actionSendReportLayout' and method 'onViewClicked'");
    target.actionSendReportLayout = Utils.castView(view, R.id.actionSendReportLayout, "field 'actionSendReportLayout'", RelativeLayout.class);
    actionSendReportLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sendReportText = Utils.findRequiredViewAsType(source, R.id.sendReportText, "field 'sendReportText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.actionClose, "field 'actionClose' and method 'onViewClicked'");
    target.actionClose = Utils.castView(view, R.id.actionClose, "field 'actionClose'", RelativeLayout.class);
    actionCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionShowRulesTorvevex, "field 'actionShowRulesTorvevex' and method 'onViewClicked'");
    target.actionShowRulesTorvevex = Utils.castView(view, R.id.actionShowRulesTorvevex, "field 'actionShowRulesTorvevex'", RelativeLayout.class);
    actionShowRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hideNameStart = Utils.findRequiredViewAsType(source, R.id.hideNameStart, "field 'hideNameStart'", LinearLayout.class);
    target.reportNameTitle = Utils.findRequiredViewAsType(source, R.id.reportNameTitle, "field 'reportNameTitle'", TextView.class);
    target.editTextLabel = Utils.findRequiredViewAsType(source, R.id.editTextLabel, "field 'editTextLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reportEditText, "field 'reportEditText' and method 'editTextChanged'");
    target.reportEditText = Utils.castView(view, R.id.reportEditText, "field 'reportEditText'", EditText.class);
    reportEditTextView = view;
    // Only afterTextChanged does any work; the other two callbacks are required by the TextWatcher
    // interface and are left empty.
    reportTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // This runs after every edit, including text set from code, and passes the whole Editable
        // rather than the changed range.
        target.editTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(reportTextWatcher);
    view = Utils.findRequiredView(source, R.id.actionCloseReport, "field 'actionCloseReport' and method 'onViewClicked'");
    target.actionCloseReport = Utils.castView(view, R.id.actionCloseReport, "field 'actionCloseReport'", RelativeLayout.class);
    actionCloseReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionSendReport, "field 'actionSendReport' and method 'onViewClicked'");
    target.actionSendReport = Utils.castView(view, R.id.actionSendReport, "field 'actionSendReport'", RelativeLayout.class);
    actionSendReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hideNameSendReport = Utils.findRequiredViewAsType(source, R.id.hideNameSendReport, "field 'hideNameSendReport'", LinearLayout.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mainView'", FrameLayout.class);
    target.hideNameReportTitle = Utils.findRequiredViewAsType(source, R.id.hideNameReportTitle, "field 'hideNameReportTitle'", TextView.class);
    target.hideNameReportImage = Utils.findRequiredViewAsType(source, R.id.hideNameReportImage, "field 'hideNameReportImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The switch gets a plain click listener like the buttons, not a checked-change listener, so
    // the target is notified on a tap through onViewClicked.
    view = Utils.findRequiredView(source, R.id.antispyOptionSwitch, "field 'antispyOptionSwitch' and method 'onViewClicked'");
    target.antispyOptionSwitch = Utils.castView(view, R.id.antispyOptionSwitch, "field 'antispyOptionSwitch'", Switch.class);
    antispyOptionSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.antiSpyTurnOn = Utils.findRequiredViewAsType(source, R.id.antiSpyTurnOn, "field 'antiSpyTurnOn'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy is needed because this.target is cleared before the fields are nulled through
    // it.
    HideNameView target = this.target;
    // A second call to unbind fails here instead of clearing views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hideNameDescription = null;
    target.imageViewSpy = null;
    target.buySpyCostText = null;
    target.actionSpy = null;
    target.imageViewReport = null;
    target.hideNameReportText = null;
    target.actionSendReportLayout = null;
    target.sendReportText = null;
    target.actionClose = null;
    target.actionShowRulesTorvevex = null;
    target.hideNameStart = null;
    target.reportNameTitle = null;
    target.editTextLabel = null;
    target.reportEditText = null;
    target.actionCloseReport = null;
    target.actionSendReport = null;
    target.hideNameSendReport = null;
    target.mainView = null;
    target.hideNameReportTitle = null;
    target.hideNameReportImage = null;
    target.title = null;
    target.antispyOptionSwitch = null;
    target.antiSpyTurnOn = null;

    // Each anonymous listener captures target, so a view that outlives this binding would keep the
    // target reachable until its listener is removed.
    actionSpyView.setOnClickListener(null);
    actionSpyView = null;
    actionSendReportLayoutView.setOnClickListener(null);
    actionSendReportLayoutView = null;
    actionCloseView.setOnClickListener(null);
    actionCloseView = null;
    actionShowRulesView.setOnClickListener(null);
    actionShowRulesView = null;
    ((TextView) reportEditTextView).removeTextChangedListener(reportTextWatcher);
    // The watcher is removed first because removing it after this field is nulled would pass null
    // and leave the original watcher attached.
    reportTextWatcher = null;
    reportEditTextView = null;
    actionCloseReportView.setOnClickListener(null);
    actionCloseReportView = null;
    actionSendReportView.setOnClickListener(null);
    actionSendReportView = null;
    antispyOptionSwitchView.setOnClickListener(null);
    antispyOptionSwitchView = null;
  }
}
