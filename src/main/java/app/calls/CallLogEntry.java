/*
 * Maps one call log cursor row onto public fields. bind reads the number, contact, id, type,
 * count, creation time and SIM id, formats the number and time for display, and records the row id
 * and type in its lists. toModel and toString then build a context menu entry and a lowercase
 * search string from the bound contact.
 */
package app.calls;

import android.database.Cursor;

import app.db.PersonQueries;
import app.util.CursorUtils;
import app.util.DateUtils2;
import app.util.MenuHelper;
import app.util.PhoneNumberHelper;
import app.ui.items.CursorItem;
import app.db2.CommonColumns;

import java.util.ArrayList;

/**
 * A call log row bound from a cursor. bind appends to rowIds and types, so binding the same
 * instance twice makes those lists grow.
 */
public class CallLogEntry extends CursorItem {

    public Person2 contact = new Person2();

    public int count = 1;
    public String number;
    public String createdAt;

    public String formattedTime;

    public String simId = "";

    public long rowId;
    public int type;

    public boolean checked = false;

    public boolean incoming;
    public boolean hidden;


    public ArrayList<Long> rowIds = new ArrayList<>();

    public ArrayList<Integer> types = new ArrayList<>();


    @Override
    public void bind(Cursor cursor) {
        number = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("number"));
        contact = PersonQueries.readPerson(cursor);

        // The contact keeps the number exactly as read, while the number field is overwritten
        // below with the formatted form, so the two can differ.
        contact.setNumber(number);

        rowId = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(CommonColumns.ID_COLUMN));
        type = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex("type"));
        // Replaces the default of 1 with the count column.
        count = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex("count"));


        number = PhoneNumberHelper.getInstance()
                .formatNumber(contact.getNumber());

        createdAt = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(CommonColumns.CREATED_AT_COLUMN));

        formattedTime = DateUtils2.formatTimeString(createdAt);


        simId = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("sim_id"));


        // Reset on every bind, whatever the row holds.
        incoming = false;
        hidden = false;

        rowIds.add(rowId);
        types.add(type);

    }

    @Override
    public MenuHelper.ContextMenuEntry toModel() {
        MenuHelper.ContextMenuEntry entry = new MenuHelper.ContextMenuEntry(contact);
        // Passes rowId, not createdAt, to setTimestamp.
        entry.setTimestamp(rowId);
        return entry;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CallLogEntry) {
            CallLogEntry entry = (CallLogEntry) obj;
            // Uses only the contact's average id and raw number, so entries for the same contact
            // and number match whatever their row id, type or time.
            return contact.getAverageId() == entry.contact.getAverageId()
                    && contact.getNumber().equals(entry.contact.getNumber());
        }
        return false;
    }


    @Override
    public String toString() {
        // Name and number are joined with no separator, then lowercased.
        return String.format("%s%s", contact.getBestName(), contact.getNumber()).toLowerCase();
    }

}
