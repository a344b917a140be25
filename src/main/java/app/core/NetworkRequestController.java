/*
 * Starts one data sync request and reports its outcome to a single listener. load calls
 * syncData(1) on the IO scheduler, observes on the main thread and adds the subscription to a
 * composite. Each response goes to handleResponse, which does nothing. An error passes its message
 * to listener.onError, and completion calls listener.close; both are dropped while no listener is
 * set.
 */
package app.core;

import com.torvevex.android.App;
import com.torvevex.android.api.models.BaseV2Model;

import api.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NetworkRequestController {

    private static volatile NetworkRequestController instance;
    /**
     * Each load call adds another subscription to this composite.
     */
    private final CompositeSubscription subscriptions;
    private CloseListener listener;
    /**
     * Domain read once from RemoteConfig when the singleton is created.
     */
    private String serverUrl;

    public static NetworkRequestController getInstance() {
        if (instance == null) {
            synchronized (NetworkRequestController.class) {
                if (instance == null) {
                    instance = new NetworkRequestController();
                }
            }
        }
        return instance;
    }

    private void onError(Throwable error) {
        if (listener != null) {
            listener.onError(error.getMessage());
        }
    }

    private void onComplete() {
        if (listener != null) {
            listener.close();
        }
    }

    public void load() {
        subscriptions.add(
                ApiClient.getInstance().syncData(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                NetworkRequestController::handleResponse,
                                this::onError,
                                this::onComplete
                        )
        );
    }

    public void setListener(CloseListener listener) {
        this.listener = listener;
    }

    private static void handleResponse(BaseV2Model model) {
    }

    private NetworkRequestController() {
        subscriptions = new CompositeSubscription();
        serverUrl = RemoteConfig.getInstance().getDomain();
    }

    /**
     * Combines close with the onError callback. ErrorListener is private, so outside code
     * implements both methods through this interface.
     */
    public interface CloseListener extends ErrorListener {
        void close();
    }

    private interface ErrorListener {
        void onError(String error);
    }
}
