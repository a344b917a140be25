/*
 * A paywall that sells through a web view backed by a server token. load reports products at once
 * when a stored token has not expired; otherwise it fetches a new token, and saving a valid token
 * reports them. products and selectedProduct are never filled in this class, so the listener gets
 * whatever the base class holds.
 */
package app.presenter;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.torvevex.android.App;
import com.torvevex.android.api.models.WebviewTokenModel;

import api.ApiClient;
import app.core.PreferenceStore;
import app.core.ProStatus;
import app.dialogs.PaymentWebFragment;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class WebviewPayWallPresenter extends PayWallPresenter {

    @Override
    public void load() {
        shown = false;
        if (!TextUtils.isEmpty(App.getAppComponent().getWebviewToken())) {
            long exp = App.getAppComponent().getWebviewTokenExp();
            // The stored expiry is in milliseconds, to match currentTimeMillis. An expiry of 0 or
            // less counts as expired.
            if (exp > 0 && exp > System.currentTimeMillis()) {
                if (listener != null) {
                    shown = true;
                    listener.onProductsLoaded(products, selectedProduct);
                }
            } else {
                fetchToken();
            }
        } else {
            fetchToken();
        }
        // Runs on every load, whether or not a token was fetched.
        ProStatus.syncSubsStatus();
    }

    @Override
    protected void showDialog(FragmentManager fm) {
        try {
            if (!PaymentWebFragment.getInstance().isAdded()) {
                PaymentWebFragment.getInstance().show(fm, "PayWallBottomWebviewDialog");
            }
        } catch (Throwable ignore) {
        }
    }

    protected void fetchToken() {
        ApiClient.getInstance()
                .getWebviewToken()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WebviewTokenModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(WebviewTokenModel webviewTokenModel) {
                        // Only a non-empty token with a positive expiry is saved.
                        if (webviewTokenModel != null && !TextUtils.isEmpty(webviewTokenModel.getToken()) && (webviewTokenModel.getExp() > 0)) {
                            saveToken(webviewTokenModel.getToken(), webviewTokenModel.getExp());
                        }
                    }
                });
    }

    // The expiry arrives in seconds and is stored in milliseconds.
    protected void saveToken(String token, long exp) {
        App.getAppComponent().putString(PreferenceStore.PrefKey.WEBVIEW_TOKEN, token);
        // For example, an exp of 5 is stored as 5000.
        App.getAppComponent().putLong(PreferenceStore.PrefKey.WEBVIEW_TOKEN_EXP, exp * 1000);
        if (listener != null) {
            shown = true;
            listener.onProductsLoaded(products, selectedProduct);
        }
    }

    @Override
    public void purchase(String cardId) {

    }
}
