package app.core;

import android.content.Context;

import adapters.ApiCallAdapter;

import events.ApiEvent;

import j4.n_2;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Singleton holding a {@code j4.k_2} instance built with a silent logger.
 */
public class NetworkGateway {

    private volatile static NetworkGateway instance;
    private Context context;
    private j4.k_2 httpClient;

    /**
     * This reads the context from AppCore, so AppCore.initialize() must run before the first
     * getInstance(). Otherwise the builder receives a null context.
     */
    private NetworkGateway() {
        this.context = AppCore.getInstance().getContext();
        this.httpClient = new j4.k_2(buildClient().a());
    }

    private m4.a_2.b_2 buildClient() {
        return new m4.a_2.b_2(context)
                .c(new p4.a_2() {

                    @Override
                    public boolean a() {
                        return false;
                    }

                    @Override
                    public void c(String text, Object... args) {

                    }

                    @Override
                    public void d(String text, Object... args) {

                    }

                    @Override
                    public void b(String text, Object... args) {

                    }

                    @Override
                    public void e(Throwable e, String text, Object... args) {

                    }
                })
                .g(1)
                .f(3)
                .e(3)
                .d("default")
                .b(120)
                .h(new ApiCallAdapter());
    }

    /**
     * This is double-checked locking. It depends on instance being volatile so that a partly
     * constructed gateway is never seen.
     */
    public static NetworkGateway getInstance() {
        if (instance == null) {
            synchronized (NetworkGateway.class) {
                if (instance == null)
                    instance = new NetworkGateway();
            }
        }
        return instance;
    }

    private n_2 load(String url) throws Exception {
        return this.httpClient.f(url);
    }

    public void addListener(ApiEvent event) {
        this.httpClient.a(event);
    }

    /**
     * load() is deferred until subscription and runs on the io scheduler. An exception from it
     * reaches the subscriber's onError.
     */
    public Observable<n_2> fetchAsync(final String url) {
        return Observable.fromCallable(() -> load(url))
                .subscribeOn(Schedulers.io());
    }
}
