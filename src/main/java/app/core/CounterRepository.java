/*
 * Exposes four counts as LiveData, each loaded from a DAO on the IO scheduler. Each load method
 * subscribes to an Observable whose body reads a count and posts it with postValue, so observers
 * get the value on the main thread whichever worker ran the query. updateSetting marks blocked
 * entries of a type as seen in the same way and does not refresh any count itself.
 */
package app.core;

import app.db.BlockedDao;
import app.db.PhoneDao;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.EmptyAction;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class CounterRepository {

    private static volatile CounterRepository instance;

    /**
     * Each count is a private mutable for writes plus a public read-only view of the same object.
     * All counts start at 0 until their first load.
     */
    private MutableLiveData<Integer> primaryCountMutable = new MutableLiveData<>(0);
    public LiveData<Integer> primaryCount = primaryCountMutable;

    private MutableLiveData<Integer> secondaryCountMutable = new MutableLiveData<>(0);
    public LiveData<Integer> secondaryCount = secondaryCountMutable;

    private MutableLiveData<Integer> zeroTypeCountMutable = new MutableLiveData<>(0);
    public LiveData<Integer> zeroTypeCount = zeroTypeCountMutable;

    private MutableLiveData<Integer> oneTypeCountMutable = new MutableLiveData<>(0);
    public LiveData<Integer> oneTypeCount = oneTypeCountMutable;

    private CounterRepository() {
    }

    public static CounterRepository getInstance() {
        if (instance == null) {
            synchronized (CounterRepository.class) {
                if (instance == null) {
                    instance = new CounterRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The subscriber parameter is unused: the body never emits or completes, so posting the value
     * is its only effect.
     */
    private void refreshZeroTypeCount(Subscriber subscriber) {
        zeroTypeCountMutable.postValue(BlockedDao.getInstance().countByType(0));
    }

    private void refreshOneTypeCount(Subscriber subscriber) {
        oneTypeCountMutable.postValue(BlockedDao.getInstance().countByType(1));
    }

    private void refreshPrimaryCount(Subscriber subscriber) {
        // The primary count is the number of unseen blocked entries; the secondary count below is
        // the number of banned phones from PhoneDao.
        primaryCountMutable.postValue(BlockedDao.getInstance().countUnseen());
    }

    private void refreshSecondaryCount(Subscriber subscriber) {
        secondaryCountMutable.postValue(PhoneDao.getInstance().countBanned());
    }

    /**
     * Passes settingType straight to markSeen; nothing is emitted or posted afterwards.
     */
    private static void writeSetting(int settingType, Subscriber subscriber) {
        BlockedDao.getInstance().markSeen(settingType);
    }

    /**
     * Returns the Subscription so the caller can unsubscribe. The DAO query runs on the IO
     * scheduler when subscribed.
     */
    public Subscription loadZeroTypeCount() {
        return Observable.create(
                        subscriber -> refreshZeroTypeCount(subscriber)
                )
                .subscribeOn(Schedulers.io())
                .subscribe(
                        EmptyAction.get()
                );
    }

    public Subscription loadOneTypeCount() {
        return Observable.create(
                        subscriber -> refreshOneTypeCount(subscriber)
                )
                .subscribeOn(Schedulers.io())
                .subscribe(
                        EmptyAction.get()
                );
    }

    public Subscription loadPrimaryCount() {
        return Observable.create(
                        subscriber -> refreshPrimaryCount(subscriber)
                )
                .subscribeOn(Schedulers.io())
                .subscribe(
                        EmptyAction.get()
                );
    }

    public Subscription loadSecondaryCount() {
        return Observable.create(
                        subscriber -> refreshSecondaryCount(subscriber)
                )
                .subscribeOn(Schedulers.io())
                .subscribe(
                        EmptyAction.get()
                );
    }

    /**
     * Runs markSeen on the IO scheduler; reload the affected counts to observe its effect.
     */
    public Subscription updateSetting(int setting) {
        return Observable.create(
                        subscriber -> writeSetting(setting, subscriber)
                )
                .subscribeOn(Schedulers.io())
                .subscribe(
                        EmptyAction.get()
                );
    }
}
