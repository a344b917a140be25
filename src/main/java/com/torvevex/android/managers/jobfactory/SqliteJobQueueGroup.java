/*
 * Stores queued jobs in SQLite so that jobs sharing a non-empty group id collapse into one row.
 * insert first looks up an existing row for the job's group; if one exists, it reuses that row's
 * id and replaces it, and otherwise it binds a fresh insert on the shared cached statement. Each
 * job is turned into bytes by the injected JobSerializer, and a job that cannot be serialized is
 * logged and stored without its blob. GsonSerializer wraps each job's JSON together with its class
 * name, and reads back only the job classes it has registered.
 */
package com.torvevex.android.managers.jobfactory;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.torvevex.android.managers.jobs.BasicJob;
import com.torvevex.android.managers.jobs.GetAllPersonsByNumbersJob;
import com.torvevex.android.managers.jobs.PostBanJob;
import com.torvevex.android.managers.jobs.PostBrandingJob;
import com.torvevex.android.managers.jobs.PostCommentJob;
import com.torvevex.android.managers.jobs.PostContactsAvatarsJob;
import com.torvevex.android.managers.jobs.PostContactsJob;
import com.torvevex.android.managers.jobs.PostLikesJob;
import com.torvevex.android.managers.jobs.PostNumbustedContactsJob;
import com.torvevex.android.managers.jobs.PostTagJob;
import com.torvevex.android.managers.jobs.RemoveCommentsJob;
import com.torvevex.android.managers.jobs.SpamCommentJob;
import com.torvevex.android.managers.jobs.SuggestNameJob;
import com.torvevex.android.managers.jobs.UpdateProfileJob;
import com.torvevex.android.utils.GsonInstance;
import com.path.android.jobqueue.BaseJob;
import com.path.android.jobqueue.JobHolder;
import com.path.android.jobqueue.log.JqLog;
import com.path.android.jobqueue.persistentQueue.sqlite.QueryCache;
import com.path.android.jobqueue.persistentQueue.sqlite.SqlHelper;
import com.path.android.jobqueue.persistentQueue.sqlite.SqliteJobQueue;

import java.io.IOException;
import java.util.HashMap;

public class SqliteJobQueueGroup extends SqliteJobQueue {

    DbOpenHelperGroup dbOpenHelper;
    SQLiteDatabase db;
    SqlHelper sqlHelper;
    QueryCache readyJobsQueryCache;
    QueryCache nextJobsQueryCache;

    private final long sessionId;
    SqliteJobQueue.JobSerializer jobSerializer;

    /**
     * Opens its own database named "db_" + id (id "main" gives "db_main") and builds the helper
     * over table job_holder with 9 columns. It then resets every stored delay time to
     * Long.MIN_VALUE before any job is read.
     */
    public SqliteJobQueueGroup(Context context, long sessionId, String id, JobSerializer jobSerializer) {
        super(context, sessionId, id, jobSerializer);

        this.sessionId = sessionId;
        dbOpenHelper = new DbOpenHelperGroup(context, "db_" + id);
        db = dbOpenHelper.getWritableDatabase();
        // The 9 here matches the nine columns that bindValues fills, from ID through
        // REQUIRES_NETWORK.
        sqlHelper = new SqlHelper(db, "job_holder", DbOpenHelperGroup.ID_COLUMN.columnName, 9, sessionId);
        this.jobSerializer = jobSerializer;
        readyJobsQueryCache = new QueryCache();
        nextJobsQueryCache = new QueryCache();
        sqlHelper.resetDelayTimesTo(Long.MIN_VALUE);

    }

