/*
 * Collects a phone number in a bottom sheet and hands it to a PhoneSelectListener. onCreateView
 * binds the views, focuses the field and attaches two text watchers. One switches the start button
 * between an active and an inactive look as the field becomes non-empty or empty; the other
 * formats the number as it is typed. Tapping the start button passes the entered text through
 * PhoneNumberHelper before the listener receives it, and the listener exists only on an instance
 * made by newInstance.
 */
package com.torvevex.android.ui.dialogs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.R;
import app.util.PhoneNumberHelper;
import app.util.SwipeHelper;

public class NewChatBottomDialog extends BottomSheetDialogFragment {

    @BindView(R.id.phoneNumber)
    EditText phoneNumber;

    @BindView(R.id.actionStartChat)
    TextView actionStartChat;

    private PhoneSelectListener listener;

    public interface PhoneSelectListener {
        void onPhoneSelected(String phone);
    }

    public NewChatBottomDialog() {
    }

    private NewChatBottomDialog(PhoneSelectListener listener) {
        this.listener = listener;
    }

    public static NewChatBottomDialog newInstance(PhoneSelectListener listener) {
        return new NewChatBottomDialog(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_new_chat, container, false);
        ButterKnife.bind(this, view);

        // The custom watcher is added before the formatting one. Both run on every edit, including
        // the edits the formatter itself makes to the text.
        phoneNumber.requestFocus();
        phoneNumber.addTextChangedListener(textWatcher);
        phoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        // The cast relies on the fragment's dialog being a BottomSheetDialog, which
        // BottomSheetDialogFragment supplies.
        SwipeHelper.setupBottomSheetPeek(view, (BottomSheetDialog) getDialog());

        return view;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field rather than s. The button's starting look comes from the layout,
            // since this runs only after the first edit.
            if (phoneNumber.getText().length() > 0) {
                actionStartChat.setBackgroundResource(R.drawable.agreement_btn_continue);
                actionStartChat.setClickable(true);
                // Active state: the button is clickable with white text, and the number is shown
                // in bold.
                actionStartChat.setTextColor(getContext().getResources().getColor(R.color.white));
                phoneNumber.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                actionStartChat.setBackgroundResource(R.drawable.bg_call_screen_comments2);
                actionStartChat.setClickable(false);
                actionStartChat.setTextColor(getContext().getResources().getColor(R.color.n2_rating_0));
                phoneNumber.setTypeface(Typeface.DEFAULT);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @OnClick(R.id.actionStartChat)
    public void onViewClicked() {
        final String phone = phoneNumber.getText().toString();
        // The empty check backs up setClickable(false). With no listener the tap does nothing, and
        // the formatted text, not the raw field content, is what the listener receives.
        if (listener != null && !phone.isEmpty()) {
            listener.onPhoneSelected(PhoneNumberHelper.getInstance().formatNumber(phone));
        }
    }
}
