/*
 * Gives typed access to the two required children of the list_item_profile_name_empty layout, a
 * text view under R.id.actionAddName and an image under R.id.image, inside a ConstraintLayout
 * root. inflate builds that layout, attaches the root to a parent when asked, and then calls bind.
 * bind looks up the text view first and the image second. The first one missing stops binding with
 * a NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class ListItemProfileNameEmptyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under R.id.actionAddName; the Text suffix exists only in the field name, not in the
     * ID.
     */
    @NonNull
    public final AppCompatTextView actionAddNameText;

    @NonNull
    public final AppCompatImageView image;

    private ListItemProfileNameEmptyBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView actionAddNameText, @NonNull AppCompatImageView image) {
        this.rootView = rootView;
        this.actionAddNameText = actionAddNameText;
        this.image = image;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemProfileNameEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters at this point; attaching is done explicitly
        // below.
        View root = inflater.inflate(R.layout.list_item_profile_name_empty, parent, false);
        // True requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child throws with the root already in parent.
        return bind(root);
    }

    @NonNull
    public static ListItemProfileNameEmptyBinding bind(@NonNull View rootView) {
        int id;
        // A break skips the return and reaches the throw, with id holding R.id.actionAddName or
        // R.id.image depending on which lookup failed first; if both are absent, actionAddName is
        // reported.
        missingId: {
            id = R.id.actionAddName;
            AppCompatTextView actionAddNameText = ViewBindings.findChildViewById(rootView, id);
            if (actionAddNameText == null) {
                break missingId;
            }

            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // both children were found.
            return new ListItemProfileNameEmptyBinding((ConstraintLayout) rootView,
                    actionAddNameText, image);
        }
        // The ID becomes its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
