/*
 * Binds NewChatBottomDialog's phoneNumber and actionStartChat views and routes debounced taps on
 * actionStartChat to onViewClicked. unbind nulls both fields, detaches the listener, and throws if
 * the binding was already cleared.
 */
package com.torvevex.android.ui.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class NewChatBottomDialog_ViewBinding implements Unbinder {
  private NewChatBottomDialog target;

  private View viewActionStartChat;

  public NewChatBottomDialog_ViewBinding(final NewChatBottomDialog target, View source) {
    this.target = target;

    View view;
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    // actionStartChat is looked up untyped, cast to TextView and kept in viewActionStartChat, so
    // its listener can still be removed after the dialog field is nulled.
    view = Utils.findRequiredView(source, R.id.actionStartChat, "field 'actionStartChat' and method 'onViewClicked'");
    target.actionStartChat = Utils.castView(view, R.id.actionStartChat, "field 'actionStartChat'", TextView.class);
    viewActionStartChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewChatBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber = null;
    target.actionStartChat = null;

    viewActionStartChat.setOnClickListener(null);
    viewActionStartChat = null;
  }
}
