/*
 * Loads the rule list from the API into a shared item list for a dialog, and signals readiness
 * through a subject that listeners observe. While loading, the list holds one placeholder title
 * item, and fetched rules are appended after it newest first; if none arrive the placeholder is
 * removed. When loading completes on the main thread, a pending reset posts one event per rule
 * item and empties the list. A list that is still non-empty then emits true to observers; an empty
 * one refreshes tutorial visibility instead.
 */
package rules.update;

import android.content.Context;

import com.torvevex.android.R;
import com.torvevex.android.api.models.RulesModel;

import app.calls.RuleItem;
import app.calls.TitleItem;
import app.core.AppCore;
import app.core.NetworkGateway;
import app.core.TutorialManager;
import app.settings.model.ValueProvider;
import app.util.DateUtils2;
import app.util.EmptyAction;

import api.ApiClient;

import events.RuleEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class RulesManager {

    private static volatile RulesManager instance = null;
    /**
     * A PublishSubject does not replay, so only subscribers present when a load completes receive
     * its true.
     */
    private final PublishSubject<Boolean> visibilityChanges = PublishSubject.create();
    /**
     * Synchronized because loading appends items off the main thread while readers and the reset
     * run on it; iteration must hold the list's lock.
     */
    private final List<ValueProvider> items = Collections.synchronizedList(new ArrayList<>());
    private TitleItem updatingItem;
    /**
     * Set by requestReset and consumed when the next load completes.
     */
    private boolean resetPending = false;

    public interface RulesListener {
        void onRulesLoaded(List<ValueProvider> items);
    }

    private RulesManager() {

    }

    private ValueProvider toRuleItem(RulesModel.Rule rule) {
        // startAt is in seconds and is scaled to milliseconds for formatting; a missing startAt
        // gives an empty date.
        String ruleDate = rule.getStartAt() != null
                ? DateUtils2.formatUtcTime(rule.getStartAt() * 1000L, "dd MMM yyyy")
                : "";
        return new RuleItem(ruleDate, rule.getSummary(), rule.getVersion());
    }

    private TitleItem createUpdatingItem() {
        return new TitleItem(getContext().getString(R.string.rules_update));
    }

    private Context getContext() {
        return AppCore.getInstance().getContext();
    }

    public static RulesManager getInstance() {
        if (instance == null) {
            synchronized (RulesManager.class) {
                if (instance == null) {
                    instance = new RulesManager();
                }
            }
        }
        return instance;
    }

    /**
     * True only when the placeholder is the sole entry, meaning the load produced no rules.
     */
    private boolean isOnlyUpdatingShown() {
        return updatingItem != null
                && items.contains(updatingItem)
                && items.size() == 1;
    }

    /**
     * Sorts newest first. Rules with a null startAt are placed last, null rules are dropped and a
     * null list gives an empty list.
     */
    private static List<RulesModel.Rule> sortByStartAtDesc(List<RulesModel.Rule> items) {
        if (items == null) {
            return Collections.emptyList();
        }
        // Ordering nulls first and then reversing puts null startAt values at the end: starts 5,
        // null, 9 become 9, 5, null.
        return items.stream()
                .filter(Objects::nonNull)
                .sorted(Comparator.comparing(RulesModel.Rule::getStartAt,
                        Comparator.nullsFirst(Comparator.naturalOrder())).reversed())
                .collect(Collectors.toList());
    }

    private static Observable<RulesModel.Rule> toObservable(List<RulesModel.Rule> items) {
        return Observable.from(items != null ? items : Collections.emptyList());
    }

    private void clearIfUpdatingOnly() {
        if (isOnlyUpdatingShown()) {
            items.clear();
        }
    }

    /**
     * Runs on the main thread after loading. The reset runs first, so a list it empties never
     * emits to observers.
     */
    private void onRulesReady() {
        applyPendingReset();
        if (!items.isEmpty()) {
            visibilityChanges.onNext(Boolean.TRUE);
        } else {
            TutorialManager.getInstance().updateVisibility();
        }
    }

    private void notifyListener(RulesListener listener, Boolean isVisible) {
        // False values and an empty list are ignored. The listener receives the shared list
        // itself, not a copy.
        if (isVisible && listener != null && !items.isEmpty()) {
            listener.onRulesLoaded(items);
        }
    }

    /**
     * Posts events for the items of this load before clearing them, then drops the flag so one
     * request causes one reset.
     */
    private void applyPendingReset() {
        if (!resetPending) {
            return;
        }
        postRuleEvents();
        items.clear();
        resetPending = false;
    }

    /**
     * Replaces whatever an earlier load left with a fresh placeholder before any rule arrives.
     */
    private void addUpdatingItem() {
        items.clear();
        updatingItem = createUpdatingItem();
        items.add(updatingItem);
    }

    /**
     * The whole list is sorted before it is flattened into single rules, so items are appended in
     * order. An error ends the stream without completion, so the placeholder is neither removed
     * nor followed by onRulesReady.
     */
    public Subscription loadRules() {
        return ApiClient.getInstance().getRules()
                .map(RulesManager::sortByStartAtDesc)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::addUpdatingItem)
                .flatMap(RulesManager::toObservable)
                .filter(Objects::nonNull)
                .map(this::toRuleItem)
                .doOnNext(items::add)
                .doOnCompleted(this::clearIfUpdatingOnly)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(this::onRulesReady)
                .subscribe(EmptyAction.create());
    }

    /**
     * Each listener gets its own subscription, and only a true value with a non-empty list reaches
     * it.
     */
    public Subscription observeVisibility(RulesListener listener) {
        return visibilityChanges
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(isVisible -> notifyListener(listener, isVisible))
                .subscribe(EmptyAction.create());
    }

    public void requestReset() {
        resetPending = true;
    }

    /**
     * Holds the list lock while iterating so concurrent appends cannot break the loop; it adds one
     * RuleEvent per rule item, carrying that item's note.
     */
    public void postRuleEvents() {
        synchronized (items) {
            for (ValueProvider item : items) {
                if (item instanceof RuleItem) {
                    NetworkGateway.getInstance()
                            .addListener(new RuleEvent(((RuleItem) item).getNote()));
                }
            }
        }
    }

}
