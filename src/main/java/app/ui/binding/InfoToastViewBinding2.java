/*
 * Wraps the widget_info_toast_view_layout root, a LinearLayout, without looking up any children,
 * so getRoot and the layout field both return that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torvevex.android.R;

/**
 * The type Info toast view binding 2.
 */
public final class InfoToastViewBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layout;

    private InfoToastViewBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout layout) {
        this.rootView = rootView;
        this.layout   = layout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate info toast view binding 2.
     *
     * @param inflater       the inflater
     * @param parent         the parent
     * @param attachToParent the attach to parent
     * @return the info toast view binding 2
     */
    @NonNull
    public static InfoToastViewBinding2 inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's own root; parent only
        // supplies layout params, and attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.widget_info_toast_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoToastViewBinding2 bind(@NonNull View rootView) {
        // Rejects a null argument with a NullPointerException naming the parameter, even though it
        // is marked @NonNull.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // layout is the root itself; a root that is not a LinearLayout throws ClassCastException
        // here.
        LinearLayout layout = (LinearLayout) rootView;

        return new InfoToastViewBinding2((LinearLayout) rootView, layout);
    }
}
