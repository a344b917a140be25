package app.util;

import rx.Subscriber;

/**
 * A subscriber for requests whose results nobody reads: values, completion and errors are all
 * dropped, so an error does not end in OnErrorNotImplementedException. A subscriber serves one
 * subscription, so every call gives a new one.
 */
public class EmptyAction<T> extends Subscriber<T> {

    public static <T> EmptyAction<T> create() {
        return new EmptyAction<>();
    }

    public static <T> EmptyAction<T> get() {
        return create();
    }

    public static <T> EmptyAction<T> instance() {
        return create();
    }

    public static <T> EmptyAction<T> subscriber() {
        return create();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
