/*
 * Gives typed access to five required child views of the widget_dialer_answer_two_button layout:
 * three image views and two linear layouts. inflate builds the view tree from that layout,
 * optionally adds it to a parent, and hands the root to bind. bind finds each child by ID in a
 * fixed order and stores the results, with the root, in final fields. The first lookup that
 * returns null ends binding with a NullPointerException naming that ID, so a returned instance
 * never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class DialerAnswerTwoButtonBinding implements ViewBinding {
    /**
     * The root returned by getRoot; it is the same object passed to bind, only cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView actionEndView;

    @NonNull
    public final AppCompatImageView actionMiddleView;

    @NonNull
    public final AppCompatImageView actionStartView;

    @NonNull
    public final LinearLayoutCompat leftLayout;

    @NonNull
    public final LinearLayoutCompat rightLayout;

    private DialerAnswerTwoButtonBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView actionEndView, @NonNull AppCompatImageView actionMiddleView,
            @NonNull AppCompatImageView actionStartView,
            @NonNull LinearLayoutCompat leftLayout, @NonNull LinearLayoutCompat rightLayout) {
        this.rootView = rootView;
        this.actionEndView = actionEndView;
        this.actionMiddleView = actionMiddleView;
        this.actionStartView = actionStartView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialerAnswerTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false still lets parent supply layout parameters for the new root, while the
        // attach itself is done explicitly below.
        View root = inflater.inflate(R.layout.widget_dialer_answer_two_button, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child makes this throw while the root is
        // already inside parent.
        return bind(root);
    }

    @NonNull
    public static DialerAnswerTwoButtonBinding bind(@NonNull View rootView) {
        int id;
        // Each break jumps past the return to the throw at the end, and id then holds the ID of
        // the first child that was not found.
        missingId: {
            // The order of lookups decides which ID is reported: if both actionEnd and
            // actionMiddle are absent, only actionEnd is named.
            id = R.id.actionEnd;
            AppCompatImageView actionEndView = ViewBindings.findChildViewById(rootView, id);
            if (actionEndView == null) {
                break missingId;
            }

            id = R.id.actionMiddle;
            AppCompatImageView actionMiddleView = ViewBindings.findChildViewById(rootView, id);
            if (actionMiddleView == null) {
                break missingId;
            }

            id = R.id.actionStart;
            AppCompatImageView actionStartView = ViewBindings.findChildViewById(rootView, id);
            if (actionStartView == null) {
                break missingId;
            }

            id = R.id.leftLayout;
            LinearLayoutCompat leftLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftLayout == null) {
                break missingId;
            }

            id = R.id.rightLayout;
            LinearLayoutCompat rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other type throws ClassCastException here,
            // after all five children were found.
            return new DialerAnswerTwoButtonBinding((ConstraintLayout) rootView, actionEndView,
                    actionMiddleView, actionStartView, leftLayout, rightLayout);
        }
        // The numeric ID is turned into its package:type/entry resource name so the exception
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
