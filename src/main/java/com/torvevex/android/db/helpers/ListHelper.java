/*
 * Builds the SQL for a derived table named persons, made from phones_profiles entries enriched
 * with their phone, suggestion, profile, local profile, average profile and per-person totals, and
 * reads such rows back into Person objects. Callers splice joinPersons() into a query with
 * JoinHelper, qualify its columns with getField, and hand the current row to parsePerson. FIELDS
 * defines the aliases that SELECTED_FIELDS lists, and PP_PERSON_ID both names a person and groups
 * the totals, so the alias lists, the query and the parser must change together.
 */
package com.torvevex.android.db.helpers;

import android.database.Cursor;
import android.text.TextUtils;

import com.torvevex.android.ui.models.Person;
import com.torvevex.android.utils.CursorHelper;

import java.util.Collections;
import java.util.Locale;

public class ListHelper {
    private static final String TAG = ListHelper.class.getSimpleName();


    /**
     * Qualified names of the columns the persons table exposes, one per alias in FIELDS; SELECT
     * joins them with commas, giving "persons.person_id,persons.persons_phone_id,..." and so on.
     */
    public static final String[] SELECTED_FIELDS = new String[]{
            "persons.person_id",
            "persons.persons_phone_id",

            "persons.persons_my_rating",

            "persons.persons_number",
            "persons.persons_suggested_name",
            "persons.persons_suggested_prefer_my",

            "persons.persons_local_name",
            "persons.persons_local_avatar",
            "persons.persons_local_id",

            "persons.persons_profile_name",
            "persons.persons_profile_avatar",
            "persons.persons_profile_likes",
            "persons.persons_profile_dislikes",
            "persons.persons_profile_id",
            "persons.persons_profile_server_id",

            "persons.persons_average_name",
            "persons.persons_average_avatar",
            "persons.persons_average_id",

            "persons.persons_is_banned",
            "persons.persons_likes",
            "persons.persons_dislikes",

            "persons.persons_search",
    };


    public static final String SELECT = TextUtils.join(",", SELECTED_FIELDS);


    /**
     * Gives each phones_profiles row a person key: the local profile id when present, else 'p'
     * plus the profile id, else 'pi' plus the row's own id, since the 'i' text is appended inside
     * the 'p' branch. Examples: local 3 gives 3; local NULL and profile 7 give 'p7'; both NULL
     * with _id 12 give 'pi12'.
     */
    private static final String PP_PERSON_ID = String.format(Locale.ENGLISH, "ifnull(%s, 'p' || ifnull(%s, 'i' || %s))",
            PhoneProfileDbHelper.TableInfo.getField("local_profile_id"),
            PhoneProfileDbHelper.TableInfo.getField("profile_id"),
            PhoneProfileDbHelper.TableInfo.getField(PhoneProfileDbHelper.TableInfo._ID_COLUMN)
    );

    /**
     * In SQLite "||" yields NULL if any operand is NULL. So each name column except
     * persons_local_name is NULL when either first or last name is missing; persons_local_name is
     * NULL only when both are missing. persons_search wraps three parts in ifnull but not
     * phones.number, so a NULL number makes it NULL.
     */
    private static final String[] FIELDS = new String[]{

            String.format(Locale.ENGLISH, "%s.%s as %s", "phones", "number", "persons_number"),
            String.format(Locale.ENGLISH, "%s.%s as %s", "phones", PhoneDbHelper.TableInfo._ID_COLUMN, "persons_phone_id"),

            String.format(Locale.ENGLISH, "%s.%s as %s", "phones", "my_rating", "persons_my_rating"),

            String.format(Locale.ENGLISH, "ifnull(%s.%s, '') || ifnull(%s.%s, '') || ifnull(%s.%s, '') || %s.%s as %s",
                    "local_profiles",
                    "search_column",
                    "average_profiles",
                    "search",
                    "suggested",
                    "suggested_search",
                    "phones",
                    "number",
                    "persons_search"
            ),


            String.format(Locale.ENGLISH, "%s.%s || ' ' || %s.%s as %s",
                    "suggested",
                    "suggested_first_name",

                    "suggested",
                    "suggested_last_name",
                    "persons_suggested_name"),

            String.format(Locale.ENGLISH, "%s.%s as %s", "suggested", "suggested_prefer_my", "persons_suggested_prefer_my"),


            String.format(Locale.ENGLISH, "nullif(trim(ifnull(%s.%s, '') || ' ' || ifnull(%s.%s, '')), '') as %s",
                    "local_profiles",
                    "first_name",

                    "local_profiles",
                    "last_name",
                    "persons_local_name"),

            String.format(Locale.ENGLISH, "%s.%s as %s", "local_profiles", "avatar", "persons_local_avatar"),
            String.format(Locale.ENGLISH, "%s.%s as %s", "local_profiles", LocalProfileDbHelper.TableInfo._ID_COLUMN, "persons_local_id"),

            String.format(Locale.ENGLISH, "%s.%s || ' ' || %s.%s as %s",
                    "profiles",
                    "first_name",

                    "profiles",
                    "last_name",
                    "persons_profile_name"),

            String.format(Locale.ENGLISH, "%s.%s as %s", "profiles", "avatar", "persons_profile_avatar"),
            String.format(Locale.ENGLISH, "%s.%s as %s", "profiles", "likes", "persons_profile_likes"),
            String.format(Locale.ENGLISH, "%s.%s as %s", "profiles", "dislikes", "persons_profile_dislikes"),
            String.format(Locale.ENGLISH, "%s.%s as %s", "profiles", ProfileDbHelper.TableInfo._ID_COLUMN, "persons_profile_id"),
            String.format(Locale.ENGLISH, "%s.%s as %s", "profiles", "server_id", "persons_profile_server_id"),

            String.format(Locale.ENGLISH, "%s.%s || ' ' || %s.%s as %s",
                    "average_profiles",
                    "first_name",

                    "average_profiles",
                    "last_name",
                    "persons_average_name"),

            String.format(Locale.ENGLISH, "%s.%s as %s", "average_profiles", "avatar", "persons_average_avatar"),
            String.format(Locale.ENGLISH, "%s.%s as %s", "average_profiles", AverageProfileDbHelper.TableInfo._ID_COLUMN, "persons_average_id"),


            String.format(Locale.ENGLISH, "%s as %s", "temp_likes", "persons_likes"),
            String.format(Locale.ENGLISH, "%s as %s", "temp_dislikes", "persons_dislikes"),
            String.format(Locale.ENGLISH, "%s as %s", "temp_is_banned", "persons_is_banned"),

            String.format(Locale.ENGLISH, "%s as %s", PP_PERSON_ID, "person_id")
    };

