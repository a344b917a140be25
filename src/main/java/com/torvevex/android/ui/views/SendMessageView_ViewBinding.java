/*
 * Attaches a SendMessageView to four children of its layout: the message EditText, the length
 * TextView, the send ImageView and the send container. The typed lookups throw if the view under
 * an id has another class. unbind clears all four fields and the target, so a later unbind throws.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class SendMessageView_ViewBinding implements Unbinder {

    private SendMessageView target;

    public SendMessageView_ViewBinding(SendMessageView target, View source) {
        this.target = target;

        target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", EditText.class);
        target.messageLength = Utils.findRequiredViewAsType(source, R.id.messageLength, "field 'messageLength'", TextView.class);
        target.mSendMessage = Utils.findRequiredViewAsType(source, R.id.sendMessage, "field 'mSendMessage'", ImageView.class);
        // The container is kept as a plain View, so any view class is accepted under this id.
        target.mSendContainer = Utils.findRequiredView(source, R.id.sendContainer, "field 'mSendContainer'");
    }

    @Override
    public void unbind() {
        SendMessageView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMessage = null;
        target.messageLength = null;
        target.mSendMessage = null;
        target.mSendContainer = null;
    }
}
