/*
 * Shows a dialog for uploading a photo with Numcy, the app's currency, and for the related
 * choices. The constructor stores the listener, the mode and the price, inflates and binds the
 * layout, and then sets up visibility and texts according to the mode. The balance comparison runs
 * at construction and again each time the view is attached to a window. Every click is forwarded
 * to one UploadActionListener callback.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvevex.android.App;
import com.torvevex.android.R;

import java.util.Locale;

public class NeuroOwlUploadByNumcyView extends RelativeLayout {

  @BindView(R.id.expireUploadText)
  TextView expireUploadText;
  @BindView(R.id.uploadPriceText)
  TextView uploadPriceText;
  @BindView(R.id.actionUploadByNumcy)
  RelativeLayout actionUploadByNumcy;
  @BindView(R.id.expireUploadWithoutAnalysisText)
  TextView expireUploadWithoutAnalysisText;
  @BindView(R.id.actionUploadWithoutAnalysis)
  RelativeLayout actionUploadWithoutAnalysis;
  @BindView(R.id.balanceText)
  TextView balanceText;
  @BindView(R.id.expireBalanceText)
  TextView expireBalanceText;
  @BindView(R.id.actionFooter)
  LinearLayout actionFooter;
  @BindView(R.id.neuroOwlAnalysisByNumcyLayoutBtn)
  LinearLayout neuroOwlAnalysisByNumcyLayoutBtn;
  @BindView(R.id.actionSkip)
  RelativeLayout actionSkip;
  @BindView(R.id.actionConduct)
  RelativeLayout actionConduct;
  @BindView(R.id.neuroOwlAnalysisLayoutBtn)
  LinearLayout neuroOwlAnalysisLayoutBtn;
  @BindView(R.id.numcyNeuroImage)
  ImageView numcyNeuroImage;
  @BindView(R.id.balanceLayout)
  LinearLayout balanceLayout;
  @BindView(R.id.titleNeuroDialog)
  TextView titleNeuroDialog;
  @BindView(R.id.textNeuroDialog)
  TextView textNeuroDialog;

  /**
   * Compared with the current balance to decide whether paying with Numcy is possible, and shown
   * as the upload price in modes 2 and 3.
   */
  private int price;
  /**
   * Values other than 1, 2 and 3 leave the layout exactly as inflated, apart from the balance
   * handling.
   */
  private int mode;

  public interface UploadActionListener {
    void onSkip();

    void onUploadWithoutAnalysis();

    void onConduct();

    void onUploadByNumcy();

    void onFooter();
  }

  private UploadActionListener listener;

  public NeuroOwlUploadByNumcyView(Context context, UploadActionListener listener, int mode, int price) {
    super(context);
    this.listener = listener;
    this.price = price;
    this.mode = mode;
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.dialog_neuro_owl_upload_by_numcy, this, true);
    ButterKnife.bind(this);

    // Clips the image's drawing to its outline, for example a rounded background shape.
    numcyNeuroImage.setClipToOutline(true);

    // 1: analysis only; 2: paid upload; 3: paid upload or upload without analysis
    if (mode == 1) {
      neuroOwlAnalysisLayoutBtn.setVisibility(VISIBLE);
      neuroOwlAnalysisByNumcyLayoutBtn.setVisibility(View.GONE);
      titleNeuroDialog.setText(getContext().getString(R.string.neuro_owl_conduct_analysis));
      textNeuroDialog.setText(getContext().getString(R.string.neuro_owl_desc_without_color));
    } else if (mode == 2) {
      // For example, price 50 gives "50 " followed by the currency string. Locale.ENGLISH keeps
      // the digits ASCII whatever the device locale.
      uploadPriceText.setText(
          String.format(Locale.ENGLISH, "%d %s", price, getContext().getString(R.string.numcy))
      );
    } else if (mode == 3) {
      uploadPriceText.setText(
          String.format(Locale.ENGLISH, "%d %s", price, getContext().getString(R.string.numcy))
      );
      actionUploadWithoutAnalysis.setVisibility(View.VISIBLE);
    }

    // This must run after ButterKnife.bind. Binding sets click listeners, which make the views
    // clickable, and would undo the setClickable(false) below.
    updateBalance();
  }

  private void updateBalance() {
    // Read from the application singleton on every call, so each call reflects the latest balance.
    int balance = App.getInstance().getNumcyBalance();
    expireBalanceText.setText(String.valueOf(balance));

    // For example, with balance 30 and price 50 the layout is tinted red and paying is disabled.
    // This method only disables; it has no branch that re-enables the action.
    if (balance < price) {
      balanceLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.main_screen_red)));
      actionUploadByNumcy.setClickable(false);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Refreshes the balance on attach, since it may have changed between construction and display.
    updateBalance();
  }

  @OnClick({R.id.actionUploadByNumcy, R.id.actionUploadWithoutAnalysis, R.id.actionFooter, R.id.actionSkip, R.id.actionConduct})
  public void onViewClicked(View view) {
    // A null listener makes every click a no-op, and unknown ids fall through.
    switch (view.getId()) {
      case R.id.actionConduct:
        if (listener != null) {
          listener.onConduct();
        }
        break;
      case R.id.actionFooter:
        if (listener != null) {
          listener.onFooter();
        }
        break;
      case R.id.actionSkip:
        if (listener != null) {
          listener.onSkip();
        }
        break;
      case R.id.actionUploadByNumcy:
        if (listener != null) {
          listener.onUploadByNumcy();
        }
        break;
      case R.id.actionUploadWithoutAnalysis:
        if (listener != null) {
          listener.onUploadWithoutAnalysis();
        }
        break;
    }
  }
}
