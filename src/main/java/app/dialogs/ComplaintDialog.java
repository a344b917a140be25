/*
 * Shows a bottom sheet where the user picks a complaint reason from a list, or, for reason 9,
 * types free text. The chosen text, together with the name and number given to newInstance, goes
 * to ActivityNavigator.sendComplaint, and then the sheet closes. onCreateView creates the binding,
 * onViewCreated wires the list, the buttons and a text watcher, and onDestroyView clears it, so
 * views can only be touched between those calls. showWriteMode switches between the two modes with
 * a shared-axis transition, and the watcher restyles the next button while text is typed.
 */
package app.dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.TransitionManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.transition.MaterialSharedAxis;
import com.torvevex.android.R;

import java.util.ArrayList;
import java.util.List;

import app.adapters.ReasonAdapter;
import app.ui.binding.ProfileReportItemBinding;
import app.ui.decoration.SpacingItemDecoration;
import app.util.ActivityNavigator;
import app.util.KeyboardHelper;

public class ComplaintDialog extends BottomSheetDialogFragment {
    public static final String TAG = ComplaintDialog.class.getSimpleName();
    private ProfileReportItemBinding binding;
    /**
     * The same two X-axis transitions are reused on every switch: the forward one for entering
     * write mode, the backward one for returning to the list.
     */
    private final MaterialSharedAxis enterTransition = new MaterialSharedAxis(MaterialSharedAxis.X, true);
    private final MaterialSharedAxis exitTransition = new MaterialSharedAxis(MaterialSharedAxis.X, false);

    /**
     * Toggles between the reason list and the free-text input. The keyboard is hidden only when
     * leaving write mode. TransitionManager.beginDelayedTransition runs after the divider change and before the visibility
     * changes; keep that order when editing.
     */
    private void showWriteMode(boolean isWriting) {
        if (isWriting) {
            binding.divider.setVisibility(View.INVISIBLE);
        } else {
            binding.divider.setVisibility(View.VISIBLE);

            KeyboardHelper.hideKeyboardForView(binding.inputLayout);
        }

        TransitionManager.beginDelayedTransition(binding.getRoot(), isWriting ? enterTransition : exitTransition);

        if (isWriting) {
            binding.list.setVisibility(View.GONE);
            binding.inputLayout.setVisibility(View.VISIBLE);
            binding.btnBack.setVisibility(View.VISIBLE);
            binding.btnNext.setVisibility(View.VISIBLE);
            binding.title.setText(R.string.complaint_title_write);
        } else {
            binding.list.setVisibility(View.VISIBLE);
            binding.inputLayout.setVisibility(View.GONE);
            binding.btnBack.setVisibility(View.GONE);
            binding.btnNext.setVisibility(View.GONE);
            binding.title.setText(R.string.complaint_title_select);
        }
    }

    private void updateSendButton(Editable editable) {
        // Non-empty text turns the next button into a filled send button. With no text it reads
        // skip on a gray ripple, but a tap still goes through onSendClicked and sends the empty
        // string.
        if (editable.length() > 0) {
            binding.btnNext.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
            binding.btnNext.setBackgroundResource(R.drawable.agreement_btn_continue);
            binding.btnNext.setText(R.string.hide_report_send);
        } else {
            binding.btnNext.setTextColor(ContextCompat.getColor(requireContext(), R.color.widget_option_selected));
            binding.btnNext.setBackgroundResource(R.drawable.ripple_gray_10dp);
            binding.btnNext.setText(R.string.skip);
        }
    }

    /**
     * Ids 1 to 9 follow the order of the cause strings. onReasonSelected treats id 9 as the
     * free-text entry, so any reordering must keep that id on the matching text.
     */
    private List<ReasonAdapter.Reason> buildReasons() {
        List<ReasonAdapter.Reason> items = new ArrayList<>();

        items.add(new ReasonAdapter.Reason(1, getString(R.string.cause_complaint_1)));
        items.add(new ReasonAdapter.Reason(2, getString(R.string.cause_complaint_2)));
        items.add(new ReasonAdapter.Reason(3, getString(R.string.cause_complaint_3)));
        items.add(new ReasonAdapter.Reason(4, getString(R.string.cause_complaint_4)));
        items.add(new ReasonAdapter.Reason(5, getString(R.string.cause_complaint_5)));
        items.add(new ReasonAdapter.Reason(6, getString(R.string.cause_complaint_6)));
        items.add(new ReasonAdapter.Reason(7, getString(R.string.cause_complaint_7)));
        items.add(new ReasonAdapter.Reason(8, getString(R.string.cause_complaint_8)));
        items.add(new ReasonAdapter.Reason(9, getString(R.string.cause_complaint_9)));

        return items;
    }

    private void onBackToSelect(View view) {
        showWriteMode(false);
    }

    private void onSendClicked(View view) {
        // The text is sent as typed, without trimming, so whitespace-only input goes out
        // unchanged.
        String text = binding.inputLayout.getEditText().getText().toString();

        submitComplaint(text);
    }

    /**
     * Name and number travel in the arguments bundle, so they survive fragment recreation.
     * submitComplaint reads them with empty-string defaults, and Bundle.getString with a default
     * also returns that default for a stored null.
     */
    public static ComplaintDialog newInstance(String name, String number) {
        ComplaintDialog dialog = new ComplaintDialog();

        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("number", number);

        dialog.setArguments(args);
        return dialog;
    }

    private void onReasonSelected(ReasonAdapter.Reason reason) {
        // reason 9 switches to free-text input instead of sending right away
        if (reason.getId() == 9) {
            showWriteMode(true);
        } else {
            submitComplaint(reason.getText());
        }
    }

    private void submitComplaint(String text) {
        // Every send path ends here, so both a preset reason and typed text are followed by dismissAllowingStateLoss.
        ActivityNavigator.sendComplaint(requireContext(), getArguments().getString("name", ""), getArguments().getString("number", ""), text, true);

        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This runs after onCreateView has set binding. The adapter reports taps to
        // onReasonSelected, and the divider drawable is handed to the spacing decoration between
        // rows.
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.setAdapter(new ReasonAdapter(buildReasons(), this::onReasonSelected));
        binding.list.addItemDecoration(
                new SpacingItemDecoration(
                        ContextCompat.getDrawable(getActivity(), R.drawable.proxy_divider)
                )
        );

        binding.btnBack.setOnClickListener(this::onBackToSelect);
        binding.btnNext.setOnClickListener(this::onSendClicked);

        // updateSendButton runs only after an edit, so before the first keystroke the button looks
        // as the layout defines it.
        binding.inputLayout.getEditText().addTextChangedListener(textWatcher);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style is set in onCreate so it is in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ProfileReportItemBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared so no views are held after they are destroyed; any later use of binding would
        // throw NullPointerException.
        binding = null;
    }

    /**
     * Only afterTextChanged does work; it receives the final Editable after each change.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSendButton(s);
        }
    };
}
