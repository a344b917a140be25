/*
 * Maps one message thread cursor row onto public fields: the contact with likes and dislikes
 * zeroed, the latest message, a relative date label, an optional extension, and unread and unsent
 * counts. toModel and toString then build a context menu entry and a lowercase search string from
 * them.
 */
package app.calls;

import android.database.Cursor;

import app.db.PersonQueries;
import app.db.SmsDao;
import app.util.CursorUtils;
import app.util.DateUtils2;
import app.util.MenuHelper;
import app.ui.items.CursorItem;
import com.torvevex.android.models.extension.Extension;

public class ThreadSummary extends CursorItem {


    public SmsDao.SmsMessage2 message;

    public Person2 contact;

    public String dateLabel;

    public Extension extension;


    public boolean loadingMore = false;

    public boolean pinned = false;

    public int unreadCount;

    public int unsentCount;


    public ThreadSummary() {

    }

    @Override
    public void bind(Cursor cursor) {
        final String number = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("number"));
        contact = PersonQueries.readPerson(cursor);

        contact.setLikes(0);
        contact.setDislikes(0);

        contact.setNumber(number);

        message = SmsDao.fillMessage(new SmsDao.SmsMessage2(), cursor, false);


        dateLabel = DateUtils2.formatRelativeDate(message.getDate());

        // Without an extension in the message, the field keeps its previous value, which is null for a new
        // instance.
        if (message.hasExtension()) {
            extension = Extension.fromJSON(message.getExtension());
        }

        // getColumnIndex returns -1 for a missing column. Only a positive index is read; otherwise
        // the count keeps its previous value, which is 0 for a new instance.
        int unsent = cursor.getColumnIndex("unsent_count");
        int unread = cursor.getColumnIndex("unread_count");
        if (unsent > 0) {
            unsentCount = CursorUtils.readIntSafe(cursor, unsent);
        }
        if (unread > 0) {
            unreadCount = CursorUtils.readIntSafe(cursor, unread);
        }

    }

    @Override
    public MenuHelper.ContextMenuEntry toModel() {
        MenuHelper.ContextMenuEntry entry = new MenuHelper.ContextMenuEntry(contact);
        entry.setTimestamp(message.getTimestamp());
        // The unread count is passed as the menu entry's position.
        entry.setPosition(unreadCount);
        return entry;
    }

    @Override
    public String toString() {
        // Name, text and number are joined with no separator, then lowercased.
        return String.format("%s%s%s", contact.getBestName(), message.getText(), message.getNumber()).toLowerCase();
    }
}
