/*
 * Shows the user's notes as a presenter-driven screen. The fragment creates a NotesPresenter and
 * implements its NotesView callbacks, which decide which panels are visible: list, empty state,
 * error layout, load-more button and search results. The layout is inflated in two stages.
 * bindStub binds the outer toolbar layout and calls presenter.onEnter. The first hideProgress call
 * then inflates the inner list stub, and every callback touching listBinding relies on that having
 * happened. A toolbar SearchView switches a search mode that hides the header and disables
 * pull-to-refresh, and back presses leave it. A scroll listener tracks the header to raise the
 * toolbar and to shrink or extend the create button.
 */
package com.torvevex.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.NoteModel;
import com.torvevex.android.ui.activities.ChatNewActivity;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.views.InfoToastViewLayout;

import app.dialogs.ConfirmDialog;

import java.lang.reflect.Method;
import java.util.List;

import app.core.AdManager;
import app.core.NotesPresenter;
import app.core.PersonManager;

import navigation.BackPressHandler;

import app.util.AnalyticsTracker;
import app.util.DeviceInfo;

import app.ui.binding.NotesLayoutBinding;
import app.ui.binding.NotesScreenBinding;

import app.ui.lists.NotesAdapter;

import app.ui.decoration.SpacingItemDecoration;

public class NotesListFragment extends ViewStubFragment implements
        NotesPresenter.NotesView, BackPressHandler {

    /**
     * Makes sure the loader GIF is loaded into moreLoader only on the first setLoadingMore call.
     */
    private boolean loaderShown = false;
    /**
     * Set once hideProgress has inflated the list stub, and reset in onDestroyView so a new view
     * inflates it again; onResume shows the banner only while this is true.
     */
    private boolean viewInflated = false;
    /**
     * Built in onCreate and registered only between onResume and onPause.
     */
    private BroadcastReceiver removeErrorReceiver;
    /**
     * Outer layout (toolbar, coordinator, shimmer, create button), bound in bindStub.
     */
    private NotesLayoutBinding mainBinding;
    /**
     * Inner list layout; it stays null until hideProgress inflates the stub.
     */
    private NotesScreenBinding listBinding;

    /**
     * Reused by showRefreshWait and cancelled in onPause.
     */
    private Toast toast;
    /**
     * Created on the first showErrorToast and added to the coordinator only that once.
     */
    private InfoToastViewLayout infoToastView;
    private NotesPresenter presenter;

    /**
     * Null until onPrepareOptionsMenu runs; setLoadState does nothing while it is null.
     */
    @Nullable
    private MenuItem syncMenuItem;
    private boolean searchMode = false;
    /**
     * Set when search opens near the top of the list and consumed by the next scroll event.
     */
    private boolean scrollToTopPending = false;
    /**
     * Lets the scroll listener change the toolbar only when the header boundary is crossed, not on
     * every scroll event.
     */
    private boolean toolbarElevated = false;
    /**
     * Stays 0 until measureHeader runs after the first layout pass.
     */
    private int headerHeight = 0;
    private MenuItem searchMenuItem;
    private SearchView searchView;

    public static NotesListFragment newInstance() {
        Bundle args = new Bundle();
        NotesListFragment fragment = new NotesListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts the note-creation activity; its result comes back to onActivityResult under the same
     * request code.
     */
    private void openCreateNote() {
        Intent intent = new Intent(getActivity(), ChatNewActivity.class);
        intent.putExtra("ChatNewFragment.ACTION_CREATE_NOTES", true);
        // Request code 999 is matched in onActivityResult to open the new note's profile.
        startActivityForResult(intent, 999);
        // By this point the activity has already been started, so an analytics failure is printed
        // and ignored.
        try {
            AnalyticsTracker.NotesEvents.createFromListStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the person profile for the given number with the "NOTES_LIST" source tag; isNewNote is
     * true only on the creation path. Errors are printed, and no profile opens.
     */
    private void loadNotes(String number, boolean isNewNote) {
        try {
            PersonManager.getInstance().openProfileWithNote(getActivity(), number, "NOTES_LIST", isNewNote);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Selecting a note item passes it to presenter.deleteNote, while tapping its number opens that
     * profile.
     */
    private final NotesAdapter.NoteActionListener noteListener =
            new NotesAdapter.NoteActionListener() {
                @Override
                public void onNoteSelected(NoteModel item) {
                    presenter.deleteNote(item);
                }

                @Override
                public void onNumberSelected(String number) {
                    try {
                        AnalyticsTracker.NotesEvents.gotoProfile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadNotes(number, false);
                }
            };

    /**
     * Converts dp to pixels with the display density; for example, 8 dp at density 2.75 gives 22
     * px.
     */
    private void setToolbarElevation(int elevationDp) {
        mainBinding.appBar.setElevation(elevationDp * getContext().getResources().getDisplayMetrics().density);
    }

    private void setSearchMode(boolean active) {
        searchMode = active;

        // Pull-to-refresh is off while searching and comes back when search ends, or when
        // showNotes re-enables it.
        listBinding.swipeRefresh.setEnabled(!active);

        if (syncMenuItem != null) {
            syncMenuItem.setVisible(!active);
        }

        if (active) {
            // With headerHeight 300, a scrollY of 320 is below 350, so the next scroll event jumps
            // to the top; at a scrollY of 400 the position is kept.
            scrollToTopPending = listBinding.scrollView.getScrollY() < headerHeight + SEARCH_THRESHOLD;
            listBinding.header.setVisibility(View.GONE);
            searchView.requestFocus();
            // The toolbar stays raised while searching because the header is hidden.
            setToolbarElevation(8);
        } else {
            listBinding.header.setVisibility(View.VISIBLE);
            // When search ends, the toolbar is made to match the scroll position: above the header
            // it becomes flat with no title, and past it the title shows.
            if (listBinding.scrollView.getScrollY() < headerHeight) {
                setToolbarElevation(0);
                mainBinding.toolbarTitle.setVisibility(View.GONE);
            } else {
                mainBinding.toolbarTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Puts the ad banner into bannerContainer; this needs listBinding.
     */
    private void showHint() {
        AdManager.showBanner(getActivity(), listBinding.bannerContainer);
    }


    private void setupListeners() {
        listBinding.btnMore.setOnClickListener(clickListener);

        listBinding.swipeRefresh.setOnRefreshListener(this::refreshNotes);

        listBinding.scrollView.setOnScrollChangeListener(scrollListener);
        // Posted so the header is measured after layout, when its height is no longer 0.
        listBinding.scrollView.post(this::measureHeader);
    }

    /**
     * The adapter uses a diff callback, so submitList in showNotes updates only the rows that
     * changed.
     */
    private void setupRecycler() {
        NotesAdapter.NoteDiffCallback noteDiffCallback = new NotesAdapter.NoteDiffCallback();

        NotesAdapter adapter = new NotesAdapter(noteDiffCallback, noteListener);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(
                ContextCompat.getDrawable(getActivity(), R.drawable.note_divider));
        listBinding.notesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        listBinding.notesRecycler.setAdapter(adapter);
        listBinding.notesRecycler.addItemDecoration(itemDecoration);
    }

    /**
     * Runs on every onPrepareOptionsMenu and sets the listeners again each time. Any exception,
     * such as a missing inner view, is printed and skips the remaining styling.
     */
    private void setupSearchView() {
        try {
            searchView = (SearchView) searchMenuItem.getActionView();
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchView.setQueryHint(getString(R.string.search_hint));
            searchView.setOnQueryTextListener(queryListener);
            searchView.setOnSearchClickListener(searchOpenListener);
            searchView.setOnCloseListener(searchCloseListener);

            // Finds the SearchView's internal child views by their appcompat ids so they can be
            // recoloured.
            SearchView.SearchAutoComplete searchAutoComplete = searchView.findViewById(
                    R.id.search_src_text);
            ImageView searchClose = searchView.findViewById(R.id.search_close_btn);
            ImageView searchButton = searchView.findViewById(R.id.search_button);
            ImageView searchMag = searchView.findViewById(R.id.search_mag_icon);
            LinearLayout searchPlate = searchView.findViewById(R.id.search_plate);

            // setTextCursorDrawable(int) exists only from API 29; older devices keep the default
            // cursor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                searchAutoComplete.setTextCursorDrawable(R.drawable.cursor_yelow);
            }
            searchClose.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dn_yellow_note_2));
            searchButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dn_yellow_note_2));
            searchMag.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dn_yellow_note_2));

            searchPlate.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dn_yellow_note));

            searchAutoComplete.setTextColor(ContextCompat.getColor(getActivity(), R.color.dn_yellow_note_2));

            Class<?> textViewClass = Class.forName("androidx.appcompat.widget.SearchView$SearchAutoComplete");

            SpannableStringBuilder stopHint = new SpannableStringBuilder("");
            stopHint.append(getString(R.string.search_hint));

            // Set the hint on the inner text field through reflection
            Method method = textViewClass.getMethod("setHint", CharSequence.class);
            method.invoke(searchAutoComplete, stopHint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A true force sets a light status bar (on resume) and false clears it (on pause). Both are
     * skipped when the system or the app's own setting is in night mode.
     */
    private void updateStatusBar(boolean force) {
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            return;
        }
        if (App.getAppComponent().getNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            return;
        }
        if (force) {
            DeviceInfo.setLightStatusBar(getActivity());
        } else {
            DeviceInfo.clearLightStatusBar(getActivity());
        }
    }

    /**
     * Called on each resume so this fragment's toolbar becomes the action bar again; the host must
     * be an AppCompatActivity.
     */
    private void setupToolbar() {
        AppCompatActivity activityToolbar = (AppCompatActivity) getActivity();
        activityToolbar.setSupportActionBar(mainBinding.toolbar);
    }

    /**
     * The built-in title is blanked and the custom toolbarTitle stays hidden until the list
     * scrolls past the header.
     */
    private void initToolbar() {
        mainBinding.toolbar.setTitle("");
        mainBinding.toolbarTitle.setVisibility(View.GONE);
        mainBinding.btnCreateNote.setOnClickListener(clickListener);
    }

    private void refreshNotes() {
        presenter.requestRefresh();
    }

    /**
     * State 0 (loading) disables the item and starts the animated sync icon, 1 shows the finished
     * icon and 2 the error icon. Both re-enable the item, and any other value is ignored.
     */
    @Override
    public void setLoadState(int state) {
        if (syncMenuItem == null) {
            return;
        }
        switch (state) {
            case 0:
                syncMenuItem.setEnabled(false);
                // If the icon is not an AnimatedVectorDrawable, the cast fails inside the try and
                // the icon stays static.
                try {
                    syncMenuItem.setIcon(R.drawable.note_menu_sync_anin);
                    ((AnimatedVectorDrawable) syncMenuItem.getIcon()).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                syncMenuItem.setIcon(R.drawable.ic_notes_finish);
                syncMenuItem.setEnabled(true);
                break;
            case 2:
                syncMenuItem.setIcon(R.drawable.ic_notes_load_error);
                syncMenuItem.setEnabled(true);
                break;
        }
    }

    /**
     * Needs presenter to be non-null, since presenter.onEnter is called right after the outer
     * layout is bound.
     */
    @Override
    protected void bindStub(View inflatedView, Bundle savedInstanceState) {
        mainBinding = NotesLayoutBinding.bind(inflatedView);
        initToolbar();
        presenter.onEnter();
    }

    /**
     * Despite its name, this replaces the list with the error layout. A null or empty reason keeps
     * the errorText already shown. Pull-to-refresh stays off until showNotes turns it back on.
     */
    @Override
    public void showToast(String reason) {
        listBinding.notesContainer.setVisibility(View.GONE);
        listBinding.btnMore.setVisibility(View.INVISIBLE);
        listBinding.moreLoader.setVisibility(View.GONE);
        listBinding.searchResultText.setVisibility(View.GONE);
        listBinding.searchResultLayout.setVisibility(View.GONE);
        listBinding.errorLayout.setVisibility(View.VISIBLE);
        if (reason != null && !reason.isEmpty()) {
            listBinding.errorText.setText(reason);
        }
        listBinding.errorBtnRepeat.setOnClickListener(clickListener);
        listBinding.swipeRefresh.setEnabled(false);
    }


    @Override
    public void hideEmpty() {
        listBinding.errorLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the load-more button; showMoreLoaded hides it again.
     */
    @Override
    public void showHasMore() {
        listBinding.btnMore.setVisibility(View.VISIBLE);
    }

    /**
     * Only request 999 is handled: the created note's number is read and its profile opened as a
     * new note. Any exception, including one from a null data intent, is printed and no profile
     * opens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 999) {
            try {
                loadNotes(data.getStringExtra("NotesFragment.NOTE_CREATE_NUMBER"), true);
                // Nested so an analytics failure cannot undo or hide the profile opening done just
                // before.
                try {
                    AnalyticsTracker.NotesEvents.createFromListWrite();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showMoreLoaded() {
        listBinding.btnMore.setVisibility(View.GONE);
    }

    /**
     * Showing the empty state hides the list, loader and search views, and the more button is made
     * INVISIBLE so it keeps its space. Hiding it removes only the empty image and text, and
     * showNotes brings the list back.
     */
    @Override
    public void setEmptyVisible(boolean visible) {
        if (visible) {
            listBinding.notesContainer.setVisibility(View.GONE);
            listBinding.btnMore.setVisibility(View.INVISIBLE);
            listBinding.moreLoader.setVisibility(View.GONE);
            listBinding.searchResultLayout.setVisibility(View.GONE);
            listBinding.searchResultText.setVisibility(View.GONE);
            listBinding.emptyImage.setVisibility(View.VISIBLE);
            listBinding.emptyText.setVisibility(View.VISIBLE);
        } else {
            listBinding.emptyImage.setVisibility(View.GONE);
            listBinding.emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Turns on this fragment's options menu and builds the receiver that hands a removal error
     * text to presenter.onNoteSaved.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        removeErrorReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("NotesFragment.NOTE_REMOVE_ERROR")) {
                    presenter.onNoteSaved(intent.getStringExtra("NotesFragment.NOTE_REMOVE_ERROR_TEXT"));
                }
            }
        };
    }

    /**
     * While loading, the button text is blanked and clicks are blocked so the loader overlays it
     * and no second request starts; afterwards the text and clicks return.
     */
    @Override
    public void setLoadingMore(boolean show) {
        if (!loaderShown) {
            Glide.with(this)
                    .asGif()
                    .load(R.raw.loader_dots_blue)
                    .into(listBinding.moreLoader);
            loaderShown = true;
        }
        if (show) {
            listBinding.btnMore.setText("");
            listBinding.btnMore.setClickable(false);
            listBinding.moreLoader.setVisibility(View.VISIBLE);
        } else {
            listBinding.btnMore.setText(R.string.emoji_more_variants_text);
            listBinding.btnMore.setClickable(true);
            listBinding.moreLoader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_notes, menu);
    }

    /**
     * The null check covers a fragment destroyed before onViewCreated created the presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
    }

    /**
     * Builds a new ConfirmDialog on each call and shows it through the child fragment manager
     * under a fixed tag.
     */
    @Override
    public void showWelcomeHint() {
        ConfirmDialog dialog = ConfirmDialog.newInstance();
        if (!dialog.isAdded()) {
            dialog.show(getChildFragmentManager(), "NotesListInfoBottomDialog");
        }
    }

    /**
     * Clearing viewInflated makes the next hideProgress inflate the stub for the new view, and the
     * presenter is detached from this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewInflated = false;
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * The sync item triggers the same refresh as pull-to-refresh and the error retry button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_sync) {
            presenter.requestRefresh();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the result text when showing it, so the old count stays hidden until setHeaderCount
     * runs.
     */
    public void setSearchResultVisible(boolean visible) {
        if (visible) {
            listBinding.searchResultLayout.setVisibility(View.VISIBLE);
            listBinding.searchResultText.setVisibility(View.VISIBLE);
            listBinding.searchResultText.setText("");
        } else {
            listBinding.searchResultLayout.setVisibility(View.GONE);
            listBinding.searchResultText.setVisibility(View.GONE);
        }
    }

    /**
     * 0 shows the empty-search text, -1 blanks it, and any other value is shown as a number, for
     * example 5 as "5".
     */
    @Override
    public void setHeaderCount(int total) {
        if (total == 0) {
            listBinding.searchResultText.setText(R.string.text_search_empty);
        } else if (total == -1) {
            listBinding.searchResultText.setText("");
        } else {
            listBinding.searchResultText.setText(String.valueOf(total));
        }
    }

    /**
     * Creates a presenter for each created view and registers as the back handler, which requires
     * a MainActivity host.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new NotesPresenter(this);
        ((MainActivity) getActivity()).setBackPressHandler(this);
    }

    /**
     * Unregistering matches the registration in onResume, and any pending wait toast is cancelled.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(removeErrorReceiver);
        if (toast != null) {
            toast.cancel();
        }
        updateStatusBar(false);
    }

    /**
     * On the first resume viewInflated is still false, so the banner comes from hideProgress
     * instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(removeErrorReceiver,
                new IntentFilter("NotesFragment.NOTE_REMOVE_ERROR"));
        setupToolbar();
        presenter.onResumeRefresh();
        updateStatusBar(true);

        if (viewInflated) {
            showHint();
        }
    }

    /**
     * Messages are queued on a view pinned to the bottom of the coordinator.
     */
    @Override
    public void showErrorToast(String noteText) {
        if (infoToastView == null) {
            infoToastView = new InfoToastViewLayout(getContext());
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                    CoordinatorLayout.LayoutParams.MATCH_PARENT,
                    CoordinatorLayout.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.BOTTOM;
            infoToastView.setLayoutParams(params);
            mainBinding.coordinator.addView(infoToastView);
        }
        infoToastView.addToast(noteText, true, null);
    }

    /**
     * Menu items are looked up again on each prepare. restoreLoadState lets the presenter re-apply
     * its state through setLoadState now that syncMenuItem exists.
     */
    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        syncMenuItem = menu.findItem(R.id.menu_sync);
        searchMenuItem = menu.findItem(R.id.menu_search);
        if (searchMenuItem != null) {
            setupSearchView();
        }
        presenter.restoreLoadState();
    }

    /**
     * Turns pull-to-refresh back on after showToast or search had turned it off. The adapter cast
     * relies on setupRecycler having run.
     */
    @Override
    public void showNotes(@NonNull List<NoteModel> list) {
        listBinding.notesContainer.setVisibility(View.VISIBLE);
        if (!listBinding.swipeRefresh.isEnabled()) {
            listBinding.swipeRefresh.setEnabled(true);
        }
        ((NotesAdapter) listBinding.notesRecycler.getAdapter()).submitList(list);
    }

    /**
     * The toast is cancelled before its text changes, so repeated calls restart its display with
     * the new count.
     */
    @Override
    public void showRefreshWait(int pretenders) {
        String waitMess = getContext().getString(R.string.reg_new_code_delay,
                String.valueOf(pretenders));
        if (toast == null) {
            toast = Toast.makeText(getActivity(), waitMess, Toast.LENGTH_SHORT);
        } else {
            toast.cancel();
            toast.setText(waitMess);
        }
        toast.show();
    }

    /**
     * This is the only callback that checks listBinding, so a count sent before the stub is
     * inflated is dropped.
     */
    @Override
    public void setBadgeCount(int count) {
        if (listBinding != null) {
            listBinding.notesCount.setText(String.valueOf(count));
        }
    }

    /**
     * In search mode the back press ends search, collapses the SearchView and is consumed;
     * otherwise false lets the activity handle it.
     */
    @Override
    public boolean handleBackPress() {
        if (searchMode) {
            searchMode = false;
            setSearchMode(false);
            searchView.onActionViewCollapsed();
            return true;
        }
        return false;
    }

    /**
     * Only the first call after a new view inflates the stub and wires the list; later calls do
     * nothing.
     */
    @Override
    public void hideProgress() {
        if (!viewInflated) {
            listBinding = NotesScreenBinding.bind(mainBinding.contentStub.inflate());
            viewInflated = true;
            setupRecycler();
            setupListeners();
            showHint();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        listBinding.swipeRefresh.setRefreshing(refreshing);
    }

    /**
     * Shows the shimmer placeholder on the outer layout and starts it, or hides it and stops it.
     */
    @Override
    public void setFetchingMore(boolean show) {
        if (show) {
            mainBinding.progressView.setVisibility(View.VISIBLE);
            mainBinding.progressView.startShimmer();
        } else {
            mainBinding.progressView.setVisibility(View.GONE);
            mainBinding.progressView.stopShimmer();
        }
    }

    @Override
    protected int getStubLayoutId() {
        return R.layout.fragment_notes;
    }

    /**
     * Shared by btnMore, errorBtnRepeat and btnCreateNote, which handleClick tells apart by id.
     */
    private final View.OnClickListener clickListener = view -> handleClick(view);

    // Elevates the toolbar once the header is scrolled away and toggles the create button by scroll direction
    private final NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                int oldScrollY) {
            // Runs once per search opening, jumping to the top on the first scroll event when
            // pending.
            if (searchMode && scrollToTopPending) {
                scrollToTopPending = false;
                v.scrollTo(0, 0);
            }

            // Skipped in search mode because setSearchMode controls the toolbar then.
            if (!searchMode) {
                if (scrollY > headerHeight) {
                    if (!toolbarElevated) {
                        mainBinding.toolbarTitle.setVisibility(View.VISIBLE);
                        setToolbarElevation(8);
                        toolbarElevated = true;
                    }
                } else if (toolbarElevated) {
                    mainBinding.toolbarTitle.setVisibility(View.GONE);
                    setToolbarElevation(0);
                    toolbarElevated = false;
                }
            }

            // The create button shrinks when scrolling down, extends when scrolling up, and stays
            // unchanged when the position does not move.
            if (scrollY > oldScrollY) {
                mainBinding.btnCreateNote.shrink();
            } else if (scrollY < oldScrollY) {
                mainBinding.btnCreateNote.extend();
            }
        }
    };

    /**
     * Both submit and each text change run presenter.search, so results update while typing. Only
     * submit reports the event as consumed.
     */
    private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            presenter.search(query);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            presenter.search(newText);
            return false;
        }
    };

    /**
     * Extra pixels beyond the header, used for the refresh indicator offset. The same margin
     * decides in setSearchMode whether the list sits near the top.
     */
    private static final int SEARCH_THRESHOLD = 50;

    private final View.OnClickListener searchOpenListener = view -> onSearchOpened(view);

    private final SearchView.OnCloseListener searchCloseListener = () -> onSearchClosed();

    /**
     * The refresh indicator starts at the header's bottom edge and ends SEARCH_THRESHOLD below it;
     * for a 300 px header that is 300 to 350.
     */
    private void measureHeader() {
        headerHeight = listBinding.header.getHeight();
        listBinding.swipeRefresh.setProgressViewOffset(true, headerHeight, headerHeight + SEARCH_THRESHOLD);
    }

    /**
     * btnMore loads more through presenter.onStart, and the error retry button requests a refresh.
     */
    private void handleClick(@NonNull View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnMore) {
            presenter.onStart();
        } else if (viewId == R.id.errorBtnRepeat) {
            presenter.requestRefresh();
        } else if (viewId == R.id.btnCreateNote) {
            openCreateNote();
        }
    }

    /**
     * The result views are shown before search mode hides the header.
     */
    private void onSearchOpened(View view) {
        setSearchResultVisible(true);
        setSearchMode(true);

        try {
            AnalyticsTracker.NotesEvents.searchStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning false lets the SearchView carry out its own default close after the panels are
     * reset.
     */
    private boolean onSearchClosed() {
        setSearchResultVisible(false);
        setSearchMode(false);
        return false;
    }
}
