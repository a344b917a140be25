/*
 * Binds a layout whose only required child is a RecyclerView under a ConstraintLayout root.
 * inflate creates the sublist layout and passes its root to bind. bind throws a
 * NullPointerException naming rvSubList if that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class InterestingContactsSublistBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final RecyclerView rvSubList;

    private InterestingContactsSublistBinding(final ConstraintLayout root,
            final RecyclerView rvSubList) {
        this.root = root;
        this.rvSubList = rvSubList;
    }

    public static InterestingContactsSublistBinding bind(final View view) {
        // With a single lookup, id never changes. The check can therefore throw early, before the
        // ConstraintLayout cast is attempted.
        final int id = R.id.rvSubList;
        final RecyclerView rvSubList = (androidx.recyclerview.widget.RecyclerView)ViewBindings.findChildViewById(view, id);
        if (rvSubList == null) {
            final String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new InterestingContactsSublistBinding((ConstraintLayout) view, rvSubList);
    }

    public static InterestingContactsSublistBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Inflating without attaching returns the sublist root itself. It is added to parent by
        // hand only when asked, which needs a non-null parent.
        final View root = inflater.inflate(R.layout.list_items_interesting_contacts_sublist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
