/*
 * A free-text "other" answer field with a clear button and a submit button. A TextWatcher enables
 * submit only while the text is non-empty and contains no space character, and disables it
 * otherwise. The clear button empties the field, or calls onCancel when the field is already
 * empty. Submit passes the current text to onSubmit. Both buttons call the listener directly, so
 * setClickListener must be called before the user can tap them.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torvevex.android.R;

public class PollOtherView extends LinearLayout {

    EditText input;
    TextView submitButton;
    View clearButton;

    /**
     * One listener instance is shared by the clear and submit buttons and dispatched by view id.
     */
    private View.OnClickListener clickListener = v -> onClick(v);
    PollOtherListener listener;

    public PollOtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void setupTextWatcher() {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String otherText = s.toString();

                // For example, "abc" enables submit, while "a b" and "" disable it. Only the plain
                // space character is checked, so other whitespace such as a tab still counts as
                // valid.
                if (otherText.contains(" ") || s.length() == 0) {
                    disableSubmit();
                } else {
                    enableSubmit();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Setting the text after the watcher is attached fires onTextChanged with empty text, so
        // submit starts out disabled.
        input.setText("");
    }

    private void onClick(View v) {
        int id = v.getId();
        // The first tap on clear empties the field, and a tap on an already empty field cancels.
        if (id == R.id.clearEditText) {
            boolean isEmpty = TextUtils.isEmpty(input.getText().toString());
            if (!isEmpty) {
                input.setText("");
            } else {
                listener.onCancel();
            }
        } else if (id == R.id.otherSubmit) {
            String value = input.getText().toString();
            // The value is passed unchanged. Because the button is only enabled for non-empty,
            // space-free text, an enabled tap delivers such a value.
            listener.onSubmit(value);
        }
    }

    private void enableSubmit() {
        submitButton.setEnabled(true);
        submitButton.setClickable(true);

        submitButton.setBackgroundResource(R.drawable.bg_tag_question_other_send);
        submitButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * Enabled and clickable are both cleared, and the inactive background and neutral text colour
     * mark the disabled state.
     */
    private void disableSubmit() {
        submitButton.setEnabled(false);
        submitButton.setClickable(false);

        submitButton.setBackgroundResource(R.drawable.bg_tag_question_other_inactive);
        submitButton.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_rating_0));
    }

    private void init(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_poll_other_view, this, true);

        input = (EditText) v.findViewById(R.id.otherEditText);
        clearButton = v.findViewById(R.id.clearEditText);
        submitButton = (TextView) v.findViewById(R.id.otherSubmit);

        setupTextWatcher();

        clearButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
    }

    public void setClickListener(PollOtherListener listener) {
        this.listener = listener;
    }

    public interface PollOtherListener {
        void onSubmit(String value);

        void onCancel();
    }
}
