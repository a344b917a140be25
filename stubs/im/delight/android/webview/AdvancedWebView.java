/*
 * Stand-in for com.github.delight-im:Android-AdvancedWebView (served only by JitPack, which is out of reach
 * here): the WebView subclass that the paywall dialog's layout names. Its callers use only WebView's own
 * members, so it is a plain WebView.
 */
package im.delight.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {
    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
