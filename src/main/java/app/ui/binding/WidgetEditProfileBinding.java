/*
 * Gives typed access to eight required children of the widget_edit_profile layout under a
 * LinearLayout root. They are an AvatarView, a plain View, branding image and container views, two
 * label TextViews, an EditText and a RecyclerView. inflate builds the tree, optionally adds it to
 * a parent, and passes the root to bind. bind resolves each child by ID in a fixed order and
 * constructs the instance only when all eight are found. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public final class WidgetEditProfileBinding implements ViewBinding {
    /**
     * The root returned by getRoot; it is the view passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AvatarView avatarView;

    /**
     * Looked up under R.id.bottomView1, not R.id.bottomView, and typed only as View, so any view
     * class under that ID fits.
     */
    @NonNull
    public final View bottomView;

    @NonNull
    public final ImageView branding;

    /**
     * The container and the branding image inside it are looked up independently by their own IDs;
     * neither is found through the other.
     */
    @NonNull
    public final RelativeLayout brandingContainer;

    @NonNull
    public final TextView labelNames;

    @NonNull
    public final TextView labelNumbers;

    @NonNull
    public final EditText nameView;

    /**
     * Only the RecyclerView itself is bound here; nothing in this class sets up its adapter or
     * layout manager.
     */
    @NonNull
    public final RecyclerView phonesList;

    private WidgetEditProfileBinding(@NonNull LinearLayout rootView,
            @NonNull AvatarView avatarView, @NonNull View bottomView, @NonNull ImageView branding,
            @NonNull RelativeLayout brandingContainer, @NonNull TextView labelNames,
            @NonNull TextView labelNumbers, @NonNull EditText nameView,
            @NonNull RecyclerView phonesList) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.bottomView = bottomView;
        this.branding = branding;
        this.brandingContainer = brandingContainer;
        this.labelNames = labelNames;
        this.labelNumbers = labelNumbers;
        this.nameView = nameView;
        this.phonesList = phonesList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetEditProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply layout parameters without attaching; the explicit
        // addView below does the attach.
        View root = inflater.inflate(R.layout.widget_edit_profile, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any attach is already done, so a missing child leaves the root inside parent when bind
        // throws.
        return bind(root);
    }

    @NonNull
    public static WidgetEditProfileBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of this block, skipping the return and reaching the throw,
        // with id left at the failing ID.
        missingId: {
            // Lookup order runs avatar, bottom view, branding, container, the two labels, the name
            // field and then the list; when several are absent, only the first in this order is
            // reported.
            id = R.id.avatarView;
            AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.bottomView1;
            View bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            id = R.id.branding;
            ImageView branding = ViewBindings.findChildViewById(rootView, id);
            if (branding == null) {
                break missingId;
            }

            id = R.id.brandingContainer;
            RelativeLayout brandingContainer = ViewBindings.findChildViewById(rootView, id);
            if (brandingContainer == null) {
                break missingId;
            }

            id = R.id.labelNames;
            TextView labelNames = ViewBindings.findChildViewById(rootView, id);
            if (labelNames == null) {
                break missingId;
            }

            id = R.id.labelNumbers;
            TextView labelNumbers = ViewBindings.findChildViewById(rootView, id);
            if (labelNumbers == null) {
                break missingId;
            }

            // The name field is typed as a plain EditText, so any EditText subclass declared under
            // R.id.nameView fits.
            id = R.id.nameView;
            EditText nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.phonesList;
            RecyclerView phonesList = ViewBindings.findChildViewById(rootView, id);
            if (phonesList == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after all
            // eight lookups succeeded.
            return new WidgetEditProfileBinding((LinearLayout) rootView, avatarView, bottomView,
                    branding, brandingContainer, labelNames, labelNumbers, nameView, phonesList);
        }
        // Resolves the numeric ID to its package:type/entry name so the message identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