    /**
     * Returns the id the job is stored under and also sets it on the holder. For example, a job
     * with group "g1" arriving while a row with group "g1" and id 7 exists gets id 7 and
     * overwrites that row. A null or empty group skips the lookup and always inserts a new row.
     */
    @Override
    public long insert(JobHolder jobHolder) {
        long newId = 0;
        // A job whose group is already stored replaces the stored row
        if (!TextUtils.isEmpty(jobHolder.getGroupId())) {
            String query = "SELECT " + DbOpenHelperGroup.ID_COLUMN.columnName +
                    " FROM job_holder"
                    + " WHERE " + DbOpenHelperGroup.GROUP_ID_COLUMN.columnName + " = ? ";
            String[] args = new String[]{jobHolder.getGroupId()};
            Cursor cursor = db.rawQuery(query, args);
            // Only the first matching row's id is used. A null cursor or no match leaves newId at
            // 0, which selects the plain insert below.
            if (cursor != null && cursor.moveToFirst()) {
                newId = cursor.getLong(0);
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        if (newId > 0) {
            jobHolder.setId(newId);
            insertOrReplace(jobHolder);
        } else {
            SQLiteStatement stmt = sqlHelper.getInsertStatement();
            // The insert statement comes from sqlHelper and is shared, so binding and executing
            // must happen under one lock. clearBindings is needed because bindValues leaves id,
            // group and blob unbound when they are null, and values from the previous job would
            // otherwise remain.
            synchronized (stmt) {
                stmt.clearBindings();
                bindValues(stmt, jobHolder);
                newId = stmt.executeInsert();
            }
            jobHolder.setId(newId);
        }
        return newId;
    }

    /**
     * Statement parameters are 1-based, hence columnIndex + 1 on every bind. Null id, null group
     * or a failed serialization leave that parameter unbound, so it is written as NULL after
     * clearBindings.
     */
    private void bindValues(SQLiteStatement stmt, JobHolder object) {
        if (object.getId() != null) {
            stmt.bindLong(DbOpenHelperGroup.ID_COLUMN.columnIndex + 1, object.getId());
        }
        stmt.bindLong(DbOpenHelperGroup.PRIORITY_COLUMN.columnIndex + 1, object.getPriority());
        if (object.getGroupId() != null) {
            stmt.bindString(DbOpenHelperGroup.GROUP_ID_COLUMN.columnIndex + 1, object.getGroupId());
        }
        stmt.bindLong(DbOpenHelperGroup.RUN_COUNT_COLUMN.columnIndex + 1, object.getRunCount());
        byte[] baseJob = getSerializeBaseJob(object);
        if (baseJob != null) {
            stmt.bindBlob(DbOpenHelperGroup.BASE_JOB_COLUMN.columnIndex + 1, baseJob);
        }
        stmt.bindLong(DbOpenHelperGroup.CREATED_NS_COLUMN.columnIndex + 1, object.getCreatedNs());
        stmt.bindLong(DbOpenHelperGroup.DELAY_UNTIL_NS_COLUMN.columnIndex + 1, object.getDelayUntilNs());
        stmt.bindLong(DbOpenHelperGroup.RUNNING_SESSION_ID_COLUMN.columnIndex + 1, object.getRunningSessionId());
        stmt.bindLong(DbOpenHelperGroup.REQUIRES_NETWORK_COLUMN.columnIndex + 1, object.requiresNetwork() ? 1 : 0);
    }

    private byte[] getSerializeBaseJob(JobHolder jobHolder) {
        return safeSerialize(jobHolder.getBaseJob());
    }

    /**
     * Catches every Throwable from the serializer, logs it with the object's simple class name,
     * and returns null, so a bad job does not abort the insert.
     */
    private byte[] safeSerialize(Object object) {
        byte[] out = null;
        try {
            out = jobSerializer.serialize(object);
        } catch (Throwable t) {
            JqLog.e(t, "error while serializing object %s", object.getClass().getSimpleName());
        }
        return out;
    }

    /**
     * Deserializes only classes listed in serializedClasses. A job class missing from the map can
     * still be written, but reading it back throws ClassNotFoundException.
     */
    public static class GsonSerializer implements SqliteJobQueue.JobSerializer {
        /**
         * Keys are canonical class names, the same form SerializedObject stores in className.
         */
        private static HashMap<String, Class> serializedClasses = new HashMap<>();

        static {
            serializedClasses.put(BasicJob.class.getCanonicalName(), BasicJob.class);

            serializedClasses.put(PostBanJob.class.getCanonicalName(), PostBanJob.class);
            serializedClasses.put(PostCommentJob.class.getCanonicalName(), PostCommentJob.class);
            serializedClasses.put(RemoveCommentsJob.class.getCanonicalName(), RemoveCommentsJob.class);
            serializedClasses.put(SpamCommentJob.class.getCanonicalName(), SpamCommentJob.class);
            serializedClasses.put(UpdateProfileJob.class.getCanonicalName(), UpdateProfileJob.class);
            serializedClasses.put(SuggestNameJob.class.getCanonicalName(), SuggestNameJob.class);

            serializedClasses.put(PostContactsJob.class.getCanonicalName(), PostContactsJob.class);
            serializedClasses.put(PostContactsAvatarsJob.class.getCanonicalName(), PostContactsAvatarsJob.class);
            serializedClasses.put(GetAllPersonsByNumbersJob.class.getCanonicalName(), GetAllPersonsByNumbersJob.class);
            serializedClasses.put(PostLikesJob.class.getCanonicalName(), PostLikesJob.class);
            serializedClasses.put(PostNumbustedContactsJob.class.getCanonicalName(), PostNumbustedContactsJob.class);
            serializedClasses.put(PostBrandingJob.class.getCanonicalName(), PostBrandingJob.class);
            serializedClasses.put(PostTagJob.class.getCanonicalName(), PostTagJob.class);
        }

        @Override
        public byte[] serialize(Object object) throws IOException {
            // getBytes here and new String in deserialize both use the platform default charset,
            // so the two match on the same device.
            return GsonInstance.get().toJson(new SerializedObject(object)).getBytes();
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends BaseJob> T deserialize(byte[] bytes) throws IOException, ClassNotFoundException {
            String json = new String(bytes);
            SerializedObject object = GsonInstance.get().fromJson(json, SerializedObject.class);
            // The cast is unchecked, so a stored class that is not the expected job type fails
            // only where the caller uses the result.
            return (T) object.getObject();
        }

        /**
         * The job is encoded twice: data is itself a JSON string, e.g.
         * {"data":"{...}","className":"com.torvevex.android.managers.jobs.PostTagJob"}.
         */
        private static class SerializedObject {
            public String data;
            public String className;

            public SerializedObject(Object data) {
                this.data = GsonInstance.get().toJson(data);
                this.className = data.getClass().getCanonicalName();
            }

            /**
             * Resolves className through the registry and parses data as that class. An unknown
             * name throws, with the class name and raw data in the message.
             */
            public Object getObject() throws ClassNotFoundException {
                Class c = serializedClasses.get(className);
                if (c == null) {
                    throw new ClassNotFoundException(className + "." + data);
                }
                return GsonInstance.get().fromJson(data, (Class<Object>) c);
            }
        }
    }
}
