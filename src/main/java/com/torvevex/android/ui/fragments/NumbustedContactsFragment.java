/*
 * Lists local profile contacts from a single loader and reloads it when a local-profiles-changed
 * broadcast arrives; tapping a row opens that contact's person screen. onCreate turns off the
 * action bar's home/up button and registers the broadcast action so that the base class subscribes
 * to it in onActivityCreated.
 */
package com.torvevex.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.content.Loader;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.torvevex.android.R;

import com.torvevex.android.db.helpers.LocalProfileDbHelper;
import com.torvevex.android.managers.PersonManager;
import com.torvevex.android.ui.adapters.ContactAdapterCursor;
import com.torvevex.android.utils.L;
import com.torvevex.android.utils.MyPopupMenuUtils;

public class NumbustedContactsFragment extends BaseListFragment {

    public static NumbustedContactsFragment newInstance() {
        NumbustedContactsFragment fragment = new NumbustedContactsFragment();
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an AppCompatActivity host; a missing action bar is tolerated.
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setHomeButtonEnabled(false);
        }
        // Must run before onActivityCreated, where the base class reads mIntentFilters to register
        // its receiver.
        addIntentFilterForChanges("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_numbusted_contacts, container, false);
        ButterKnife.bind(this, v);

        // mCurrentLoader stays at 0 here, so loader id 0 is used.
        mLoaderCallBacks.updateLoader(mCurrentLoader);

        mListAdapter = new ContactAdapterCursor(getActivity(), null, true);
        // Row context menus are turned off for this list.
        mListAdapter.setDisableContextMenu(true);
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saves the scroll position before opening the person screen so it can be restored
                // on return.
                mListInstanceState = mListView.onSaveInstanceState();
                MyPopupMenuUtils.ContextExtraData extra = mListAdapter.getData(position);
                if (extra != null) {
                    PersonManager.openPersonActivity(NumbustedContactsFragment.this.getActivity(), extra.getNumber(), true, false);
                }

            }
        });
        mListView.setFastScrollEnabled(false);
        return v;
    }

    @Override
    protected void onBroadCastReceived(Intent intent) {
        // Only the local-profiles action triggers a reload of the running loader.
        if (intent.getAction().equals("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED")) {
            mLoader.onContentChanged();
        }
    }

    private BroadcastReceiver onLocalProfilesUpdated = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.i("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED");
            if (isAdded())
                mLoaderCallBacks.updateData(mCurrentLoader);
        }
    };

    @Override
    protected Loader<Cursor> getCursorLoader(int loaderId) {
        // The loader id is ignored; every id produces the same loader, built with the argument 0.
        return new LocalProfileDbHelper.NumbustedListCursorLoader(getContext(), 0);
    }
}
