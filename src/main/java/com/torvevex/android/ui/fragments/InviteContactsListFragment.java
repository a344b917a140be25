/*
 * Shows a checkable contact list filled by a history cursor loader, without the base class's
 * search menu or broadcast handling; the host reads the selected numbers through getInviteNumbers.
 */
package com.torvevex.android.ui.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.torvevex.android.R;

import com.torvevex.android.db.helpers.HistoryDbHelper;
import com.torvevex.android.ui.adapters.InviteContactsAdapter;

public class InviteContactsListFragment extends BaseListFragment {


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_invite_contacts, container, false);
        ButterKnife.bind(this, v);

        // Starts loader mCurrentLoader, which stays at its default of 0 here.
        mLoaderCallBacks.updateLoader(mCurrentLoader);

        mListAdapter = new InviteContactsAdapter(getActivity(), null, false);
        mListView.setAdapter(mListAdapter);

        mListView.setFastScrollEnabled(false);

        return v;
    }

    public String[] getInviteNumbers() {
        // Only valid after onCreateView has set mListAdapter to an InviteContactsAdapter.
        return ((InviteContactsAdapter) mListAdapter).getCheckedItems();
    }


    @Override
    protected Loader<Cursor> getCursorLoader(int loaderId) {
        return new HistoryDbHelper.HistoryCursorLoader(getContext(), true, 15);
    }

    @Override
    protected void onBroadCastReceived(Intent intent) {
    }

    /**
     * Leaves the menu untouched, so the base search item is not inflated and mSearchView stays
     * null.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }
}
