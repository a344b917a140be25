/*
 * Reports the result of an SMS code request for one phone row: success shows a toast and opens
 * that row's code section with the field focused, while failure only shows a server-unavailable
 * toast.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.torvevex.android.R;
import app.util.ToastHelper;

import rx.Observer;

class SmsCodeObserver implements Observer<Void> {
    final PhoneClickListener listener;

    SmsCodeObserver(PhoneClickListener phoneClickListener) {
        this.listener = phoneClickListener;
    }

    @Override
    public void onCompleted() {
        Context context = listener.adapter.context;
        ToastHelper.makeToastWithStyle(context, context.getString(R.string.confirm_add_number_sms), Toast.LENGTH_SHORT, R.attr.MyToastStyle).show();
        // The section opens even if the user had closed it, and focus moves to the code field so
        // the code can be typed at once.
        listener.holder.confirmSection.setVisibility(View.VISIBLE);
        listener.holder.confirmEditText.requestFocus();
    }

    @Override
    public void onError(Throwable e) {
        Context context = listener.adapter.context;
        ToastHelper.makeToastWithStyle(context, context.getString(R.string.server_unavailable_text1), Toast.LENGTH_SHORT, R.attr.MyToastStyle).show();
    }

    @Override
    public void onNext(Void aVoid) {
    }
}
