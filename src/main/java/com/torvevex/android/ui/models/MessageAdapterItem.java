/*
 * Builds one row of a message list from a cursor. Like the call row, it loads the Person and fills
 * likes, dislikes, tags and comment count from the local helpers. It then parses the SMS from the
 * same row, formats its time, decodes any attached extension and reads the optional unread and
 * unsent counts. toString combines name, message text and SMS number in lowercase, and getData
 * passes the person, SMS id and unread count to the context menu.
 */
package com.torvevex.android.ui.models;

import android.database.Cursor;

import com.torvevex.android.db.helpers.AverageProfileDbHelper;
import com.torvevex.android.db.helpers.ListHelper;
import com.torvevex.android.db.helpers.NumberInfoDbHelper;
import com.torvevex.android.db.helpers.PhoneDbHelper;
import com.torvevex.android.db.helpers.SmsDbHelper;
import com.torvevex.android.db.helpers.TagDbHelper;
import com.torvevex.android.models.extension.Extension;
import com.torvevex.android.ui.adapters.recycler.CallsAdapter;
import com.torvevex.android.ui.adapters.recycler.utils.AdapterItem;
import com.torvevex.android.utils.ContextMenuUtils;
import com.torvevex.android.utils.CursorHelper;
import com.torvevex.android.utils.DatetimeUtil;

public class MessageAdapterItem extends AdapterItem {
    public Person person;
    public Extension extension;
    public SmsDbHelper.Sms sms;
    public int unreadCount;
    public int unsentCount;
    public String time;
    public CallsAdapter.PersonController controller;
    private boolean toTimeSince = true;

    @Override
    public void bind(Cursor cursor) {
        String number = CursorHelper.getString(cursor, cursor.getColumnIndex("number"));
        person = ListHelper.parsePerson(cursor);
        PhoneDbHelper.Phone phone;

        AverageProfileDbHelper.AverageProfile averageProfileFromDB = AverageProfileDbHelper.getInstance().findById(person.getAverageId());
        // An average profile with an id above 0 supplies the counts; otherwise the phone record
        // for the row's number does.
        if (averageProfileFromDB.getId() > 0) {
            person.setLikes(averageProfileFromDB.getLikes());
            person.setDislikes(averageProfileFromDB.getDislikes());
        } else {
            phone = PhoneDbHelper.getInstance().getByNumber(number);
            person.setLikes(phone.getLikes());
            person.setDislikes(phone.getDislikes());
        }

        person.setNumber(number);
        // Tags are appended to the ones parsePerson already put on the person.
        person.getTags().addAll(Tag.convert(TagDbHelper.getInstance().getRecordsByNumber(number)));
        person.setCommentsCount(NumberInfoDbHelper.getInstance().getCommentsCount(number));

        controller = new CallsAdapter.PersonController(person);
        // Parses the SMS into a new Sms object from the same cursor row the person came from.
        sms = SmsDbHelper.parseSmsFromCursor(new SmsDbHelper.Sms(), cursor, false);

        // toTimeSince starts as true and picks which pair of flags goes to
        // DatetimeUtil.toTimeSince; the flags' meaning is defined there.
        if(toTimeSince) {
            time = DatetimeUtil.toTimeSince(sms.getCreatedAt(), true, false);
        } else {
            time = DatetimeUtil.toTimeSince(sms.getCreatedAt(), false, true);
        }

        // Without an extension, the field is cleared.
        if(sms.hasExtension()) {
            extension = Extension.fromJSON(sms.getExtension());
        } else {
            extension = null;
        }

        // getColumnIndex returns -1 when a column is absent, so cursors without these columns
        // still bind.
        int unsentCountColumn = cursor.getColumnIndex("unsent_count");
        int unreadCountColumn = cursor.getColumnIndex("unread_count");

        // When a column is missing, the count keeps its earlier value, which is 0 on a new item.
        if(unsentCountColumn >= 0) {
            unsentCount = CursorHelper.getInt(cursor, unsentCountColumn);
        }
        
        if(unreadCountColumn >= 0) {
            unreadCount = CursorHelper.getInt(cursor, unreadCountColumn);
        }
    }

    @Override
    public String toString() {
        // Uses the SMS number here, not person.getNumber().
        return String.format("%s%s%s", person.getDisplayProfileName(), sms.getText(), sms.getNumber()).toLowerCase();
    }

    @Override
    public ContextMenuUtils.ExtraData getData() {
        ContextMenuUtils.ExtraData data = new ContextMenuUtils.ExtraData(person);
        data.setRowId(sms.getId());
        data.setUnread(unreadCount);

        return data;
    }
}
