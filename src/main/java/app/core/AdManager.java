/*
 * Loads and places Google Mobile Ads banners, native ads and an interstitial, and runs the User
 * Messaging Platform consent flow before the SDK is initialized. All state is static and shared: a
 * map from container view id to a loaded flag, the stored consent information, the current
 * interstitial and a one-time init flag. Banner and native requests follow the same gate: return
 * on a null activity, clear the container when ads are disabled, reuse a container already marked
 * loaded, and otherwise build a new request. BannerAdListener later marks the container loaded and
 * makes it visible. preloadAds without force can initialize the SDK only after requestConsent has
 * stored the consent information that doPreload reads.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.torvevex.android.App;
import com.torvevex.android.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class AdManager {

    /**
     * Keyed by container.getId(), so containers that share an id, including ones with no id set,
     * share one loaded flag.
     */
    private static final Map<Integer, Boolean> visibilityByView = new HashMap<>();
    private static ConsentInformation consentForm;
    /**
     * Written by the loadInterstitial callbacks. It is null while a load is pending or after a
     * failure, and maybeShowInterstitial does nothing in that case.
     */
    private static InterstitialAd interstitialAd;
    /**
     * getAndSet(true) lets only the first caller reach MobileAds.initialize. Every later call
     * returns early.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * The banner listener is reused for native ads, so a successful native load also sets the
     * loaded flag and makes the container visible.
     */
    public static void showNativeAd(Activity activity, ViewGroup container, View.OnClickListener listener) {
        loadNativeAd(activity, container, new BannerAdListener(container), listener);
    }

    /**
     * A listener that is not a BannerAdListener never short-circuits in reuseExistingAd, so each
     * call with such a listener starts a fresh native request.
     */
    public static void loadNativeAd(Activity activity, ViewGroup container, AdListener adListener, View.OnClickListener listener) {
        if (activity == null) {
            return;
        }
        if (!isAdsEnabled()) {
            clearAdContainer(container);
            return;
        }
        if (reuseExistingAd(container, adListener)) {
            return;
        }
        if (RemoteConfig.getInstance().isAdNativeShow()) {
            new AdLoader.Builder(activity, getNativeUnitId(activity))
                    .forNativeAd(nativeAd -> onNativeAdLoaded(activity, container, listener, nativeAd))
                    .withAdListener(adListener)
                    .withNativeAdOptions(new NativeAdOptions.Builder().setMediaAspectRatio(0).build()).build().loadAd(new AdRequest.Builder().build());
        }
    }

    private static void setLoadedFlag(View container, boolean visible) {
        visibilityByView.put(container.getId(), visible);
    }

    /**
     * The counter advances only when ads are enabled, the remote value is positive and an
     * interstitial is loaded. Otherwise the call changes nothing.
     */
    public static void maybeShowInterstitial(Activity activity, FullScreenContentCallback callback) {
        if (activity == null) {
            return;
        }
        if (canShowInterstitial() && interstitialAd != null) {
            // shown only on every n-th call, n comes from the remote config
            int freq = (int) RemoteConfig.getInstance().getAdProfileWall();
            int cnt = App.getAppComponent().getAdProfileWallCount();
            // With a frequency of 3 and counts 0 to 5, the ad shows at counts 0 and 3, so it shows
            // on the first call and then on every third call after it.
            if (cnt % freq == 0) {
                interstitialAd.setFullScreenContentCallback(callback);
                interstitialAd.show(activity);
            }
            App.getAppComponent().setAdProfileWallCount(cnt + 1);
        }
    }

    /**
     * errorHandler receives errors from both the info update and the form. On success,
     * onConsentResult preloads without force and then runs onGranted.
     */
    public static void requestConsent(Activity activity, Runnable onGranted, Consumer<FormError> errorHandler) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentForm = UserMessagingPlatform.getConsentInformation(activity);
        consentForm.requestConsentInfoUpdate(activity, params,
                () -> showConsentForm(activity, errorHandler, onGranted),
                error -> errorHandler.accept(error));
    }

    /**
     * Returns true only when the container has children, is flagged loaded and the listener is a
     * BannerAdListener, and in that case it only re-shows the container. An empty container has
     * its flag reset so a stale true cannot block the next load.
     */
    private static boolean reuseExistingAd(ViewGroup container, AdListener adListener) {
        boolean noChildren = container.getChildCount() == 0;
        if (!noChildren && isLoaded(container)) {
            if (adListener instanceof BannerAdListener) {
                ((BannerAdListener) adListener).showContainer();
                return true;
            }
            return false;
        } else {
            if (noChildren) {
                setLoadedFlag(container, false);
            }
            return false;
        }
    }

    /**
     * Used when ads are disabled: the container is emptied, hidden and flagged not loaded.
     */
    private static void clearAdContainer(ViewGroup container) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
        setLoadedFlag(container, false);
    }

    /**
     * Each asset view is registered on the NativeAdView before setNativeAd is called. The icon
     * view keeps its layout default when the ad has no icon or no drawable. Any previous ad in the
     * container is replaced.
     */
    private static void inflateNativeAd(Activity activity, ViewGroup container, NativeAd nativeAd, View.OnClickListener hideListener) {
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.view_default_native_ad, null);

        TextView hide = adView.findViewById(R.id.ad_hide_text);
        hide.setOnClickListener(hideListener);

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        mediaView.setMediaContent(nativeAd.getMediaContent());
        adView.setMediaView(mediaView);

        ImageView appIcon = adView.findViewById(R.id.ad_app_icon);
        if (nativeAd.getIcon() != null) {
            Drawable icon = nativeAd.getIcon().getDrawable();
            if (icon != null) {
                appIcon.setImageDrawable(icon);
            }
        }
        adView.setIconView(appIcon);

        TextView headline = adView.findViewById(R.id.ad_headline_text);
        headline.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headline);

        TextView body = adView.findViewById(R.id.ad_body_text);
        body.setText(nativeAd.getBody());
        adView.setBodyView(body);

        Button cta = adView.findViewById(R.id.ad_button);
        cta.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(cta);

        adView.setNativeAd(nativeAd);
        container.removeAllViews();
        container.addView(adView);
    }

    private static String getBannerUnitId(Context context) {
        return context.getString(R.string.ad_unit_id_banner);
    }

    private static String getInterstitialUnitId(Context context) {
        return context.getString(R.string.ad_unit_id_interstitial);
    }

    private static String getNativeUnitId(Context context) {
        return context.getString(R.string.ad_unit_id_native);
    }

    /**
     * Gives the adaptive banner a width in dp. For example, a container not yet laid out on a 1080
     * px screen at density 2.75 gives 1080 / 2.75 = 392.7, truncated to 392 dp.
     */
    private static AdSize getAdSize(Activity activity, ViewGroup container) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float scale = metrics.density;

        // falls back to the screen width while the container is not laid out yet
        float widthPx = container.getWidth();
        if (widthPx == 0) {
            widthPx = metrics.widthPixels;
        }
        int widthDp = (int)(widthPx / scale);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp);
    }

    /**
     * Divides by the remote value plus one, so a value of 3 with a count of 9 gives 9 % 4 = 1. Any
     * exception from the config or the app component returns -1.
     */
    public static int getAdCounterRemainder() {
        try {
            int freq = (int) RemoteConfig.getInstance().getAdProfileWall() + 1;
            return App.getAppComponent().getAdProfileWallCount() % freq;
        } catch(Throwable t) {
            return -1;
        }
    }

    /**
     * The current ad is cleared first so no earlier ad is shown while the new one loads. The
     * callbacks arrive later and assign the field outside this lock.
     */
    public static synchronized void loadInterstitial(Context ctx) {
        AdRequest request = new AdRequest.Builder().build();
        interstitialAd = null;
        InterstitialAd.load(ctx, AdManager.getInterstitialUnitId(ctx), request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }

    /**
     * The Observable only moves doPreload onto the io scheduler. It emits nothing.
     */
    public static void preloadAds(Context context, boolean force) {
        Observable.create(emitter -> doPreload(force, context, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private static void initMobileAds(Context context) {
        if (initialized.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(context);
    }

    /**
     * Ads are enabled only when neither pro flag is set.
     */
    private static boolean isAdsEnabled() {
        return !ProStatus.isShowStatus() && !ProStatus.isProActive();
    }

    private static boolean isLoaded(View container) {
        return Boolean.TRUE.equals(visibilityByView.getOrDefault(container.getId(), Boolean.FALSE));
    }

    /**
     * Both ad gates must pass: ads enabled and a positive remote frequency.
     */
    public static boolean canShowInterstitial() {
        return isAdsEnabled() && RemoteConfig.getInstance().getAdProfileWall() > 0;
    }

    private static void doPreload(boolean bypassConsent, Context context, Subscriber<? super Object> subscriber) {
        // Without force, initialization waits until the stored consent form reports true from canRequestAds().
        if (bypassConsent || (consentForm != null && consentForm.canRequestAds())) {
            initMobileAds(context);
        }
    }

    /**
     * A native ad that arrives after its activity is destroyed is released instead of being
     * inflated into that activity's views.
     */
    private static void onNativeAdLoaded(Activity activity, ViewGroup container, View.OnClickListener listener, NativeAd nativeAd) {
        if (activity.isDestroyed()) {
            nativeAd.destroy();
            return;
        }
        inflateNativeAd(activity, container, nativeAd, listener);
    }

    /**
     * A form error stops the flow before preloading, so onGranted runs only when the form finishes
     * without error.
     */
    private static void onConsentResult(Consumer errorHandler, Activity activity, Runnable onGranted, FormError formError) {
        if (formError != null) {
            errorHandler.accept(formError);
            return;
        }
        preloadAds(activity.getApplicationContext(), false);
        onGranted.run();
    }

    private static void showConsentForm(Activity activity, Consumer errorHandler, Runnable onGranted) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> onConsentResult(errorHandler, activity, onGranted, formError));
    }

    public static void showBanner(Activity activity, ViewGroup container) {
        loadBanner(activity, container, new BannerAdListener(container));
    }

    public static void loadBanner(Activity activity, ViewGroup container, AdListener adListener) {
        if (activity == null) {
            return;
        }
        if (!isAdsEnabled()) {
            clearAdContainer(container);
            return;
        }
        if (reuseExistingAd(container, adListener)) {
            return;
        }
        if (RemoteConfig.getInstance().isAdBannerShow()) {
            BaseAdView adView = new AdView(activity);
            AdSize adSize = getAdSize(activity, container);
            adView.setAdSize(adSize);
            adView.setAdUnitId(getBannerUnitId(activity));
            adView.setAdListener(adListener);
            // The container is filled immediately but stays marked not loaded until
            // BannerAdListener.onAdLoaded() sets the flag and shows it.
            container.removeAllViews();
            container.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * A failed load only calls the parent callback, so the flag and the container's visibility are
     * left as they were.
     */
    public static class BannerAdListener extends AdListener {
        private final ViewGroup container;

        public BannerAdListener(ViewGroup container) {
            this.container = container;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
        }

        @Override
        public void onAdLoaded() {
            setLoadedFlag(container, true);
            showContainer();
        }

        /**
         * Also called by reuseExistingAd to re-show a container that already holds a loaded ad.
         */
        public void showContainer() {
            container.setVisibility(View.VISIBLE);
        }
    }
}
