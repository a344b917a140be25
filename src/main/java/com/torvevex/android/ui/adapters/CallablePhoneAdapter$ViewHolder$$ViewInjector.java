package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.R;

/**
 * Button clicks are forwarded to the holder's call and sendMessage methods with the clicked
 * button. Those methods read the number from that button's tag.
 */
public class CallablePhoneAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CallablePhoneAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.call, "field 'call' and method 'call'");
    target.call = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.call(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.message, "field 'message' and method 'sendMessage'");
    target.message = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.sendMessage(p0);
        }
      });
  }

  /**
   * Clears only the field references. The click listeners stay on the buttons.
   */
  public static void reset(CallablePhoneAdapter.ViewHolder target) {
    target.phone = null;
    target.call = null;
    target.message = null;
  }
}
