package events;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.path.android.jobqueue.JobStatus;

import api.ApiClient;
import app.core.NetworkGateway;
import app.db.NoteDao;

/**
 * Saves, changes or (with an empty text) deletes the note on a number: in the local notes table
 * when the job is added, on the server when it runs.
 */
public class ActionEvent extends ApiEvent {

    private final String number;
    private final NoteDao.NoteEntry note;
    /**
     * Whether the server has the note already, or will have it once an earlier job for this number
     * (same group, still queued, run first) has posted it. It is read when the job is made, as the
     * queue stores the job (and runs that stored copy) before onAdded changes the local row.
     */
    private final boolean onServer;
    private transient Throwable failure;

    public ActionEvent(String number, NoteDao.NoteEntry note, String action) {
        super("note:" + number, action, 1);
        this.number = number;
        this.note = note;
        if (TextUtils.isEmpty(note.getNumber())) note.setNumber(number);
        NoteDao.NoteEntry existing = NoteDao.getInstance().getByPhone(note.getNumber());
        onServer = note.getNoteId() > 0 || existing.getNoteId() > 0 || !TextUtils.isEmpty(existing.getText())
                && NetworkGateway.getInstance().fetchAsync(getRunGroupId()).toBlocking().first() != JobStatus.UNKNOWN;
    }

    @Override
    public void onAdded() {
        NoteDao dao = NoteDao.getInstance();
        if (TextUtils.isEmpty(note.getText())) {
            dao.deleteEntry(dao.getByPhone(note.getNumber()));
        } else if (!dao.updateEntry(note)) {
            dao.insertEntry(note);
        }
        broadcast(number);
    }

    @Override
    public void onRun() throws Throwable {
        ApiClient api = ApiClient.getInstance();
        if (TextUtils.isEmpty(note.getText())) {
            if (onServer) await(api.deleteNotice(number));
        } else if (onServer) {
            await(api.editNotice(number, note.getText()));
        } else {
            // The server's id for the new note is kept on the local row.
            note.setNoteId(api.postNotice(number, note.getText()).toBlocking().single());
            NoteDao.getInstance().updateEntry(note);
        }
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        failure = throwable;
        return false;
    }

    /**
     * A delete that the server did not take is reported to the notes list, which puts the note
     * back (NotesPresenter.onNoteSaved) and shows the error.
     */
    @Override
    protected void onCancel() {
        if (failure != null && TextUtils.isEmpty(note.getText())) {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("NotesFragment.NOTE_REMOVE_ERROR")
                    .putExtra("NotesFragment.NOTE_REMOVE_ERROR_TEXT", String.valueOf(failure.getMessage())));
        }
    }
}
