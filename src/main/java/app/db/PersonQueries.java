/*
 * Builds the SQL text for a derived table aliased persons, which merges each phone-to-profile link
 * with its phone, suggested name, server profile, local profile, average profile and per-person
 * rating totals, and maps one row of that table into a Person2. The query from buildPersonsQuery
 * ends with the persons alias, which the qualified names in PERSON_COLUMNS rely on. readPerson
 * then looks up the same persons_ aliases by name. The projection aliases, the column list and the
 * reader's lookups must therefore be changed together.
 */
package app.db;

import android.database.Cursor;
import android.text.TextUtils;

import app.calls.Person2;
import app.db2.CommonColumns;
import app.util.CursorUtils;

import java.util.Collections;
import java.util.Locale;

public class PersonQueries {

    /**
     * Holds the persons-qualified name of every alias PHONE_PROJECTION produces, so a new alias
     * added to the projection must also be added here to be selectable from outside.
     */
    public static final String[] PERSON_COLUMNS = new String[]{
            "persons.person_id", "persons.persons_phone_id", "persons.persons_my_rating",
            "persons.persons_number",
            "persons.persons_suggested_name", "persons.persons_suggested_prefer_my",
            "persons.persons_local_name", "persons.persons_local_avatar", "persons.persons_local_id",
            "persons.persons_profile_name", "persons.persons_profile_avatar",
            "persons.persons_profile_likes", "persons.persons_profile_dislikes",
            "persons.persons_profile_id", "persons.persons_profile_server_id",
            "persons.persons_average_name", "persons.persons_average_avatar",
            "persons.persons_average_id", "persons.persons_is_banned", "persons.persons_likes", "persons.persons_dislikes", "persons.persons_search"
    };
    /**
     * Holds the same list joined by commas with no spaces, e.g.
     * "persons.person_id,persons.persons_phone_id,...", ready to drop into a SELECT.
     */
    public static final String PERSON_COLUMNS_JOINED = TextUtils.join(",", PERSON_COLUMNS);
    // Person key: the local profile id, else the profile id or the row id behind a prefix
    private static final String PERSON_ID_SQL = String.format(Locale.ENGLISH, "ifnull(%s, 'p' || ifnull(%s, 'i' || %s))", PhoneProfileDbHelper.PhoneProfileTable.qualifiedColumn("local_profile_id"), PhoneProfileDbHelper.PhoneProfileTable.qualifiedColumn("profile_id"), PhoneProfileDbHelper.PhoneProfileTable.qualifiedColumn(CommonColumns.ID_COLUMN));

    /**
     * Holds the inner select expressions, each renamed to a persons_ alias. In SQLite, || with a
     * null operand yields null, so the ifnull wrappers keep a missing local, average or suggested
     * search text from blanking persons_search. The local name is trimmed and turned to null by
     * nullif when both parts are absent: first "Ann" and last null gives "Ann", and both null
     * gives null. The last four read the temp_ totals from the ratings subquery and the computed
     * person key.
     */
    private static final String[] PHONE_PROJECTION = new String[]{
            String.format(Locale.ENGLISH, "%s.%s as %s", "phones", "number", "persons_number"),
            String.format(Locale.ENGLISH, "%s.%s as %s", "phones", CommonColumns.ID_COLUMN, "persons_phone_id"),
            String.format(Locale.ENGLISH, "%s.%s as %s", "phones", "my_rating", "persons_my_rating"),
            String.format(Locale.ENGLISH, "ifnull(%s.%s, '') || ifnull(%s.%s, '') || ifnull(%s.%s, '') || %s.%s as %s", "local_profiles", "search_column", "average_profiles", "search", "suggested", "suggested_search", "phones", "number", "persons_search"),
            String.format(Locale.ENGLISH, "%s.%s || ' ' || %s.%s as %s", "suggested", "suggested_first_name", "suggested", "suggested_last_name", "persons_suggested_name"),
            String.format(Locale.ENGLISH, "%s.%s as %s", "suggested", "suggested_prefer_my", "persons_suggested_prefer_my"),

            String.format(Locale.ENGLISH, "nullif(trim(ifnull(%s.%s, '') || ' ' || ifnull(%s.%s, '')), '') as %s", "local_profiles", "first_name", "local_profiles", "last_name", "persons_local_name"),
            String.format(Locale.ENGLISH, "%s.%s as %s", "local_profiles", "avatar", "persons_local_avatar"),
            String.format(Locale.ENGLISH, "%s.%s as %s", "local_profiles", CommonColumns.ID_COLUMN, "persons_local_id"),
            String.format(Locale.ENGLISH, "%s.%s || ' ' || %s.%s as %s", "profiles", "first_name", "profiles", "last_name", "persons_profile_name"),
            String.format(Locale.ENGLISH, "%s.%s as %s", "profiles", "avatar", "persons_profile_avatar"),
            String.format(Locale.ENGLISH, "%s.%s as %s", "profiles", "likes", "persons_profile_likes"),
            String.format(Locale.ENGLISH, "%s.%s as %s", "profiles", "dislikes", "persons_profile_dislikes"),
            String.format(Locale.ENGLISH, "%s.%s as %s", "profiles", CommonColumns.ID_COLUMN, "persons_profile_id"),
            String.format(Locale.ENGLISH, "%s.%s as %s", "profiles", "server_id", "persons_profile_server_id"),
            String.format(Locale.ENGLISH, "%s.%s || ' ' || %s.%s as %s", "average_profiles", "first_name", "average_profiles", "last_name", "persons_average_name"),
            String.format(Locale.ENGLISH, "%s.%s as %s", "average_profiles", "avatar", "persons_average_avatar"),
            String.format(Locale.ENGLISH, "%s.%s as %s", "average_profiles", CommonColumns.ID_COLUMN, "persons_average_id"),
            String.format(Locale.ENGLISH, "%s as %s", "temp_likes", "persons_likes"),
            String.format(Locale.ENGLISH, "%s as %s", "temp_dislikes", "persons_dislikes"),
            String.format(Locale.ENGLISH, "%s as %s", "temp_is_banned", "persons_is_banned"),
            String.format(Locale.ENGLISH, "%s as %s", PERSON_ID_SQL, "person_id")
    };

