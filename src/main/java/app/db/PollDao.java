/*
 * Caches poll answer sets per phone number in SQLite and reconciles them with answers from the
 * server. syncPolls reads the stored polls for a phone and asks PollManager to build the
 * server-side set. It then diffs the two lists with Poll.equals, which compares phone, poll type
 * and answer text. Polls missing locally go to upsertPolls and surplus ones go to deletePolls, all
 * inside one transaction. Answers live in one text column, written by serializeAnswers as
 * "type:answer;" pairs and split back by parseAnswers when fromCursor rebuilds a Poll.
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.core.AppCore;
import app.core.PollManager;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;
import app.util.CursorUtils;

public class PollDao {
    /**
     * Volatile so that the unsynchronized check in getInstance sees a fully built instance.
     */
    private static volatile PollDao instance = null;

    private SQLiteDatabase database;

    private Context context;

    protected PollDao(final Context context) {
        database = DatabaseHelper.getInstance().getWritableDatabase();
        this.context = context;
    }

    /**
     * Not synchronized itself; it is reached through upsertPolls, which holds the lock.
     */
    private void insertPoll(Poll poll) {
        ContentValues cv = toValues(poll);
        database.insert(PollTable.TABLE_NAME, null, cv);
    }

    private synchronized void upsertPolls(ArrayList<Poll> list) {
        for (Poll poll : list) {
            // An id above 0 means the row is already stored. A new Poll keeps its default -1 and
            // is inserted.
            if (poll.getId() > 0L) {
                updatePoll(poll);
            } else {
                insertPoll(poll);
            }
        }
    }

    private ArrayList<PollAnswer> parseAnswers(String json) {
        final ArrayList<PollAnswer> answers = new ArrayList<>(5);

        if (TextUtils.isEmpty(json)) {
            return answers;
        }

        // Reverses serializeAnswers. "q1:2;q2:5;" splits into "q1:2" and "q2:5", because
        // String.split drops the trailing empty piece, and each piece becomes one PollAnswer, in
        // stored order.
        final String[] objs = json.split(";");
        for (String a : objs) {
            final String[] tmp = a.split(":");
            // Only the first two colon-separated fields of a piece are used.
            answers.add(new PollAnswer(tmp[0], tmp[1]));
        }
        return answers;
    }

    private String serializeAnswers(Poll poll) {
        // A null or empty answer list is stored as an empty string, which parseAnswers turns back
        // into an empty list.
        if (poll.getAnswers() == null || poll.getAnswers().size() <= 0) {
            return "";
        }

        final StringBuilder builder = new StringBuilder();
        for (PollAnswer answer : poll.getAnswers()) {
            // Example: answers (q1, 2) and (q2, 5) produce "q1:2;q2:5;", each pair closed by a
            // semicolon.
            builder.append(answer.getQuestionType());
            builder.append(":");
            builder.append(answer.getQuestionAnswer());
            builder.append(";");
        }
        return builder.toString();
    }

    private ContentValues toValues(Poll poll) {
        ContentValues cv = new ContentValues();
        // The id is not written: updatePoll names it in the WHERE clause, and on insert SQLite
        // assigns it.
        cv.put(PollTable.COLUMN_PHONE, poll.getPhone());
        cv.put(PollTable.COLUMN_POLL_TYPE, poll.getPollType());
        final String json = serializeAnswers(poll);
        cv.put(PollTable.COLUMN_POLL_ANSWERS, json);
        return cv;
    }

    public static PollDao getInstance() {
        if (instance == null) {
            synchronized (PollDao.class) {
                if (instance == null) {
                    final Context context = AppCore.getInstance().getContext();
                    instance = new PollDao(context);
                }
            }
        }
        return instance;
    }

    private Poll fromCursor(Cursor c) {
        final Poll poll = new Poll();

        if (c != null) {
            poll.setId(CursorUtils.readLongSafe(c, c.getColumnIndex(PollTable.ID_COLUMN)));
            poll.setPhone(CursorUtils.readStringSafe(c, c.getColumnIndex(PollTable.COLUMN_PHONE)));
            poll.setPollType(CursorUtils.readStringSafe(c, c.getColumnIndex(PollTable.COLUMN_POLL_TYPE)));
            final String json = CursorUtils.readStringSafe(c, c.getColumnIndex(PollTable.COLUMN_POLL_ANSWERS));
            // The raw stored string is kept as answerText because Poll.equals and hashCode compare
            // it, not the parsed list.
            poll.setAnswerText(json);
            final ArrayList<PollAnswer> answers = parseAnswers(json);
            poll.setAnswers(answers);
        }
        return poll;
    }

    /**
     * Monitor locks are reentrant, so calling this from the synchronized syncPolls does not block.
     */
    private synchronized void deletePolls(ArrayList<Poll> list) {
        for (Poll poll : list) {
            deletePoll(poll);
        }
    }

    private void updatePoll(Poll poll) {
        ContentValues cv = toValues(poll);

        // Rewrites phone, type and answers of the row with this id; nothing changes when no row
        // has that id.
        database.update(PollTable.TABLE_NAME, cv, PollTable.ID_COLUMN + " = ?", new String[]{String.valueOf(poll.getId())});
    }

    public void verifyTable() throws Exception {
        String table = PollTable.TABLE_NAME;
        // Same layout check as the other tables: an empty result still exposes the column names,
        // and a missing column makes getColumnIndexOrThrow throw.
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", table, PollTable.ID_COLUMN);
        Cursor c = database.rawQuery(sql, new String[]{});
        c.getColumnIndexOrThrow(PollTable.ID_COLUMN);
        c.getColumnIndexOrThrow(PollTable.COLUMN_POLL_ANSWERS);
        if (!c.isClosed()) {
            c.close();
        }
    }

    public synchronized int deletePoll(Poll poll) {
        // An unsaved poll (id -1 or 0) never reaches the database and gives -1, which is distinct
        // from a count of 0 deleted rows.
        if (poll.getId() > 0L) {
            return database.delete(PollTable.TABLE_NAME, PollTable.ID_COLUMN + " = ? ", new String[]{String.valueOf(poll.getId())});
        }
        return -1;
    }

    public synchronized void clear() {
        try {
            // A null where clause deletes every row. A SQLiteException is swallowed.
            database.delete(PollTable.TABLE_NAME, null, null);
        } catch (SQLiteException throwable) {
        }
    }

    public synchronized ArrayList<Poll> getPollsByPhone(String phone) {
        final ArrayList<Poll> polls = new ArrayList<>(3);

        // A null or empty phone returns an empty list without running a query.
        if (phone == null || phone.isEmpty()) {
            return polls;
        }

        final Cursor c = database.rawQuery("SELECT * FROM " + PollTable.TABLE_NAME + " WHERE " + PollTable.COLUMN_PHONE + " = ? ", new String[]{phone});

        // Each matching row becomes one Poll with id, phone, type, raw answer text and parsed
        // answers, in SQLite's order.
        if (c != null && c.moveToFirst()) {
            polls.add(fromCursor(c));
            while (c.moveToNext()) {
                polls.add(fromCursor(c));
            }
        }

        if (c != null && !c.isClosed()) {
            c.close();
        }
        return polls;
    }

    public synchronized void syncPolls(String phone, HashMap<String, List<PersonV11Model.Polls.PollAnswer>> answers) {
        // contains relies on Poll.equals, which ignores the id and the parsed answer list. Stored
        // and server polls therefore match on phone, type and answer text only.
        final ArrayList<Poll> dbPolls = getPollsByPhone(phone);
        final ArrayList<Poll> serverPolls = PollManager.getInstance().buildAnswerSets(phone, answers);
        final ArrayList<Poll> forInsert = new ArrayList<>(5);
        final ArrayList<Poll> forDelete = new ArrayList<>(5);

        // Server polls with no equal stored poll are queued. Their id then decides in upsertPolls
        // whether a row is inserted or updated.
        for (Poll poll : serverPolls) {
            if (!dbPolls.contains(poll)) {
                forInsert.add(Poll.copy(poll));
            }
        }

        // Stored polls with no equal server poll are queued, and deletePoll removes each one by
        // its id.
        for (Poll poll : dbPolls) {
            if (!serverPolls.contains(poll)) {
                forDelete.add(Poll.copy(poll));
            }
        }

        // When nothing differs, no transaction is opened.
        if (forInsert.size() == 0 && forDelete.size() == 0) {
            return;
        }

        // Inserts and deletes commit together. An exception skips setTransactionSuccessful, so
        // endTransaction rolls all of them back, and the exception goes no further.
        database.beginTransaction();
        try {
            if (forInsert.size() > 0) {
                upsertPolls(forInsert);
            }
            if (forDelete.size() > 0) {
                deletePolls(forDelete);
            }
            database.setTransactionSuccessful();
        } catch (Exception throwable) {
        } finally {
            database.endTransaction();
        }

    }

    static public class PollTable extends CommonColumns {

        public static final String TABLE_NAME = "polls";
        public static final String COLUMN_PHONE = "phone";
        public static final String COLUMN_POLL_TYPE = "poll_type";
        public static final String COLUMN_POLL_ANSWERS = "poll_answers";

        /**
         * Besides the columns written by toValues, the table has CREATED_AT_COLUMN from
         * CommonColumns.
         */
        public static final String createTableSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + CREATED_AT_COLUMN + " INTEGER, "
                + COLUMN_PHONE + " TEXT, "
                + COLUMN_POLL_TYPE + " TEXT, "
                + COLUMN_POLL_ANSWERS + " TEXT"
                + ");";
    }

    public static class PollAnswer {
        private String questionType;
        private String questionAnswer;

        public PollAnswer() {
        }

        public PollAnswer(String questionType, String questionAnswer) {
            this.questionType = questionType;
            this.questionAnswer = questionAnswer;
        }

        public String getQuestionAnswer() {
            return questionAnswer;
        }

        public String getQuestionType() {
            return questionType;
        }

        @Override
        public boolean equals(Object o) {
            // Two answers are equal when both the type and the answer strings match; two nulls
            // count as equal.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PollAnswer answer = (PollAnswer) o;

            return Objects.equals(questionType, answer.questionType) && Objects.equals(questionAnswer, answer.questionAnswer);
        }

        @Override
        public int hashCode() {
            return Objects.hash(questionType, questionAnswer);
        }

        @Override
        public String toString() {
            return "Answer{" +
                    "questionType='" + questionType + '\'' +
                    ", questionAnswer='" + questionAnswer + '\'' +
                    '}';
        }
    }

    public static class Poll {
        /**
         * -1 marks a poll not yet stored; deletePoll and upsertPolls treat only id > 0 as stored.
         */
        private long id = -1L;
        private String phone;
        private String pollType;
        private String answerText;
        private List<PollAnswer> answers = new ArrayList<>(5);

        /**
         * Builds a new Poll with its own answer list, so later changes to one list don't reach the
         * other. The id, phone and type are copied, but answerText is not.
         */
        static Poll copy(Poll poll) {
            Poll clone = new Poll();
            clone.getAnswers().addAll(poll.getAnswers());
            clone.setId(poll.getId());
            clone.setPhone(poll.getPhone());
            clone.setPollType(poll.getPollType());
            return clone;
        }

        public void addAnswer(String questionType, int answer) {
            // The numeric answer is stored as its decimal string, the form serializeAnswers writes
            // out.
            answers.add(new PollAnswer(questionType, String.valueOf(answer)));
        }

        public List<PollAnswer> getAnswers() {
            return answers;
        }

        public long getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Poll poll = (Poll) o;

            // Equality uses phone, type and answerText only; the id and the parsed answer list are
            // ignored, and hashCode uses the same three fields.
            return phone.equals(poll.phone) && pollType.equals(poll.pollType) && Objects.equals(answerText, poll.answerText);
        }

        public String getPollType() {
            return pollType;
        }

        public void setAnswers(List<PollAnswer> answers) {
            // Only the list reference is replaced; answerText keeps whatever value it had.
            this.answers = answers;
        }

        public void setId(long id) {
            this.id = id;
        }

        @Override
        public int hashCode() {
            return Objects.hash(phone, pollType, answerText);
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPollType(String pollType) {
            this.pollType = pollType;
        }

        public void setAnswerText(String answerText) {
            this.answerText = answerText;
        }
    }
}
