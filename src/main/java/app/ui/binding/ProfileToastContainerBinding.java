/*
 * Wraps a LinearLayoutCompat that has no required children, with root and container pointing to
 * the same view. inflate builds the toast container layout and passes it to bind, which only
 * checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.torvevex.android.R;

public final class ProfileToastContainerBinding implements ViewBinding {
    private final LinearLayoutCompat root;

    public final LinearLayoutCompat container;

    private ProfileToastContainerBinding(final LinearLayoutCompat root,
            final LinearLayoutCompat container) {
        this.root = root;
        this.container = container;
    }

    public static ProfileToastContainerBinding bind(final View rootView) {
        // With no child lookups, a null view would pass the cast and yield a binding with a null
        // root. This check makes bind fail at once with the message rootView instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        final LinearLayoutCompat container = (androidx.appcompat.widget.LinearLayoutCompat)rootView;
        return new ProfileToastContainerBinding(container, container);
    }

    public static ProfileToastContainerBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // The layout is inflated unattached so that bind receives the container itself. It is
        // added to parent by hand only when asked, which requires a non-null parent.
        final View root = inflater.inflate(R.layout.widget_profile_toast_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
