/*
 * A suggested name and number for a phone contact, stored as a row with "suggested_" columns on
 * top of the Entity base columns. toContentValues and fromCursor each call the Entity method
 * first, then handle their own columns. hasPriorityOver decides which of two suggestions wins,
 * using preferMy first, then updatedAt, then the moderated flag.
 */
package app.model2;

import android.content.ContentValues;
import android.database.Cursor;

import app.util.StringUtils;

public class SuggestedContact extends Entity {
    private String firstName;
    private String lastName;
    private String number;
    private boolean moderated, preferMy;

    /**
     * number is left null here, while both names start as empty strings.
     */
    public SuggestedContact() {
        firstName = "";
        lastName = "";
        moderated = false;
        preferMy = false;
    }

    public SuggestedContact(String firstName, String lastName, String number, boolean moderated, boolean preferMy) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.number = number;
        this.moderated = moderated;
        this.preferMy = preferMy;
    }

    /**
     * suggested_search joins the two names as returned by StringUtils.nullToEmptyTrim, with no
     * separator, and lowercases the result, so "Ann" and "Lee" give "annlee".
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();

        contentValues.put("suggested_first_name", firstName);
        contentValues.put("suggested_last_name", lastName);
        contentValues.put("suggested_number", number);
        contentValues.put("suggested_moderated", moderated);
        contentValues.put("suggested_prefer_my", preferMy);
        contentValues.put("suggested_search", (StringUtils.nullToEmptyTrim(firstName) + StringUtils.nullToEmptyTrim(lastName)).toLowerCase());

        return contentValues;
    }

    /**
     * The super call runs first and throws on a class mismatch before any column is read. A flag
     * is true only when its stored int is exactly 1.
     */
    @Override
    public <T extends Entity> T fromCursor(Cursor cursor, Class<T> clazz) {
        super.fromCursor(cursor, clazz);

        firstName = cursor.getString(cursor.getColumnIndex("suggested_first_name"));
        lastName = cursor.getString(cursor.getColumnIndex("suggested_last_name"));
        number = cursor.getString(cursor.getColumnIndex("suggested_number"));
        moderated = cursor.getInt(cursor.getColumnIndex("suggested_moderated")) == 1;
        preferMy = cursor.getInt(cursor.getColumnIndex("suggested_prefer_my")) == 1;

        return clazz.cast(this);
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * The two names are joined with a single space and passed through nullToEmptyTrim again, so a
     * missing last name does not leave a trailing space.
     */
    public String getFullName() {
        return StringUtils.nullToEmptyTrim(StringUtils.nullToEmptyTrim(firstName) + " " + StringUtils.nullToEmptyTrim(lastName));
    }

    public String getLastName() {
        return lastName;
    }

    public String getNumber() {
        return number;
    }

    public boolean isPreferMy() {
        return preferMy;
    }

    /**
     * Returns true when o should win. The checks run in order: o preferring wins; this preferring
     * loses; a newer o.updatedAt wins; otherwise any difference in moderated makes o win,
     * whichever side is moderated. For example, with neither preferring and equal timestamps, this
     * moderated and o not gives true. An o that is not a SuggestedContact always gives false.
     */
    public boolean hasPriorityOver(Object o) {
        boolean result = false;

        if (!(o instanceof SuggestedContact)) {
            return false;
        }

        SuggestedContact oSuggested = (SuggestedContact) o;

        if (oSuggested.isPreferMy()) {
            return true;
        } else if (preferMy) {
            return false;
        } else if (oSuggested.updatedAt > updatedAt) {
            return true;
        } else if (oSuggested.moderated != moderated) {
            return true;
        }

        return result;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setModerated(boolean moderated) {
        this.moderated = moderated;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
