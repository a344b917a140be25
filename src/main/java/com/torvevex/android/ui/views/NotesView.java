/*
 * View for editing one note. Its EditText and action views are filled in by NotesView_ViewBinding,
 * and setNote copies an incoming note's values into a NoteEntry owned by this view.
 */
package com.torvevex.android.ui.views;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.torvevex.android.R;

import app.db.NoteDao;

public class NotesView extends LinearLayout {
    @BindView(R.id.actionCancel)
    public View actionCancel;
    @BindView(R.id.actionOk)
    public View actionOk;
    @BindView(R.id.actionsLayout)
    public View actionsLayout;
    @BindView(R.id.editNoteTextView)
    public EditText editNoteTextView;

    private NoteDao.NoteEntry note = new NoteDao.NoteEntry();

    public interface NoteListener {
    }

    protected NotesView() {
        super(null);
    }

    /**
     * The number is always copied, the id only when positive and the text only when non-empty. A
     * note with id 0 and null text keeps the previous id and text and leaves the field unchanged.
     */
    public void setNote(NoteDao.NoteEntry note) {
        this.note.setNumber(note.getNumber());
        if (note.getNoteId() > 0) this.note.setNoteId(note.getNoteId());
        if (!TextUtils.isEmpty(note.getText())) {
            this.note.setText(note.getText());

            // the "add new note" placeholder is shown as an empty field
            editNoteTextView.setText(
                    (note.getText().equals(getContext().getString(R.string.note_add_new)))
                            ? ""
                            : this.note.getText());
        }
    }

    public void setListener(NoteListener listener) {
    }
}