    /**
     * Qualifies a column with the persons alias by plain concatenation, e.g. "persons_number"
     * becomes "persons.persons_number". Nothing is checked or escaped.
     */
    public static String personColumn(String column) {
        return "persons".concat(".").concat(column);
    }

    /**
     * Builds the query in two levels: an inner SELECT over phones_profiles, and an outer SELECT
     * that keeps only rows whose phone id is non-null and positive and orders them by profile id.
     * Every join is a left join, so a link with no server or local profile still appears, with
     * null columns for it. The ratings subquery groups phones joined to their links by the same
     * key expression as PERSON_ID_SQL. For example, two links sharing local profile 5 both get key
     * 5, so their likes are added together.
     */
    public static String buildPersonsQuery() {
        // Sums likes and dislikes and takes the ban flag per person
        String likesSubquery = String.format(Locale.ENGLISH, "(SELECT " +
                        " %s as %s, " +
                        " sum(%s) as %s, " +
                        " sum(%s) as %s, " +
                        " max(%s) as %s " +
                        " FROM " +
                        " %s " +
                        " %s" +
                        " GROUP BY %s) AS %s",
                PERSON_ID_SQL, "temp_person_id",
                "likes", "temp_likes",
                "dislikes", "temp_dislikes",
                "is_banned", "temp_is_banned",
                "phones", SqlJoins.leftJoin("phones_profiles", PhoneProfileDbHelper.PhoneProfileTable.qualifiedColumn("phone_id"), PhoneDao.PhoneTable.qualify(CommonColumns.ID_COLUMN)),
                "temp_person_id",
                "table_likes");


        // The eight placeholders in the inner SELECT are the projection, the base table and six
        // joins, in that order. The ratings subquery comes last and is matched on temp_person_id
        // against the computed person_id, so every link of one person carries that person's
        // combined totals.
        return String.format(Locale.ENGLISH, " (SELECT * FROM " +
                " (SELECT %s FROM %s %s %s %s %s %s %s) " +
                "WHERE ifnull(%s, 0) > 0 ORDER BY %s) " +
                " AS %s ",
                TextUtils.join(", ", PHONE_PROJECTION),
                "phones_profiles",
                SqlJoins.leftJoin("phones", PhoneProfileDbHelper.PhoneProfileTable.qualifiedColumn("phone_id"), PhoneDao.PhoneTable.qualify(CommonColumns.ID_COLUMN)),
                SqlJoins.leftJoin("suggested", "suggested_number", PhoneDao.PhoneTable.qualify("number")),
                SqlJoins.leftJoin("profiles", PhoneProfileDbHelper.PhoneProfileTable.qualifiedColumn("profile_id"), ProfileStore.ProfileTable.qualify(CommonColumns.ID_COLUMN)),
                SqlJoins.leftJoin("local_profiles", PhoneProfileDbHelper.PhoneProfileTable.qualifiedColumn("local_profile_id"), LocalProfileStore.LocalProfileTable.qualifyColumn(CommonColumns.ID_COLUMN)),
                SqlJoins.leftJoin("average_profiles", PhoneProfileDbHelper.PhoneProfileTable.qualifiedColumn("average_profile_id"), AverageProfilesDb.AverageProfilesTable.qualifiedColumn(CommonColumns.ID_COLUMN)),
                SqlJoins.leftJoin(likesSubquery, "temp_person_id", "person_id"), "persons_phone_id",
                "persons_profile_id", "persons");
    }

