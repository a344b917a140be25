/*
 * Binds a private-note row. It shows the note text with an edit icon, or a placeholder with an add
 * button when there is no note, and moves the title's end to whichever of the two is visible. When
 * the item is disabled, the add button is hidden and clicks are removed. Otherwise both the row
 * and the add button send the note, possibly null, and the adapter position to the listener's
 * onAttachmentClick.
 */
package app.ui.holder;

import app.db.NoteDao;

import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import app.adapters.MainListAdapter;
import app.list.StatusItem;
import app.ui.binding.ProfilePrivateNoteBinding;

public class NoteViewHolder extends RecyclerView.ViewHolder {

    private ProfilePrivateNoteBinding binding;

    public NoteViewHolder(ProfilePrivateNoteBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private void onNoteClick(MainListAdapter.ContactActionListener listener, NoteDao.NoteEntry note, View view) {
        if (listener != null) {
            listener.onAttachmentClick(note, getAdapterPosition());
        }
    }

    private void onNoteTagClick(MainListAdapter.ContactActionListener listener, NoteDao.NoteEntry note, View view) {
        if (listener != null) {
            listener.onAttachmentClick(note, getAdapterPosition());
        }
    }

    public void bind(StatusItem item, MainListAdapter.ContactActionListener listener) {
        NoteDao.NoteEntry note = item.getNote();
        // A note whose text is null or empty is treated as absent and gets the placeholder and add
        // button.
        if (note != null && !TextUtils.isEmpty(note.getText())) {
            binding.noteText.setText(note.getText());
            binding.btnAddNote.setVisibility(View.GONE);
            binding.ivNoteEdit.setVisibility(View.VISIBLE);
            // Cloning the current constraints of binding.main keeps every other connection; only
            // the title's end is rewired before applying them back.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(binding.main);
            // The title ends where the visible trailing view begins.
            constraintSet.connect(binding.tvNoteTitle.getId(), ConstraintSet.END, binding.ivNoteEdit.getId(), ConstraintSet.START);
            constraintSet.applyTo(binding.main);
        } else {
            binding.noteText.setText(R.string.note_text);
            binding.btnAddNote.setVisibility(View.VISIBLE);
            binding.ivNoteEdit.setVisibility(View.GONE);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(binding.main);
            constraintSet.connect(binding.tvNoteTitle.getId(), ConstraintSet.END, binding.btnAddNote.getId(), ConstraintSet.START);
            constraintSet.applyTo(binding.main);
        }

        // This check runs after the note branch, so disabling overrides the add button's
        // visibility set above, while an existing note's edit icon stays visible.
        if (!item.isEnabled()) {
            binding.btnAddNote.setVisibility(View.GONE);
            binding.main.setOnClickListener(null);
            binding.btnAddNote.setOnClickListener(null);
        } else {
            binding.main.setOnClickListener((View v) -> onNoteClick(listener, note, v));
            binding.btnAddNote.setOnClickListener((View v) -> onNoteTagClick(listener, note, v));
        }
    }
}
