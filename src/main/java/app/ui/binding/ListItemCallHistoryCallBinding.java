/*
 * Binds one call-history list row, a ConstraintLayout with two icons and three text views, to
 * typed fields. inflate creates the row and hands it to bind. bind casts the root first, then
 * resolves five child IDs in order. It returns a binding only when all five are found, and
 * otherwise throws with the first missing ID's resource name.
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

public final class ListItemCallHistoryCallBinding implements ViewBinding {
    /**
     * root and itemLayout are the same object, because bind passes the cast view for both
     * parameters.
     */
    private final ConstraintLayout root;
    public final ConstraintLayout itemLayout;
    public final AppCompatImageView callTypeIcon;
    public final AppCompatImageView simIcon;
    public final AppCompatTextView callTypeText;
    public final AppCompatTextView dateText;
    public final AppCompatTextView typeText;

    /**
     * Private, so only bind creates instances, always with non-null arguments.
     */
    private ListItemCallHistoryCallBinding(
            ConstraintLayout root,
            ConstraintLayout itemLayout,
            AppCompatImageView callTypeIcon,
            AppCompatImageView simIcon,
            AppCompatTextView callTypeText,
            AppCompatTextView dateText,
            AppCompatTextView typeText) {
        this.root = root;
        this.itemLayout = itemLayout;
        this.callTypeIcon = callTypeIcon;
        this.simIcon = simIcon;
        this.callTypeText = callTypeText;
        this.dateText = dateText;
        this.typeText = typeText;
    }

    public static ListItemCallHistoryCallBinding bind(View view) {
        // The cast runs before any lookup. A root that is not a ConstraintLayout therefore fails
        // with ClassCastException before any missing-ID check.
        ConstraintLayout itemLayout = (ConstraintLayout) view;
        int id;
        // id tracks the ID being looked up, so after a failed lookup the message after the nesting
        // names that view.
        id = R.id.ivCallType;
        // Returns null, not an exception, when no descendant of view has the ID, which is why each
        // result is tested.
        AppCompatImageView callTypeIcon = ViewBindings.findChildViewById(view, id);
        if (callTypeIcon != null) {
            id = R.id.ivSimNumber;
            AppCompatImageView simIcon = ViewBindings.findChildViewById(view, id);
            if (simIcon != null) {
                id = R.id.tvCallType;
                AppCompatTextView callTypeText = ViewBindings.findChildViewById(view, id);
                if (callTypeText != null) {
                    id = R.id.tvDate;
                    AppCompatTextView dateText = ViewBindings.findChildViewById(view, id);
                    if (dateText != null) {
                        id = R.id.tvType;
                        AppCompatTextView typeText = ViewBindings.findChildViewById(view, id);
                        if (typeText != null) {
                            // itemLayout is passed twice, filling both root and the itemLayout
                            // field with the one root view.
                            return new ListItemCallHistoryCallBinding(
                                    itemLayout,
                                    itemLayout,
                                    callTypeIcon,
                                    simIcon,
                                    callTypeText,
                                    dateText,
                                    typeText);
                        }
                    }
                }
            }
        }
        // Example: if ivCallType, ivSimNumber and tvCallType are found but tvDate is not, id is
        // R.id.tvDate and getResourceName yields its full name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it.
     */
    public static ListItemCallHistoryCallBinding inflate(LayoutInflater inflater,
                                                         ViewGroup parent,
                                                         boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the row itself, which bind needs
        // as its root.
        View view = inflater.inflate(R.layout.list_item_call_history_call, parent, false);
        if (attachToParent) {
            // Adding the view here instead of through inflate keeps the inflated row, not parent,
            // as the view passed to bind.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
