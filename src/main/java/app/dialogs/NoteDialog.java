/*
 * Bottom sheet for editing the text of one NoteDao.NoteEntry tied to a phone number. Input passes
 * through an InputFilter that drops '*' and '~', and each text change refreshes how the OK button
 * looks and whether it is clickable. OK copies the field into the note and Remove sets the note's
 * text to null. Both then go through saveNote, which stamps the number on the note, posts an
 * ActionEvent through NetworkGateway and calls the listener. The note, number and listener arrive
 * only through newInstance.
 */
package app.dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.R;

import app.core.NetworkGateway;
import app.db.NoteDao;
import app.ui.binding.DialogAddNoteBinding;
import events.ActionEvent;

public class NoteDialog extends BottomSheetDialogFragment {

    private DialogAddNoteBinding binding;

    // Any character except '*' and '~'
    private String allowedCharsRegex = "[^*~]+";

    private OnNoteSavedListener listener;

    private NoteDao.NoteEntry note;
    private String number;

    /**
     * Both branches write into note, so a click on OK or Remove needs a non-null note, even though
     * bindNote tolerates a null one.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.noteRemoveButton) {
                NoteDialog.this.note.setText(null);
                saveNote();
            }
            else if (id == R.id.noteOkButton) {
                NoteDialog.this.note.setText(binding.noteText.getText().toString());
                saveNote();
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void afterTextChanged(Editable s) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateCounter();
        }
    };

    public NoteDialog() {
    }

    private void bindNote() {
        // Remove is hidden unless the note already has non-empty text, since there is nothing
        // stored to clear. updateCounter then sets up the OK button for whatever text was placed.
        if (note != null && note.getText() != null && !note.getText().isEmpty()) {
            binding.noteText.setText(note.getText());
        }
        else {
            binding.noteRemoveButton.setVisibility(View.GONE);
        }
        updateCounter();
    }

    private void updateCounter() {
        // An empty field gives the inactive drawable, note_text_tint text and a button that is not
        // clickable; one or more characters give agreement_btn_continue, white text and a
        // clickable button.
        if (binding.noteText.length() < 1) {
            binding.noteOkButton.setBackgroundResource(R.drawable.btn_note_inactive);
            binding.noteOkButton.setTextColor(getResources().getColor(R.color.note_text_tint));
            binding.noteOkButton.setClickable(false);
        }
        else {
            binding.noteOkButton.setBackgroundResource(R.drawable.agreement_btn_continue);
            binding.noteOkButton.setTextColor(getResources().getColor(R.color.white));
            binding.noteOkButton.setClickable(true);
        }
    }

    private boolean isAllowedChar(char chr) {
        // Each char becomes a one-character string that must match the whole pattern, so 'a'
        // passes while '*' and '~' fail.
        return   String.valueOf(chr).matches(allowedCharsRegex);
    }

    private CharSequence filterInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source instanceof SpannableStringBuilder) {
            SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) source;
            // Walking from end-1 down to start means a deletion at i only shifts characters that
            // were already checked. For example, "a*b" with start 0 and end 3 keeps 'b', deletes
            // '*' and keeps 'a', leaving "ab" with its spans intact.
            for (int i = end - 1; i >= start; i--) {
                char currentChar = source.charAt(i);

                if (!isAllowedChar(currentChar)) {
                    sourceAsSpannableBuilder.delete(i, i + 1);
                }
            }
            return source;
        } else {
            // Any other source is copied char by char into a new String of the allowed chars, so
            // "x~y" comes back as "xy" and a source made only of forbidden chars becomes an empty
            // replacement.
            StringBuilder filteredStringBuilder = new StringBuilder();
            for (int i = start; i < end; i++) {
                char currentChar = source.charAt(i);

                if (isAllowedChar(currentChar)) {
                    filteredStringBuilder.append(currentChar);
                }
            }
            return filteredStringBuilder.toString();
        }
    }

    private final InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> filterInput(source, start, end, dest, dstart, dend);


    public static NoteDialog newInstance(OnNoteSavedListener listener, NoteDao.NoteEntry note, String number) {
        return new NoteDialog(listener, note, number);
    }

    private NoteDialog(OnNoteSavedListener listener, NoteDao.NoteEntry note, String number) {
        this.listener = listener;
        this.note = note;
        this.number = number;
    }

    private void saveNote() {
        // The number is set before the event is built, so both the ActionEvent and the listener
        // see the note with it.
        note.setNumber(number);
        NetworkGateway.getInstance().addListener(new ActionEvent(number, note, "action_note_changed"));
        if (listener != null) {
            listener.onNoteSaved(note);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DialogAddNoteBinding.inflate(inflater, container, false);
        final View containerLayout = binding.getRoot();
        bindNote();

        binding.noteText.requestFocus();
        // The watcher and the filter are added after bindNote, so placing the stored text neither
        // triggers updateCounter a second time nor passes that text through the filter.
        binding.noteText.addTextChangedListener(textWatcher);
        binding.noteText.setFilters(new InputFilter[]{inputFilter});

        if (note != null && note.getText() != null) {
            // Shows the remaining count out of 255, so stored text of 40 characters shows 215.
            // Without stored text, symbolsCount keeps its layout value.
            binding.symbolsCount.setText(String.valueOf(255 - note.getText().length()));
        }

        containerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so expansion runs once, after
                // layout, when the design_bottom_sheet view exists to be looked up.
                containerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                BottomSheetDialog d = (BottomSheetDialog) getDialog();
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // A peek height of 0 means a collapsed sheet shows none of its content.
                behavior.setPeekHeight(0);
            }
        });

        binding.noteText.setOnClickListener(clickListener);
        binding.noteRemoveButton.setOnClickListener(clickListener);
        binding.noteOkButton.setOnClickListener(clickListener);

        return containerLayout;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView() so the binding does not keep the old view.
        binding = null;
        super.onDestroyView();
    }

    public interface OnNoteSavedListener {
        void onNoteSaved(NoteDao.NoteEntry savedNote);
    }
}
