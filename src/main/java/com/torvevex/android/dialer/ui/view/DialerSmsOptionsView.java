/*
 * Shows three editable quick-reply texts for the in-call screen. Each field starts from its stored
 * value in the app component and falls back to a string resource when that value is empty.
 * Pressing the keyboard's Done action writes a non-empty edit back to the same stored slot. One
 * shared editor listener tells the fields apart by view id.
 */
package com.torvevex.android.dialer.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.torvevex.android.App;
import com.torvevex.android.R;

import app.ui.binding.LayoutDialerSmsOptionsBinding;

public class DialerSmsOptionsView extends LinearLayoutCompat {

    private LayoutDialerSmsOptionsBinding binding;

    public DialerSmsOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        binding = LayoutDialerSmsOptionsBinding.inflate(LayoutInflater.from(context), this, true);
        // Clipping each input layout to its outline makes its contents follow the background's
        // shape.
        binding.inputLayout1.setClipToOutline(true);
        binding.inputLayout2.setClipToOutline(true);
        binding.inputLayout3.setClipToOutline(true);
        setupListeners(context);
    }

    private void bindQuickResponses(Context context) {
        String cantTalkText = App.getAppComponent().getDialerQuickSms1();
        String enRouteText = App.getAppComponent().getDialerQuickSms2();
        String callLaterText = App.getAppComponent().getDialerQuickSms3();

        // An empty stored value counts as missing, so the default resource text appears. Empty
        // edits are never saved, so a field cleared and submitted keeps its old stored value,
        // shown the next time the view is built.
        if (TextUtils.isEmpty(cantTalkText)) {
            cantTalkText = context.getString(R.string.quick_response_cant_talk);
        }
        if (TextUtils.isEmpty(enRouteText)) {
            enRouteText = context.getString(R.string.quick_response_en_route);
        }
        if (TextUtils.isEmpty(callLaterText)) {
            callLaterText = context.getString(R.string.quick_response_call_later);
        }

        binding.variant1Text.setText(cantTalkText);
        binding.variant2Text.setText(enRouteText);
        binding.variant3Text.setText(callLaterText);
    }

    /**
     * mEditorActionListener is a field initializer, which Java runs before the constructor body,
     * so it is already assigned here; it reads binding only when invoked, after inflation.
     */
    private void setupListeners(Context context) {
        bindQuickResponses(context);
        binding.variant1Text.setOnEditorActionListener(mEditorActionListener);
        binding.variant2Text.setOnEditorActionListener(mEditorActionListener);
        binding.variant3Text.setOnEditorActionListener(mEditorActionListener);
    }

    // Saves an edited quick response when the keyboard's Done action is pressed
    private final TextView.OnEditorActionListener mEditorActionListener = (v, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Fields are matched by view id, so the three bound ids must stay distinct in the
            // layout.
            if (v.getId() == binding.variant1Text.getId()) {
                Editable textEditable = binding.variant1Text.getText();
                if (textEditable != null && !TextUtils.isEmpty(textEditable.toString())) {
                    App.getAppComponent().setDialerQuickSms1(textEditable.toString());
                }
            } else if (v.getId() == binding.variant2Text.getId()) {
                Editable textEditable = binding.variant2Text.getText();
                if (textEditable != null && !TextUtils.isEmpty(textEditable.toString())) {
                    App.getAppComponent().setDialerQuickSms2(textEditable.toString());
                }
            } else if (v.getId() == binding.variant3Text.getId()) {
                Editable textEditable = binding.variant3Text.getText();
                if (textEditable != null && !TextUtils.isEmpty(textEditable.toString())) {
                    App.getAppComponent().setDialerQuickSms3(textEditable.toString());
                }
            }
            // Done is reported as handled even when nothing was saved, so the framework's default
            // Done handling is skipped; other actions return false and keep theirs.
            return true;
        }
        return false;
    };
}
