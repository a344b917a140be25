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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.ui.lists.BaseCursorAdapter;
import app.util.ViewVisibility;

/**
 * Base for cursor-backed lists. Subclasses supply queryCursor and onActionReceived, and must set
 * adapter, recyclerView, progressView and emptyView.
 */
public abstract class BaseCursorFragment extends SubscriptionFragment {

    public static final String TAG4 = BaseCursorFragment.class.getSimpleName();

    protected int loaderId = 0;
    protected Loader<Cursor> cursorLoader;
    protected CursorLoaderCallbacks loaderCallbacks;

    protected BaseCursorAdapter adapter;

    /**
     * Actions must be added before onViewCreated, because registerReceivers reads this list only
     * there and on each later start.
     */
    protected ArrayList<String> actions = new ArrayList<>();
    protected BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || TextUtils.isEmpty(intent.getAction()))
                return;

            // The fragment is no longer added: stop listening for broadcasts.
            if (!isAdded()) {
                unregisterReceivers();
                return;
            }

            onActionReceived(intent);
        }
    };

    protected Animation fadeIn = null;

    protected BaseCursorFragment() {
        // These overridable calls run before subclass fields are initialised. createFadeAnimation
        // works here because getContext() does not depend on the host.
        loaderCallbacks = createLoaderCallbacks();
        fadeIn = createFadeAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first resume, initLoader restarts the loader, so data reloads on every resume.
        loaderCallbacks.initLoader(loaderId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("listInstanceState", listState);
        outState.putInt("loaderInstanceState", loaderId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerReceivers();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && recyclerView != null) {
            // Restored only when recyclerView is already assigned at this point.
            listState = savedInstanceState.getParcelable("listInstanceState");
        }
    }

    protected Parcelable listState;

    protected void addAction(final String action) {
        if (action != null) {
            actions.add(action);
        }
    }

    protected abstract Cursor queryCursor(final int loaderId, String filterStr);

    protected Loader<Cursor> createLoader(int loaderId) {
        // The loader holds the fragment weakly, so a pending load does not keep the fragment
        // alive.
        return new FragmentCursorLoader(getContext(), this, loaderId);
    }

    /**
     * Create fade in animation to be used when switching contentView/emptyView
     */
    protected Animation createFadeAnimation() {
        return AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
    }

    /**
     * Called while the fragment is constructed to create the LoaderCallbacks
     * used to create the CursorLoader.
     *
     * @return LoaderCallbacks<Cursor>
     */
    protected CursorLoaderCallbacks createLoaderCallbacks() {
        return new CursorLoaderCallbacks(this, true);
    }

    protected abstract void onActionReceived(Intent intent);

    public void registerReceivers() {
        for (String action : actions) {
            // Each action gets its own filter on the same receiver. With no actions, nothing is
            // registered.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter(action));
        }
    }

    public void unregisterReceivers() {
        // This removes every registration of the receiver at once.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    protected static class FragmentCursorLoader extends CursorLoader {

        private WeakReference<BaseCursorFragment> fragmentRef;
        private int loaderId;

        public FragmentCursorLoader(Context context, BaseCursorFragment fragment, int loaderId) {
            super(context);
            this.loaderId = loaderId;
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public Cursor loadInBackground() {
            BaseCursorFragment fragment = fragmentRef.get();

            // A collected or detached fragment yields a null cursor, which onLoadFinished treats
            // as empty.
            if (fragment == null || !fragment.isAdded()) {
                return null;
            }

            // The filter passed here is always empty.
            return fragment.queryCursor(loaderId, "");
        }
    }

    /**
     * Override this to skip applying loaded data to the adapter.
     */
    protected boolean isLoadDeferred() {
        return false;
    }

    /**
     * Override this to be notified when data has been loaded.
     */
    protected void onDataLoaded() {

    }

    /**
     * LoaderCallbacks for the CursorLoader
     */
    protected static class CursorLoaderCallbacks implements
            LoaderManager.LoaderCallbacks<Cursor> {

        // When false, visibility is switched only for non-empty results
        protected boolean alwaysUpdate;
        protected WeakReference<BaseCursorFragment> fragmentRef;

        public CursorLoaderCallbacks(BaseCursorFragment fragment,
                                     boolean alwaysUpdate) {
            fragmentRef = new WeakReference<>(fragment);
            this.alwaysUpdate = alwaysUpdate;
        }

        @Override
        public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
            BaseCursorFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return null;
            }
            return fragment.createLoader(loaderId);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            BaseCursorFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            if (loader.getId() == 0) {
                fragment.adapter.swapCursor(null);
            }
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            BaseCursorFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            // In static mode, loaded data is dropped entirely and onDataLoaded is not called.
            if(fragment instanceof ChatFragment && ((ChatFragment)fragment).isStaticMode()) {
                return;
            }

            // Don't update if loading is deferred
            if (fragment.isLoadDeferred()) {
                return;
            }

            // The adapter must be non-null by the time the first load finishes.
            fragment.adapter.swapCursor(data);

            // A null cursor counts as empty, the same as zero rows.
            final boolean isEmpty = data == null || data.getCount() == 0;

            if (alwaysUpdate || !isEmpty) {
                fragment.switchContentVisibility(isEmpty);
            }

            fragment.onDataLoaded();
        }

        public void restartLoader(final int loaderId) {
            BaseCursorFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            if (fragment.cursorLoader != null && fragment.cursorLoader.isStarted()) {
                fragment.cursorLoader.onContentChanged();
            } else {
                // initLoader itself restarts when a loader already exists.
                initLoader(loaderId);
            }
        }

        public void initLoader(int loaderId) {
            BaseCursorFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (fragment.cursorLoader == null) {
                // LoaderManager.initLoader reuses an existing loader with the same id. Later calls
                // restart it to force a fresh query.
                fragment.cursorLoader = fragment.getLoaderManager().initLoader(loaderId, null, this);
            } else {
                fragment.cursorLoader = fragment.getLoaderManager().restartLoader(loaderId, null, this);
            }
        }
    }

    protected void switchContentVisibility(final boolean isEmpty) {
        if (emptyView == null || progressView == null || recyclerView == null)
            return;

        ViewVisibility.hide(progressView);

        if (isEmpty && emptyView != null) {
            ViewVisibility.hide(recyclerView);

            // The fade plays only when emptyView was GONE, so repeated empty results do not
            // re-animate.
            if (emptyView.getVisibility() == View.GONE) {
                emptyView.startAnimation(fadeIn);
            }

            ViewVisibility.show(emptyView);
        } else {
            ViewVisibility.hide(emptyView);

            if (emptyView != null && recyclerView.getVisibility() == View.GONE) {
                recyclerView.startAnimation(fadeIn);
            }

            ViewVisibility.show(recyclerView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterReceivers();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getView() != null) {
            unregisterReceivers();
            registerReceivers();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Receivers are registered in onViewCreated and again in onStart, so after a stop they
        // stay off until the next start.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    public RecyclerView recyclerView;
    public View progressView;
    public View emptyView;

}
