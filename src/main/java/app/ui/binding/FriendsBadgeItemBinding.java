/*
 * Maps the views of one item layout onto final fields, including a nested ArrowBinding built from
 * the ivArrow child. bind is the only factory here: it looks up eight children by ID in order,
 * wraps ivArrow, and returns the holder only when all are found, otherwise throwing with the name
 * of the first missing ID. Several field names differ from the IDs they are read from, and
 * container is the root itself rather than a looked-up child.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.FriendsBadge;

public final class FriendsBadgeItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FriendsBadge badge;

    @NonNull
    public final ConstraintLayout clArrow;

    /**
     * Holds the same object as rootView, not a child with ID container.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * Not a view but a nested binding over the ivArrow child, created by ArrowBinding.bind inside
     * this class's bind.
     */
    @NonNull
    public final ArrowBinding arrowView;

    /**
     * Filled from the view with ID rvList.
     */
    @NonNull
    public final RecyclerView friendsList;

    @NonNull
    public final AppCompatTextView tvDescription;

    /**
     * Filled from the view with ID tvTitle.
     */
    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final View viewArrowSizeHolder;

    @NonNull
    public final View viewHeightHolder;

    /**
     * Private, so every instance comes from bind after each of its lookups has succeeded.
     */
    private FriendsBadgeItemBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull FriendsBadge badge,
                                    @NonNull ConstraintLayout clArrow,
                                    @NonNull ConstraintLayout container,
                                    @NonNull ArrowBinding arrowView,
                                    @NonNull RecyclerView friendsList,
                                    @NonNull AppCompatTextView tvDescription,
                                    @NonNull AppCompatTextView title,
                                    @NonNull View viewArrowSizeHolder,
                                    @NonNull View viewHeightHolder) {
        this.rootView             = rootView;
        this.badge                = badge;
        this.clArrow              = clArrow;
        this.container               = container;
        this.arrowView            = arrowView;
        this.friendsList               = friendsList;
        this.tvDescription        = tvDescription;
        this.title              = title;
        this.viewArrowSizeHolder  = viewArrowSizeHolder;
        this.viewHeightHolder     = viewHeightHolder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FriendsBadgeItemBinding bind(@NonNull View rootView) {

        // Tracks the ID being searched so that, after a break, the message below names the view
        // that was not found.
        int id;
        // A failed lookup breaks out of this block, skipping the later lookups and the return.
        missingId: {
            id          = R.id.badge;
            FriendsBadge badge            = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id          = R.id.clArrow;
            ConstraintLayout clArrow      = ViewBindings.findChildViewById(rootView, id);
            if (clArrow == null) {
                break missingId;
            }

            // No lookup: container is the root cast to ConstraintLayout, so this step cannot fail
            // for a missing ID but throws ClassCastException if the root is some other type.
            ConstraintLayout layout       = (ConstraintLayout) rootView;

            id          = R.id.ivArrow;
            View ivArrow                  = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }
            // Runs only after ivArrow was found; any exception from ArrowBinding.bind propagates
            // from here and does not reach the missing-ID message below.
            ArrowBinding arrowView        = ArrowBinding.bind(ivArrow);

            id          = R.id.rvList;
            RecyclerView rvList           = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id          = R.id.tvDescription;
            AppCompatTextView tvDescription     = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id          = R.id.tvTitle;
            AppCompatTextView tvTitle           = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id          = R.id.viewArrowSizeHolder;
            View viewArrowSizeHolder      = ViewBindings.findChildViewById(rootView, id);
            if (viewArrowSizeHolder == null) {
                break missingId;
            }

            id          = R.id.viewHeightHolder;
            View viewHeightHolder         = ViewBindings.findChildViewById(rootView, id);
            if (viewHeightHolder == null) {
                break missingId;
            }

            // rootView is cast again; it is the same object as layout, so getRoot and container
            // return one view.
            return new FriendsBadgeItemBinding((ConstraintLayout) rootView, badge, clArrow, layout,
                    arrowView, rvList, tvDescription, tvTitle, viewArrowSizeHolder, viewHeightHolder);
        }
        // id still holds the failed lookup, for example R.id.rvList when the list is absent, so
        // the message names that ID even though the field is called friendsList.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
