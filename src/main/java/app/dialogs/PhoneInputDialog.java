/*
 * Bottom sheet for typing a phone number. PhoneNumberFormattingTextWatcher formats the text as it
 * is typed, and phoneWatcher restyles the start button and the field depending on whether the
 * input is empty. The start button normalizes the text through PhoneNumberHelper and hands it to
 * the listener, which arrives only through newInstance and the private constructor.
 */
package app.dialogs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.R;

import app.ui.binding.DialogNewChatBinding;
import app.util.PhoneNumberHelper;
import app.util.SwipeHelper;

public class PhoneInputDialog extends BottomSheetDialogFragment {

    private DialogNewChatBinding binding;

    private OnNumberEnteredListener listener;

    public PhoneInputDialog() {
    }

    /**
     * Nothing happens for a null listener or an empty field, and the dialog is not dismissed here
     * in either case.
     */
    private void submitNumber(View v) {
        String number = binding.phoneNumber.getText().toString();
        if (listener != null && !number.isEmpty()) {
            listener.onNumberEntered(PhoneNumberHelper.getInstance().normalize(number));
        }
    }

    public static PhoneInputDialog newInstance(OnNumberEnteredListener listener) {
        return new PhoneInputDialog(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogNewChatBinding.inflate(inflater, container, false);
        LinearLayout containerLayout = binding.getRoot();

        binding.phoneNumber.requestFocus();
        binding.phoneNumber.addTextChangedListener(phoneWatcher);
        binding.phoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        // The cast throws ClassCastException if getDialog() returns any other Dialog type, while a
        // null result passes through unchanged.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        SwipeHelper.setupBottomSheetPeek(containerLayout, dialog);

        // setOnClickListener also makes the button clickable, so until the first text change it
        // accepts taps whatever the layout says; the isEmpty check in submitNumber covers that
        // case.
        binding.actionStartChat.setOnClickListener(this::submitNumber);

        return containerLayout;
    }

    private PhoneInputDialog(OnNumberEnteredListener listener) {
        this.listener = listener;
    }

    /**
     * Created together with the instance but registered only in onCreateView after binding is
     * assigned, so its reads of binding reach the current view.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (binding.phoneNumber.getText().length() > 0) {
                binding.actionStartChat.setBackgroundResource(R.drawable.agreement_btn_continue);
                binding.actionStartChat.setClickable(true);
                binding.actionStartChat.setTextColor(getContext().getResources().getColor(R.color.white));
                binding.phoneNumber.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                binding.actionStartChat.setBackgroundResource(R.drawable.bg_call_screen_comments2);
                // Making the button not clickable stops taps while the field is empty, until text
                // appears again.
                binding.actionStartChat.setClickable(false);
                binding.actionStartChat.setTextColor(getContext().getResources().getColor(R.color.n2_rating_0));
                binding.phoneNumber.setTypeface(Typeface.DEFAULT);
            }
        }

        public void afterTextChanged(Editable s) {
        }
    };

    public interface OnNumberEnteredListener {
        void onNumberEntered(String number);
    }
}