    /**
     * The returned text starts with a space and ends with the alias persons, so it fits as the
     * table argument of JoinHelper.leftJoin. The inner SELECT computes the FIELDS aliases; the
     * outer one keeps only rows with a positive persons_phone_id, dropping entries whose phone the
     * LEFT JOIN did not find, and orders them by persons_profile_id.
     */
    public static String joinPersons() {

        // Totals per person key over every phone: sums likes and dislikes and takes the largest
        // is_banned. Example: two phones under key 'p7' with likes 2 and 3 give temp_likes 5. A
        // phone with no phones_profiles row has all those columns NULL, so every || in the key
        // yields NULL, and a NULL key never matches in the join's ON.
        String personsLikesDislikes = String.format(Locale.ENGLISH,
                "(SELECT " +
                        " %s as %s, " +
                        " sum(%s) as %s, " +
                        " sum(%s) as %s, " +
                        " max(%s) as %s " +
                        " FROM " +
                        " %s " +
                        " %s GROUP BY %s" +
                        ") AS %s",
                PP_PERSON_ID, "temp_person_id",
                "likes", "temp_likes",
                "dislikes", "temp_dislikes",
                "is_banned", "temp_is_banned",

                "phones",

                JoinHelper.leftJoin("phones_profiles",
                        PhoneProfileDbHelper.TableInfo.getField("phone_id"),
                        PhoneDbHelper.TableInfo.getField(PhoneDbHelper.TableInfo._ID_COLUMN)),

                "temp_person_id",
                "table_likes"
        );

        // Joins go outward from phones_profiles: phones by phone_id, suggested by matching number
        // text, then profiles, local_profiles and average_profiles by their ids, and last the
        // totals by person key, so every FIELDS alias has its source table in scope.
        return String.format(Locale.ENGLISH,
                        " (SELECT * FROM " +
                        " (SELECT %s FROM " +
                        "%s " +

                        "%s " +

                        "%s " +

                        "%s " +

                        "%s " +
                        "%s " +
                        "%s" +
                        ") WHERE ifnull(%s, 0) > 0" +
                        " ORDER BY %s)" +
                        "  AS %s ",

                TextUtils.join(", ", FIELDS),

                "phones_profiles",


                JoinHelper.leftJoin("phones",
                        PhoneProfileDbHelper.TableInfo.getField("phone_id"),
                        PhoneDbHelper.TableInfo.getField(PhoneDbHelper.TableInfo._ID_COLUMN)),

                JoinHelper.leftJoin("suggested", "suggested_number", PhoneDbHelper.TableInfo.getField("number")),


                JoinHelper.leftJoin("profiles",
                        PhoneProfileDbHelper.TableInfo.getField("profile_id"),
                        ProfileDbHelper.TableInfo.getField(ProfileDbHelper.TableInfo._ID_COLUMN)),

                JoinHelper.leftJoin("local_profiles",
                        PhoneProfileDbHelper.TableInfo.getField("local_profile_id"),
                        LocalProfileDbHelper.TableInfo.getField(LocalProfileDbHelper.TableInfo._ID_COLUMN)),

                JoinHelper.leftJoin("average_profiles",
                        PhoneProfileDbHelper.TableInfo.getField("average_profile_id"),
                        AverageProfileDbHelper.TableInfo.getField(AverageProfileDbHelper.TableInfo._ID_COLUMN)),

                JoinHelper.leftJoin(personsLikesDislikes, "temp_person_id", "person_id"),

                "persons_phone_id", "persons_profile_id",

                "persons");
    }

