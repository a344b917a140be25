/*
 * Binds a call-history header with a title text and an action text inside a LinearLayoutCompat.
 * inflate creates the header layout and passes it to bind. bind casts the root, looks up tvAction
 * and then tvTitle, and throws a NullPointerException naming whichever is missing first. root and
 * container are one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class CallHistoryTitleBinding implements ViewBinding {
    private final LinearLayoutCompat root;

    public final LinearLayoutCompat container;

    public final AppCompatTextView tvAction;

    public final AppCompatTextView tvTitle;

    private CallHistoryTitleBinding(final LinearLayoutCompat root,
            final LinearLayoutCompat container, final AppCompatTextView tvAction,
            final AppCompatTextView tvTitle) {
        this.root = root;
        this.container = container;
        this.tvAction = tvAction;
        this.tvTitle = tvTitle;
    }

    public static CallHistoryTitleBinding bind(final View view) {
        // The cast comes before the lookups, so a root that is not a LinearLayoutCompat fails with
        // ClassCastException even if both texts exist.
        final LinearLayoutCompat container = (androidx.appcompat.widget.LinearLayoutCompat)view;
        // If tvAction is missing, tvTitle is never looked up and the message names tvAction. If
        // only tvTitle is missing, id has already moved on and the message names tvTitle.
        int id = R.id.tvAction;
        AppCompatTextView tvAction = (androidx.appcompat.widget.AppCompatTextView)ViewBindings.findChildViewById(view, id);
        if (tvAction != null) {
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = (androidx.appcompat.widget.AppCompatTextView)ViewBindings.findChildViewById(view, id);
            if (tvTitle != null) {
                return new CallHistoryTitleBinding(container, container, tvAction, tvTitle);
            }
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CallHistoryTitleBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Inflating without attaching returns the header root for bind. Adding it to parent by
        // hand requires parent to be non-null when attachToParent is true.
        final View root = inflater.inflate(R.layout.list_item_call_history_title, parent, false);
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
