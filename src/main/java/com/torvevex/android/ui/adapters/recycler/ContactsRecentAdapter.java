/*
 * Adapter for rows of a history cursor, built on ContactsAdapter with the history row layouts. It
 * hides each row's context menu. It binds rows through its own item type, which reads the person,
 * the row id and a type column, and picks either a star or the name's first letter as the row's
 * badge.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.torvevex.android.R;
import com.torvevex.android.db.helpers.HistoryDbHelper;
import com.torvevex.android.db.helpers.ListHelper;
import com.torvevex.android.utils.MyPhoneNumberUtil;

public class ContactsRecentAdapter extends ContactsAdapter {

    public static final String TAG = ContactsAdapter.class.getSimpleName();

    public ContactsRecentAdapter(Context context) {
        super(context, R.layout.item_contact_history, R.layout.selectable_item_contact_history, false);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        // The parent binds the context menu first; hiding it afterwards means no history row shows
        // one.
        viewHolder.contextMenu.setVisibility(View.GONE);
    }

    @Override
    protected ContactAdapterItem newAdapterItem() {
        // Makes the parent create the history item type below, so rows are bound by its bind and
        // not the parent's.
        return new ContactAdapterItem();
    }

    public static class ContactAdapterItem extends ContactsAdapter.ContactAdapterItem {
        @Override
        public void bind(Cursor cursor) {
            person = ListHelper.parsePerson(cursor);
            number = person.getNumber();
            id = cursor.getLong(cursor.getColumnIndex(HistoryDbHelper.TableInfo._ID_COLUMN));
            // The shown number is the humanized form of the person's number, replacing the raw
            // value assigned above.
            number = MyPhoneNumberUtil.getInstance().humanize(person.getNumber());

            boolean recent = cursor.getInt(cursor.getColumnIndex("type")) == 2;

            // Entries of type 2 are marked with a star instead of the name's first letter
            if (recent) {
                letter = "\u2605";
            } else {
                // Needs a non-empty display name, since substring(0, 1) throws on an empty string.
                letter = person.getDisplayProfileName().substring(0, 1).toUpperCase();
            }
        }
    }
}
