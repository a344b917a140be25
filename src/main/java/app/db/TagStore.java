/*
 * Caches the tags shown for each phone number, one row per tag, holding its type, remote tag id,
 * text and count. replaceTags flattens a TagsTop model into TagRecords with buildTags and loads
 * the stored rows for that phone. Inside one transaction it then deletes the old rows by row id
 * and inserts the new ones. loadByPhone and fromCursor read rows back and toValues writes them.
 * TagRecord also carries sort order, group, position, version and score, which this table does not
 * store. The single instance is created lazily on the writable database from DatabaseHelper.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.torvevex.android.api.models.PersonV11Model;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import app.core.AppCore;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;
import app.util.CursorUtils;

public class TagStore {
    private static volatile TagStore instance;
    private Context context;
    private SQLiteDatabase database;

    /**
     * The volatile field lets the unlocked first check see a fully built store, and the second
     * check inside the lock stops two threads from each creating one.
     */
    public static TagStore getInstance() {
        if (instance == null) {
            synchronized (TagStore.class) {
                if (instance == null) {
                    instance = new TagStore(AppCore.getInstance().getContext());
                }
            }
        }

        return instance;
    }

    protected TagStore(Context context) {
        this.context = context;
        this.database = DatabaseHelper.getInstance().getWritableDatabase();
    }

    // Throws if the table or one of its expected columns is missing.
    public void verifySchema() throws Exception {
        Cursor data = database.rawQuery(
                String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", TagsSchema.TABLE_NAME, TagsSchema.ID_COLUMN), new String[0]);
        // Only the id and tag_count columns are probed, so a table missing phone, tag_type, tag_id
        // or tag_text still passes.
        data.getColumnIndexOrThrow(TagsSchema.ID_COLUMN);
        data.getColumnIndexOrThrow(TagsSchema.TAG_COUNT_COLUMN);
        if (!data.isClosed()) {
            data.close();
        }
    }

    synchronized public void clearAll() {
        try {
            // Any SQLiteException is swallowed, so a failed wipe leaves the rows in place and the
            // caller gets no sign of it.
            database.delete(TagsSchema.TABLE_NAME, null, null);
        } catch (SQLiteException e) {
            // do nothing
        }
    }

    /**
     * Records from buildTags never get a row id, so for them this returns -1 without touching the
     * database. A record from loadByPhone carries its row id and removes 0 or 1 rows, since the id
     * is the primary key.
     */
    synchronized public int deleteTag(TagRecord item) {
        int rowCount = -1;
        if (item.getRowId() > 0) {
            rowCount = database.delete(
                    TagsSchema.TABLE_NAME,
                    TagsSchema.ID_COLUMN + " = ? ",
                    new String[]{String.valueOf(item.getRowId())});
        }

        return rowCount;
    }

    /**
     * Runs one delete statement per record. When called from replaceTags, all of them belong to
     * the enclosing transaction.
     */
    synchronized private void deleteTags(ArrayList<TagRecord> source) {
        for (TagRecord item : source) {
            deleteTag(item);
        }
    }

    /**
     * Every helper called here is synchronized on the same store, and Java monitors are
     * re-entrant, so the nested calls do not block. With an empty phone, loadByPhone returns
     * nothing, so no old rows are removed, but buildTags still produces records that are inserted.
     */
    synchronized public void replaceTags(String phone, PersonV11Model.TagsTop item) {
        ArrayList<TagRecord> statefulTags = buildTags(phone, item);
        ArrayList<TagRecord> dbTags = loadByPhone(phone);

        // When there is nothing new and nothing stored, no transaction is opened. For example, a
        // model with only a callerType of id 5 and no stored rows gives sizes 1 and 0, so one row
        // is inserted.
        if (statefulTags.size() != 0 || dbTags.size() != 0) {
            database.beginTransaction();
            try {
                if (dbTags.size() > 0) {
                    deleteTags(dbTags);
                }

                if (statefulTags.size() > 0) {
                    insertTags(statefulTags);
                }

                // This is reached only if both loops finish without throwing. Any exception skips
                // it, so endTransaction rolls back and the old tags stay as they were.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                //Error in between database transaction
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Inserts in the order buildTags produced. insert reports a failure as -1 instead of throwing,
     * so a failed row does not roll back the transaction.
     */
    synchronized private void insertTags(ArrayList<TagRecord> source) {
        for (TagRecord item : source) {
            ContentValues values = toValues(item);
            database.insert(TagsSchema.TABLE_NAME, null, values);
        }
    }

    /**
     * A null or empty phone returns an empty list without querying. Otherwise the match is an
     * exact string comparison, so the same number in different formats is treated as different
     * phones.
     */
    synchronized public ArrayList<TagRecord> loadByPhone(String phone) {
        ArrayList<TagRecord> records = new ArrayList<>();

        if (TextUtils.isEmpty(phone)) {
            return records;
        }

        Cursor data = this.database.rawQuery("SELECT * FROM " + TagsSchema.TABLE_NAME +
                        " WHERE " + TagsSchema.PHONE_COLUMN + " = ? ",
                new String[]{phone});

        if (data != null && data.moveToFirst()) {
            do {
                records.add(fromCursor(data));
            } while (data.moveToNext());
        }

        if (data != null && !data.isClosed()) {
            data.close();
        }

        return records;
    }

    /**
     * item must not be null. Records come out in a fixed order: callerType, emotags, categories,
     * subcategories, then callReasons. For example, a callerType with id 5 plus two emotags yields
     * three records typed "callerType", "emotags", "emotags". Only the callerType is filtered on
     * id > 0, and the entries in the lists are kept whatever their id. Row ids stay 0, so these
     * records are only inserted, never deleted directly.
     */
    synchronized private ArrayList<TagRecord> buildTags(String phone, PersonV11Model.TagsTop item) {
        ArrayList<TagRecord> records = new ArrayList<>();

        if (item.getCallerType() != null && item.getCallerType().getId() > 0) {
            PersonV11Model.TagsTop.TagModel tag = item.getCallerType();
            TagRecord tagRecord = new TagRecord(phone, "callerType", tag.getId(), tag.getName(), tag.getCount());

            records.add(tagRecord);
        }

        if (item.getEmotags() != null && item.getEmotags().size() > 0) {
            for (PersonV11Model.TagsTop.TagModel tag : item.getEmotags()) {
                TagRecord tagRecord = new TagRecord(phone, "emotags", tag.getId(), tag.getName(), tag.getCount());

                records.add(tagRecord);
            }
        }

        if (item.getCategories() != null && item.getCategories().size() > 0) {
            for (PersonV11Model.TagsTop.TagModel tag : item.getCategories()) {
                TagRecord tagRecord = new TagRecord(phone, "categories", tag.getId(), tag.getName(), tag.getCount());

                records.add(tagRecord);
            }
        }

        if (item.getSubcategories() != null && item.getSubcategories().size() > 0) {
            for (PersonV11Model.TagsTop.TagModel tag : item.getSubcategories()) {
                TagRecord tagRecord = new TagRecord(phone, "subcategories", tag.getId(), tag.getName(), tag.getCount());

                records.add(tagRecord);
            }
        }

        if (item.getCallReasons() != null && item.getCallReasons().size() > 0) {
            for (PersonV11Model.TagsTop.TagModel tag : item.getCallReasons()) {
                TagRecord tagRecord = new TagRecord(phone, "callReasons", tag.getId(), tag.getName(), tag.getCount());

                records.add(tagRecord);
            }
        }

        return records;
    }

    private TagRecord fromCursor(Cursor source) {
        TagRecord record = new TagRecord();
        if (source != null) {
            record.setRowId(CursorUtils.readLongSafe(source, source.getColumnIndex(TagsSchema.ID_COLUMN)));
            record.setPhone(CursorUtils.readStringSafe(source, source.getColumnIndex(TagsSchema.PHONE_COLUMN)));
            record.setTagType(CursorUtils.readStringSafe(source, source.getColumnIndex(TagsSchema.TAG_TYPE_COLUMN)));

            // tag_id is a TEXT column, so the long written by toValues is stored as text and
            // parsed back here. A value that does not parse as a long makes Long.parseLong throw
            // NumberFormatException.
            long tagId = Long.parseLong(CursorUtils.readStringSafe(source, source.getColumnIndex(TagsSchema.TAG_ID_COLUMN)));
            record.setTagId(tagId);

            record.setTagText(CursorUtils.readStringSafe(source, source.getColumnIndex(TagsSchema.TAG_TEXT_COLUMN)));
            record.setCount(CursorUtils.readIntSafe(source, source.getColumnIndex(TagsSchema.TAG_COUNT_COLUMN)));
        }

        return record;
    }

    /**
     * The row id is left to AUTOINCREMENT. created_at is not set, so it stays NULL because the
     * table gives it no default.
     */
    private ContentValues toValues(TagRecord record) {
        ContentValues values = new ContentValues();

        values.put(TagsSchema.PHONE_COLUMN, record.getPhone());
        values.put(TagsSchema.TAG_TYPE_COLUMN, record.getTagType());
        values.put(TagsSchema.TAG_TEXT_COLUMN, record.getTagText());
        values.put(TagsSchema.TAG_ID_COLUMN, record.getTagId());
        values.put(TagsSchema.TAG_COUNT_COLUMN, record.getCount());

        return values;
    }

    /**
     * Starts sortOrder, groupId, position and count at -1 and score at 0. Only phone, tagType,
     * tagId, tagText and count reach the table, through toValues, and only rowId and those five
     * fields are filled back by fromCursor.
     */
    public static class TagRecord {
        private long rowId;
        private String phone;
        private String tagType;
        private long tagId;
        private String tagText;
        private int sortOrder = -1;
        private int groupId = -1;
        private int position = -1;
        private int count = -1;
        private int version;
        private float score = 0;

        public TagRecord() {
        }

        /**
         * The single long argument becomes the tag id, not the local row id.
         */
        public TagRecord(long id) {
            this.tagId = id;
        }

        /**
         * This is the form buildTags uses. It leaves rowId at 0, which deleteTag treats as not
         * stored.
         */
        public TagRecord(String phone, String tagType, long tagId, String tagText, int count) {
            this.phone = phone;
            this.tagType = tagType;
            this.tagId = tagId;
            this.tagText = tagText;
            this.count = count;
        }

        public TagRecord(String phone, String tagType, long tagId, String tagText) {
            this.phone = phone;
            this.tagType = tagType;
            this.tagId = tagId;
            this.tagText = tagText;
        }

        /**
         * Copies every field, including the ones the table does not keep. The string fields are
         * immutable, so sharing them between the two records is harmless.
         */
        public TagRecord copy() {
            TagRecord copy = new TagRecord();

            copy.setRowId(this.rowId);
            copy.setPhone(this.phone);
            copy.setTagType(this.tagType);
            copy.setTagId(this.tagId);
            copy.setTagText(this.tagText);
            copy.setSortOrder(this.sortOrder);
            copy.setGroupId(this.groupId);
            copy.setPosition(this.position);
            copy.setCount(this.count);
            copy.setVersion(this.version);
            copy.setScore(this.score);

            return copy;
        }

        public int getPosition() {
            return position;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        public int getCount() {
            return count;
        }

        public long getRowId() {
            return rowId;
        }

        public int getGroupId() {
            return groupId;
        }

        public String getPhone() {
            return phone;
        }

        public float getScore() {
            return score;
        }

        public long getTagId() {
            return tagId;
        }

        public String getTagType() {
            return tagType;
        }

        public String getTagText() {
            return tagText;
        }

        /**
         * Identity is phone, tag type and tag id only. Two records that differ just in rowId, text
         * or count are equal, for example the same emotag stored with a count of 3 and fetched
         * again with 4. A null phone or tagType on this side makes the call throw
         * NullPointerException.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || (getClass() != o.getClass())) return false;
            TagRecord tagRecord = (TagRecord) o;
            return tagId == tagRecord.tagId && phone.equals(tagRecord.phone) && tagType.equals(tagRecord.tagType);
        }

        /**
         * Uses the same three fields as equals, and Objects.hash accepts nulls, so hashing does
         * not throw where equals might.
         */
        @Override
        public int hashCode() {
            return Objects.hash(phone, tagType, tagId);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setRowId(long rowId) {
            this.rowId = rowId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public void setTagId(long tagId) {
            this.tagId = tagId;
        }

        public void setTagType(String tagType) {
            this.tagType = tagType;
        }

        public void setTagText(String tagText) {
            this.tagText = tagText;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

    /**
     * ID_COLUMN and CREATED_AT_COLUMN come from CommonColumns.
     */
    public static class TagsSchema extends CommonColumns {
        public static final String TABLE_NAME = "v9tags";

        public static final String PHONE_COLUMN = "phone";
        public static final String TAG_TYPE_COLUMN = "tag_type";
        public static final String TAG_ID_COLUMN = "tag_id";
        public static final String TAG_COUNT_COLUMN = "tag_count";
        public static final String TAG_TEXT_COLUMN = "tag_text";

        /**
         * tag_id is declared TEXT while the other numeric fields are INTEGER. That is why
         * fromCursor parses it from a string instead of reading a long directly.
         */
        public static final String createTableSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                CREATED_AT_COLUMN + " INTEGER, " +
                PHONE_COLUMN + " TEXT, " +
                TAG_TYPE_COLUMN + " TEXT, " +
                TAG_ID_COLUMN + " TEXT, " +
                TAG_COUNT_COLUMN + " INTEGER, " +
                TAG_TEXT_COLUMN + " TEXT" +
                ");";
    }
}
