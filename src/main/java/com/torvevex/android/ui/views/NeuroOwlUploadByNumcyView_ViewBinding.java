/*
 * Binds sixteen child views of a NeuroOwlUploadByNumcyView into its fields. Five of them also get
 * debounced click listeners that call the target's onViewClicked: upload by Numcy, upload without
 * analysis, footer, skip and conduct. The constructor looks up views in a fixed order, and unbind
 * releases them in a matching pass. unbind can succeed only once.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class NeuroOwlUploadByNumcyView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private NeuroOwlUploadByNumcyView target;

  /**
   * These five views are kept only so that unbind can detach their click listeners; plain display
   * views need no such reference.
   */
  private View actionUploadByNumcyView;

  private View actionUploadWithoutAnalysisView;

  private View actionFooterView;

  private View actionSkipView;

  private View actionConductView;

  public NeuroOwlUploadByNumcyView_ViewBinding(NeuroOwlUploadByNumcyView target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes ButterKnife throw an exception naming the
    // field, so a layout change that drops one of these ids fails here.
    target.expireUploadText = Utils.findRequiredViewAsType(source, R.id.expireUploadText, "field 'expireUploadText'", TextView.class);
    target.uploadPriceText = Utils.findRequiredViewAsType(source, R.id.uploadPriceText, "field 'uploadPriceText'", TextView.class);
    // For views that are both fields and click targets, one lookup is used for both jobs, and
    // castView checks the type separately.
    View view = Utils.findRequiredView(source, R.id.actionUploadByNumcy, "field 'actionUploadByNumcy' and method 'onViewClicked'");
    target.actionUploadByNumcy = Utils.castView(view, R.id.actionUploadByNumcy, "field 'actionUploadByNumcy'", RelativeLayout.class);
    actionUploadByNumcyView = view;
    // Debouncing drops a click that arrives before the main thread posts back, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound but never written by the view's own setup code, which changes only its mode-specific
    // views and the balance text.
    target.expireUploadWithoutAnalysisText = Utils.findRequiredViewAsType(source, R.id.expireUploadWithoutAnalysisText, "field 'expireUploadWithoutAnalysisText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.actionUploadWithoutAnalysis, "field 'actionUploadWithoutAnalysis' and method 'onViewClicked'");
    target.actionUploadWithoutAnalysis = Utils.castView(view, R.id.actionUploadWithoutAnalysis, "field 'actionUploadWithoutAnalysis'", RelativeLayout.class);
    actionUploadWithoutAnalysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.balanceText = Utils.findRequiredViewAsType(source, R.id.balanceText, "field 'balanceText'", TextView.class);
    target.expireBalanceText = Utils.findRequiredViewAsType(source, R.id.expireBalanceText, "field 'expireBalanceText'", TextView.class);
    // The footer is cast to LinearLayout, unlike the other action views, which are cast to
    // RelativeLayout; the cast must match the field's declared type.
    view = Utils.findRequiredView(source, R.id.actionFooter, "field 'actionFooter' and method 'onViewClicked'");
    target.actionFooter = Utils.castView(view, R.id.actionFooter, "field 'actionFooter'", LinearLayout.class);
    actionFooterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both layouts are toggled in mode 1: this one is hidden and the analysis layout is shown.
    target.neuroOwlAnalysisByNumcyLayoutBtn = Utils.findRequiredViewAsType(source, R.id.neuroOwlAnalysisByNumcyLayoutBtn, "field 'neuroOwlAnalysisByNumcyLayoutBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.actionSkip, "field 'actionSkip' and method 'onViewClicked'");
    target.actionSkip = Utils.castView(view, R.id.actionSkip, "field 'actionSkip'", RelativeLayout.class);
    actionSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The skip and conduct handlers are wired in the same way; the target tells them apart by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.actionConduct, "field 'actionConduct' and method 'onViewClicked'");
    target.actionConduct = Utils.castView(view, R.id.actionConduct, "field 'actionConduct'", RelativeLayout.class);
    actionConductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.neuroOwlAnalysisLayoutBtn = Utils.findRequiredViewAsType(source, R.id.neuroOwlAnalysisLayoutBtn, "field 'neuroOwlAnalysisLayoutBtn'", LinearLayout.class);
    // Gets setClipToOutline in the target's setup, so it has to be bound before that setup runs.
    target.numcyNeuroImage = Utils.findRequiredViewAsType(source, R.id.numcyNeuroImage, "field 'numcyNeuroImage'", ImageView.class);
    target.balanceLayout = Utils.findRequiredViewAsType(source, R.id.balanceLayout, "field 'balanceLayout'", LinearLayout.class);
    target.titleNeuroDialog = Utils.findRequiredViewAsType(source, R.id.titleNeuroDialog, "field 'titleNeuroDialog'", TextView.class);
    target.textNeuroDialog = Utils.findRequiredViewAsType(source, R.id.textNeuroDialog, "field 'textNeuroDialog'", TextView.class);
  }

  @Override
  public void unbind() {
    NeuroOwlUploadByNumcyView target = this.target;
    // Guards against a second unbind, because after the first one the target is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the target drop its references to views of the inflated layout.
    target.expireUploadText = null;
    target.uploadPriceText = null;
    target.actionUploadByNumcy = null;
    target.expireUploadWithoutAnalysisText = null;
    target.actionUploadWithoutAnalysis = null;
    target.balanceText = null;
    target.expireBalanceText = null;
    target.actionFooter = null;
    target.neuroOwlAnalysisByNumcyLayoutBtn = null;
    target.actionSkip = null;
    target.actionConduct = null;
    target.neuroOwlAnalysisLayoutBtn = null;
    target.numcyNeuroImage = null;
    target.balanceLayout = null;
    target.titleNeuroDialog = null;
    target.textNeuroDialog = null;

    // Listeners are removed from the stored views, because the target's fields have already been
    // cleared.
    actionUploadByNumcyView.setOnClickListener(null);
    actionUploadByNumcyView = null;
    actionUploadWithoutAnalysisView.setOnClickListener(null);
    actionUploadWithoutAnalysisView = null;
    actionFooterView.setOnClickListener(null);
    actionFooterView = null;
    actionSkipView.setOnClickListener(null);
    actionSkipView = null;
    actionConductView.setOnClickListener(null);
    actionConductView = null;
  }
}
