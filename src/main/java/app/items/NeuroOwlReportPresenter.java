/*
 * Holds the state of a report panel for one NeuroOwlModel and turns it into ContactItem screen
 * states. buildState must run first: it stores the model and chooses between hidden, the current
 * report, a first-generation prompt and a no-subscription prompt. Most other methods then read the
 * stored model and the position index into its report list. Generation starts with
 * startGenerating, which registers a cache listener keyed by URL. requestReport then loads the
 * finished result from the local store, refreshes the balance and puts the report at the front.
 * Navigation, deletion and rating act on the report at position, and progressCount feeds the
 * progress states.
 */
package app.items;

import com.torvevex.android.App;
import com.torvevex.android.api.models.NeuroOwlReportItem;
import com.torvevex.android.api.models.NumcyBalanceModel;

import app.adapters.MainListAdapter;
import app.calls.ContactName;
import app.calls.NeuroOwlModel;
import app.calls.NeuroOwlResult;
import app.calls.ScreenState;
import app.core.NetworkGateway;
import app.core.PreferenceStore;
import app.core.ProStatus;
import app.core.RemoteConfig;
import app.db.NeuroOwlDao;
import app.list.ContactItem;
import events.ReportCacheEntry;
import api.ApiClient;
import com.path.android.jobqueue.JobStatus;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

public class NeuroOwlReportPresenter {

    private final NeuroOwlDao store;
    /**
     * Cache listeners for reports being generated, keyed by cache URL in startGenerating.
     * hasPending and observeReport look them up by the key their callers pass.
     */
    private final Map<String, ReportCacheEntry> pendingReports;
    private final NetworkGateway cache;
    private final int pageSize = 5;
    private ApiClient api;
    private PreferenceStore settings;
    private NeuroOwlModel report;
    /**
     * Index into report.getReports() of the report on screen. next, previous and delete keep it
     * within the list bounds.
     */
    private int position = 0;
    private int progressCount = 0;
    /**
     * Set when buildState produces a visible state; consumePendingFirst reads it and clears it.
     */
    private boolean pendingFirstShow = false;

    public NeuroOwlReportPresenter() {
        settings = App.getAppComponent();
        api = ApiClient.getInstance();
        cache = NetworkGateway.getInstance();
        pendingReports = new HashMap<>();
        store = NeuroOwlDao.getInstance();
    }

    /**
     * Loads the finished report from the local store by id. A missing entry is signalled as an
     * error.
     */
    private void emitReport(String reportId, Subscriber<? super NeuroOwlReportItem> subscriber) {
        NeuroOwlResult result = store.getByUuid(reportId);
        if (result == null) {
            subscriber.onError(new Throwable());
            subscriber.onCompleted();
            return;
        }
        subscriber.onNext(new NeuroOwlReportItem(result.getAnswer(), result.getId()));
        subscriber.onCompleted();
    }

    private void emitItem(NeuroOwlReportItem item, Subscriber<? super ContactItem> subscriber) {
        ContactItem contactItem = prependReport(item);
        subscriber.onNext(contactItem);
        subscriber.onCompleted();
    }

    private Observable<ContactItem> observeItem(NeuroOwlReportItem item) {
        return Observable.create(s -> emitItem(item, s));
    }

    private void onReportError(Throwable error) {
        Observable.just(toErrorResult(error.getMessage()));
    }

    /**
     * Stays on the last report: with 3 reports and position 2, next returns null and position does
     * not change.
     */
    public ContactItem next() {
        if (position >= report.getReports().size() - 1) {
            return null;
        }
        position++;
        return showCurrent(true, true);
    }

    public ContactItem previous() {
        // At position 0, previous returns null and leaves position at 0.
        if (position <= 0) {
            return null;
        }
        position--;
        return showCurrent(true, false);
    }

    private void resetState() {
        report = null;
        position = 0;
        progressCount = 0;
    }

    public MainListAdapter.ListItem buildState(NeuroOwlModel model) {
        report = model;
        // A null model, or one hidden by remote config or by its own flag, also resets position
        // and progress, so a later model starts at the first report.
        if (report == null) {
            resetState();
            return null;
        }

        boolean isShow = RemoteConfig.getInstance().getNeurowlShow()
                && report.isShow();

        if (!isShow) {
            resetState();
            return null;
        }

        boolean hasPurchases = ProStatus.isShowStatus();
        boolean hasReports = report.getReports() != null && report.getReports().size() > 0;

        ContactItem contactItem = new ContactItem();

        if (hasPurchases) {
            if (hasReports) {
                pendingFirstShow = true;
                // With existing reports it shows the one at the current position without
                // animation, so a rebuild keeps the user's place.
                return showCurrent(false, false);
            }
            // A subscriber with no reports who is not allowed to generate one sees nothing.
            if (!report.isCanGenerateNewReport()) {
                resetState();
                pendingFirstShow = false;
                return null;
            }
            contactItem.setPrimaryPhone(ScreenState.SHOW_FIRST);
            contactItem.setAvatar(model);

            pendingFirstShow = true;
        } else {
            contactItem.setPrimaryPhone(ScreenState.SHOW_WITHOUT_SUB);
            contactItem.setAvatar(model);
            pendingFirstShow = true;
        }

        return contactItem;
    }

