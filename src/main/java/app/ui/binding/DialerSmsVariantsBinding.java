/*
 * Holds typed references to the views of the SMS variants dialog layout: a close button, a title,
 * three variant text views and an "other" option. inflate builds the layout and passes it to bind.
 * bind looks up each required child by id and throws on the first one that is absent. The
 * constructor only stores what bind found.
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

public final class DialerSmsVariantsBinding implements ViewBinding {
    /**
     * Returned by getRoot as the ConstraintLayout the layout is rooted on.
     */
    private final ConstraintLayout root;

    /**
     * Bound from the child whose id is closeDialog.
     */
    public final AppCompatImageView closeButton;
    public final AppCompatTextView title;
    public final AppCompatTextView variant1;
    public final AppCompatTextView variant2;
    public final AppCompatTextView variant3;
    public final AppCompatTextView variantOther;

    private DialerSmsVariantsBinding(ConstraintLayout root,
                                    AppCompatImageView closeButton,
                                    AppCompatTextView title,
                                    AppCompatTextView variant1,
                                    AppCompatTextView variant2,
                                    AppCompatTextView variant3,
                                    AppCompatTextView variantOther) {
        this.root = root;
        this.closeButton = closeButton;
        this.title = title;
        this.variant1 = variant1;
        this.variant2 = variant2;
        this.variant3 = variant3;
        this.variantOther = variantOther;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DialerSmsVariantsBinding bind(View rootView) {
        // id is reused for every lookup, so the error message always names the resource whose view
        // was not found.
        int id = R.id.closeDialog;
        AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        // A missing child throws at once with its resource name, rather than leaving a null field.
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.title;
        AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.variant1;
        AppCompatTextView variant1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (variant1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.variant2;
        AppCompatTextView variant2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (variant2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.variant3;
        AppCompatTextView variant3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (variant3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.variantOther;
        AppCompatTextView variantOther = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (variantOther == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root view must itself be a ConstraintLayout, or this cast throws.
        return new DialerSmsVariantsBinding((ConstraintLayout) rootView, closeButton, title, variant1, variant2, variant3, variantOther);
    }

    public static DialerSmsVariantsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false means the parent only supplies layout parameters. The view is added by
        // hand below when attachToParent is true, and parent must then be non-null.
        View view = inflater.inflate(R.layout.dialog_dialer_sms_variants, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
