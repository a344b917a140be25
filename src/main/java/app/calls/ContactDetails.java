/*
 * Adds a cursor, a comment and a comment list to a Person2.
 */
package app.calls;

import android.database.Cursor;
import android.text.TextUtils;

import com.torvevex.android.api.models.CommentModel;

import java.util.ArrayList;

public class ContactDetails extends Person2 {


    private Cursor cursor;

    private String comment;


    private ArrayList<CommentModel> comments2 = new ArrayList<>();


    public ContactDetails() {

    }


    private void copyDetails(ContactDetails source) {

        cursor = source.cursor;
        comment = source.comment;
    }

    @Override
    public void copyFrom(ChangeNotifier source) {
        // cursor and comment are taken only from another ContactDetails, and super.copyFrom runs
        // in every case; comments2 is not copied.
        if (source instanceof ContactDetails) {
            copyDetails((ContactDetails) source);
        }
        super.copyFrom(source);
    }


    public boolean hasComment() {
        // True for any non-null, non-empty comment, including one of only spaces.
        return !TextUtils.isEmpty(comment);
    }


}