    /**
     * Puts the new result first, jumps to it and counts one free request as used. The item uses
     * the size after the insert, so 2 reports become 3.
     */
    private ContactItem prependReport(NeuroOwlReportItem item) {
        NeuroOwlResult result = new NeuroOwlResult(item.getAnswer(), item.getId());
        report.getReports().add(0, result);
        position = 0;
        report.useFreeRequest();

        ContactName contactName = new ContactName(
                report.isCanGenerateNewReport(),
                report.getLeftFreeRequests(),
                report.getPriceNewReport(),
                report.getPriceOldReport(),
                position,
                report.getReports().size(), false, true,
                result
        );

        ContactItem contactItem = new ContactItem(ScreenState.SHOW_REPORTS);
        contactItem.setName(contactName);

        return contactItem;
    }

    /**
     * Packs the model's allowance and prices with the current position and report for display.
     * position must be a valid index.
     */
    private ContactItem showCurrent(boolean animated, boolean forward) {
        ContactName contactName = new ContactName(
                report.isCanGenerateNewReport(),
                report.getLeftFreeRequests(),
                report.getPriceNewReport(),
                report.getPriceOldReport(),
                position,
                report.getReports().size(), animated, forward, report.getReports().get(position)
        );

        ContactItem contactItem = new ContactItem(ScreenState.SHOW_REPORTS);
        contactItem.setName(contactName);

        return contactItem;
    }

    private Observable<ContactItem> observeDeleteCurrent() {
        return Observable.create(s -> deleteCurrent(s));
    }

    /**
     * Removing the only remaining report rebuilds the whole state from the model. Otherwise,
     * deleting at the end moves back one and animates backwards: 3 reports at position 2 leave 2
     * reports at position 1. Deleting at position 0 keeps position 0 and animates forwards.
     */
    private void deleteCurrent(Subscriber<? super ContactItem> subscriber) {
        report.getReports().remove(position);
        if (report.getReports().isEmpty()) {
            position = 0;
            subscriber.onNext((ContactItem) buildState(report));
            subscriber.onCompleted();
            return;
        }
        boolean showDelete = position < report.getReports().size();
        if (position >= report.getReports().size()) {
            position--;
        }

        subscriber.onNext(showCurrent(true, showDelete));
        subscriber.onCompleted();
    }

    public Observable<ContactItem> deleteSelected() {
        // The report id is taken now, but local removal runs only after the API call emits, using
        // position as it is at that moment.
        return api.reportNeuroOwl(report.getReports().get(position).getId()).flatMap(t -> onDeleteDone(t));
    }

    private Observable<ContactItem> onDeleteDone(Boolean t) {
        return observeDeleteCurrent();
    }

    /**
     * The pending entry is dropped first, so hasPending turns false whatever the outcome. Error
     * text yields an error state, and an empty id rebuilds the current state. Otherwise the stored
     * report is combined with a fresh balance, only the report is kept, and the resulting item
     * arrives after a one-second delay.
     */
    public Observable<ContactItem> requestReport(String reportId, String error, String cacheUrl) {
        pendingReports.remove(cacheUrl);

        // error occured
        if (error != null && !error.isEmpty()) {
            return Observable.just(toErrorResult(error));
        }

        if (reportId == null || reportId.isEmpty()) {
            return Observable.just((ContactItem) buildState(report));
        }

        // The balance fetch saves the new balance into preferences as a side effect, and zipWith
        // makes the report wait for it.
        Observable<NumcyBalanceModel> numcyBalance = api.getNumcyBalance().doOnNext(result -> updateBalance(result));

        return Observable.<NeuroOwlReportItem>create(subscriber -> emitReport(reportId, subscriber))
                .zipWith(numcyBalance, (t1, t2) -> combineItem(t1, t2))
                .flatMap(item -> observeItem(item))
                .doOnError(t -> onReportError(t))
                .delay(1000, TimeUnit.MILLISECONDS);
    }

    private static NeuroOwlReportItem combineItem(NeuroOwlReportItem t1, NumcyBalanceModel t2) {
        return t1;
    }

