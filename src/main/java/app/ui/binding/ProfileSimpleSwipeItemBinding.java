/*
 * Gives typed access to the twelve required child views of a list_item_profile_simple_swipe row,
 * among them a SwipeLayout, a ProgressBar with its container and an AvatarView. inflate inflates
 * the layout without attaching, optionally adds it to the parent, then calls bind. bind looks each
 * id up under the root, throws a NullPointerException naming the first absent id, casts the root
 * and builds a holder whose fields never change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileSimpleSwipeItemBinding implements ViewBinding {

    /**
     * Only reachable through getRoot, which returns it typed as RelativeLayout.
     */
    private final RelativeLayout rootView;

    public final AvatarView avatarView;
    public final RelativeLayout bodyView;
    public final LinearLayout bottomView;
    public final ImageView contextMenu;
    public final View divider;
    /**
     * Declared as ProgressBar, so bind's cast rejects any other view class found under the loader
     * id.
     */
    public final ProgressBar loader;
    public final RelativeLayout loadingContainer;
    public final TextView moreText;
    public final TextView nameView;
    public final TextView numberView;
    public final LinearLayout surfaceView;
    public final SwipeLayout swipeLayout;

    /**
     * Called only from bind, after every argument has been found non-null.
     */
    private ProfileSimpleSwipeItemBinding(RelativeLayout rootView,
                                          AvatarView avatarView,
                                          RelativeLayout bodyView,
                                          LinearLayout bottomView,
                                          ImageView contextMenu,
                                          View divider,
                                          ProgressBar loader,
                                          RelativeLayout loadingContainer,
                                          TextView moreText,
                                          TextView nameView,
                                          TextView numberView,
                                          LinearLayout surfaceView,
                                          SwipeLayout swipeLayout) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.bodyView = bodyView;
        this.bottomView = bottomView;
        this.contextMenu = contextMenu;
        this.divider = divider;
        this.loader = loader;
        this.loadingContainer = loadingContainer;
        this.moreText = moreText;
        this.nameView = nameView;
        this.numberView = numberView;
        this.surfaceView = surfaceView;
        this.swipeLayout = swipeLayout;
    }

    /**
     * Lookups run in field order; an absent id throws the exception from missingId naming that id,
     * and nothing after it is looked up. Example: a layout missing both contextMenu and moreText
     * fails on contextMenu, the fourth lookup, and moreText is never reached, so fixing one
     * missing id can reveal the next.
     */
    public static ProfileSimpleSwipeItemBinding bind(View rootView) {
        int id;
        id = R.id.avatarView;
        AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(rootView, id);
        if (avatarView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.bodyView;
        RelativeLayout bodyView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (bodyView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.bottomView;
        LinearLayout bottomView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (bottomView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.contextMenu;
        ImageView contextMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (contextMenu == null) {
            throw missingId(rootView, id);
        }

        id = R.id.divider;
        // divider is accepted as any View, so only its presence is checked, never its class.
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw missingId(rootView, id);
        }

        id = R.id.loader;
        ProgressBar loader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (loader == null) {
            throw missingId(rootView, id);
        }

        id = R.id.loadingContainer;
        RelativeLayout loadingContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (loadingContainer == null) {
            throw missingId(rootView, id);
        }

        id = R.id.moreText;
        TextView moreText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (moreText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.nameView;
        TextView nameView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (nameView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.numberView;
        TextView numberView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (numberView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.surfaceView;
        LinearLayout surfaceView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (surfaceView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.swipeLayout;
        SwipeLayout swipeLayout = (SwipeLayout) ViewBindings.findChildViewById(rootView, id);
        if (swipeLayout == null) {
            throw missingId(rootView, id);
        }

        // The root cast happens last, so a root of another class surfaces as ClassCastException
        // only when all twelve children exist.
        return new ProfileSimpleSwipeItemBinding((RelativeLayout) rootView, avatarView, bodyView,
                bottomView, contextMenu, divider, loader, loadingContainer, moreText, nameView,
                numberView, surfaceView, swipeLayout);
    }

    /**
     * Builds, but does not throw, the exception; getResourceName gives the full resource name for
     * the message and throws Resources.NotFoundException itself when the id is unknown to these
     * resources.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ProfileSimpleSwipeItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                        boolean attachToParent) {
        // Passing parent with attachToRoot false lets it shape the root's layout parameters
        // without adding it; parent may be null only when attachToParent is false, since addView
        // below would otherwise fail.
        View root = inflater.inflate(R.layout.list_item_profile_simple_swipe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If an id is missing from the layout, bind throws here after the row may already have
        // been added to parent.
        return bind(root);
    }

    /**
     * Covariant override of the ViewBinding method, typed to the stored root.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
