/*
 * Gives typed access to the three required children of the fragment_profile_details layout: a
 * PersonViewProfile, a ProfileTabsContainer and a plain divider View under a ConstraintLayout
 * root. inflate builds the tree from that layout, adds it to the parent when asked, and then calls
 * bind. bind looks up each child by ID in order and builds the instance from the results. The
 * first null lookup ends binding with a NullPointerException naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.PersonViewProfile;
import com.torvevex.android.ui.widgets.ProfileTabsContainer;

public final class FragmentProfileDetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PersonViewProfile personView;

    /**
     * Looked up under R.id.tabs, not an ID matching the field name.
     */
    @NonNull
    public final ProfileTabsContainer tabsContainer;

    /**
     * Typed only as View, so any view class declared under R.id.tabsDivider satisfies the lookup.
     */
    @NonNull
    public final View tabsDivider;

    private FragmentProfileDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull PersonViewProfile personView, @NonNull ProfileTabsContainer tabsContainer,
            @NonNull View tabsDivider) {
        this.rootView = rootView;
        this.personView = personView;
        this.tabsContainer = tabsContainer;
        this.tabsDivider = tabsDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters here; attaching happens below and requires
        // parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_profile_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child leaves the root already added to parent
        // when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static FragmentProfileDetailsBinding bind(@NonNull View rootView) {
        int id;
        // A break skips the return and falls through to the throw, and id then names the first of
        // personView, tabs and tabsDivider that was absent.
        missingId: {
            id = R.id.personView;
            PersonViewProfile personView = ViewBindings.findChildViewById(rootView, id);
            if (personView == null) {
                break missingId;
            }

            id = R.id.tabs;
            ProfileTabsContainer tabsContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabsContainer == null) {
                break missingId;
            }

            id = R.id.tabsDivider;
            View tabsDivider = ViewBindings.findChildViewById(rootView, id);
            if (tabsDivider == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other type throws ClassCastException at
            // this cast.
            return new FragmentProfileDetailsBinding((ConstraintLayout) rootView, personView,
                    tabsContainer, tabsDivider);
        }
        // The ID is resolved to its package:type/entry name so the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
