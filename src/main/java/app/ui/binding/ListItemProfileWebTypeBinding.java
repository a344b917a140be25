/*
 * Binds one profile web-type list item, a ConstraintLayout, to typed fields. The fields cover an
 * open-in-browser text, an info container, a title, a description, and two icon and count pairs.
 * inflate builds the item and passes it to bind. bind checks eight child IDs in a fixed order. It
 * builds the binding only when all are present and otherwise throws with the resource name of the
 * first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class ListItemProfileWebTypeBinding implements ViewBinding {
    /**
     * Private and returned by getRoot as a ConstraintLayout, so callers need no cast.
     */
    private final ConstraintLayout root;
    /**
     * The open-in-browser view is an AppCompatTextView bound from ID actionOpenInBrowser. Its type
     * changes only if both the layout and this field change together.
     */
    public final AppCompatTextView openInBrowserText;
    /**
     * Each public field is final and non-null once bind has returned.
     */
    public final LinearLayoutCompat infoContainer;
    public final AppCompatImageView commentsIcon;
    public final AppCompatImageView namesIcon;
    public final AppCompatTextView commentsCountText;
    public final AppCompatTextView descriptionText;
    public final AppCompatTextView namesCountText;
    public final AppCompatTextView titleText;

    /**
     * Private, so only bind constructs instances, after every lookup has succeeded.
     */
    private ListItemProfileWebTypeBinding(
            ConstraintLayout root,
            AppCompatTextView openInBrowserText,
            LinearLayoutCompat infoContainer,
            AppCompatImageView commentsIcon,
            AppCompatImageView namesIcon,
            AppCompatTextView commentsCountText,
            AppCompatTextView descriptionText,
            AppCompatTextView namesCountText,
            AppCompatTextView titleText) {
        this.root = root;
        this.openInBrowserText = openInBrowserText;
        this.infoContainer = infoContainer;
        this.commentsIcon = commentsIcon;
        this.namesIcon = namesIcon;
        this.commentsCountText = commentsCountText;
        this.descriptionText = descriptionText;
        this.namesCountText = namesCountText;
        this.titleText = titleText;
    }

    public static ListItemProfileWebTypeBinding bind(View view) {
        // id is overwritten before each lookup, so after a failed lookup it names the view that
        // was not found.
        int id;
        id = R.id.actionOpenInBrowser;
        // findChildViewById searches beneath view, not view itself. A null here means no
        // descendant carries the ID.
        AppCompatTextView openInBrowserText = ViewBindings.findChildViewById(view, id);
        if (openInBrowserText != null) {
            id = R.id.infoContainer;
            LinearLayoutCompat infoContainer = ViewBindings.findChildViewById(view, id);
            if (infoContainer != null) {
                // The icon and count views pair up by ID: ivCommentsCount with tvCommentsCount and
                // ivNamesCount with tvNamesCount. Both halves of each pair are required.
                id = R.id.ivCommentsCount;
                AppCompatImageView commentsIcon = ViewBindings.findChildViewById(view, id);
                if (commentsIcon != null) {
                    id = R.id.ivNamesCount;
                    AppCompatImageView namesIcon = ViewBindings.findChildViewById(view, id);
                    if (namesIcon != null) {
                        id = R.id.tvCommentsCount;
                        AppCompatTextView commentsCountText = ViewBindings.findChildViewById(view, id);
                        if (commentsCountText != null) {
                            // The same tvDescription ID name is also used by the profile bio
                            // layout. Lookups here only search this item's own tree.
                            id = R.id.tvDescription;
                            AppCompatTextView descriptionText = ViewBindings.findChildViewById(view, id);
                            if (descriptionText != null) {
                                id = R.id.tvNamesCount;
                                AppCompatTextView namesCountText = ViewBindings.findChildViewById(view, id);
                                if (namesCountText != null) {
                                    id = R.id.tvTitle;
                                    AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
                                    if (titleText != null) {
                                        // The cast needs the item's root to be a ConstraintLayout
                                        // and throws ClassCastException for any other type.
                                        return new ListItemProfileWebTypeBinding(
                                                (ConstraintLayout) view,
                                                openInBrowserText,
                                                infoContainer,
                                                commentsIcon,
                                                namesIcon,
                                                commentsCountText,
                                                descriptionText,
                                                namesCountText,
                                                titleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the first seven lookups pass and tvTitle is missing, id is R.id.tvTitle and
        // the message ends with its full package:type/entry name.
        String missingId = view.getResources().getResourceName(id);
        // Unchecked, so bind needs no throws clause. It never returns a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent may be null only when attachToParent is false.
     */
    public static ListItemProfileWebTypeBinding inflate(LayoutInflater inflater,
                                                        ViewGroup parent,
                                                        boolean attachToParent) {
        // attachToRoot false keeps the inflated item as inflate's return value. Passing true would
        // return parent instead, and bind would then look in the wrong tree.
        View view = inflater.inflate(R.layout.list_item_profile_web_type, parent, false);
        if (attachToParent) {
            // Attaching manually before bind means a missing child still throws after the view has
            // been added to parent.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
