/*
 * Lists banned phone numbers from a cursor loader and supports search filtering, a per-row popup
 * menu, and opening a person's screen on tap. The popup menu and the broadcast filter use the same
 * phone-changed action: when a phone-changed broadcast arrives, onBroadCastReceived marks the
 * loader changed so the list reloads. Search text goes through a FilterQueryProvider that asks
 * PhoneDbHelper for a filtered banned cursor. The action bar is set up as a titled screen with a
 * back icon.
 */
package com.torvevex.android.ui.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.content.Loader;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;

import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.db.helpers.PhoneDbHelper;
import com.torvevex.android.managers.PersonManager;
import com.torvevex.android.ui.adapters.BannedAdapterCursor;
import com.torvevex.android.utils.L;
import com.torvevex.android.utils.MyPopupMenuUtils;

import rx.Observer;

public class BannedPhonesFragment extends BaseListFragment {

    public BannedPhonesFragment() {
    }

    /**
     * Stores the given text under "title" in the arguments.
     */
    public static BannedPhonesFragment newInstance(String someText) {
        BannedPhonesFragment fragment = new BannedPhonesFragment();
        Bundle args = new Bundle();
        args.putString("title", someText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Subscribes to the bans request from the API client; the observer does nothing on
        // completion, error or items.
        TorvevexApiClient apiClient = TorvevexApiClient.getInstance();
        apiClient.getBans().subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Void nothing) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // Registers for phone-change broadcasts, which onBroadCastReceived handles.
        addIntentFilterForChanges("com.torvevex.android.db.helpers.INTENT_PHONE_CHANGED");
    }

    /**
     * Built as a field initializer, so it exists before any row is bound; it inflates menu_phone
     * and uses the same phone-changed action as the registered filter.
     */
    private View.OnClickListener mContextMenuListener = MyPopupMenuUtils.createOnClickListener(
            R.menu.menu_phone, this, "com.torvevex.android.db.helpers.INTENT_PHONE_CHANGED"
    );

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_watchlist, container, false);

        ButterKnife.bind(this, view);

        // Loader setup comes before the adapter, which starts with a null cursor and shows rows
        // once a cursor is delivered.
        mLoaderCallBacks.updateLoader(mCurrentLoader);

        mListAdapter = new BannedAdapterCursor(getActivity(), null, true);
        mListAdapter.setContextMenuListener(mContextMenuListener);
        mListAdapter.setFilterQueryProvider(filterQueryProvider);
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saves the list scroll state before leaving, so it can be restored on return.
                mListInstanceState = mListView.onSaveInstanceState();

                MyPopupMenuUtils.ContextExtraData data = mListAdapter.getData(position);

                // A row with no data opens nothing.
                if (data != null) {
                    PersonManager.openPersonActivity(getActivity(), data.getNumber(), false, false);
                }
            }
        });

        mListView.setFastScrollEnabled(false);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        showActionBar(null);
    }

    @Override
    protected void showActionBar(String[] spinnerItems) {
        // Casts the host to AppCompatActivity and skips the setup when it has no support action
        // bar.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setIcon(getResources().getDrawable(R.drawable.ic_back));
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_view_background));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            actionBar.setTitle(getResources().getString(R.string.banned_title));
        }
    }

    @Override
    protected void onBroadCastReceived(Intent intent) {

        String action = intent.getAction();
        // Only the phone-changed action triggers a reload; other actions are ignored.
        if (action.equals("com.torvevex.android.db.helpers.INTENT_PHONE_CHANGED")) {
            mLoader.onContentChanged();
        }
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int loaderId) {
        // loaderId is ignored, so every id loads banned phones.
        return new PhoneDbHelper.BannedCursorLoader(getContext());
    }

    /**
     * CursorAdapter runs this on a worker thread when the filter text changes, and swaps in the
     * returned cursor.
     */
    private FilterQueryProvider filterQueryProvider = new FilterQueryProvider() {
        @Override
        public Cursor runQuery(CharSequence constraint) {
            L.i("Filtered", "quary = " + constraint);
            return requeryForSearch(constraint);
        }
    };

    /**
     * Converts the constraint to a string and asks PhoneDbHelper for banned numbers matching it.
     */
    protected Cursor requeryForSearch(CharSequence constraint) {
        PhoneDbHelper instance = PhoneDbHelper.getInstance();
        return instance.getBannedCursor(constraint.toString());
    }
}
