/*
 * Holds typed references to the license screen's button, progress bar and web view, each found
 * once under one root view. Callers either pass an existing view to bind or let inflate build the
 * layout and then bind it. Both paths end in bind, which throws a NullPointerException naming the
 * first missing child, so a binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.MyRelativeLayout;

public final class ActivityLicenseBinding implements ViewBinding {
    private final MyRelativeLayout root;

    public final AppCompatButton btnOk;

    public final ProgressBar progressBar;

    public final WebView webView;

    private ActivityLicenseBinding(final MyRelativeLayout root, final AppCompatButton btnOk,
            final ProgressBar progressBar, final WebView webView) {
        this.root = root;
        this.btnOk = btnOk;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    /**
     * Children are checked in a fixed order: btnOk, then progressBar, then webView. id always
     * holds the id tried last, so on failure the message names the view that was not found and
     * later views are never looked up. The root is cast to MyRelativeLayout only after all three
     * are found; a root of another type throws ClassCastException there.
     */
    public static ActivityLicenseBinding bind(final View view) {
        int id = R.id.btnOk;
        AppCompatButton btnOk = (androidx.appcompat.widget.AppCompatButton)ViewBindings.findChildViewById(view, id);
        if (btnOk != null) {
            id = R.id.progressBar;
            ProgressBar progressBar = (android.widget.ProgressBar)ViewBindings.findChildViewById(view, id);
            if (progressBar != null) {
                id = R.id.webView;
                WebView webView = (android.webkit.WebView)ViewBindings.findChildViewById(view, id);
                if (webView != null) {
                    return new ActivityLicenseBinding((MyRelativeLayout) view, btnOk, progressBar, webView);
                }
            }
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActivityLicenseBinding inflate(final LayoutInflater inflater) {
        // This is the same as calling the three-argument form with no parent and no attaching, so
        // the inflater has no parent from which to build layout params for the root.
        return inflate(inflater, null, false);
    }

    public static ActivityLicenseBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attach set to false makes the call return the layout's own root rather
        // than the parent, which is what bind needs. Attaching is then done by hand, so parent
        // must not be null when attachToParent is true.
        final View root = inflater.inflate(R.layout.activity_license, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public MyRelativeLayout getRoot() {
        return root;
    }
}
