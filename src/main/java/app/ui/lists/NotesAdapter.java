/*
 * Lists notes through ListAdapter, which diffs each submitted list on a background thread using
 * the given callback. Each row shows the number (formatted if available), the note text and the
 * update time. Tapping the right view removes the note locally by submitting a copy without it,
 * then tells the listener. Tapping the row passes only the number.
 */
package app.ui.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.api.models.NoteModel;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.NoteItemBinding;
import app.util.DateUtils2;

public class NotesAdapter extends ListAdapter<NoteModel, NotesAdapter.NoteViewHolder> {

    private NoteActionListener listener;

    public NotesAdapter(DiffUtil.ItemCallback<NoteModel> diffCallback, NoteActionListener listener) {
        super(diffCallback);
        this.listener = listener;
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        NoteItemBinding binding = NoteItemBinding.inflate(inflater, parent, false);
        return new NoteViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final NoteViewHolder holder, int position) {
        final NoteItemBinding binding = holder.binding;
        final NoteModel item = getItem(position);

        // Falls back to the raw number when no formatted form is present.
        binding.number.setText(item.getNumberFormater() == null ? item.getNumber() : item.getNumberFormater());
        binding.note.setText(item.getText());
        // updatedAt is in seconds and is turned into milliseconds, so 60 becomes 60000.
        binding.date.setText(DateUtils2.formatLocalTime(item.getUpdatedAt() * 1000L, "dd MMM yyyy, HH:mm"));

        binding.rightView.setOnClickListener(view -> onNoteClick(holder, item, view));
        binding.itemContainer.setOnClickListener(view -> onNumberClick(item, view));
    }

    private void onNoteClick(NoteViewHolder holder, NoteModel item, View view) {
        // The position is read at click time, so it stays correct after earlier removals; the row
        // disappears before the listener is told.
        removeItemAt(holder.getAdapterPosition());
        listener.onNoteSelected(item);
    }

    private void onNumberClick(NoteModel item, View view) {
        listener.onNumberSelected(item.getNumber());
    }

    private void removeItemAt(int pos) {
        try {
            // getCurrentList is read-only, so a copy is changed and resubmitted. A bad index such
            // as RecyclerView.NO_POSITION (-1) throws, which is caught and printed, and the list
            // stays as it was.
            final List<NoteModel> list = new ArrayList<>(getCurrentList());
            list.remove(pos);
            submitList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface NoteActionListener {

        void onNoteSelected(NoteModel note);

        void onNumberSelected(String number);
    }

    public static class NoteViewHolder extends RecyclerView.ViewHolder {
        public NoteItemBinding binding;

        public NoteViewHolder(NoteItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Notes with equal ids are the same row, and equals then decides whether that row must be
     * rebound.
     */
    public static class NoteDiffCallback extends DiffUtil.ItemCallback<NoteModel> {

        @Override
        public boolean areContentsTheSame(NoteModel oldItem, NoteModel newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(NoteModel oldItem, NoteModel newItem) {
            return oldItem.getNoteId() == newItem.getNoteId();
        }
    }
}
