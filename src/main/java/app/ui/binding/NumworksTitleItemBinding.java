/*
 * Binds the list_item_numworks_title layout to its two text views. inflate builds the tree without
 * attaching it through the inflater, adds it to parent on request, then passes the root to bind.
 * bind looks up tvAmount and then tvTitle, and throws naming the first ID not found. The root must
 * be a ConstraintLayout for the final cast to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class NumworksTitleItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvAmount;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private, so instances come only from bind once both views were found.
     */
    private NumworksTitleItemBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull AppCompatTextView tvAmount,
                                     @NonNull AppCompatTextView tvTitle) {
        this.rootView      = rootView;
        this.tvAmount      = tvAmount;
        this.tvTitle       = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NumworksTitleItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_numworks_title, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NumworksTitleItemBinding bind(@NonNull View rootView) {

        // Keeps the ID being searched so the message after the block can name the missing view.
        int id;
        // If tvAmount is missing, the break leaves id at R.id.tvAmount and tvTitle is never
        // searched.
        missingId: {
            id              = R.id.tvAmount;
            AppCompatTextView tvAmount    = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id              = R.id.tvTitle;
            AppCompatTextView tvTitle     = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new NumworksTitleItemBinding((ConstraintLayout) rootView, tvAmount, tvTitle);
        }
        // Converts the failed numeric ID to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
