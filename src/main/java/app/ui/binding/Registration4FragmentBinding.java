/*
 * Binds fragment_registration4, whose root is a MyRelativeLayout, to four TextView fields. inflate
 * creates the tree without attaching it through the inflater, adds it to parent on request, then
 * calls bind. bind looks up the four views in order and throws with the name of the first ID not
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.MyRelativeLayout;

public final class Registration4FragmentBinding implements ViewBinding {
    @NonNull
    private final MyRelativeLayout rootView;

    /**
     * Filled from the view with ID changeNumberButton2, not changeNumberButton.
     */
    @NonNull
    public final TextView changeNumberButton;

    @NonNull
    public final TextView countDownView;

    @NonNull
    public final TextView summaryView;

    @NonNull
    public final TextView titleView;

    /**
     * Private, so every instance comes from bind after all four lookups have succeeded.
     */
    private Registration4FragmentBinding(@NonNull MyRelativeLayout rootView,
                                         @NonNull TextView changeNumberButton,
                                         @NonNull TextView countDownView,
                                         @NonNull TextView summaryView,
                                         @NonNull TextView titleView) {
        this.rootView           = rootView;
        this.changeNumberButton = changeNumberButton;
        this.countDownView      = countDownView;
        this.summaryView        = summaryView;
        this.titleView          = titleView;
    }

    @Override
    @NonNull
    public MyRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Registration4FragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // attachToRoot is false so the result is the layout's root, not parent; parent still
        // supplies layout params when given.
        View root = inflater.inflate(R.layout.fragment_registration4, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Registration4FragmentBinding bind(@NonNull View rootView) {

        // Holds the ID being searched so the message after the block names the view that failed.
        int id;
        missingId: {
            // A missing changeNumberButton2 leaves id at this value, so the error names
            // changeNumberButton2 and the other three views are not searched.
            id          = R.id.changeNumberButton2;
            TextView changeNumberButton = ViewBindings.findChildViewById(rootView, id);
            if (changeNumberButton == null) {
                break missingId;
            }

            id          = R.id.countDownView;
            TextView countDownView      = ViewBindings.findChildViewById(rootView, id);
            if (countDownView == null) {
                break missingId;
            }

            id          = R.id.summaryView;
            TextView summaryView        = ViewBindings.findChildViewById(rootView, id);
            if (summaryView == null) {
                break missingId;
            }

            id          = R.id.titleView;
            TextView titleView          = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a MyRelativeLayout.
            return new Registration4FragmentBinding((MyRelativeLayout) rootView, changeNumberButton,
                    countDownView, summaryView, titleView);
        }
        // Turns the failed numeric ID into its resource name, which ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