    /**
     * Qualifies a column of the joined table: getField("persons_number") gives
     * "persons.persons_number".
     */
    public static String getField(String column) {
        return "persons".concat(".").concat(column);
    }

    /**
     * Reads the row the cursor is on without moving it; a null or closed cursor, or one before the
     * first or after the last row, yields an empty Person.
     */
    public static Person parsePerson(Cursor cursor) {
        Person tempPerson = new Person();

        if (cursor == null || cursor.isAfterLast() || cursor.isBeforeFirst() || cursor.isClosed()) {
            return tempPerson;
        }

        tempPerson.setNumber(CursorHelper.getString(cursor, cursor.getColumnIndex("persons_number")));

        tempPerson.setBanned(CursorHelper.getInt(cursor, cursor.getColumnIndex("persons_is_banned")) == 1);

        // When Person treats the number as private, only the number and the banned flag read above
        // are filled in and every other field is left unset here.
        if (tempPerson.isPrivateNumber()) {
            return tempPerson;
        }

        tempPerson.setAverageId(CursorHelper.getLong(cursor, cursor.getColumnIndex("persons_average_id")));
        tempPerson.setAverageAvatar(CursorHelper.getString(cursor, cursor.getColumnIndex("persons_average_avatar")));
        tempPerson.setAverageName(CursorHelper.getString(cursor, cursor.getColumnIndex("persons_average_name")));

        tempPerson.setProfileServerId(CursorHelper.getLong(cursor, cursor.getColumnIndex("persons_profile_server_id")));
        tempPerson.setProfileId(CursorHelper.getLong(cursor, cursor.getColumnIndex("persons_profile_id")));
        tempPerson.setProfileAvatar(CursorHelper.getString(cursor, cursor.getColumnIndex("persons_profile_avatar")));
        tempPerson.setProfileName(CursorHelper.getString(cursor, cursor.getColumnIndex("persons_profile_name")));

        tempPerson.setLocalId(CursorHelper.getLong(cursor, cursor.getColumnIndex("persons_local_id")));
        tempPerson.setLocalAvatar(CursorHelper.getString(cursor, cursor.getColumnIndex("persons_local_avatar")));
        tempPerson.setLocalName(CursorHelper.getString(cursor, cursor.getColumnIndex("persons_local_name")));

        tempPerson.setSuggestionName(CursorHelper.getString(cursor, cursor.getColumnIndex("persons_suggested_name")));
        // Must run after setAverageName above: a persons_suggested_prefer_my of 1 replaces the
        // average name with the suggested one.
        if (CursorHelper.getInt(cursor, cursor.getColumnIndex("persons_suggested_prefer_my")) == 1) {
            tempPerson.setAverageName(CursorHelper.getString(cursor, cursor.getColumnIndex("persons_suggested_name")));
        }

        // These are the per-person totals from the grouped subquery; for a row with a profile they
        // are overwritten below.
        tempPerson.setLikes(CursorHelper.getInt(cursor, cursor.getColumnIndex("persons_likes")));
        tempPerson.setDislikes(CursorHelper.getInt(cursor, cursor.getColumnIndex("persons_dislikes")));

        tempPerson.setMyRating(CursorHelper.getInt(cursor, cursor.getColumnIndex("persons_my_rating")));

        // call_count and sms_count exist only in queries that select them; getColumnIndex returns
        // -1 when a column is absent, which skips the setter.
        if (cursor.getColumnIndex("call_count") > 0) {
            tempPerson.setCallCount(CursorHelper.getInt(cursor, cursor.getColumnIndex("call_count")));
        }

        if (cursor.getColumnIndex("sms_count") > 0) {
            tempPerson.setSmsCount(CursorHelper.getInt(cursor, cursor.getColumnIndex("sms_count")));
        }

        // Collections.singletonList is immutable, so the list holds just this row's number and
        // cannot be added to.
        tempPerson.setNumbers(Collections.singletonList(tempPerson.getNumber()));

        // A linked profile's own counts win over the totals: persons_likes 5 and
        // persons_profile_likes 2 with profile id 9 give likes 2.
        if (tempPerson.getProfileId() > 0) {
            tempPerson.setLikes(CursorHelper.getInt(cursor, cursor.getColumnIndex("persons_profile_likes")));
            tempPerson.setDislikes(CursorHelper.getInt(cursor, cursor.getColumnIndex("persons_profile_dislikes")));
        }

        return tempPerson;
    }
}
