/*
 * Extends Person with a comments cursor and a note text, and each setter notifies listeners with
 * its own event type (6 and 7). set copies these two fields only when the source is also a
 * CallModel, then lets Person copy the rest.
 */
package com.torvevex.android.ui.models;

import android.database.Cursor;
import android.text.TextUtils;

public class CallModel extends Person {
    public static final String TAG = CallModel.class.getSimpleName();

    private Cursor mCommentsCursor;
    private String mNoteText;

    public CallModel() {
        super();
    }

    @Override
    public void set(ObservableModel source) {
        if(source instanceof CallModel) {
            setCallModel((CallModel) source);
        }
        
        super.set(source);
    }

    private void setCallModel(CallModel model){
        // The cursor is shared by reference, so closing it through either model affects both.
        mCommentsCursor = model.mCommentsCursor;
        mNoteText = model.mNoteText;
    }

    public Cursor getCommentsCursor() {
        return mCommentsCursor;
    }

    public void setCommentsCursor(Cursor commentsCursor) {
        mCommentsCursor = commentsCursor;
        notifyModelChanged(this, 6);
    }

    public void setNoteText(String text) {
        mNoteText = text;
        notifyModelChanged(this, 7);
    }

    public boolean hasComments() {
        // A null, closed or empty cursor all count as having no comments.
        return mCommentsCursor != null && !mCommentsCursor.isClosed() && mCommentsCursor.getCount() > 0;
    }

    public boolean hasNote() {
        return !TextUtils.isEmpty(mNoteText);
    }
}
