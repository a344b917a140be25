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

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.torvevex.android.App;
import com.torvevex.android.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import o6.e_2;
import o6.f_2;
import o6.g_2;
import o6.l_2;
import o6.m_2;

import qa.c_2;
import qa.d_2;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class AdManager {

    /**
     * Keyed by view id, so containers sharing an id, including views with no id, share one loaded
     * flag.
     */
    private static final Map<Integer, Boolean> visibilityByView = new HashMap<>();
    private static c_2 consentForm;
    private static z6.a_2 interstitialAd;
    /**
     * Guards MobileAds initialization so it runs at most once per process, even with concurrent
     * preloads.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static void showNativeAd(Activity activity, ViewGroup container, View.OnClickListener listener) {
        loadNativeAd(activity, container, new BannerAdListener(container), listener);
    }

    public static void loadNativeAd(Activity activity, ViewGroup container, o6.c_2 adListener, View.OnClickListener listener) {
        if (activity == null) {
            return;
        }
        // With ads disabled the container is emptied, hidden and marked not loaded.
        if (!isAdsEnabled()) {
            clearAdContainer(container);
            return;
        }
        // An already loaded ad is only reused for a BannerAdListener. Any other listener triggers
        // a fresh load.
        if (reuseExistingAd(container, adListener)) {
            return;
        }
        if (RemoteConfig.getInstance().isAdNativeShow()) {
            new e_2.a_2(activity, getNativeUnitId(activity))
                    .c(nativeAd -> onNativeAdLoaded(activity, container, listener, nativeAd))
                    .e(adListener)
                    .f(new d7.b_2.a_2().c(0).a()).a().a(new f_2.a_2().c());
        }
    }

    private static void setLoadedFlag(View container, boolean visible) {
        visibilityByView.put(container.getId(), visible);
    }

    /**
     * canShowInterstitial guarantees freq > 0, so the modulo cannot divide by zero. The counter
     * advances on every eligible call, even when no ad is shown.
     */
    public static void maybeShowInterstitial(Activity activity, l_2 callback) {
        if (activity == null) {
            return;
        }
        if (canShowInterstitial() && interstitialAd != null) {
            // shown only on every n-th call, n comes from the remote config
            int freq = (int) RemoteConfig.getInstance().getAdProfileWall();
            int cnt = App.getAppComponent().getAdProfileWallCount();
            // With freq 3, calls with counts 0, 3 and 6 show the ad.
            if (cnt % freq == 0) {
                interstitialAd.c(callback);
                interstitialAd.e(activity);
            }
            App.getAppComponent().setAdProfileWallCount(cnt + 1);
        }
    }

    public static void requestConsent(Activity activity, Runnable onGranted, Consumer<qa.e_2> errorHandler) {
        d_2 params = new d_2.a_2().a();
        // Stored statically because doPreload later checks it before initializing ads.
        consentForm = qa.f_2.a(activity);
        consentForm.a(activity, params,
                () -> showConsentForm(activity, errorHandler, onGranted),
                error -> errorHandler.accept(error));
    }

    private static boolean reuseExistingAd(ViewGroup container, o6.c_2 adListener) {
        boolean noChildren = container.getChildCount() == 0;
        if (!noChildren && isLoaded(container)) {
            if (adListener instanceof BannerAdListener) {
                ((BannerAdListener) adListener).showContainer();
                return true;
            }
            return false;
        } else {
            // An empty container resets its flag, so a stale true cannot survive removed views.
            if (noChildren) {
                setLoadedFlag(container, false);
            }
            return false;
        }
    }

    private static void clearAdContainer(ViewGroup container) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
        setLoadedFlag(container, false);
    }

    /**
     * The hide text gets the caller's listener. Every asset view is registered on adView before
     * setNativeAd, and the icon is optional.
     */
    private static void inflateNativeAd(Activity activity, ViewGroup container, com.google.android.gms.ads.nativead.a_2 nativeAd, View.OnClickListener hideListener) {
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.view_default_native_ad, null);

        TextView hide = adView.findViewById(R.id.ad_hide_text);
        hide.setOnClickListener(hideListener);

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        mediaView.setMediaContent(nativeAd.f());
        adView.setMediaView(mediaView);

        ImageView appIcon = adView.findViewById(R.id.ad_app_icon);
        if (nativeAd.e() != null) {
            Drawable icon = nativeAd.e().a();
            if (icon != null) {
                appIcon.setImageDrawable(icon);
            }
        }
        adView.setIconView(appIcon);

        TextView headline = adView.findViewById(R.id.ad_headline_text);
        headline.setText(nativeAd.d());
        adView.setHeadlineView(headline);

        TextView body = adView.findViewById(R.id.ad_body_text);
        body.setText(nativeAd.b());
        adView.setBodyView(body);

        Button cta = adView.findViewById(R.id.ad_button);
        cta.setText(nativeAd.c());
        adView.setCallToActionView(cta);

        adView.setNativeAd(nativeAd);
        // Any previous ad is replaced, so a container holds only one native ad.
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

    private static g_2 getAdSize(Activity activity, ViewGroup container) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float scale = metrics.density;

        // falls back to the screen width while the container is not laid out yet
        float widthPx = container.getWidth();
        // Before layout the width is 0, so the full screen width is used instead.
        if (widthPx == 0) {
            widthPx = metrics.widthPixels;
        }
        // For example, 1080 px at density 2.625 gives 411 dp.
        int widthDp = (int)(widthPx / scale);
        return g_2.a(activity, widthDp);
    }

    public static int getAdCounterRemainder() {
        try {
            // This uses freq + 1. For example, a config value of 3 gives modulo 4. A config value
            // of -1 divides by zero, and any failure returns -1.
            int freq = (int) RemoteConfig.getInstance().getAdProfileWall() + 1;
            return App.getAppComponent().getAdProfileWallCount() % freq;
        } catch(Throwable t) {
            return -1;
        }
    }

    public static synchronized void loadInterstitial(Context ctx) {
        f_2 request = new f_2.a_2().c();
        // Cleared first so maybeShowInterstitial skips showing until the new ad arrives. A failed
        // load leaves it null.
        interstitialAd = null;
        z6.a_2.b(ctx, AdManager.getInterstitialUnitId(ctx), request,
                new z6.b_2() {
                    @Override
                    public void a(m_2 loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void b(z6.a_2 ad) {
                        interstitialAd = ad;
                    }
                });
    }

    public static void preloadAds(Context context, boolean force) {
        // Runs on the io thread, emits nothing and completes never.
        Observable.create(emitter -> doPreload(force, context, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private static void initMobileAds(Context context) {
        if (initialized.getAndSet(true)) {
            return;
        }
        MobileAds.a(context);
    }

    private static boolean isAdsEnabled() {
        // Ads are off while either account status is active.
        return !ProStatus.isShowStatus() && !ProStatus.isProActive();
    }

    private static boolean isLoaded(View container) {
        return Boolean.TRUE.equals(visibilityByView.getOrDefault(container.getId(), Boolean.FALSE));
    }

    public static boolean canShowInterstitial() {
        return isAdsEnabled() && RemoteConfig.getInstance().getAdProfileWall() > 0;
    }

    private static void doPreload(boolean bypassConsent, Context context, Subscriber<? super Object> subscriber) {
        // Without force, initialization waits until the stored consent form reports true from b().
        if (bypassConsent || (consentForm != null && consentForm.b())) {
            initMobileAds(context);
        }
    }

    private static void onNativeAdLoaded(Activity activity, ViewGroup container, View.OnClickListener listener, com.google.android.gms.ads.nativead.a_2 nativeAd) {
        // Nothing is inflated into an activity that is already destroyed.
        if (activity.isDestroyed()) {
            nativeAd.a();
            return;
        }
        inflateNativeAd(activity, container, nativeAd, listener);
    }

    private static void onConsentResult(Consumer errorHandler, Activity activity, Runnable onGranted, qa.e_2 formError) {
        if (formError != null) {
            errorHandler.accept(formError);
            return;
        }
        // Called without force, so initialization still depends on the consent form's state.
        preloadAds(activity.getApplicationContext(), false);
        onGranted.run();
    }

    private static void showConsentForm(Activity activity, Consumer errorHandler, Runnable onGranted) {
        qa.f_2.b(activity, formError -> onConsentResult(errorHandler, activity, onGranted, formError));
    }

    public static void showBanner(Activity activity, ViewGroup container) {
        loadBanner(activity, container, new BannerAdListener(container));
    }

    public static void loadBanner(Activity activity, ViewGroup container, o6.c_2 adListener) {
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
            o6.k_2 adView = new o6.i_2(activity);
            g_2 adSize = getAdSize(activity, container);
            adView.setAdSize(adSize);
            adView.setAdUnitId(getBannerUnitId(activity));
            adView.setAdListener(adListener);
            // The container is filled immediately but stays marked not loaded until
            // BannerAdListener.p() sets the flag and shows it.
            container.removeAllViews();
            container.addView(adView);
            adView.b(new f_2.a_2().c());
        }
    }

    public static class BannerAdListener extends o6.c_2 {
        private final ViewGroup container;

        public BannerAdListener(ViewGroup container) {
            this.container = container;
        }

        @Override
        public void j(m_2 loadAdError) {
            super.j(loadAdError);
        }

        @Override
        public void p() {
            setLoadedFlag(container, true);
            showContainer();
        }

        public void showContainer() {
            container.setVisibility(View.VISIBLE);
        }
    }
}
