/*
 * Base for fragments that show a database cursor in a RecyclerView, with separate progress and
 * empty-state views. A subclass adds broadcast actions, implements queryCursor and
 * handleBroadcast, and must assign adapter before a load finishes, because the loader callbacks
 * call swapCursor on it. On each resume FragmentLoaderCallbacks starts or restarts a loader. Its
 * FragmentCursorLoader calls queryCursor off the main thread, and the result is then swapped into
 * the adapter, showContent picks the visible view and onDataLoaded runs. Receivers live from
 * onViewCreated until onDestroyView or onDetach, and the loader id and list state go into the
 * saved-instance bundle.
 */
package com.torvevex.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.torvevex.android.R;

import app.util.ViewVisibility;
import com.torvevex.android.ui.adapters.recycler.RecyclerHeaderAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseRecyclerFragment extends BaseFragment {

    @BindView(R.id.list)
    public RecyclerView listView;
    @BindView(R.id.listEmpty)
    public View listEmpty;
    @BindView(R.id.listProgress)
    public View listProgress;
    /**
     * Loader id used on every resume and saved under loaderInstanceState; onLoaderReset clears the
     * adapter only for id 0.
     */
    protected int loaderState = 0;
    protected RecyclerHeaderAdapter adapter;
    /**
     * Filled by addIntentAction; registerReceivers registers only the actions present when it
     * runs, so add them before onViewCreated.
     */
    protected ArrayList<String> intentActions = new ArrayList<>();
    protected Unbinder unbinder;
    /**
     * Null until the first FragmentLoaderCallbacks.initLoader call; being non-null is what makes
     * later calls use restartLoader.
     */
    protected Loader<Cursor> cursorLoader;
    /**
     * Read from the saved bundle in onViewStateRestored and written back in onSaveInstanceState.
     */
    protected Parcelable listState;

    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts without an action are dropped before the fragment state is checked.
            if (intent == null || TextUtils.isEmpty((intent.getAction()))) {
                return;
            }

            // A detached fragment stops listening instead of handling the broadcast
            if (!isAdded()) {
                unregisterReceivers();
                return;
            }

            handleBroadcast(intent);
        }
    };
    /**
     * Runs during construction, so an override of createLoaderCallbacks executes before the
     * subclass's own fields are initialized.
     */
    protected FragmentLoaderCallbacks loaderCallbacks = createLoaderCallbacks();
    protected Animation fadeInAnimation = loadFadeInAnimation();

    protected BaseRecyclerFragment() {
    }

    /**
     * Null names are skipped; duplicates are not filtered.
     */
    protected void addIntentAction(String name) {
        if (name != null) {
            intentActions.add(name);
        }
    }

    /**
     * Called on the loader's background thread with the loader id; FragmentCursorLoader always
     * passes an empty query.
     */
    protected abstract Cursor queryCursor(int id, String query);

    protected Loader<Cursor> createCursorLoader(int id) {
        return new FragmentCursorLoader(getContext(), this, id);
    }

    protected abstract void handleBroadcast(Intent intent);

    protected Animation loadFadeInAnimation() {
        return AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
    }

    /**
     * Hook that runs after every load the callbacks accept, whether or not the cursor has rows.
     */
    protected void onDataLoaded() {

    }

    /**
     * Returning true makes onLoadFinished drop the cursor before it reaches the adapter or the
     * views, and onDataLoaded is not called.
     */
    protected boolean shouldSkipCursor(Cursor cursor) {
        return false;
    }

    protected FragmentLoaderCallbacks createLoaderCallbacks() {
        return new FragmentLoaderCallbacks(this, true);
    }

    /**
     * One receiver object is registered once per action, each time with a single-action filter.
     */
    public void registerReceivers() {
        for (String action : intentActions) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver, new IntentFilter(action));
        }
    }

    /**
     * Hides progress, then shows either the empty view or the list, fading in the one that was
     * GONE. With no empty view bound, the list branch runs even when emptyList is true, and the
     * list fades in only if an empty view exists.
     */
    protected void showContent(boolean emptyList) {
        ViewVisibility.hide(listProgress);

        if (emptyList && listEmpty != null) {
            ViewVisibility.hide(listView);
            if (listEmpty.getVisibility() == View.GONE) {
                listEmpty.startAnimation(fadeInAnimation);
            }
            ViewVisibility.show(listEmpty);
        } else {
            ViewVisibility.hide(listEmpty);
            if (listEmpty != null && listView.getVisibility() == View.GONE) {
                listView.startAnimation(fadeInAnimation);
            }
            ViewVisibility.show(listView);
        }

    }

    /**
     * Removes every filter registered for broadcastReceiver in one call.
     */
    public void unregisterReceivers() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterReceivers();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first resume the callbacks restart the loader, so data is queried again on
        // every resume.
        loaderCallbacks.initLoader(loaderState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("listInstanceState", listState);
        outState.putInt("loaderInstanceState", loaderState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerReceivers();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // The saved list state is read only while the list view is bound.
        if (savedInstanceState != null && listView != null) {
            listState = savedInstanceState.getParcelable("listInstanceState");
        }
    }

    /**
     * Holds the fragment weakly, so a pending background load does not keep it alive. It returns
     * null when the fragment is gone or no longer added, and onLoadFinished treats that as an
     * empty result.
     */
    protected static class FragmentCursorLoader extends CursorLoader {

        private WeakReference<BaseRecyclerFragment> fragmentRef;
        private int loaderId;

        public FragmentCursorLoader(Context context, BaseRecyclerFragment fragment, int loaderId) {
            super(context);
            this.loaderId = loaderId;
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public Cursor loadInBackground() {
            BaseRecyclerFragment fragment = fragmentRef.get();

            if (fragment == null || !fragment.isAdded()) {
                return null;
            }
            return fragment.queryCursor(loaderId, "");
        }
    }

    /**
     * Bridges LoaderManager to the fragment through a weak reference, so every callback first
     * checks that the fragment still exists.
     */
    protected static class FragmentLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

        protected WeakReference<BaseRecyclerFragment> fragmentRef;
        protected boolean showEmptyState;

        public FragmentLoaderCallbacks(BaseRecyclerFragment fragment, boolean showEmptyState) {
            fragmentRef = new WeakReference<>(fragment);
            this.showEmptyState = showEmptyState;
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {

            BaseRecyclerFragment fragment = fragmentRef.get();

            // With the fragment collected, no loader is created for this id.
            if (fragment == null) {
                return null;
            }

            return fragment.createCursorLoader(id);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

            BaseRecyclerFragment fragment = fragmentRef.get();

            if (fragment == null) {
                return;
            }

            // Only loader id 0 releases the adapter's cursor; any other id leaves it as it is.
            switch (loader.getId()) {
                case 0:
                    fragment.adapter.swapCursor(null);
                    break;
            }
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

            BaseRecyclerFragment fragment = fragmentRef.get();

            if (fragment == null) {
                return;
            }

            if (fragment.shouldSkipCursor(cursor)) {
                return;
            }

            fragment.adapter.swapCursor(cursor);

            // A null cursor or one with 0 rows counts as empty. With showEmptyState false, a 0-row
            // result skips showContent, so the progress view stays, but onDataLoaded still runs.
            boolean empty = cursor == null || cursor.getCount() == 0;
            if (showEmptyState || !empty) {
                fragment.showContent(empty);
            }
            fragment.onDataLoaded();
        }

        /**
         * If the current loader is started, onContentChanged makes it load again; otherwise the
         * loader is initialized or restarted for the given id.
         */
        public void reloadCursor(int loaderState) {

            BaseRecyclerFragment fragment = fragmentRef.get();

            if (fragment == null) {
                return;
            }

            if (fragment.cursorLoader != null && fragment.cursorLoader.isStarted()) {
                fragment.cursorLoader.onContentChanged();
            } else {
                initLoader(loaderState);
            }
        }

        public void initLoader(int loaderState) {

            BaseRecyclerFragment fragment = fragmentRef.get();

            if (fragment == null) {
                return;
            }

            // The first call stores the loader returned by initLoader. Later calls replace it with the one
            // returned by restartLoader.
            if (fragment.cursorLoader == null) {
                fragment.cursorLoader = fragment.getLoaderManager().initLoader(loaderState, null, this);
            } else {
                fragment.cursorLoader = fragment.getLoaderManager().restartLoader(loaderState, null, this);
            }
        }
    }
}
