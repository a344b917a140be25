/*
 * Pages through locally stored search history in pages of 25. observeHistory reads all stored
 * entries, loads at most the first 100 into an in-memory buffer and emits the full list. nextPage
 * then hands out consecutive slices of that buffer by advancing a cursor, and returns an empty
 * list once the buffer is used up. The exhausted flag is only stored and returned for callers.
 * Other methods clear history remotely and then locally, replace stored history, and register call
 * events with NetworkGateway.
 */
package app.core;

import app.db.SearchHistoryStore;

import com.torvevex.android.api.models.HistoryModel;

import java.util.ArrayList;
import java.util.List;

import events.CallEvent;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import api.ApiClient;

public class HistoryPager {

    private static final int PAGE_SIZE = 25;
    private static volatile HistoryPager instance;
    /**
     * Holds at most 100 entries; cursor is the index of the last element handed out, or -1 before
     * the first page.
     */
    private final List<HistoryModel> pageBuffer = new ArrayList<>();
    private boolean exhausted = false;
    private int cursor = -1;
    private int bufferSize = 0;

    public static HistoryPager getInstance() {
        if (instance == null) {
            synchronized (HistoryPager.class) {
                if (instance == null) {
                    instance = new HistoryPager();
                }
            }
        }
        return instance;
    }

    private void loadHistory(Subscriber subscriber) {
        ArrayList<HistoryModel> models = SearchHistoryStore.getInstance().getAll();
        // The buffer is capped at 100, but the full, uncapped list is what gets emitted.
        fillBuffer(models);

        subscriber.onNext(models);
        subscriber.onCompleted();
    }

    private void emitNextPage(Subscriber subscriber) {
        List<HistoryModel> currentPage = nextPage();

        subscriber.onNext(currentPage);
        subscriber.onCompleted();
    }

    /**
     * No scheduler is set, so the store read runs on the subscribing thread.
     */
    public Observable<ArrayList<HistoryModel>> observeHistory() {
        return Observable.create(
                subscriber -> loadHistory(subscriber)
        );
    }

    public List<HistoryModel> nextPage() {
        ArrayList<HistoryModel> result = new ArrayList<>();
        int startIndex;
        int endIndex;

        int localCursor = cursor;

        // Example with 60 buffered entries: the first call returns 0–24, the second 25–49, and the
        // third finds 49+25=74 ≥ 60, so it ends at 59 and returns 10 entries. A fourth call fails
        // 59+1 < 60 and returns an empty list.
        if (bufferSize > 0 && localCursor + 1 < bufferSize) {
            startIndex = localCursor + 1;
            // A full page if it fits, otherwise up to the last buffered element
            endIndex = (localCursor + PAGE_SIZE) < bufferSize ? (localCursor + PAGE_SIZE) : (bufferSize - 1);

            try {
                // subList is exclusive of endIndex, so add 1 to include the endIndex element
                List<HistoryModel> subList = pageBuffer.subList(startIndex, endIndex + 1);
                result.addAll(subList);
                // The cursor moves only after the copy succeeds, so a failed slice is retried on
                // the next call.
                cursor = endIndex;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Computes the page on the IO scheduler and delivers it on the main thread; cursor and buffer
     * are not synchronised across these threads.
     */
    public Observable<List<HistoryModel>> observeNextPage() {
        return Observable.<List<HistoryModel>>create(
                subscriber -> emitNextPage(subscriber)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public boolean isExhausted() {
        return exhausted;
    }

    public void trackCall(long id, String number, long creationTime) {
        NetworkGateway.getInstance().addListener(
                new CallEvent(number, creationTime, id)
        );
    }

    private static void clearCache() {
        SearchHistoryStore.getInstance().clearAll();
    }

    public Observable<Void> clearRemote() {
        // The local cache is cleared only after the remote request completes; on error the local
        // history is kept.
        return ApiClient.getInstance().clearHistory()
                .doOnCompleted(HistoryPager::clearCache);
    }

    public void fillBuffer(List<HistoryModel> list) {
        pageBuffer.clear();
        // The cap of 100 limits the buffer to four pages of 25.
        if (list.size() > 100) {
            pageBuffer.addAll(
                    list.subList(0, 100)
            );
        } else {
            pageBuffer.addAll(list);
        }
        // Resetting the cursor makes the next nextPage start again at index 0.
        cursor = -1;
        bufferSize = pageBuffer.size();
    }

    public void setExhausted(boolean exhausted) {
        this.exhausted = exhausted;
    }

    public void saveHistory(List<HistoryModel> models) {
        SearchHistoryStore.getInstance()
                .replaceAll(models);
    }
}
