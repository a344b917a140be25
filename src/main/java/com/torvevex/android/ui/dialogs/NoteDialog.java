/*
 * Edits a note that is stored as a Comment with visibility turned off. The positive label says
 * create or update depending on whether the comment already has text. Confirming changed text
 * queues the same PostCommentJob as CommentDialog and returns the updated Comment to the listener.
 * Unchanged text, cancel or dismissal closes silently.
 */
package com.torvevex.android.ui.dialogs;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;
import com.torvevex.android.db.helpers.CommentDbHelper;
import com.torvevex.android.managers.MyJobManager;
import com.torvevex.android.managers.jobs.PostCommentJob;

public class NoteDialog extends MaterialDialog {
    private static final String TAG = NoteDialog.class.getSimpleName();

    protected NoteDialog(Builder builder) {
        super(builder);
    }

    public static NoteDialog newInstance(Activity activity, final String number, final CommentDbHelper.Comment comment, final OnResultListener callBack) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_note, null, false);

        final EditText editText = (EditText) view.findViewById(R.id.comment_edit);
        editText.setText(comment.getText());
        editText.setSelection(editText.getText().length());

        // Existing text that is null or empty selects dialog_note_create; any other text selects
        // dialog_note_update.
        Builder builder = new Builder(activity)
                .customView(view, false)
                .positiveColorRes(R.color.colorPrimary)
                .negativeColorRes(R.color.materialIconColorDark)
                .positiveText(TextUtils.isEmpty(comment.getText()) ? R.string.dialog_note_create : R.string.dialog_note_update)
                .negativeText(android.R.string.cancel)
                .callback(new ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog materialDialog) {
                        // Reads the field back through the dialog's custom view, which is the same
                        // inflated layout that editText came from.
                        View view = materialDialog.getCustomView();
                        final String inputText = ((EditText) view.findViewById(R.id.comment_edit)).getText().toString();
                        // The listener is reached only after a post; unchanged text returns
                        // nothing to it.
                        if (!inputText.equals(comment.getText())) {
                            comment.setText(inputText);
                            // Posted with visibility off, where CommentDialog sets it on.
                            comment.setVisible(false);
                            MyJobManager.getInstance().addJob(new PostCommentJob(comment, number, "com.torvevex.android.db.helpers.INTENT_COMMENTS_CHANGED"));
                            // callBack is called without a null check, so the caller must supply
                            // one.
                            callBack.onOk(comment);
                        }
                    }
                });

        return new NoteDialog(builder);
    }

    public interface OnResultListener {
        void onOk(CommentDbHelper.Comment comment);
    }
}
