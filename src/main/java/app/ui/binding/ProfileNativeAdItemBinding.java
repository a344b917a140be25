/*
 * Binds list_item_profile_native_ad, a FrameLayout root holding one FrameLayout child with ID
 * container. bind throws, naming that ID, if the child is absent, so any binding it returns holds
 * both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class ProfileNativeAdItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    private ProfileNativeAdItemBinding(@NonNull FrameLayout rootView,
                                       @NonNull FrameLayout container) {
        this.rootView  = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileNativeAdItemBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflated with attachToRoot false so bind receives the layout's own root; attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.list_item_profile_native_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileNativeAdItemBinding bind(@NonNull View rootView) {
        // With a single lookup, no labeled block or id variable is needed; the resource ID is used
        // directly in both the search and the message.
        FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        if (container == null) {
            String missingId = rootView.getResources().getResourceName(R.id.container);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must itself be a FrameLayout or this cast throws ClassCastException.
        return new ProfileNativeAdItemBinding((FrameLayout) rootView, container);
    }
}
