/*
 * Drives a notes list screen. It loads notes from NoteDao in pages of 20 filtered by the search
 * query, syncs them from ApiClient, and pushes lists, counters and loading states to a NotesView.
 * Database and network work runs on the io scheduler and results are handled on the Android main
 * thread, with subscriptions collected in one CompositeSubscription that dispose ends. The
 * presenter holds the shown list, paging offset, query and badge count; deleted notes wait in
 * pendingNotes, keyed by their old position, until onNoteSaved puts one back. Most view calls
 * check for null, so detach can drop the view while work is still running.
 */
package app.core;

import com.torvevex.android.App;
import com.torvevex.android.api.models.NoteModel;

import app.db.NoteDao;
import api.ApiClient;
import app.util.AnalyticsTracker;
import app.util.StringUtils;
import events.ActionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NotesPresenter {

    public interface NotesView {
        void showNotes(List<NoteModel> notes);

        void showWelcomeHint();

        void showMoreLoaded();

        void showHasMore();

        void setHeaderCount(int count);

        void setRefreshing(boolean refreshing);

        void setLoadingMore(boolean loading);

        void setEmptyVisible(boolean visible);

        void showRefreshWait(int seconds);

        void hideEmpty();

        void showToast(String message);

        void showErrorToast(String message);

        void setLoadState(int state);

        void setBadgeCount(int count);

        void hideProgress();

        void setFetchingMore(boolean fetching);
    }

    private NotesView view;

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Subscription searchSubscription;
    /**
     * Set by onEnter so the next onResumeRefresh skips loadNextPage once.
     */
    private boolean skipNextLoad = false;
    /**
     * True after a load came back empty; it controls the empty view and whether sync errors are
     * toasted.
     */
    private boolean endReached = false;
    /**
     * Count of rows already loaded; fetchPage starts reading here.
     */
    private int offset = 0;
    /**
     * Set to 0 when a sync starts, 1 when its first page arrives and 2 on errors, so
     * restoreLoadState can repeat it to the view.
     */
    private int loadState = 0;
    private String query = "";
    /**
     * Start time of the last sync, used by requestRefresh for its 60-second limit.
     */
    private long lastRefreshMillis = 0;
    private int badgeCount = 0;

    private List<NoteModel> notes = new ArrayList<>();
    /**
     * Sorted by old list position, so lastKey returns the highest parked position.
     */
    private SortedMap<Integer, NoteModel> pendingNotes = new TreeMap<>();

    public NotesPresenter(NotesView view) {
        this.view = view;
    }

    /**
     * offset and query are read when the observable is subscribed, not when it is created.
     */
    private Observable<Map<Integer, List<NoteModel>>> fetchPage() {
        return Observable.create(subscriber -> {
            try {
                subscriber.onNext(NoteDao.getInstance().getPage(20, offset, query));
            } catch (Exception e) {
                subscriber.onError(e);
            }
            subscriber.onCompleted();
        });
    }

    private void emitPage(int pageSize, Subscriber<? super Map<Integer, List<NoteModel>>> sub) {
        try {
            sub.onNext(NoteDao.getInstance().getPage(pageSize, offset, query));
        } catch (Exception e) {
            sub.onError(e);
        }
        sub.onCompleted();
    }

    private void onSearchResult(Map<Integer, List<NoteModel>> result) {
        // The page map must hold at least one entry; its key is a total count and its value is the
        // notes. An empty map throws NoSuchElementException.
        Map.Entry<Integer, List<NoteModel>> entry = result.entrySet().iterator().next();
        int count = entry.getKey();
        List<NoteModel> items = entry.getValue();
        updateList(items, false);
        if (view != null) {
            // A zero count alongside non-empty results makes the header show -1.
            if (count == 0 && items.size() > 0) {
                view.setHeaderCount(-1);
            } else {
                view.setHeaderCount(count);
            }
        }
        advanceOffset(items.size());
    }

    private void onFirstPageLoaded(Map<Integer, List<NoteModel>> page) {
        setLoadState(1);
        List<NoteModel> items = extractNotes(page);
        updateList(items, false);
        advanceOffset(items.size());
        // advanceOffset still runs so the view learns whether more may exist, then offset is reset
        // to 20, the size of the first page.
        offset = 20;
        if (view == null) return;
        if (items.isEmpty()) {
            endReached = true;
            view.setEmptyVisible(true);
        } else if (endReached) {
            view.setEmptyVisible(false);
        }
        view.setRefreshing(false);
    }

    private void onFirstPageError(Throwable error) {
        setLoading(false, false);
        setLoadState(2);
        // An error toast appears only when the list was already known to be empty.
        if (endReached) showMessage(error.getMessage(), false);
        if (view != null) view.setRefreshing(false);
    }

    private void finishLoad() {
        setLoading(false, false);
        try {
            AnalyticsTracker.NotesEvents.syncFailed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by loadNextPage, which rereads every loaded row from offset 0 and replaces the list.
     * For example, offset 40 rereads 40 rows, and offset ends back at 40.
     */
    private void onMorePageLoaded(int pageSize, Map<Integer, List<NoteModel>> page) {
        List<NoteModel> items = extractNotes(page);
        updateList(items, false);
        advanceOffset(items.size());
        offset = pageSize;
    }

    private void onReloadPage(boolean isRefresh, Map<Integer, List<NoteModel>> page) {
        List<NoteModel> items = extractNotes(page);
        if (isRefresh) {
            // On refresh, an empty result marks the end, and the badge is reread.
            endReached = items.isEmpty();
            if (view != null) view.hideProgress();
            updateBadge();
        }
        updateList(items, true);
        advanceOffset(items.size());
    }

    private void onReloadError(boolean isRefresh, Throwable error) {
        if (isRefresh && view != null) view.hideProgress();
        setLoading(false, !isRefresh);
        showMessage(error.getMessage(), false);
        setLoadState(2);
    }

    private void onReloadComplete(boolean isRefresh) {
        if (!endReached) setLoading(false, !isRefresh);
        // After a refresh reload finishes, a network sync starts.
        if (isRefresh) syncNotes();
    }

    private List<NoteModel> extractNotes(Map<Integer, List<NoteModel>> page) {
        return page.entrySet().iterator().next().getValue();
    }

    private void advanceOffset(int count) {
        // A full page of 20 means more may exist. A short page of, say, 12 adds 12 and reports
        // that loading is done.
        if (count == 20) {
            offset += 20;
            if (view != null) view.showHasMore();
        } else {
            offset += count;
            if (view != null) view.showMoreLoaded();
        }
    }

    private void showMessage(String text, boolean isError) {
        try {
            // The first parsed value and the third are joined with a space. If the first value is
            // empty, the raw text is shown; if parsing throws, errors show the raw text and other
            // messages show an empty toast.
            String head = StringUtils.parseFirstValue(text);
            if (head == null || head.isEmpty()) {
                notifyError(text, isError);
            } else {
                notifyError(String.format(Locale.getDefault(), "%s %s", head, StringUtils.parseThirdValue(text)), isError);
            }
        } catch (Exception e) {
            if (isError) {
                notifyError(text, true);
            } else {
                notifyError("", false);
            }
        }
    }

    private void notifyError(String text, boolean isError) {
        if (view == null) return;
        if (isError) {
            view.showErrorToast(text);
        } else {
            view.showToast(text);
        }
    }

    private void updateList(List<NoteModel> additions, boolean append) {
        if (!append) notes.clear();
        notes.addAll(additions);
        if (view == null) return;
        // The view gets a copy, so later changes to notes do not alter what it holds.
        view.showNotes(new ArrayList<>(notes));
    }

    private void setLoadState(int state) {
        loadState = state;
        if (view != null) view.setLoadState(state);
    }

    private void setLoading(boolean loading, boolean endlessScroll) {
        if (view == null) return;
        // endlessScroll chooses the load-more indicator; otherwise the fetching indicator is used.
        if (endlessScroll) {
            view.setLoadingMore(loading);
        } else {
            view.setFetchingMore(loading);
        }
    }

    private void reload(boolean isRefresh) {
        subscriptions.add(fetchPage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> onReloadPage(isRefresh, page),
                        error -> onReloadError(isRefresh, error),
                        () -> onReloadComplete(isRefresh)));
    }

    private void syncNotes() {
        lastRefreshMillis = System.currentTimeMillis();
        setLoadState(0);
        subscriptions.add(ApiClient.getInstance().getNotes()
                .flatMap(this::persistAndLoad)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFirstPageLoaded, this::onFirstPageError, this::finishLoad));
    }

    /**
     * Runs on the io scheduler, where it writes the server notes to NoteDao and then reads the
     * first 20 rows for the current query.
     */
    private Observable<Map<Integer, List<NoteModel>>> persistAndLoad(List<NoteModel> notes) {
        NoteDao.getInstance().sync(notes);
        return Observable.just(NoteDao.getInstance().getPage(20, 0, query));
    }

    private void loadNextPage() {
        // Works only when NoteDao reports a change, and clears that flag first so the next resume
        // does not reload again.
        if (!NoteDao.getInstance().isChanged()) return;
        NoteDao.getInstance().setChanged(false);
        int pageSize = offset;
        offset = 0;
        subscriptions.add(Observable.<Map<Integer, List<NoteModel>>>create(sub -> emitPage(pageSize, sub))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> onMorePageLoaded(pageSize, page)));
    }

    private void refreshAfterDelay(Long tick) {
        if (endReached) {
            setLoading(true, false);
            if (view != null) view.hideEmpty();
            if (view != null) view.setEmptyVisible(false);
        }
        syncNotes();
    }

    private void showWelcome() {
        // The welcome hint appears only once, because the preference is set to false right after
        // it is shown.
        if (App.getAppComponent().getBoolean(PreferenceStore.PrefKey.SHOW_NOTES_WELCOME, true)) {
            if (view != null) view.showWelcomeHint();
            App.getAppComponent().putBoolean(PreferenceStore.PrefKey.SHOW_NOTES_WELCOME, false);
            try {
                AnalyticsTracker.NotesEvents.showWelcomeWindow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateBadge() {
        if (view != null) {
            badgeCount = App.getAppComponent().getNotesCount();
            view.setBadgeCount(badgeCount);
        }
    }

    /**
     * Adjusts the local count by one without rereading the stored count.
     */
    private void adjustBadge(boolean increment) {
        if (view == null) return;
        if (increment) {
            view.setBadgeCount(++badgeCount);
        } else {
            view.setBadgeCount(--badgeCount);
        }
    }

    // ── Public API ──

    public void onStart() {
        // Uses the load-more indicator and an appending reload without a network sync.
        setLoading(true, true);
        reload(false);
        try {
            AnalyticsTracker.NotesEvents.more();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEnter() {
        skipNextLoad = true;
        showWelcome();
        setLoading(true, false);
        // A refresh reload, which on completion starts syncNotes.
        reload(true);
    }

    public void dispose() {
        // After unsubscribe, a CompositeSubscription unsubscribes any subscription added to it
        // later, so this presenter cannot start work again.
        if (subscriptions.hasSubscriptions()) subscriptions.unsubscribe();
    }

    public void restoreLoadState() {
        setLoadState(loadState);
    }

    public void onNoteSaved(String message) {
        if (message == null || message.isEmpty()) return;
        try {
            showMessage(message, true);
            if (view != null) {
                // With no pending note, lastKey throws and the catch below swallows it. A key
                // beyond the list size appends to the end; otherwise the note is inserted at its
                // old index. For example, key 3 with 2 shown notes appends, and with 5 shown notes
                // it inserts at index 3.
                int lastKey = pendingNotes.lastKey();
                if (lastKey > notes.size()) {
                    notes.add(pendingNotes.remove(lastKey));
                } else {
                    notes.add(lastKey, pendingNotes.remove(lastKey));
                }
                view.showNotes(new ArrayList<>(notes));
                adjustBadge(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResumeRefresh() {
        if (skipNextLoad) {
            skipNextLoad = false;
        } else {
            loadNextPage();
        }
        updateBadge();
    }

    public void search(String text) {
        query = text;
        offset = 0;
        // CompositeSubscription.remove also unsubscribes, which cancels the previous search still
        // in progress.
        if (searchSubscription != null) subscriptions.remove(searchSubscription);
        // Waits 300 ms, fetches from offset 0 with the new query, then debounces and drops a
        // result equal to the previous one.
        searchSubscription = Observable.timer(300, TimeUnit.MILLISECONDS)
                .flatMap(tick -> fetchPage())
                .debounce(300, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchResult, Throwable::printStackTrace);
        subscriptions.add(searchSubscription);
    }

    public void requestRefresh() {
        if (System.currentTimeMillis() - lastRefreshMillis < 60000L) {
            // For example, 15,500 ms since the last sync gives 15,500 / 1000 = 15, so the view
            // shows 45 seconds.
            int remaining = (int) (60L - (System.currentTimeMillis() - lastRefreshMillis) / 1000L);
            view.showRefreshWait(remaining);
            view.setRefreshing(false);
            return;
        }
        // After a 200 ms timer, refreshAfterDelay runs on the main thread.
        subscriptions.add(Observable.timer(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshAfterDelay));
    }

    public void detach() {
        view = null;
    }

    public void deleteNote(NoteModel note) {
        try {
            NoteDao.NoteEntry entry = new NoteDao.NoteEntry(note);
            entry.setText(null);
            // Sends an action for this note with its text cleared to NetworkGateway, then parks
            // the note under its current list index; a note not in the list is parked under -1.
            NetworkGateway.getInstance().addListener(new ActionEvent(note.getNumber(), entry, "action_note_changed"));
            int pos = notes.indexOf(note);
            pendingNotes.put(pos, note);
            notes.remove(note);
            adjustBadge(false);
            AnalyticsTracker.NotesEvents.deleted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
