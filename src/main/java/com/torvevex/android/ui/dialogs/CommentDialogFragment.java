/*
 * Shows a dialog where the user edits either a public comment or a private note, held as two
 * Comment objects, with two radio buttons switching between them. onCreateDialog reads both
 * objects from the arguments, builds the view with createView, then wraps it in an AlertDialog.
 * While the user types, a watcher updates the remaining-character label and enables Send only at
 * five or more characters. On Send, checkError checks the length again, getActiveComment copies
 * the text into the selected object, and that object goes to the registered listener.
 */
package com.torvevex.android.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.db.helpers.CommentDbHelper;

public class CommentDialogFragment extends DialogFragment {

    public EditText mCommentView;

    public TextView mLimitCharacterView;

    public RadioButton privateComment;

    public RadioButton privateNote;

    /**
     * mComment is the public comment and mNote the private note; both are set in onCreateDialog,
     * and whichever the checked radio button selects is edited and returned on send.
     */
    public CommentDbHelper.Comment mComment = null;
    public CommentDbHelper.Comment mNote = null;

    /**
     * Picks which radio button starts checked; createView reads it once, so setVisible must be
     * called before the dialog is created.
     */
    private boolean mVisible = true;

    /**
     * No-op default, so the Send handler can call the listener without a null check until a caller
     * installs its own.
     */
    private OnCommentResultListener mOnCommentResultListener = new OnCommentResultListener() {
        @Override
        public void onSendClick(CommentDbHelper.Comment comment) {
        }
    };

    /**
     * Both objects go into the arguments as Serializable, so a fragment rebuilt by the framework
     * gets them back; either may be null.
     */
    public static CommentDialogFragment newInstance(CommentDbHelper.Comment comment, CommentDbHelper.Comment note) {
        CommentDialogFragment fragment = new CommentDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("comment", comment);
        args.putSerializable("note", note);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // Without arguments a fresh empty comment and a hidden note are made, so both objects
        // exist when the radio buttons toggle between them.
        if (getArguments() != null) {
            mComment = (CommentDbHelper.Comment) getArguments().getSerializable("comment");
            mNote = (CommentDbHelper.Comment) getArguments().getSerializable("note");
        } else {
            mComment = new CommentDbHelper.Comment();
            mNote = new CommentDbHelper.Comment();
            mNote.setVisible(false);
        }

        // The view is built first, then SHOW_FORCED opens the soft keyboard so the user can type
        // at once.
        View dialogView = createView(getActivity().getLayoutInflater());
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        return createDialog(dialogView);

    }

    private AlertDialog createDialog(View dialogView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder
                .setView(dialogView)
                .setNegativeButton(R.string.cancel_caps, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        CommentDialogFragment.this.dismiss();
                    }
                })
                .setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                    // Only when checkError passes does the listener get the filled-in active
                    // object; AlertDialog closes the dialog after any button click, so a too-short
                    // text shows a toast and the dialog still closes.
                    public void onClick(DialogInterface dialog, int id) {
                        if (checkError()) {
                            mOnCommentResultListener.onSendClick(getActiveComment());
                        }
                    }
                });

        AlertDialog dialog = builder.create();
        // Drops the title bar so only the inflated view shows; this has to happen before the
        // dialog is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    private View createView(LayoutInflater inflater) {

        View dialogView = inflater.inflate(R.layout.dialog_comment, null);
        ButterKnife.bind(this, dialogView);

        TextWatcher Twatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Remaining count is the limit minus the current length: with a limit of 140 and
                // 12 characters typed the label shows 128. Nothing caps it, so past the limit it
                // goes negative.
                int length = getResources().getInteger(R.integer.max_comment_chars) - s.length();
                String text = String.format(getResources().getString(R.string.comment_limit_characters_count), length);
                mLimitCharacterView.setText(text);

                checkLength(s);
            }
        };
        mCommentView.addTextChangedListener(Twatcher);

        // Shared by both radio buttons: whichever one fires, the field reloads from the note when
        // privateNote is checked and from the comment otherwise.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                setCommentVisibility(privateNote.isChecked());
            }
        };

        privateComment.setOnCheckedChangeListener(listener);
        privateNote.setOnCheckedChangeListener(listener);

        // setChecked fires the listener above when it changes the state, which loads text and
        // hint; the setText after it loads the same text again.
        if (mVisible) {
            privateComment.setChecked(true);
            mCommentView.setText(mComment.getText());
        } else {
            privateNote.setChecked(true);
            mCommentView.setText(mNote.getText());
        }

        return dialogView;
    }

    /**
     * The Send button exists only once the dialog is shown, so the null checks skip text changes
     * made while createView is still running. The five-character minimum matches checkError.
     */
    private void checkLength(CharSequence s) {
        if (s != null) {
            AlertDialog dialog = (AlertDialog) getDialog();
            if (dialog != null && dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(s.length() >= 5);
            }
        }
    }

    /**
     * Length check at click time: under five characters it shows a toast and returns false;
     * otherwise it clears any error on the field and returns true.
     */
    public boolean checkError() {
        boolean result = false;
        if (mCommentView.getText().toString().length() < 5) {
            Toast.makeText(getActivity(), getString(R.string.error_text_length), Toast.LENGTH_SHORT).show();
        } else {
            if (mCommentView.getError() != null) {
                mCommentView.setError(null);
            }
            result = true;
        }

        return result;
    }

    /**
     * Writes the field text into the selected object and sets visible true for the comment, false
     * for the note; the stored object itself is changed and returned.
     */
    public CommentDbHelper.Comment getActiveComment() {
        CommentDbHelper.Comment c = privateNote.isChecked() ? mNote : mComment;

        c.setText(getCommentText());
        c.setVisible(!isPrivateComment());

        return c;
    }

    public String getCommentText() {
        return mCommentView != null && mCommentView.getText() != null ? mCommentView.getText().toString() : "";
    }

    public boolean isPrivateComment() {
        return privateNote != null && privateNote.isChecked();
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    /**
     * The argument means the note is selected. Switching replaces the field text with the other
     * object's stored text, so text typed but not sent is dropped, not saved. If either object is
     * null the field is just cleared.
     */
    public void setCommentVisibility(boolean visible) {

        if (mCommentView != null) {

            if (mComment == null || mNote == null) {
                mCommentView.setText("");
                return;
            }

            if (visible) {
                mCommentView.setText(mNote.getText());
                mCommentView.setHint(getString(R.string.dialog_comment_hint_note));
            } else {
                mCommentView.setText(mComment.getText());
                mCommentView.setHint(getString(R.string.dialog_comment_hint));
            }
        }
    }

    public void setOnCommentResultListener(OnCommentResultListener onCommentResultListener) {
        mOnCommentResultListener = onCommentResultListener;
    }

    /**
     * Receives the edited comment or note when Send passes the length check.
     */
    public interface OnCommentResultListener {
        void onSendClick(CommentDbHelper.Comment comment);
    }
}
