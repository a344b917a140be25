/*
 * Shows the comments attached to the phone numbers a person screen is displaying, in a
 * RecyclerView fed by a database cursor. Arguments, and later NUMBERS_CHANGED broadcasts, fill the
 * number list and flags. fetchData asks the API client for comments on those numbers; when that
 * request ends, the loader is refreshed, so getCursor reads them from CommentDbHelper and
 * onLoadFinished swaps them into the adapter. Saving an edited comment queues a PostCommentJob,
 * and the back key asks whether to keep unsaved text. Broadcasts are received only between
 * onResume and onPause.
 */
package com.torvevex.android.ui.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;
import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.db.helpers.CommentDbHelper;
import com.torvevex.android.managers.MyJobManager;
import com.torvevex.android.managers.PersonManager;
import com.torvevex.android.managers.jobs.PostCommentJob;
import com.torvevex.android.ui.adapters.interfaces.OnChildClickListener;
import com.torvevex.android.ui.adapters.recycler.CommentsAdapter;
import com.torvevex.android.ui.adapters.recycler.utils.AdapterItem;
import com.torvevex.android.ui.decorators.HeaderDecoration;
import com.torvevex.android.ui.widgets.interfaces.BackPressListener;
import com.torvevex.android.utils.ContextMenuUtils;
import com.torvevex.android.utils.MyObservers;
import app.util.ViewVisibility;

import java.util.ArrayList;

import rx.functions.Action0;

public class CommentListFragment extends BaseRecyclerFragment implements BackPressListener {
    public final static String TAG = CommentListFragment.class.getSimpleName();
    /**
     * Numbers whose comments are loaded and queried; the first one is the number new comments are
     * posted against. initBundle replaces its contents, and fetchData, getCursor and sendComment
     * all read it.
     */
    protected final ArrayList<String> mShowedNumbers = new ArrayList<>();
    protected boolean mIsMyPerson;
    protected boolean mPrivateNumber;
    /**
     * Stops fetchData from starting a second request, and keeps showEmpty from showing the empty
     * view before any fetch has begun.
     */
    protected boolean mDataIsFetched;

    public CommentListFragment() {
        super();
        addBroadcastFilter("com.torvevex.android.db.helpers.INTENT_COMMENTS_CHANGED");
        // The menu listener gets the same comments-changed action this fragment already listens
        // for, and onBroadCastReceived reloads on it.
        mContextMenuListener = ContextMenuUtils.createOnClickListener(R.menu.menu_comment, this, "com.torvevex.android.db.helpers.INTENT_COMMENTS_CHANGED");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold the numbers list: initBundle passes it straight to addAll, so a
        // missing list fails here.
        initBundle(getArguments());
        addBroadcastFilter("PersonActivity.comment");
        addBroadcastFilter("PersonActivity.NUMBERS_CHANGED");
    }

    /**
     * Clears before adding, so each call replaces the numbers instead of appending. It runs from
     * onCreate and from the NUMBERS_CHANGED broadcast.
     */
    protected synchronized void initBundle(Bundle bundle) {
        mShowedNumbers.clear();
        mShowedNumbers.addAll(bundle.getStringArrayList("com.torvevex.android.ui.fragments.PersonFragment.SHOWED_NUMBER_EXTRA"));
        mPrivateNumber = bundle.getBoolean("com.torvevex.android.ui.fragments.PersonFragment.PRIVATE_NUMBER_EXTRA");
        mIsMyPerson = bundle.getBoolean("com.torvevex.android.ui.fragments.PersonFragment.MY_PERSON_EXTRA");
    }

