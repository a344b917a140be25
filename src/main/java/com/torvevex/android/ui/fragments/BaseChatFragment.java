package com.torvevex.android.ui.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.torvevex.android.R;

import app.calls.Person2;
import app.calls.QueryState;
import app.core.SyncHelper;
import app.dialogs.SmsActionsDialog;
import app.presenter.ChatPresenter;
import app.presenter.ChatState;
import app.ui.binding.FragmentChatBinding;
import app.ui.items.CursorItem;
import app.ui.callbacks.ItemClickListener;
import app.util.MenuHelper;
import app.util.NotificationHelper;
import app.util.ViewVisibility;

import java.util.ArrayList;

/**
 * Base for chat screens. The list cursor always comes from chatPresenter, and subclasses must
 * assign binding before the view callbacks below run.
 */
public abstract class BaseChatFragment extends BaseCursorFragment {

    protected int layoutId = R.layout.fragment_chat;
    protected FragmentChatBinding binding;
    protected ChatPresenter chatPresenter;
    protected ChatState chatState;

    public BaseChatFragment() {
        super();
        chatPresenter = new ChatPresenter(new Person2(), (AppCompatActivity) getActivity());
        chatState = new ChatState("", new ArrayList<>(0), "", false, (AppCompatActivity) getActivity());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // binding itself must already be set; only the toolbar may be missing from the layout.
        if (binding.toolBar != null) {
            binding.toolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The up arrow closes the whole host activity rather than popping the back
                    // stack.
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so settings are re-read each time the chat becomes visible.
        SyncHelper.refreshSettings();
        showPermissionDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (binding.toolBar != null) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            // This makes the toolbar the action bar so the up arrow appears. Its click is wired in
            // onPrepareOptionsMenu.
            appCompatActivity.setSupportActionBar(binding.toolBar);
            appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected Cursor queryCursor(int loaderId, String filterStr) {
        // loaderId and filterStr are ignored; every loader gets the presenter's cursor.
        return chatPresenter.loadCursor();
    }

    /**
     * Keys carry the canonical class name as a prefix. The other extras are read only when
     * TO_EXTRA is present; missing flags default to false and the body is optional.
     */
    protected QueryState parseChatArguments() {
        QueryState queryState = new QueryState();
        Bundle extras = getArguments();

        if (extras != null && extras.containsKey(BaseChatFragment.class.getCanonicalName() + ".TO_EXTRA")) {
            queryState.setTitle(extras.getString(BaseChatFragment.class.getCanonicalName() + ".TO_EXTRA"));
            queryState.setExpanded(extras.getBoolean(BaseChatFragment.class.getCanonicalName() + ".NEW_MESSAGE_EXTRA", false));
            queryState.setSearching(extras.getBoolean(BaseChatFragment.class.getCanonicalName() + ".MUC_EXTRA", false));
            if (extras.containsKey(BaseChatFragment.class.getCanonicalName() + ".BODY_EXTRA")) {
                queryState.setText(extras.getString(BaseChatFragment.class.getCanonicalName() + ".BODY_EXTRA"), false);
            }
        }

        return queryState;
    }

    protected ItemClickListener createItemClickListener() {
        return new ItemClickListener() {
            @Override
            public void onItemClick(View v, CursorItem item, int position) {
                // Only position 1337 opens the message actions dialog, and only when the entry and
                // its number are non-null. Every other position is ignored.
                if (position == 1337) {
                    MenuHelper.ContextMenuEntry entry = item.toModel();
                    if (entry != null && null != entry.getNumber()) {
                        SmsActionsDialog.createForMessage(entry.getTimestamp(), getActivity()).show();
                    }
                }
            }
        };
    }

    protected void showPermissionDialog() {
        // This only cancels notification 4097, and it runs on every resume.
        NotificationHelper.cancelNotification(getActivity(), 4097);
    }

    @Override
    protected void switchContentVisibility(final boolean isEmpty) {
        // Unlike the base version, this switches views without the fade animation. It does nothing
        // if any of the three views is unset.
        if (emptyView == null || progressView == null || recyclerView == null) return;

        ViewVisibility.hide(progressView);

        if (isEmpty) {
            ViewVisibility.hide(recyclerView);
            ViewVisibility.show(emptyView);
        } else {
            ViewVisibility.show(recyclerView);
            ViewVisibility.hide(emptyView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onPrepareOptionsMenu never runs and the up-arrow listener is never
        // attached.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        // Clearing this before super drops view references once the view is gone. Code that runs
        // later must not use binding.
        binding = null;
        super.onDestroyView();
    }
}
