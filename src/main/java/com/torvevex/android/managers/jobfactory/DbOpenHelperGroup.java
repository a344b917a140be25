package com.torvevex.android.managers.jobfactory;

import android.content.Context;

import com.path.android.jobqueue.persistentQueue.sqlite.DbOpenHelper;

/**
 * Opens the job queue's database with the queue library's own table, and names its columns for
 * SqliteJobQueueGroup, which writes rows itself.
 */
public class DbOpenHelperGroup extends DbOpenHelper {

    public static final Column ID_COLUMN = new Column("_id", 0);
    public static final Column PRIORITY_COLUMN = new Column("priority", 1);
    public static final Column GROUP_ID_COLUMN = new Column("group_id", 2);
    public static final Column RUN_COUNT_COLUMN = new Column("run_count", 3);
    public static final Column BASE_JOB_COLUMN = new Column("base_job", 4);
    public static final Column CREATED_NS_COLUMN = new Column("created_ns", 5);
    public static final Column DELAY_UNTIL_NS_COLUMN = new Column("delay_until_ns", 6);
    public static final Column RUNNING_SESSION_ID_COLUMN = new Column("running_session_id", 7);
    public static final Column REQUIRES_NETWORK_COLUMN = new Column("requires_network", 8);

    public DbOpenHelperGroup(Context context, String name) {
        super(context, name);
    }

    public static class Column {
        public final String columnName;
        public final int columnIndex;

        Column(String columnName, int columnIndex) {
            this.columnName = columnName;
            this.columnIndex = columnIndex;
        }
    }
}
