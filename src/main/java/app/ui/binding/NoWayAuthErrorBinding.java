/*
 * Binds an auth-error screen: a retry control, a large image, title and body texts, and a
 * VersionTextView under a ConstraintLayout root. inflate builds the layout and passes it to bind.
 * bind requires all five children in order and throws a NullPointerException naming the first one
 * absent. getRoot returns the cast root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.VersionTextView;

public final class NoWayAuthErrorBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * The retry control is typed as a ConstraintLayout. A view with this id of another type fails
     * its cast with ClassCastException instead of being reported as missing.
     */
    public final ConstraintLayout btnRetry;

    public final AppCompatImageView ivLarge;

    public final AppCompatTextView tvText;

    public final AppCompatTextView tvTitle;

    public final VersionTextView versionView;

    private NoWayAuthErrorBinding(final ConstraintLayout root, final ConstraintLayout btnRetry,
            final AppCompatImageView ivLarge, final AppCompatTextView tvText,
            final AppCompatTextView tvTitle, final VersionTextView versionView) {
        this.root = root;
        this.btnRetry = btnRetry;
        this.ivLarge = ivLarge;
        this.tvText = tvText;
        this.tvTitle = tvTitle;
        this.versionView = versionView;
    }

    public static NoWayAuthErrorBinding bind(final View view) {
        // Order is btnRetry, ivLarge, tvText, tvTitle, versionView. For example, if the first
        // three exist but tvTitle does not, id still holds tvTitle's id, the message names it, and
        // versionView is never checked.
        int id = R.id.btnRetry;
        ConstraintLayout btnRetry = (androidx.constraintlayout.widget.ConstraintLayout)ViewBindings.findChildViewById(view, id);
        if (btnRetry != null) {
            id = R.id.ivLarge;
            AppCompatImageView ivLarge = (androidx.appcompat.widget.AppCompatImageView)ViewBindings.findChildViewById(view, id);
            if (ivLarge != null) {
                id = R.id.tvText;
                AppCompatTextView tvText = (androidx.appcompat.widget.AppCompatTextView)ViewBindings.findChildViewById(view, id);
                if (tvText != null) {
                    id = R.id.tvTitle;
                    AppCompatTextView tvTitle = (androidx.appcompat.widget.AppCompatTextView)ViewBindings.findChildViewById(view, id);
                    if (tvTitle != null) {
                        id = R.id.versionView;
                        // The custom VersionTextView type is required here; a plain text view with
                        // this id would fail the cast.
                        VersionTextView versionView = (com.torvevex.android.ui.views.VersionTextView)ViewBindings.findChildViewById(view, id);
                        if (versionView != null) {
                            return new NoWayAuthErrorBinding((ConstraintLayout) view, btnRetry, ivLarge, tvText, tvTitle, versionView);
                        }
                    }
                }
            }
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static NoWayAuthErrorBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Inflating without attaching returns the error layout's root for bind. Attaching by hand
        // needs a non-null parent when attachToParent is true.
        final View root = inflater.inflate(R.layout.layout_no_way_auth_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
