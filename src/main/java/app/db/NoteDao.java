/*
 * Keeps a local copy of notes attached to phone numbers in the notes table and reconciles it with
 * a list passed in. NoteModel rows are written with toContentValues. They are read back by
 * cursorToNoteModel or, for single-phone lookups, by cursorToNoteEntry into a NoteEntry, which
 * adds the SQLite row id. saveNotice applies one PersonModel notice to the row for a phone, and
 * sync brings the local set in line with a given list by difference. getPage serves searched,
 * paged lists with a match count. Writes set the shared changed flag, which callers read and reset
 * through isChanged and setChanged.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.core.AppCore;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;
import app.util.CursorUtils;
import app.util.PhoneNumberHelper;

import com.torvevex.android.api.models.NoteModel;
import com.torvevex.android.api.models.PersonModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NoteDao {

    private static volatile NoteDao instance;

    private Context context;
    private SQLiteDatabase db;
    /**
     * Set to true by insertEntry, insertModel, deleteById and deleteEntry. updateEntry overwrites
     * it with whether any row changed, so an update that matches nothing clears an earlier true.
     * deleteAll does not touch it.
     */
    private boolean changed = false;

    protected NoteDao(Context context) {
        db = DatabaseHelper.getInstance().getWritableDatabase();
        this.context = context;
    }

    public static class NotesTable extends CommonColumns {

        public static final String createTableSql = "CREATE TABLE IF NOT EXISTS "
                + "notes" + " ("
                + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "note_id" + " INTEGER, "
                + "phone" + " TEXT, "
                + "note_text" + " TEXT, "
                + "number_formater" + " TEXT, "
                + "updated_at" + " INTEGER"
                + ");";
    }

    /**
     * A null text is stored as an empty string, so note_text is never NULL for rows written here.
     * The rowId of a NoteEntry is not included, which leaves the primary key to SQLite.
     */
    private ContentValues toContentValues(NoteModel item) {
        ContentValues values = new ContentValues();
        values.put("note_id", item.getNoteId());
        values.put("note_text", item.getText() != null ? item.getText() : "");
        values.put("phone", item.getNumber());
        values.put("number_formater", item.getNumberFormater());
        values.put("updated_at", item.getUpdatedAt());

        return values;
    }

    public static NoteDao getInstance() {
        if (instance == null) {
            synchronized (NoteDao.class) {
                if (instance == null) {
                    Context context = AppCore.getInstance().getContext();
                    instance = new NoteDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Reads note id, text and phone into a NoteEntry together with the row id. updated_at is not
     * read. The formatter is derived from the phone by setPhoneAndFormat rather than taken from
     * number_formater.
     */
    private NoteEntry cursorToNoteEntry(Cursor cur) {
        NoteEntry result = new NoteEntry();
        if (cur != null) {
            int idPosition = cur.getColumnIndex(CommonColumns.ID_COLUMN);
            result.setRowId(CursorUtils.readLongSafe(cur, idPosition));
            int noteIdPosition = cur.getColumnIndex("note_id");
            result.setNoteId(CursorUtils.readLongSafe(cur, noteIdPosition));
            int textPosition = cur.getColumnIndex("note_text");
            result.setText(CursorUtils.readStringSafe(cur, textPosition));
            int phonePosition = cur.getColumnIndex("phone");
            result.setPhoneAndFormat(CursorUtils.readStringSafe(cur, phonePosition));
        }
        return result;
    }

    /**
     * Unlike cursorToNoteEntry, this reads updated_at and the stored formatter but not the row id.
     * An empty stored formatter is turned back into null.
     */
    private NoteModel cursorToNoteModel(Cursor cur) {
        NoteModel result = new NoteModel();
        if (cur != null) {
            int noteIdPosition = cur.getColumnIndex("note_id");
            result.setNoteId(CursorUtils.readLongSafe(cur, noteIdPosition));
            int textPosition = cur.getColumnIndex("note_text");
            result.setText(CursorUtils.readStringSafe(cur, textPosition));
            int phonePosition = cur.getColumnIndex("phone");
            result.setNumber(CursorUtils.readStringSafe(cur, phonePosition));
            int dateTimePosition = cur.getColumnIndex("updated_at");
            result.setUpdatedAt(CursorUtils.readLongSafe(cur, dateTimePosition));
            int numberFormaterPosition = cur.getColumnIndex("number_formater");
            String numberFormater = CursorUtils.readStringSafe(cur, numberFormaterPosition);
            result.setNumberFormater(numberFormater.isEmpty() ? null : numberFormater);
        }
        return result;
    }

    /**
     * A zero updatedAt is replaced on the item itself by the current time in whole seconds; for
     * example, 1,234,567 ms becomes 1,234. Returns the row id, or -1 on failure.
     */
    public synchronized long insertEntry(final NoteEntry item) {
        changed = true;
        if (item.getUpdatedAt() == 0) {
            item.setUpdatedAt(System.currentTimeMillis() / 1000L);
        }
        ContentValues values = toContentValues(item);
        return db.insert("notes", null, values);
    }

    /**
     * Stores the model's updatedAt as given, with no default time.
     */
    public synchronized long insertModel(final NoteModel item) {
        changed = true;
        ContentValues values = toContentValues(item);
        return db.insert("notes", null, values);
    }

    /**
     * Runs one insert per item with no transaction. The monitor is reentrant, so insertModel's own
     * synchronization does not block here.
     */
    public synchronized void insertAll(List<NoteModel> items) {
        for (NoteModel item : items) {
            insertModel(item);
        }
    }

    // Throws if any expected column is missing from the table
    public void verifySchema() throws Exception {
        // One row is enough to obtain the column names, even from an empty table.
        String limitQuery = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1",
                "notes", CommonColumns.ID_COLUMN);

        Cursor c = db.rawQuery(limitQuery, new String[]{});
        c.getColumnIndexOrThrow(NotesTable.ID_COLUMN);
        c.getColumnIndexOrThrow("note_id");
        c.getColumnIndexOrThrow("phone");
        c.getColumnIndexOrThrow("number_formater");
        c.getColumnIndexOrThrow("note_text");
        c.getColumnIndexOrThrow(NotesTable.UPDATED_AT_COLUMN);
        if (!c.isClosed()) {
            c.close();
        }
    }

    /**
     * Removes every row carrying that note id, not just one. Ids of zero or less are ignored, so
     * notes without a server id are never matched.
     */
    public synchronized void deleteById(long noteId) {
        if (noteId > 0) {
            changed = true;
            db.delete("notes", "note_id = ? ", new String[]{String.valueOf(noteId)});
        }
    }

    /**
     * Deletes by SQLite row id. Entries never read from the table have rowId 0 and are skipped.
     */
    public synchronized void deleteEntry(final NoteEntry item) {
        if (item.getRowId() > 0) {
            changed = true;
            db.delete("notes", NotesTable.ID_COLUMN + " = ? ", new String[]{String.valueOf(item.getRowId())});
        }
    }

    /**
     * Notes with note id 0 fall through deleteById's guard and are left in place.
     */
    private synchronized void deleteByIds(List<NoteModel> items) {
        items.forEach(item -> {
            deleteById(item.getNoteId());
        });
    }

    /**
     * Unlike the other deletes, this does not set changed.
     */
    public synchronized void deleteAll() {
        db.delete("notes", null, null);
    }

    /**
     * Sorted by updated_at ascending, while getPage returns the newest first.
     */
    public synchronized List<NoteModel> getAll() {
        String selectQuery = "SELECT * FROM notes ORDER BY " + CommonColumns.UPDATED_AT_COLUMN;
        Cursor cur = db.rawQuery(selectQuery, null);
        List<NoteModel> notes = new ArrayList<>();
        if (cur != null && cur.moveToFirst()) {
            do {
                NoteModel item = cursorToNoteModel(cur);
                notes.add(item);
            } while (cur.moveToNext());
        }

        if (cur != null && !cur.isClosed()) {
            cur.close();
        }

        return notes;
    }

    // The returned map has a single key: the total match count (only selected when a query is given)
    public synchronized Map<Integer, List<NoteModel>> getPage(int limit, int offset, String query) {

        Map<Integer, List<NoteModel>> result = new HashMap<>();
        List<NoteModel> notes = new ArrayList<>();

        // The count subquery is added as an extra column on every row, so its value only needs to
        // be read from the first row.
        StringBuilder sqlBuilder = new StringBuilder("SELECT * ");

        int amount = 0;
        final List<String> args = new ArrayList<>();

        final StringBuilder sqlSelectAmount = new StringBuilder(", (select COUNT(*) from notes where ");

        if (query != null && !query.isEmpty()) {
            sqlBuilder.append(
                    sqlSelectAmount
                            .append("note_text")
                            .append(" LIKE (?) OR ")
                            .append("phone")
                            .append(" LIKE (?)")
                            .append(") as amount")
            );
            // These two arguments bind the LIKE placeholders of the count subquery, and the next
            // two bind the WHERE clause. Their order must match the placeholder order in the SQL
            // text. For the query "55", each argument is "%55%". Any % or _ inside the query also
            // acts as a wildcard.
            args.add("%".concat(query).concat("%"));
            args.add("%".concat(query).concat("%"));
        }

        sqlBuilder.append(" FROM ");
        sqlBuilder.append("notes");

        if (query != null && !query.isEmpty()) {
            sqlBuilder.append(" WHERE ");
            sqlBuilder.append("note_text");
            sqlBuilder.append(" LIKE (?) OR ");
            sqlBuilder.append("phone");
            sqlBuilder.append(" LIKE (?)");

            args.add("%".concat(query).concat("%"));
            args.add("%".concat(query).concat("%"));
        }

        // SQLite reads LIMIT a, b as offset a and count b, which is why offset is added before
        // limit. For example, limit 20 with offset 40 returns rows 41 to 60.
        sqlBuilder.append(" ORDER BY ").append("updated_at").append(" DESC ").append(" LIMIT ?, ?");

        args.add(String.valueOf(offset));
        args.add(String.valueOf(limit));

        String selectQuery = sqlBuilder.toString();
        String[] argsArray = args.toArray(new String[args.size()]);

        Cursor cur = db.rawQuery(selectQuery, argsArray);
        if (cur != null && cur.moveToFirst()) {
            // Without a query the select has no amount column, so the index passed here is -1.
            amount = CursorUtils.readIntSafe(cur, cur.getColumnIndex("amount"));
            do {
                NoteModel item = cursorToNoteModel(cur);
                notes.add(item);
            } while (cur.moveToNext());
        }

        if (cur != null && !cur.isClosed()) {
            cur.close();
        }
        // When nothing is returned, amount stays 0, so key 0 maps to an empty list.
        result.put(amount, notes);

        return result;
    }

    /**
     * Returns a fresh NoteEntry with rowId 0 when nothing matches, never null; saveNotice uses
     * that rowId to tell a stored row from none. If several rows share the phone, there is no
     * ORDER BY to decide which one LIMIT 1 picks.
     */
    public synchronized NoteEntry getByPhone(String phone) {
        String selectQuery = "SELECT * FROM notes WHERE phone = ? LIMIT 1";
        String[] args = new String[]{phone};
        Cursor cur = db.rawQuery(selectQuery, args);

        NoteEntry entity = new NoteEntry();

        if (cur != null && cur.moveToFirst()) {
            entity = cursorToNoteEntry(cur);
        }

        if (cur != null && !cur.isClosed()) {
            cur.close();
        }

        return entity;
    }

    public boolean isChanged() {
        return changed;
    }

    /**
     * Callers reset the flag here after handling a change. Apart from updateEntry, nothing else in
     * this class sets it back to false.
     */
    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /**
     * Possible outcomes: with no stored row, the notice is inserted; with a stored row and
     * a notice, the note is updated unless equal; with no notice id or text but a stored note id,
     * the note is deleted. Returns true only when one of these writes is attempted. Returns false
     * for a null model or notice, an equal note, or nothing to do.
     */
    public synchronized boolean saveNotice(PersonModel model, String phone) {
        if (model != null && model.getNotice() != null) {

            NoteEntry toDatabase = null;

            // A notice counts as present when it has a nonzero id or non-empty text. Otherwise
            // toDatabase stays null, which steers toward the delete branch.
            if (model.getNotice().getId() != 0 || !TextUtils.isEmpty(model.getNotice().getText())) {
                toDatabase = new NoteEntry(model.getNotice().getId(), model.getNotice().getText());
                toDatabase.setPhoneAndFormat(phone);
            }

            NoteEntry inDatabase = getByPhone(phone);

            if (toDatabase != null && inDatabase.getRowId() == 0) {
                insertEntry(toDatabase);

            } else if (toDatabase != null && inDatabase.getRowId() > 0) {

                // Equality covers note id, text and phone only, so a stored row that differs only
                // in time or formatter is left alone.
                if (toDatabase.equals(inDatabase)) {
                    return false;
                }

                // The stored entry is edited and written back so its row id and phone carry over,
                // and updateEntry matches the row by that phone.
                inDatabase.setText(toDatabase.getText());
                inDatabase.setNoteId(toDatabase.getNoteId());

                updateEntry(inDatabase);
            } else if ((toDatabase == null || toDatabase.getNoteId() == 0) && inDatabase.getNoteId() > 0) {
                // For example, a notice with id 0 and empty text, checked against a stored row
                // with note id 7, removes the stored row.
                deleteEntry(inDatabase);
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Always returns true. Cases where one side is empty are handled in bulk; otherwise list
     * differences decide the writes.
     */
    public synchronized boolean sync(List<NoteModel> cloudData) {
        final List<NoteModel> localData = getAll();

        if (localData.size() == 0 && cloudData.size() == 0) {
            return true;
        }

        // An empty incoming list wipes every local note through deleteAll, which leaves changed
        // unset.
        if (cloudData.size() == 0 && localData.size() > 0) {
            deleteAll();
            return true;
        }

        if (cloudData.size() > 0 && localData.size() == 0) {
            insertAll(cloudData);
            return true;
        }

        // removeAll relies on NoteModel's equals. For example, local {A, B} against incoming {B,
        // C} deletes A by note id and inserts C, while B is untouched.
        final List<NoteModel> needDelete = new ArrayList<>(localData);
        final List<NoteModel> needInsert = new ArrayList<>(cloudData);

        needDelete.removeAll(cloudData);
        needInsert.removeAll(localData);

        // Deletes run before inserts, because deleteById removes every row with a given note id
        // and would otherwise also remove a row just inserted with that id.
        deleteByIds(needDelete);
        insertAll(needInsert);

        return true;
    }

    /**
     * Matches every row with the entity's phone, not just its row id, and writes all the
     * toContentValues fields to them. A zero updatedAt becomes the current time in seconds.
     * String.valueOf turns a null phone into the text "null".
     */
    public synchronized boolean updateEntry(NoteEntry entity) {
        if (entity.getUpdatedAt() == 0) {
            entity.setUpdatedAt(System.currentTimeMillis() / 1000L);
        }
        ContentValues values = toContentValues(entity);
        int res = db.update("notes", values, "phone = ?", new String[]{String.valueOf(entity.getPhone())});
        changed = (res >= 1);

        return (res >= 1);
    }

    /**
     * A NoteModel that also carries the SQLite row id; a rowId of 0 means the entry was not read
     * from the table.
     */
    public static class NoteEntry extends NoteModel {

        private long rowId = 0;

        public NoteEntry() {
            super();
        }

        /**
         * The copy gets note id, text and phone but not rowId, formatter or updatedAt, so it reads
         * as an entry not yet stored.
         */
        public NoteEntry copy() {
            NoteEntry copy = new NoteEntry(noteId, text);
            copy.setNumber(this.number);
            copy.setNoteId(this.noteId);
            return copy;
        }

        /**
         * Leaves number and formatter unset; callers follow with setPhoneAndFormat.
         */
        public NoteEntry(long noteId, String text) {
            this.noteId = noteId;
            this.text = text;
        }

        public NoteEntry(NoteModel model) {
            super(model);
        }

        public long getRowId() {
            return rowId;
        }

        public String getPhone() {
            return number;
        }

        public void setRowId(long rowId) {
            this.rowId = rowId;
        }

        /**
         * The formatter is computed only when none is set yet, so a later phone change keeps the
         * earlier formatted value.
         */
        public void setPhoneAndFormat(String phone) {
            this.number = phone;
            if (this.numberFormater == null || this.numberFormater.isEmpty()) {
                PhoneNumberHelper helper = PhoneNumberHelper.getInstance();
                this.numberFormater = helper.formatNumber(this.number);
            }
        }

        /**
         * Compares note id, text and phone, and treats two nulls as equal. rowId, updatedAt and
         * the formatter are ignored.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;

            if (!(o instanceof NoteEntry)) return false;

            NoteEntry other = (NoteEntry) o;

            if (this.noteId != other.noteId) return false;

            if (this.text != null && other.text != null) {
                if (!this.text.equals(other.text)) {
                    return false;
                }
            } else if ((this.text != null && other.text == null) || (this.text == null && other.text != null)) {
                return false;
            }

            if (this.number != null && other.number != null) {
                return this.number.equals(other.number);
            } else if (this.number != null && other.number == null) {
                return false;
            } else
                return this.number != null || other.number == null;
        }
    }
}
