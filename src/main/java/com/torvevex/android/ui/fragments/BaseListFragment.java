/*
 * Shared machinery for cursor-backed sticky-header list screens. A subclass binds its views, sets
 * mListAdapter and calls mLoaderCallBacks.updateLoader. ListLoaderCallbacks then gets a loader
 * from getCursorLoader, swaps each finished cursor into the adapter and toggles the empty and
 * progress views. The search action view feeds filterList, which runs the adapter's filter and
 * highlights the query. Local broadcasts for actions added through addIntentFilterForChanges
 * before onActivityCreated reach onBroadCastReceived while the fragment is added.
 */
package com.torvevex.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.torvevex.android.R;
import com.torvevex.android.ui.adapters.BaseListCursorAdapter;
import com.torvevex.android.utils.L;
import app.util.KeyboardHelper;
import app.util.ViewVisibility;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public abstract class BaseListFragment extends BaseFragment {

    public StickyListHeadersListView mListView;
    public View mListEmpty;
    public View mListProgress;
    protected BaseListCursorAdapter mListAdapter;
    protected ActionBar.OnNavigationListener mOnNavigationListener;
    protected Parcelable mListInstanceState;
    protected MenuItem mSearchItem;
    protected SearchView mSearchView;
    protected Loader<Cursor> mLoader;
    /**
     * Loader id passed to updateLoader and also the selected position of the action-bar dropdown;
     * saved in onSaveInstanceState.
     */
    protected int mCurrentLoader = 0;
    protected ListLoaderCallbacks mLoaderCallBacks = new ListLoaderCallbacks();

    /**
     * Read only once, in onActivityCreated, so actions added after that point are never
     * registered.
     */
    protected ArrayList<String> mIntentFilters = new ArrayList<>();
    protected SearchView.OnQueryTextListener mTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
                filterList(newText);
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            filterList(query);
            KeyboardHelper.hideKeyboardForView(mSearchView);
            return true;
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same mReceiver is registered once per collected action; onDetach removes it from all
        // of them with one unregister call.
        for (String intentFilter: mIntentFilters)
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, new IntentFilter(intentFilter));
    }

    @Override
    public void onResume() {
        super.onResume();
        // One second after resuming, a running loader is forced to reload so changes made while
        // paused appear; isAdded guards against removal during the delay.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && (mLoader != null) && mLoader.isStarted())
                    mLoader.onContentChanged();
            }
        }, 1000);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_list_search, menu);
        mSearchItem = menu.findItem(R.id.context_menu_search);
        if (mSearchItem != null) {
            // If the menu item or its action view is missing, search stays off and mSearchView
            // remains null.
            mSearchView = (SearchView) MenuItemCompat.getActionView(mSearchItem);
            if (mSearchView != null) {
                mSearchView.setInputType(InputType.TYPE_CLASS_TEXT);
                mSearchView.setOnQueryTextListener(mTextListener);
                mSearchView.setQueryHint(getString(R.string.list_search_hint));
                mSearchView.setIconified(true);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mListInstanceState holds whatever a subclass last captured, such as on an item click,
        // not the list's live position.
        outState.putParcelable("listInstanceState", mListInstanceState);
        outState.putInt("loaderInstanceState", mCurrentLoader);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Needs both the bundle and a bound list; if either is null the saved position is left
        // untouched.
        if (savedInstanceState != null && mListView != null) {
            mListInstanceState = savedInstanceState.getParcelable("listInstanceState");
            if (mListInstanceState != null)
                mListView.onRestoreInstanceState(mListInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSearchView != null && mSearchItem != null) {
            mSearchView.clearFocus();
            // Clears the query without submitting it, so the next view starts with an unfiltered
            // search box.
            mSearchView.setQuery("",false);
            // collapseActionView is available on MenuItem only from API 14.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                mSearchItem.collapseActionView();
        }
    }

    public void filterList(final CharSequence constraint) {
        if (mListAdapter != null && mListAdapter.getFilter() != null) {
            // A missing or closed cursor skips filtering silently; only a missing adapter or
            // filter reaches the log below.
            if (mListAdapter.getCursor() != null && !mListAdapter.getCursor().isClosed())
                mListAdapter.getFilter().filter(constraint, new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {
                        L.i("Filtered", "count = " + count);
                        // The highlight is set for every result, but notifyDataSetChanged runs
                        // only when count is above zero.
                        mListAdapter.setHighlighted(constraint.toString());
                        if (count > 0)
                            mListAdapter.notifyDataSetChanged();
                    }
                });
        } else {
            L.d("Filter for list adapter == null");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }

    /**
     * Subclasses map a loader id to the loader whose cursor fills the list.
     */
    protected abstract Loader<Cursor> getCursorLoader(int loaderId);
    /**
     * Called only while the fragment is added and the intent carries a non-empty action.
     */
    protected abstract void onBroadCastReceived(Intent intent);

    protected void showActionBar(String[] dropdownValues) {
        // Requires an AppCompatActivity host, and mOnNavigationListener must be set before the
        // call because it is handed to the dropdown here.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            ArrayAdapter<String> actionAdapter = new ArrayAdapter<>(
                    actionBar.getThemedContext(),
                    R.layout.list_spinner_item,
                    R.id.sherlock_spinner_item,
                    dropdownValues);

            actionAdapter.setDropDownViewResource(R.layout.list_spinner_dropdown_item);
            actionBar.setIcon(getResources().getDrawable(R.drawable.list_actionbar_icon));
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_actionbar_background));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            // List navigation turns dropdownValues into a spinner whose positions are used as
            // loader ids; it starts on mCurrentLoader, so a saved value of 1 selects the second
            // entry.
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            actionBar.setListNavigationCallbacks(actionAdapter, mOnNavigationListener);
            actionBar.setSelectedNavigationItem(mCurrentLoader);
        }
    }

    protected void showEmpty(boolean show) {
        // Progress is hidden in both cases because a finished load ends the waiting state.
        ViewVisibility.hide(mListProgress);
        if (show)
            ViewVisibility.show(mListEmpty);
        else
            ViewVisibility.hide(mListEmpty);
    }

    protected class ListLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

        public ListLoaderCallbacks() {
        }

        /**
         * The first call creates the loader; later calls restart it with the given id and drop the
         * previous results, for example when the dropdown moves from 0 to 1.
         */
        public void updateLoader(int loaderId) {
            if (mLoader == null) {
                mLoader = getLoaderManager().initLoader(loaderId, null, this);
            } else {
                mLoader = getLoaderManager().restartLoader(loaderId, null, this);
            }
        }

        /**
         * Prefers a reload of the running loader and falls back to creating or restarting one when
         * none is started.
         */
        public void updateData(int loaderId) {
            if (mLoader != null && mLoader.isStarted()) {
                mLoader.onContentChanged();
            } else
                updateLoader(loaderId);
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return getCursorLoader(id);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // The adapter must already exist when the first load finishes; a null cursor counts as
            // empty.
            mListAdapter.swapCursor(data);
            boolean isEmpty = (data == null || data.getCount() == 0);
            showEmpty(isEmpty);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // Only loader id 0 releases its cursor from the adapter on reset; other ids leave the
            // adapter holding it.
            switch (loader.getId()) {
                case 0: {
                    mListAdapter.swapCursor(null);
                    break;
                }
            }
        }
    }

    protected void addIntentFilterForChanges(String action) {
        // Null actions are ignored; duplicates are kept and registered twice.
        if (action != null)
            mIntentFilters.add(action);
    }

    protected  BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || TextUtils.isEmpty(intent.getAction()))
                return;
            L.i(intent.getAction());
            if(isAdded())
                onBroadCastReceived(intent);
        }
    };
}