    /**
     * Reads the cursor's current row into a new Person2. If the cursor is null, closed, or
     * positioned before the first or after the last row, the Person2 comes back with nothing set.
     */
    public static Person2 readPerson(final Cursor cursor) {
        final Person2 person = new Person2();
        if (cursor != null && !cursor.isAfterLast() && !cursor.isBeforeFirst() && !cursor.isClosed()) {
            person.setNumber(CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("persons_number")));

            // The flag is the maximum over the person's phone rows, so one banned row makes the
            // person banned. Only a value of exactly 1 counts as true.
            final int banned = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex("persons_is_banned"));
            person.setBanned(banned == 1);

            // A private number stops here, so only its number and ban flag are filled and the
            // names, ids, ratings and counts stay unset.
            if (person.isPrivateNumber()) {
                return person;
            }

            person.setAverageId(CursorUtils.readLongSafe(cursor, cursor.getColumnIndex("persons_average_id")));
            person.setAverageAvatar(CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("persons_average_avatar")));
            person.setAverageDisplayName(CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("persons_average_name")));

            person.setProfileServerId(CursorUtils.readLongSafe(cursor, cursor.getColumnIndex("persons_profile_server_id")));
            person.setProfileId(CursorUtils.readLongSafe(cursor, cursor.getColumnIndex("persons_profile_id")));
            person.setProfileAvatar(CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("persons_profile_avatar")));
            person.setProfileName(CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("persons_profile_name")));

            person.setLocalId(CursorUtils.readLongSafe(cursor, cursor.getColumnIndex("persons_local_id")));
            person.setLocalAvatar(CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("persons_local_avatar")));
            person.setLocalName(CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("persons_local_name")));

            person.setSuggestionName(CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("persons_suggested_name")));
            // When the suggestion is marked prefer-my, the suggested name overwrites the average
            // display name read above. This read must therefore stay after the average fields.
            final boolean isMyPrefer = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex("persons_suggested_prefer_my")) == 1;

            if (isMyPrefer) {
                person.setAverageDisplayName(CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("persons_suggested_name")));
            }

            // These per-person totals are replaced by the profile's own counts below when a
            // profile is linked, so this order matters.
            person.setLikes(CursorUtils.readIntSafe(cursor, cursor.getColumnIndex("persons_likes")));
            person.setDislikes(CursorUtils.readIntSafe(cursor, cursor.getColumnIndex("persons_dislikes")));
            person.setMyRating(CursorUtils.readIntSafe(cursor, cursor.getColumnIndex("persons_my_rating")));

            // getColumnIndex returns -1 when the caller's query has no such column, so these
            // counts are read only when the column exists and sits past index 0.
            if (cursor.getColumnIndex("call_count") > 0) {
                person.setCallCount(CursorUtils.readIntSafe(cursor, cursor.getColumnIndex("call_count")));
            }

            if (cursor.getColumnIndex("sms_count") > 0) {
                person.setSmsCount(CursorUtils.readIntSafe(cursor, cursor.getColumnIndex("sms_count")));
            }

            // The numbers list holds only this row's number, in an immutable single-element list.
            person.setNumbers(Collections.singletonList(person.getNumber()));

            // A profile id of zero or less keeps the per-person totals read earlier.
            if (person.getProfileId() > 0L) {
                person.setLikes(CursorUtils.readIntSafe(cursor, cursor.getColumnIndex("persons_profile_likes")));
                person.setDislikes(CursorUtils.readIntSafe(cursor, cursor.getColumnIndex("persons_profile_dislikes")));
            }
        }

        return person;
    }

}
