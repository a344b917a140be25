/*
 * Builds one row of a call list from a cursor positioned on a call-history row. bind reads the
 * number and Person from the row and fills in likes, dislikes, tags and comment count from local
 * database helpers. It then wraps the person in a controller and reads the row's id, type, count
 * and creation time. toString gives a lowercase name-plus-number string, and getData hands the
 * person and the history row id to the context menu.
 */
package com.torvevex.android.ui.models;

import android.database.Cursor;

import com.torvevex.android.db.helpers.AverageProfileDbHelper;
import com.torvevex.android.db.helpers.HistoryDbHelper;
import com.torvevex.android.db.helpers.ListHelper;
import com.torvevex.android.db.helpers.NumberInfoDbHelper;
import com.torvevex.android.db.helpers.PhoneDbHelper;
import com.torvevex.android.db.helpers.TagDbHelper;
import com.torvevex.android.ui.adapters.recycler.CallsAdapter;
import com.torvevex.android.ui.adapters.recycler.utils.AdapterItem;
import com.torvevex.android.utils.ContextMenuUtils;
import com.torvevex.android.utils.CursorHelper;
import com.torvevex.android.utils.DatetimeUtil;
import com.torvevex.android.utils.MyPhoneNumberUtil;

public class CallAdapterItem extends AdapterItem {
    public Person person;
    public String number;
    public long id;
    public int type;
    public int callsCount;
    public String timestamp;
    public String time;
    public CallsAdapter.PersonController controller;

    public CallAdapterItem() {
        person = new Person();
    }

    @Override
    public void bind(Cursor cursor) {
        // This is the raw number as stored in the row; the lookups below use it, and it is later
        // replaced by its display form.
        number = CursorHelper.getString(cursor, cursor.getColumnIndex("number"));
        person = ListHelper.parsePerson(cursor);
        PhoneDbHelper.Phone phone;

        AverageProfileDbHelper.AverageProfile averageProfileFromDB = AverageProfileDbHelper.getInstance().findById(person.getAverageId());
        // An average profile with an id above 0 supplies the like and dislike counts; otherwise
        // the phone record for the raw number does.
        if (averageProfileFromDB.getId() > 0) {
            person.setLikes(averageProfileFromDB.getLikes());
            person.setDislikes(averageProfileFromDB.getDislikes());
        } else {
            phone = PhoneDbHelper.getInstance().getByNumber(number);
            person.setLikes(phone.getLikes());
            person.setDislikes(phone.getDislikes());
        }

        person.setNumber(number);
        // Tags are appended to the list parsePerson produced rather than replacing it.
        person.getTags().addAll(Tag.convert(TagDbHelper.getInstance().getRecordsByNumber(number)));
        person.setCommentsCount(NumberInfoDbHelper.getInstance().getCommentsCount(number));

        // The controller is created only after likes, dislikes, tags and comment count are set on
        // the person.
        controller = new CallsAdapter.PersonController(person);

        id = CursorHelper.getLong(cursor, cursor.getColumnIndex(HistoryDbHelper.TableInfo._ID_COLUMN));
        type = CursorHelper.getInt(cursor, cursor.getColumnIndex("type"));
        callsCount = CursorHelper.getInt(cursor, cursor.getColumnIndex("count"));
        // Humanizes person.getNumber(), which holds the raw number set above, so this field shows
        // the formatted number while the person keeps the raw one.
        number = MyPhoneNumberUtil.getInstance().humanize(person.getNumber());
        timestamp = CursorHelper.getString(cursor, cursor.getColumnIndex(HistoryDbHelper.TableInfo.CREATED_AT_COLUMN));
        // The relative time text comes from the stored creation timestamp string.
        time = DatetimeUtil.toTimeSince(timestamp);
    }

    @Override
    public String toString() {
        return String.format("%s%s", person.getDisplayProfileName(), person.getNumber()).toLowerCase();
    }

    @Override
    public ContextMenuUtils.ExtraData getData() {
        ContextMenuUtils.ExtraData data = new ContextMenuUtils.ExtraData(person);
        data.setRowId(id);

        return data;
    }
}