    @Override
    protected ListLoaderCallbacks initLoaderCallbacks() {
        // Reads mIsMyPerson, so it depends on initBundle having already run.
        return new ListLoaderCallbacks(this, mIsMyPerson);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comments, container, false);
        ButterKnife.bind(this, rootView);
        mAdapter = new CommentsAdapter(getActivity(), mIsMyPerson);
        mAdapter.setOnClickListener(makeOnClickListener());
        listView.setItemAnimator(null);
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        HeaderDecoration.apply(listView, mAdapter);
        // Called only after the adapter exists, because the private or empty path calls
        // onLoadFinished(null), which uses getAdapter().
        fetchData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver();
    }

    @Override
    protected boolean onLoadFinished(Cursor data) {
        getAdapter().setMyPersonComments(mIsMyPerson);
        getAdapter().swapCursor(data);
        // The cursor is swapped in first, then dropped again for a private number or an empty
        // number list. For example, a private number with five comment rows still ends with an
        // empty adapter and the empty view.
        if (!mPrivateNumber && !mShowedNumbers.isEmpty()) {
            showEmpty(false);
        } else {
            getAdapter().clearData();
            showEmpty(true);
        }
        return true;
    }

    @Override
    protected OnChildClickListener makeOnClickListener() {
        return new OnChildClickListener() {
            @Override
            public void onClick(View itemView, AdapterItem item, int viewType) {
                if (viewType == R.id.optionsMenu) {
                    // Stores the item's data on the view so the shared context-menu listener can
                    // tell which comment was tapped.
                    itemView.setTag(R.id.optionsMenu, item.getData());
                    mContextMenuListener.onClick(itemView);
                } else if (viewType == R.id.comment_info) {
                    ContextMenuUtils.ExtraData extraData = ((ContextMenuUtils.ExtraData) item.getData());
                    PersonManager.openPersonActivity(getActivity(), extraData.getNumber(), extraData.getPerson().isKnowPhone(), false);
                }

                // This is a separate if rather than another else branch. The comment view type
                // means the user submitted their edited comment.
                if (viewType == R.id.comment) {
                    CommentsAdapter.CommentAdapterItem commentItem = (CommentsAdapter.CommentAdapterItem) item;
                    sendComment(commentItem);
                }
            }
        };
    }

    @Override
    public boolean onBackPressed() {
        // If the list is not showing, there is no comment editing to guard, so the back press is
        // left to the activity.
        if (listView != null && listView.getVisibility() != View.VISIBLE) {
            return false;
        }

        if (getAdapter().isInEditMode()) {
            showSaveCommentDialog();
            return true;
        }
        return false;
    }

    protected CommentsAdapter getAdapter() {
        return (CommentsAdapter) mAdapter;
    }

    protected void fetchData() {
        // No network call is made when there is nothing to fetch. mDataIsFetched is set before
        // onLoadFinished so that showEmpty's guard lets the empty view appear.
        if (mShowedNumbers.isEmpty() || mPrivateNumber) {
            mDataIsFetched = true;
            onLoadFinished(null);
        } else if (!mDataIsFetched) {
            // Set before subscribing, so a repeated call while the request is in flight does not
            // start another.
            mDataIsFetched = true;

            addSubscription(TorvevexApiClient.getInstance().getComments(mShowedNumbers, true)
                    .finallyDo(new Action0() {
                        @Override
                        public void call() {
                            updateLoader();
                        }
                    })
                    .subscribe(MyObservers.empty()));
        }
    }

    protected void updateLoader() {
        // The callbacks may not exist yet, and in that case the refresh is skipped.
        if (mLoaderCallBacks != null)
            mLoaderCallBacks.updateLoader(mCurrentLoader);
    }

    protected void sendComment(final CommentsAdapter.CommentAdapterItem item) {
        if (mShowedNumbers.size() > 0) {
            CommentDbHelper.Comment comment;

            // An id of zero or below marks a comment that has not been stored, so it is built
            // locally. Otherwise the stored comment is loaded, and the post is skipped if its text
            // has not changed.
            if (item.id <= 0) {
                comment = new CommentDbHelper.Comment(item.id, item.text, true, 0);
            } else {
                comment = CommentDbHelper.getInstance().findById(item.id);

                if (item.text.equals(comment.getText())) {
                    return;
                }
                comment.setText(item.text);
            }


            // Only the first shown number receives the comment, even when several numbers are
            // shown.
            MyJobManager.getInstance().addJob(new PostCommentJob(comment, mShowedNumbers.get(0), "com.torvevex.android.db.helpers.INTENT_COMMENTS_CHANGED"));
            // The adapter commits right after the job is queued, without waiting for the post to
            // finish.
            getAdapter().commitComment();
        }
    }

    public void showSaveCommentDialog() {
        final String myCommentText = getAdapter().getCommentText();
        final CommentsAdapter.CommentAdapterItem item = getAdapter().getMyComment();

        // With no text there is nothing to save, so editing is switched off and the back press is
        // sent to the activity again.
        if (TextUtils.isEmpty(myCommentText)) {
            getAdapter().setEditable(false);
            getActivity().onBackPressed();
        } else {
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.dialog_comment_save_title)
                    .content(R.string.dialog_comment_save_title)
                    .positiveText(android.R.string.ok)
                    .positiveColorRes(R.color.blue)
                    .negativeText(android.R.string.cancel)
                    .negativeColorRes(R.color.red_dark)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            getAdapter().setEditable(false);
                            getActivity().onBackPressed();
                        }

                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // Copies the typed text into the adapter's item and posts it. Unlike
                            // the cancel branch, this leaves the screen open.
                            item.text = myCommentText;
                            sendComment(item);
                        }
                    })
                    .build()
                    .show();
        }
    }

    public void editComment(CommentDbHelper.Comment comment) {
        // Editing opens only for a comment flagged visible.
        if (comment.isVisible()) {
            ((CommentsAdapter) mAdapter).editMyComment();
        }
    }

    @Override
    public void showEmpty(boolean flag) {
        // Before any fetch has started, requests to show the empty view are ignored, which leaves
        // the progress indicator showing.
        if (!mDataIsFetched && flag) return;
        ViewVisibility.hide(listProgress);
        // A private number always gets the private-number empty view, whatever the flag says.
        if (mPrivateNumber) {
            ViewVisibility.fadeIn(listEmpty);
            listEmpty.showPrivateNumber();
        } else if (flag) {
            ViewVisibility.fadeIn(listEmpty);

            // Only on another person's profile does the empty view get text and a tap that opens
            // an explanation dialog.
            if (!mIsMyPerson) {
                listEmpty.setText(getString(R.string.empty_comments_list_text));

                listEmpty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MaterialDialog.Builder(v.getContext())
                                .content(R.string.dialog_comments_explanation)
                                .positiveText(android.R.string.ok)
                                .positiveColorRes(R.color.blue)
                                .build()
                                .show();
                    }
                });
            }
        } else {
            ViewVisibility.fadeIn(listView);
            ViewVisibility.hide(listEmpty);
        }
    }

    @Override
    protected void onBroadCastReceived(Intent intent) {
        switch (intent.getAction()) {
            case "com.torvevex.android.db.helpers.INTENT_COMMENTS_CHANGED":
                updateLoader();
                break;
            case "PersonActivity.comment":
                getAdapter().editMyComment();
                break;
            case "PersonActivity.NUMBERS_CHANGED":
                Bundle extras = intent.getExtras();
                // Extras that carry a numbers list replace the current state; otherwise the
                // fragment's original arguments are loaded again.
                if (extras != null && extras.containsKey("com.torvevex.android.ui.fragments.PersonFragment.SHOWED_NUMBER_EXTRA")) {
                    initBundle(extras);
                } else if (getArguments() != null) {
                    initBundle(getArguments());
                }
                // Cleared so the fetchData call below makes a new request for the new numbers.
                mDataIsFetched = false;
                fetchData();
                break;
        }
    }

    @Override
    protected Cursor getCursor(int id, String arg) {
        // The loader id and argument are ignored; the query always uses the current
        // mShowedNumbers.
        return CommentDbHelper.getInstance().getAllProfileComments(mShowedNumbers);
    }

}
