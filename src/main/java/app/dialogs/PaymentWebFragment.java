/*
 * Presents a payment web page in a bottom sheet, reached through one shared instance. The page URL
 * is built from a remote-config domain, the device language and a path picked by the provider's
 * trigger type. The page is then loaded in a JavaScript-enabled WebView with caching off. On each
 * page start, the page's localStorage is seeded with the session token, a flag, the balance, the
 * theme and the phone number. A progress bar tracks loading, and the back key walks the web
 * history. The sheet opens fully expanded, can't be dragged, and dismisses when it collapses.
 * Tearing down its view dismisses it and re-syncs subscription status.
 */
package app.dialogs;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.json.JSONObject;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.App;
import com.torvevex.android.R;

import app.core.AppCore;
import app.core.ProStatus;
import app.core.RemoteConfig;

import app.util.DeviceInfo;
import app.util.ImageHelper;
import app.util.LayoutUtils;

import app.ui.binding.DialogPaywallWebviewBinding;

public class PaymentWebFragment extends BottomSheetDialogFragment {
    private DialogPaywallWebviewBinding binding;

    /**
     * Created lazily by getInstance with double-checked locking. It is volatile so that a thread
     * seeing it non-null also sees a fully built fragment.
     */
    private static volatile PaymentWebFragment instance;

