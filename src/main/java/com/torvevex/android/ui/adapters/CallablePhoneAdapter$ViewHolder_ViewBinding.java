package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import com.torvevex.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Button clicks are forwarded to the holder's call and sendMessage methods with the clicked
 * button. Those methods read the number from that button's tag.
 */
public class CallablePhoneAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CallablePhoneAdapter.ViewHolder target;
  private View viewCall;
  private View viewMessage;

  public CallablePhoneAdapter$ViewHolder_ViewBinding(final CallablePhoneAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call, "field 'call' and method 'call'");
    target.call = Utils.castView(view, R.id.call, "field 'call'", ImageButton.class);
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'sendMessage'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", ImageButton.class);
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CallablePhoneAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.call = null;
    target.message = null;

    viewCall.setOnClickListener(null);
    viewCall = null;

    viewMessage.setOnClickListener(null);
    viewMessage = null;
  }
}

