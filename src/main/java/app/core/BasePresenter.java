package app.core;

import android.content.Context;

import com.torvevex.android.api.models.FOFModel;

import app.calls.Person2;
import app.ui.lists.CountryAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Abstract base class for presenters.
 *
 * <p>Responsibilities:
 * <ul>
 *   <li>Manages a {@link CompositeSubscription}; {@link #unsubscribeAll()} clears it.</li>
 *   <li>Holds the {@link Context} and the {@link Person2} person.</li>
 *   <li>Provides shared mapping helpers ({@link #mapCountries}, {@link #totalCount}).</li>
 * </ul>
 */
abstract public class BasePresenter {

    // Lets all subscriptions be cancelled at once.
    private CompositeSubscription subscriptions = new CompositeSubscription();
    protected Context context;
    protected final long expiryDays = 7L;
    protected Person2 person;
    protected Listener listener;

    /**
     * Registers an RxJava subscription so it is cancelled when
     * {@link #unsubscribeAll()} is called.
     *
     * @param subscription the subscription to track
     */
    protected void addSubscription(Subscription subscription) {
        // Tracked here until unsubscribeAll() cancels it.
        this.subscriptions.add(subscription);
    }

    /** Cancels all tracked RxJava subscriptions. */
    public void unsubscribeAll() {
        // clear() unsubscribes everything but keeps the composite usable, so subscriptions can
        // still be added after unsubscribeAll().
        if (subscriptions.hasSubscriptions()) {
            subscriptions.clear();
        }
    }

    /**
     * Maps a list of {@link FOFModel.Country} model objects to {@link CountryAdapter.CountryItem} items.
     *
     * @param countries list of API country objects
     * @return adapter-ready list with names and counts
     */
    protected List<CountryAdapter.CountryItem> mapCountries(List<FOFModel.Country> countries) {
        // One item per country, in input order; an empty input gives an empty list.
        List<CountryAdapter.CountryItem> items = new ArrayList<>();
        for (FOFModel.Country country : countries) {
            items.add(new CountryAdapter.CountryItem(country.getCountry(), country.getCount()));
        }
        return items;
    }

    /**
     * Sums the {@code count} fields of all given country objects.
     *
     * @param countries list of country objects from the API
     * @return total count across all countries
     */
    protected int totalCount(List<FOFModel.Country> countries) {
        // Returns 0 for an empty list.
        int total = 0;
        for (FOFModel.Country country : countries) {
            total += country.getCount();
        }
        return total;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPerson(Person2 person) {
        this.person = person;
    }

    public interface Listener {
        void onComplete();
    }
}
