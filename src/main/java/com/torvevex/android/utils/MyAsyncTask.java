/*
 * Starts AsyncTask work through one call: on HONEYCOMB and later via the thread pool executor,
 * otherwise through the plain execute.
 */
package com.torvevex.android.utils;

import android.os.AsyncTask;
import android.os.Build;

/**
 * wrapper for AsyncTask.execute vs AsyncTask.executeOnExecutor problem
 */
public abstract class MyAsyncTask<Params,Progress,Result> extends AsyncTask <Params,Progress,Result> {

    public AsyncTask<Params,Progress,Result> executeSupport(Params... params) {

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
                super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params) :
                super.execute(params);
    }
}