    public static PaymentWebFragment getInstance() {
        if (instance == null) {
            synchronized (PaymentWebFragment.class) {
                if (instance == null) {
                    instance = new PaymentWebFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public int getTheme() {
        return R.style.NoBackgroundDialogTheme;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyTopMargin(view);
    }

    private void applyTopMargin(View view) {
        // Any failure in here is swallowed, leaving the view's layout params as they were.
        try {
            int margin = Math.round(ImageHelper.dpToPx(50));
            // New FrameLayout params replace the view's own: full width, wrap-content height, and
            // a 50 dp gap at the top only.
            ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, margin, 0, 0);
            view.setLayoutParams(params);
            view.requestLayout();
        } catch (final Throwable ignored) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogPaywallWebviewBinding.inflate(inflater, container, false);
        final View view = binding.getRoot();
        view.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the sheet setup below runs on the first layout pass only.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // The bottom-sheet container can be found once layout has happened, which is
                    // why this runs in the layout callback. The cast relies on
                    // BottomSheetDialogFragment creating a BottomSheetDialog.
                    BottomSheetDialog dialog = (BottomSheetDialog) getDialog();

                    FrameLayout bottomSheet =
                        (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);

                    BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                    // With dragging off, the user can't swipe the sheet down, so it stays expanded
                    // unless code changes its state.
                    behavior.setDraggable(false);

                    behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                        @Override
                        public void onStateChanged(View bottomSheet, int newState) {
                            // Only the collapsed state triggers dismissAllowingStateLoss(). Every other state, including
                            // hidden, is ignored here.
                            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                                dismissAllowingStateLoss();
                            }
                        }

                        @Override
                        public void onSlide(View bottomSheet, float slideOffset) {

                        }
                    });
                }
            });

        // The bar is shown before loading starts, and onProgressChanged updates it while the page
        // loads.
        showProgress();
        loadPaymentPage();

        binding.closeWebView.setOnClickListener(this::onCloseClicked);

        return binding.getRoot();
    }

    private void showProgress() {
        binding.progressBar.setVisibilityAfterHide(android.view.View.GONE);
        binding.progressBar.show();
    }

    private void loadPaymentPage() {
        try {
            // Together with LOAD_NO_CACHE below, this makes every opening fetch the page fresh.
            binding.payWebView.clearCache(true);
            // The trigger type picks the path. Values 0 to 3 read profile, home, search and
            // additional paths from remote config, while 4 and 5 use fixed paths. Any other value,
            // or an empty config path, falls back to /payment.
            final int currentTabStartScreen = AppCore.getInstance().getProvider().getTriggerType();
            String domain = RemoteConfig.getInstance().getDomain();
            if (TextUtils.isEmpty(domain)) {
                domain = "https://app.example";
            }

            String path = "";
            switch (currentTabStartScreen) {
                case 0:
                    path = RemoteConfig.getInstance().getProfilePath();
                    break;
                case 1:
                    path = RemoteConfig.getInstance().getHomePath();
                    break;
                case 2:
                    path = RemoteConfig.getInstance().getSearchPath();
                    break;
                case 3:
                    path = RemoteConfig.getInstance().getAdditionalPath();
                    break;
                case 4:
                    path = "/payment/numcy";
                    break;
                case 5:
                    path = "/payment/gift";
                    break;
            }
            if (TextUtils.isEmpty(path)) {
                path = "/payment";
            }

            // For example, domain D, language "en" and trigger 4 give D + "/en/payment/numcy". A
            // slash is inserted here, so a domain ending in a slash produces a double slash.
            String url = domain + "/" + LayoutUtils.getLanguage(requireContext()) + path;
            WebSettings settings = binding.payWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            binding.payWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress arrives as 0 to 100 and is animated on the bar.
                    binding.progressBar.setProgressCompat(newProgress, true);
                }
            });
            binding.payWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(android.webkit.WebView view, String url) {
                    super.onPageFinished(view, url);

                    // Because showProgress set the visibility after hide to GONE, the bar leaves
                    // the layout once the page finishes.
                    binding.progressBar.hide();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    // Runs at each page start, so every newly loaded page, including one reached
                    // by going back, gets the stored values again.
                    injectLocalStorage();
                }
            });
            binding.payWebView.setOnKeyListener((v, keyCode, event) -> onWebKey(v, keyCode, event));
            binding.payWebView.loadUrl(url);
        } catch (Throwable th) {
        }
    }

    // The back key walks the page history before leaving the web view.
    private static boolean onWebKey(View v, int keyCode, android.view.KeyEvent event) {
        // Only key-down is handled, so the matching key-up doesn't trigger a second goBack.
        // Returning false leaves other keys, and back with no history left, to default handling.
        if (event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
            android.webkit.WebView webView = (android.webkit.WebView) v;
            switch (keyCode) {
                case android.view.KeyEvent.KEYCODE_BACK:
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    private void onCloseClicked(View view) {
        try {
            dismiss();
        } catch (final Throwable ignored) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Allows state loss because this runs during teardown, when the instance state may already
        // be saved.
        dismissAllowingStateLoss();

        // Subscription status is synced after dismissAllowingStateLoss(), so a purchase made on the page is checked
        // again here.
        ProStatus.syncSubsStatus();
    }

    // Hands the session to the page, or asks for a new token when it is missing or expired.
    public void injectLocalStorage() {
        try {
            final String token = App.getAppComponent().getWebviewToken();
            final String userId = App.getAppComponent().getProfilePhoneNumber();
            final long tokenExp = App.getAppComponent().getWebviewTokenExp();
            // The expiry is compared with epoch milliseconds. If the token is missing or expired,
            // load() fetches a new one and nothing is written for this page start.
            if (TextUtils.isEmpty(token) || tokenExp < System.currentTimeMillis()) {
                AppCore.getInstance().getProvider().load();
                return;
            }

            final String isDark = DeviceInfo.isDarkTheme(requireContext()) ? "dark" : "light";
            // The token and phone number pass through JSONObject.quote, which produces a quoted,
            // escaped JavaScript string. The balance is an int and the theme is one of two fixed
            // words, so they are inlined directly. String.valueOf turns a null phone number into
            // the text "null".
            binding.payWebView.evaluateJavascript("window.localStorage.setItem('token'," + JSONObject.quote(token) + ");", null);
            binding.payWebView.evaluateJavascript("window.localStorage.setItem('apk','1');", null);
            binding.payWebView.evaluateJavascript("window.localStorage.setItem('balance','" + App.getAppComponent().getNumcyBalance() + "');", null);
            binding.payWebView.evaluateJavascript("window.localStorage.setItem('theme','" + isDark + "');", null);
            binding.payWebView.evaluateJavascript("window.localStorage.setItem('phoneNumber'," + JSONObject.quote(String.valueOf(userId)) + ");", null);
        } catch (Throwable ignored) {
        }
    }
}
