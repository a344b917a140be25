/*
 * Edits the text of a visible comment attached to a phone number. The field is prefilled with the
 * current text. On confirm, changed text is stored on the Comment, marked visible and posted by
 * queuing a PostCommentJob through MyJobManager. The optional OnResultListener hears onOk only
 * when a job was queued, and onCancel on every other way out.
 */
package com.torvevex.android.ui.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;
import com.torvevex.android.db.helpers.CommentDbHelper;
import com.torvevex.android.managers.MyJobManager;
import com.torvevex.android.managers.jobs.PostCommentJob;

public class CommentDialog extends MaterialDialog {
    private static final String TAG = CommentDialog.class.getSimpleName();

    protected CommentDialog(Builder builder) {
        super(builder);
    }

    /**
     * comment and its text must be non-null because both are read directly; callBack may be null.
     */
    public static CommentDialog newInstance(Activity activity, final String number, final CommentDbHelper.Comment comment, final OnResultListener callBack) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_comment, null, false);

        final EditText editText = (EditText) view.findViewById(R.id.comment_edit);
        editText.setText(comment.getText());
        // Places the caret after the prefilled text.
        editText.setSelection(editText.getText().length());

        Builder builder = new Builder(activity)
                .customView(view, false)
                .backgroundColorRes(R.color.dialogBackground)
                .positiveColorRes(R.color.dialogMain)
                .negativeColorRes(R.color.dialogNegative)
                .positiveText(R.string.dialog_comment_ok)
                .negativeText(android.R.string.cancel)
                .callback(new ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog materialDialog) {
                        final String inputText = editText.getText().toString();
                        // Comparing with the original text avoids posting when nothing changed:
                        // "ok" left as "ok" reports onCancel, while "ok!" posts and reports onOk.
                        if (!comment.getText().equals(inputText)) {
                            comment.setText(inputText);
                            // Marks the comment visible; NoteDialog posts through the same job
                            // with visibility off.
                            comment.setVisible(true);
                            // The job receives the comments-changed action string along with the
                            // comment and the number.
                            MyJobManager.getInstance().addJob(new PostCommentJob(comment, number, "com.torvevex.android.db.helpers.INTENT_COMMENTS_CHANGED"));
                            if (callBack != null) {
                                callBack.onOk();
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onCancel();
                            }
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        if (callBack != null) {
                            callBack.onCancel();
                        }
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    // A back press or outside tap ends the same way as the cancel button.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callBack != null) {
                            callBack.onCancel();
                        }
                    }
                });

        return new CommentDialog(builder);
    }

    public interface OnResultListener {
        void onOk();

        void onCancel();
    }
}