    private void updateBalance(NumcyBalanceModel model) {
        settings.setNumcyBalance(model.getBalance());
    }

    /**
     * Starts from the normal state for the stored model, or from an empty item if that throws or
     * returns null; buildState also updates pendingFirstShow. The text after the first "{" is
     * parsed, and a first value of "10024" or "10043" selects a dedicated error state. The label
     * becomes that value, then ". ", then the third value. Any exception during parsing falls back
     * to the plain error state.
     */
    public ContactItem toErrorResult(String message) {
        ScreenState state = ScreenState.ERROR;

        ContactItem contactItem;
        try {
            contactItem = (ContactItem) (buildState(report));
        } catch (Throwable t) {
            contactItem = new ContactItem();
        }
        if (contactItem == null) {
            contactItem = new ContactItem();
        }

        try {
            String[] parts = message.split("\\{");
            // Without a "{" the whole message is parsed.
            String firstSplit = parts.length > 1 ? parts[1] : message;
            String numcyError = StringUtils.parseFirstValue(firstSplit);
            if (!numcyError.isEmpty()) {
                if (numcyError.equals("10024")) {
                    state = ScreenState.ERROR_NUMCY;
                }
                if (numcyError.equals("10043")) {
                    state = ScreenState.ERROR_GENERATE;
                }
                message = numcyError + ". ";
            }
            String error = StringUtils.parseThirdValue(firstSplit);
            if (!error.isEmpty()) {
                message = message + error;
            }
        } catch (Exception e) {
            state = ScreenState.ERROR;
        }

        contactItem.setSecondaryPhone(state);
        contactItem.setLabel(message);

        return contactItem;

    }

    public void addProgress(int count) {
        progressCount += count;
    }

    /**
     * Shows the accumulated progress count and the elapsed time cast to int.
     */
    public ContactItem progressState(long time) {
        ContactItem contact = new ContactItem(ScreenState.PROGRESS);
        contact.setPosition(progressCount);
        contact.setRank((int) time);
        return contact;
    }

    /**
     * Both getters need buildState to have stored a non-null model.
     */
    public int getCount() {
        return report.getLeftFreeRequests();
    }

    public int getLimit() {
        return report.getPriceNewReport();
    }

    public boolean hasPending(String number) {
        return pendingReports.containsKey(number);
    }

    public Observable<JobStatus> observeReport(String number) {
        // Returns null when nothing is pending for that key, so callers must check hasPending or
        // the result.
        if (pendingReports.get(number) != null) {
            return cache.fetchAsync(pendingReports.get(number).getUrl());
        }
        return null;
    }

    public void forgetPending(String number) {
        pendingReports.remove(number);
    }

    public void removePending(String number) {
        pendingReports.remove(number);
    }

    /**
     * Only sets a flag; it never clears the opposite one.
     */
    private static void markReport(String id, boolean isUp, NeuroOwlResult result) {
        if (result.getId().equals(id)) {
            if (isUp) {
                result.setRatedUp(true);
            } else {
                result.setRatedDown(true);
            }
        }
    }

    private void markMatching(String id, boolean isUp, Object t) {
        report.getReports().forEach(result -> markReport(id, isUp, result));
    }

    /**
     * Sends 1 for true and 0 for false. When the call emits, every report with the same id is
     * marked as rated up or down.
     */
    public Observable<Object> rateReport(boolean isNew) {
        String id = report.getReports().get(position).getId();
        return api.submitReport(id, (isNew ? 1 : 0)).doOnNext(t -> markMatching(id, isNew, t));
    }

    /**
     * Resets progress so the next progressState starts from zero.
     */
    public ContactItem showLoading() {
        progressCount = 0;

        ContactItem contactItem = new ContactItem(ScreenState.LOADING);
        contactItem.setRank(0);
        return contactItem;
    }

    public int getProgress() {
        return progressCount;
    }

    /**
     * Returns true at most once for each buildState call that set it.
     */
    public boolean consumePendingFirst() {
        boolean show = pendingFirstShow;
        pendingFirstShow = false;
        return show;
    }

    public void reset() {
        resetState();
    }

    /**
     * Registers a listener on the cache for this URL and keeps it until requestReport,
     * forgetPending or removePending clears it. Progress restarts at zero.
     */
    public ContactItem startGenerating(String cacheUrl) {
        progressCount = 0;

        ReportCacheEntry reportHandler = new ReportCacheEntry(cacheUrl, "neuroowl_report_generated");
        cache.addListener(reportHandler);
        pendingReports.put(cacheUrl, reportHandler);

        ContactItem contactItem = new ContactItem(ScreenState.LOADING);
        contactItem.setRank(0);
        contactItem.setPosition(0);
        return contactItem;
    }
}
