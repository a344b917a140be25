/*
 * Binds one navigation bar item, made of a badge, an oval background, an icon, a text, a
 * vertical-center guideline and two plain helper views under a ConstraintLayout root. inflate
 * builds the item layout and passes it to bind. bind requires all seven children and throws a
 * NullPointerException naming the first one absent. Three of the children are kept as plain View
 * with no cast, so they can be of any view type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.navigation_bar.NavigationBarBadge;

public final class NavigationBarItemBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final NavigationBarBadge badge;

    /**
     * Stored as a plain View, so any view with the bgOval id is accepted without a type check.
     */
    public final View bgOval;

    /**
     * Read from the child with id guideline_center_vertical, not from an id named guideline.
     */
    public final Guideline guideline;

    public final AppCompatImageView ivIcon;

    public final AppCompatTextView tvText;

    /**
     * Read from view_center_horizontal. Stored as a plain View, so its type is not checked.
     */
    public final View viewCenterHorizontal;

    /**
     * Read from view_top_horizontal. Stored as a plain View, so its type is not checked.
     */
    public final View viewTopHorizontal;

    private NavigationBarItemBinding(final ConstraintLayout root, final NavigationBarBadge badge,
            final View bgOval, final Guideline guideline, final AppCompatImageView ivIcon,
            final AppCompatTextView tvText, final View viewCenterHorizontal,
            final View viewTopHorizontal) {
        this.root = root;
        this.badge = badge;
        this.bgOval = bgOval;
        this.guideline = guideline;
        this.ivIcon = ivIcon;
        this.tvText = tvText;
        this.viewCenterHorizontal = viewCenterHorizontal;
        this.viewTopHorizontal = viewTopHorizontal;
    }

    public static NavigationBarItemBinding bind(final View view) {
        // Lookup order is badge, bgOval, guideline_center_vertical, ivIcon, tvText,
        // view_center_horizontal, view_top_horizontal. id holds the one tried last. For example,
        // if the first four exist and tvText does not, the message names tvText and the last two
        // are never searched.
        int id = R.id.badge;
        NavigationBarBadge badge = (com.torvevex.android.ui.views.navigation_bar.NavigationBarBadge)ViewBindings.findChildViewById(view, id);
        if (badge != null) {
            id = R.id.bgOval;
            View bgOval = ViewBindings.findChildViewById(view, id);
            if (bgOval != null) {
                id = R.id.guideline_center_vertical;
                Guideline guideline = (androidx.constraintlayout.widget.Guideline)ViewBindings.findChildViewById(view, id);
                if (guideline != null) {
                    id = R.id.ivIcon;
                    AppCompatImageView ivIcon = (androidx.appcompat.widget.AppCompatImageView)ViewBindings.findChildViewById(view, id);
                    if (ivIcon != null) {
                        id = R.id.tvText;
                        AppCompatTextView tvText = (androidx.appcompat.widget.AppCompatTextView)ViewBindings.findChildViewById(view, id);
                        if (tvText != null) {
                            id = R.id.view_center_horizontal;
                            View viewCenterHorizontal = ViewBindings.findChildViewById(view, id);
                            if (viewCenterHorizontal != null) {
                                id = R.id.view_top_horizontal;
                                View viewTopHorizontal = ViewBindings.findChildViewById(view, id);
                                if (viewTopHorizontal != null) {
                                    // The root is cast to ConstraintLayout only after all seven
                                    // children are found.
                                    return new NavigationBarItemBinding((ConstraintLayout) view, badge, bgOval, guideline, ivIcon, tvText, viewCenterHorizontal, viewTopHorizontal);
                                }
                            }
                        }
                    }
                }
            }
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static NavigationBarItemBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Inflating unattached returns the item root rather than parent. Adding it by hand
        // requires parent to be non-null when attachToParent is true.
        final View root = inflater.inflate(R.layout.navigation_bar_item, parent, false);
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
