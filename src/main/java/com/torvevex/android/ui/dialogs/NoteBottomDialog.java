/*
 * Edits or removes a note about one person in a fully expanded bottom sheet. onCreateView fills
 * the text field from the NoteEntry given to newInstance, refreshes the OK button and attaches a
 * watcher that refreshes it again on each edit. OK stores the typed text and remove stores null.
 * Both then go through saveNote, which stamps the note with personId, posts a
 * "PersonFragment.note_changed" ActionEvent through NetworkGateway and notifies the
 * NoteSaveListener.
 */
package com.torvevex.android.ui.dialogs;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.R;
import app.core.NetworkGateway;
import app.db.NoteDao;

import events.ActionEvent;

public class NoteBottomDialog extends BottomSheetDialogFragment {
    @BindView(R.id.noteText)
    EditText noteText;

    @BindView(R.id.noteRemoveButton)
    Button noteRemoveButton;

    @BindView(R.id.noteOkButton)
    Button noteOkButton;

    @BindView(R.id.symbolsCount)
    TextView symbolsCount;

    private NoteDao.NoteEntry note;
    private String personId;

    public interface NoteSaveListener {
        void onNoteSaved(NoteDao.NoteEntry note);
    }

    private NoteSaveListener listener;


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateOkButton();
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };

    /**
     * A click on noteText matches neither case and does nothing. Both button cases need note to be
     * non-null.
     */
    @OnClick({R.id.noteText, R.id.noteRemoveButton, R.id.noteOkButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.noteRemoveButton: {
                note.setText(null);
                saveNote();
                break;
            }
            case R.id.noteOkButton: {
                note.setText(noteText.getText().toString());
                saveNote();
                break;
            }
        }
    }

    public NoteBottomDialog() {
    }

    private NoteBottomDialog(NoteSaveListener listener, NoteDao.NoteEntry note, String personId) {
        this.listener = listener;
        this.note = note;
        this.personId = personId;
    }

    private void bindNote() {
        // A note that is null, has null text or has empty text counts as no note. The field stays
        // as inflated and the remove button is hidden, since there is nothing to remove.
        if (note != null && note.getText() != null && !note.getText().isEmpty()) {
            noteText.setText(note.getText());
        } else {
            noteRemoveButton.setVisibility(View.GONE);
        }

        // Needed because setText above runs before the watcher is attached, so the watcher never
        // reports the prefilled text.
        updateOkButton();
    }

    private void updateOkButton() {
        // An empty field gives the button the note_btn_ok_tint look and makes it unclickable; one
        // character or more enables it with the widget_option_selected tint.
        if (noteText.length() < 1) {
            noteOkButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.note_btn_ok_tint)));
            noteOkButton.setTextColor(getResources().getColor(R.color.note_text_tint));
            noteOkButton.setClickable(false);
        } else {
            noteOkButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.widget_option_selected)));
            noteOkButton.setTextColor(getResources().getColor(R.color.white));
            noteOkButton.setClickable(true);
        }
    }

    public static NoteBottomDialog newInstance(NoteSaveListener listener, NoteDao.NoteEntry note, String personId) {
        return new NoteBottomDialog(listener, note, personId);
    }

    private void saveNote() {
        // personId is written onto the note on every save, so the same entry object carries the id
        // in both the event and the listener call.
        note.setNumber(personId);

        NetworkGateway.getInstance().addListener(new ActionEvent(personId, note, "PersonFragment.note_changed"));

        if (listener != null) {
            listener.onNoteSaved(note);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_add_note, container, false);
        ButterKnife.bind(this, view);

        bindNote();

        noteText.requestFocus();
        noteText.addTextChangedListener(textWatcher);

        // Counted once from the prefilled text, for example 255 - 40 = 215 for a 40-character
        // note. The watcher refreshes only the OK button, not this count.
        symbolsCount.setText(String.valueOf(255 - noteText.length()));

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run on the first layout pass only.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // design_bottom_sheet is the Material container that holds the sheet. Setting it
                // to expanded with a peek height of 0 opens the sheet at full height.
                FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) getDialog()).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setPeekHeight(0);
            }
        });

        return view;
    }
}
