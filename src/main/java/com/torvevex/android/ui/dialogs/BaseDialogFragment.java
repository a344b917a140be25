/*
 * Provides shared dialog plumbing. Subclasses set mLayoutId in their constructor, call createView
 * to inflate it, then call createDialog to wrap the view in a title-less AlertDialog with optional
 * OK and Cancel buttons. Button presses go to an OnDialogResult listener and then dismiss the
 * dialog. Async tasks registered through addAsyncTask are cancelled whenever the fragment pauses.
 */
package com.torvevex.android.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import androidx.fragment.app.DialogFragment;
import android.view.View;
import android.view.Window;

import app.core.AppCore;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDialogFragment extends DialogFragment {
	/**
	 * A value of -1 means no layout, and createView then returns null.
	 */
	protected int mLayoutId = -1;
	/**
	 * A no-op default lets the button handlers call it before any listener has been set.
	 */
	protected OnDialogResult mOnDialogResultListener = new OnDialogResult() {
        @Override
        public void onDialogOk() {
        }

        @Override
        public void onDialogCancel() {
        }
    };
    protected List<AsyncTask> mAsyncTasks = new ArrayList<>();

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling with false lets work already running in doInBackground finish, but AsyncTask
        // then calls onCancelled instead of onPostExecute.
        stopAllAsyncTasks();
    }

    protected View createView() {
		View view = null;
		if (mLayoutId > 0) {
			view = View.inflate(getActivity(), getLayoutId(), null);
		}
		return view;
	}

	protected Dialog createDialog(View view, boolean ok, boolean cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        if (cancel) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // On both buttons the listener runs first and the dialog is dismissed after.
                    mOnDialogResultListener.onDialogCancel();
                    dismiss();
                }
            });
        }
        if (ok) {
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mOnDialogResultListener.onDialogOk();
                    dismiss();
                }
            });
        }
        AlertDialog dlg = builder.create();
        // Touching outside cancels the dialog without calling mOnDialogResultListener, because
        // only the button handlers call it.
        dlg.setCanceledOnTouchOutside(true);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dlg;
	}

    protected int getLayoutId() {
        return mLayoutId;
    }

    public void setOnDialogResultListener(OnDialogResult listener) {
        mOnDialogResultListener = listener;
    }

    public interface OnDialogResult {
        void onDialogOk();
        void onDialogCancel();
    }

    /**
     * Returns the AppCore context rather than the hosting activity.
     */
    public Context getContext() {
        return AppCore.getInstance().getContext();
    }

    public void addAsyncTask(AsyncTask task) {
        mAsyncTasks.add(task);
    }

    private void stopAllAsyncTasks() {
        for (AsyncTask task: mAsyncTasks) {
            task.cancel(false);
        }
    }
}
