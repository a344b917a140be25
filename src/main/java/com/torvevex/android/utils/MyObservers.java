package com.torvevex.android.utils;

import rx.Observer;

/**
 * Observers for subscriptions whose results nobody reads.
 */
public class MyObservers {

    /**
     * Ignores the items, the end and any error.
     */
    public static <T> Observer<T> empty() {
        return new Observer<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(T t) {
            }
        };
    }
}
