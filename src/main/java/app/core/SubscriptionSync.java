/*
 * Converts subscriptions between the API model and the DAO entity, and caches API subscriptions in
 * the local database. cacheSubscriptions builds the entities on the calling thread and then
 * replaces all cached rows on the IO scheduler. toSubscriptions maps cached entities back to API
 * models for display or reuse.
 */
package app.core;

import app.db.SubscriptionDao;

import com.torvevex.android.api.models.NumcyCommentsOptionsModel;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import app.util.EmptyAction;

public class SubscriptionSync {

    private static volatile SubscriptionSync instance;

    public static SubscriptionSync getInstance() {
        if (instance == null) {
            synchronized (SubscriptionSync.class) {
                if (instance == null) {
                    instance = new SubscriptionSync();
                }
            }
        }
        return instance;
    }

    public void cacheSubscriptions(final NumcyCommentsOptionsModel.NumcySubscription[] array) {
        // An empty array returns early and leaves the existing cached rows in place instead of
        // clearing them.
        if (array.length == 0) {
            return;
        }
        // Only the database write runs on the IO scheduler; the entity list is fully built before
        // it is scheduled.
        final ArrayList<SubscriptionDao.Subscription2> entities = toCacheEntries(array);
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // The body never emits or completes; replacing the cached rows is its only effect.
                SubscriptionDao.getInstance().replaceAll(entities);
            }
        }).subscribeOn(Schedulers.io()).subscribe(EmptyAction.get());
    }

    /**
     * Builds one model per entity through setData, which takes seven fields; the entity's leading
     * 0L constructor value has no counterpart in the model.
     */
    public ArrayList<NumcyCommentsOptionsModel.NumcySubscription> toSubscriptions(ArrayList<SubscriptionDao.Subscription2> subscriptions) {
        ArrayList<NumcyCommentsOptionsModel.NumcySubscription> models = new ArrayList<>();
        for (SubscriptionDao.Subscription2 subscription : subscriptions) {
            NumcyCommentsOptionsModel.NumcySubscription model = new NumcyCommentsOptionsModel.NumcySubscription();
            model.setData(
                    subscription.getCommentId(),
                    subscription.getFirstName(),
                    subscription.getLastName(),
                    subscription.getAvatar(),
                    subscription.getText(),
                    subscription.getPrice(),
                    subscription.getEndDate()
            );
            models.add(model);
        }
        return models;
    }

    private ArrayList<SubscriptionDao.Subscription2> toCacheEntries(NumcyCommentsOptionsModel.NumcySubscription[] array) {
        ArrayList<SubscriptionDao.Subscription2> entities = new ArrayList<>();
        for (NumcyCommentsOptionsModel.NumcySubscription subscription : array) {
            // The model's endDateTimestamp fills the entity's end-date field, which
            // toSubscriptions reads back through getEndDate.
            entities.add(new SubscriptionDao.Subscription2(
                    0L,
                    subscription.commentId,
                    subscription.firstName,
                    subscription.lastName,
                    subscription.avatar,
                    subscription.text,
                    subscription.price,
                    subscription.endDateTimestamp
            ));
        }
        return entities;
    }
}
