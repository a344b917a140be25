/*
 * A two-choice confirmation view. The constructor stores the listener, inflates the remove dialog
 * layout into this view and binds the cancel and remove layouts. Each click is forwarded to the
 * matching ActionListener callback.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvevex.android.R;

public class NeuroOwlRemoveView extends RelativeLayout {

  @BindView(R.id.actionCancel)
  RelativeLayout actionCancel;
  @BindView(R.id.actionRemove)
  RelativeLayout actionRemove;

  public interface ActionListener {
    void onCancel();

    void onRemove();
  }

  /**
   * May be null, in which case clicks do nothing.
   */
  private ActionListener listener;

  public NeuroOwlRemoveView(Context context, ActionListener listener) {
    super(context);
    this.listener = listener;
    initView(context);
  }

  private void initView(Context context) {
    // Passing true attaches the inflated layout as a child of this view, so ButterKnife.bind(this)
    // can find its ids.
    LayoutInflater.from(context).inflate(R.layout.dialog_neuro_owl_remove, this, true);
    ButterKnife.bind(this);
  }

  /**
   * The view's id selects the callback; ids outside the two cases are ignored.
   */
  @OnClick({R.id.actionCancel, R.id.actionRemove})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.actionCancel:
        if (listener != null) {
          listener.onCancel();
        }
        break;
      case R.id.actionRemove:
        if (listener != null) {
          listener.onRemove();
        }
        break;
    }
  }
}
