/*
 * Shows news items read from NewsDbHelper in a list, switching to an empty-state view when there
 * are none, and titles the host toolbar while the page is visible. onCreateView loads the stored
 * news once. A refresh broadcast received while resumed reloads it through showNews, and so does a
 * visibility change that finds more stored items. The host must be a BaseActivity, since the
 * toolbar setup casts to it.
 */
package com.torvevex.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.db.helpers.NewsDbHelper;
import com.torvevex.android.ui.activities.BaseActivity;
import com.torvevex.android.ui.adapters.recycler.NewsAdapter;

import java.util.ArrayList;

public class NewsFragment extends BaseFragment {

    public static final String TAG = NewsFragment.class.getSimpleName();

    @BindView(R.id.toolBar)
    public Toolbar toolBar;
    @BindView(R.id.appBar)
    public View appBar;
    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.listEmpty)
    public View listEmpty;

    /**
     * The adapter is given this same list, so showNews refills it in place instead of replacing
     * it.
     */
    private ArrayList<NewsDbHelper.NewsModel> news = new ArrayList<>();
    /**
     * Becomes true after the first showNews, and setUserVisibleHint requires it before it reloads.
     */
    private boolean dataLoaded = false;
    protected BroadcastReceiver receiver;

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    /**
     * Copies list into news before choosing a view. A fresh layout manager and adapter are set
     * only for a non-empty list; an empty one just reveals listEmpty.
     */
    private void showNews(ArrayList<NewsDbHelper.NewsModel> list) {
        news.clear();
        news.addAll(list);

        if (news.size() > 0) {
            listEmpty.setVisibility(View.GONE);
            this.list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            this.list.setAdapter(new NewsAdapter(news, getActivity()));
        } else {
            listEmpty.setVisibility(View.VISIBLE);
        }

        dataLoaded = true;
    }

    /**
     * Makes toolBar the host's action bar first, so the title is set on the new bar.
     */
    private void updateToolbar() {
        ((BaseActivity) getActivity()).setSupportActionBar(toolBar);

        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.news));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reloads from NewsDbHelper on the refresh broadcast. It is registered only between
        // onResume and onPause, so broadcasts sent while paused are missed.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();

                if (action.equals("com.torvevex.android.ui.fragments.NewsFragment.NEWS_REFRESH")) {
                    showNews(NewsDbHelper.getInstance().getNews());
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news, container, false);
        ButterKnife.bind(this, v);

        // This runs before the toolbar check, so dataLoaded is already true whenever a later
        // visibility change arrives.
        showNews(NewsDbHelper.getInstance().getNews());
        // A page shown before its views existed gets its toolbar here.
        if (getUserVisibleHint()) {
            updateToolbar();
        }

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver((receiver), new IntentFilter("com.torvevex.android.ui.fragments.NewsFragment.NEWS_REFRESH"));
    }

    /**
     * This can be called before the fragment is attached and onCreateView has run. The toolbar and
     * the refresh are therefore gated on a bound toolbar (onCreateView sets the toolbar then), and
     * the refresh also on dataLoaded and a bound list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && toolBar != null) {
            updateToolbar();

            // The list is read on every visible call, even when the reload condition below then
            // fails.
            ArrayList<NewsDbHelper.NewsModel> newList = NewsDbHelper.getInstance().getNews();

            // Reloads only when storage holds more items than are shown, for example 3 shown and 5
            // stored. A list of the same size with changed content is left as it is.
            if (dataLoaded && news != null && (news.size() < newList.size()) && (list != null)) {
                showNews(newList);
            }
        }
    }
}
