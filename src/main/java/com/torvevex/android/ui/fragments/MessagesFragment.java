/*
 * Lists SMS messages with an inbox/spam dropdown in the action bar. The navigation listener stores
 * the chosen position in mCurrentLoader and restarts the loader, and getCursorLoader turns that id
 * into the matching SmsDbHelper loader. Typing in the inherited search box runs the adapter
 * filter, whose FilterQueryProvider queries SmsDbHelper directly. A cleanup menu item asks for
 * confirmation in a dialog before flushing the SMS store, and tapping a row opens the sender's
 * person screen.
 */
package com.torvevex.android.ui.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;

import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.db.helpers.SmsDbHelper;
import com.torvevex.android.managers.NotifyManager;
import com.torvevex.android.managers.PersonManager;
import events.ChatSettings;
import com.torvevex.android.ui.adapters.SmsAdapterCursor;
import com.torvevex.android.ui.dialogs.AlertDialogFragment;
import com.torvevex.android.ui.dialogs.BaseDialogFragment;
import com.torvevex.android.utils.L;
import com.torvevex.android.utils.MyPopupMenuUtils;
import com.torvevex.android.utils.MyThreadHelper;

public class MessagesFragment extends BaseListFragment {

    public static MessagesFragment newInstance(String title) {
        MessagesFragment fragment = new MessagesFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    private View.OnClickListener mContextMenuListener = MyPopupMenuUtils.createOnClickListener(R.menu.menu_message_context, this, "com.torvevex.android.db.helpers.INTENT_SMS_CHANGED");

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and the dropdown setup inside it would not run.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The base class inflates the search item and wires its listener before this menu is
        // added.
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_messages, menu);
        // Dropdown position 0 is inbox and 1 is spam, matching the ids handled in getCursorLoader.
        String[] dropdownValues = {getString(R.string.messages_inbox), getString(R.string.messages_spam)};
        mOnNavigationListener = new ActionBar.OnNavigationListener() {
            @Override
            public boolean onNavigationItemSelected(int itemPosition, long itemId) {
                // Reselecting the current entry does nothing; moving from 0 to 1 sets
                // mCurrentLoader to 1 and restarts with id 1, which getCursorLoader maps to the
                // spam loader.
                if (mCurrentLoader != itemPosition) {
                    mCurrentLoader = itemPosition;
                    mLoaderCallBacks.updateLoader(mCurrentLoader);
                }
                return true;
            }
        };
        showActionBar(dropdownValues);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.context_menu_cleanup: {
                AlertDialogFragment dialog = AlertDialogFragment.newInstance(getString(R.string.messages_cleanup_confirm));
                        dialog.setOnDialogResultListener(new BaseDialogFragment.OnDialogResult() {
                    @Override
                    public void onDialogOk() {
                        // The flush is handed to MyThreadHelper.post under the name SmsDbHelper
                        // instead of running inside the dialog callback; cancelling does nothing.
                        MyThreadHelper.post(new Runnable() {
                            @Override
                            public void run() {
                                SmsDbHelper.getInstance().flush(true);
                            }
                        }, "SmsDbHelper");
                    }

                    @Override
                    public void onDialogCancel() {
                    }
                });
                dialog.show(getFragmentManager(), "AlertDialogFragment");
                break;
            }

            default: {
                result = super.onOptionsItemSelected(item);
                break;
            }
        }
        return result;
    }

    @Override
    protected void onBroadCastReceived(Intent intent) {
        // Reloads the running loader only for the SMS-changed action; mLoader is expected to exist
        // by the time such a broadcast arrives.
        if (intent.getAction().equals("com.torvevex.android.db.helpers.INTENT_SMS_CHANGED"))
            mLoader.onContentChanged();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_messages, container, false);
        ButterKnife.bind(this, v);

        // Starts the loader for the current dropdown position, 0 (inbox) unless it was changed
        // earlier.
        mLoaderCallBacks.updateLoader(mCurrentLoader);

        mListAdapter = new SmsAdapterCursor(getActivity(), null, true);
        mListAdapter.setContextMenuListener(mContextMenuListener);
        // Routes filterList through filterQueryProvider, so each search runs a fresh database
        // query instead of filtering the loaded rows.
        mListAdapter.setFilterQueryProvider(filterQueryProvider);
        mListView.setAdapter(mListAdapter);

        mListView.setAreHeadersSticky(false);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Captures the scroll position before leaving, so onSaveInstanceState and
                // onViewStateRestored can bring the list back to the tapped row.
                mListInstanceState = mListView.onSaveInstanceState();
                MyPopupMenuUtils.ContextExtraData extra = mListAdapter.getData(position);
                // Rows without extra data are ignored.
                if (extra != null) {
                    PersonManager.openPersonActivity(MessagesFragment.this.getActivity(), extra.getNumber(), true, false);
                }
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        View v = getView();
        // Skipped if the view is already gone at resume time; otherwise it runs one second later,
        // alongside the base class's delayed reload.
        if (v != null)
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NotifyManager.clearSms();
                    ChatSettings.refresh(false);
                }
            }, 1000);
    }


    @Override
    protected Loader<Cursor> getCursorLoader(int loaderId) {
        CursorLoader result;
        switch (loaderId) {
            // Only id 1 selects spam; 0 and any other id fall back to the inbox loader.
            case 1: {
                result = new SmsDbHelper.SmsSpamListCursorLoader(getContext());
                break;
            }
            default:
                result = new SmsDbHelper.SmsInboxListCursorLoader(getContext());
        }
        return result;
    }

    private FilterQueryProvider filterQueryProvider = new FilterQueryProvider() {
        @Override
        public Cursor runQuery(CharSequence charSequence) {
            L.i("Filtered", "quary = " + charSequence);
            return requeryForSearch(charSequence);
        }
    };

    protected Cursor requeryForSearch(CharSequence constraint) {
        // A null or empty constraint returns the unfiltered cursor, and any other text narrows the
        // query; both calls pass -1 as the last argument.
        return TextUtils.isEmpty(constraint)
                ? SmsDbHelper.getInstance().getAllCursor(-1)
                : SmsDbHelper.getInstance().getAllCursor(constraint.toString(), -1);
    }
}
