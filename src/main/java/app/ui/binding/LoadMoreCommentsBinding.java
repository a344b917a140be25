/*
 * Binds a load-more-comments row: a loader image and a text under a ConstraintLayout that is
 * exposed as both root and container. inflate creates the row and passes it to bind. bind needs
 * loaderGif and tvMore and throws a NullPointerException naming the first one missing.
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

public final class LoadMoreCommentsBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final AppCompatImageView loaderGif;

    public final ConstraintLayout container;

    public final AppCompatTextView tvMore;

    private LoadMoreCommentsBinding(final ConstraintLayout root, final AppCompatImageView loaderGif,
            final ConstraintLayout container, final AppCompatTextView tvMore) {
        this.root = root;
        this.loaderGif = loaderGif;
        this.container = container;
        this.tvMore = tvMore;
    }

    public static LoadMoreCommentsBinding bind(final View view) {
        int id = R.id.loaderGif;
        AppCompatImageView loaderGif = (androidx.appcompat.widget.AppCompatImageView)ViewBindings.findChildViewById(view, id);
        // The root is cast only after loaderGif is found. A missing loaderGif is therefore
        // reported by name even when the root has the wrong type.
        if (loaderGif != null) {
            final ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout)view;
            // Assigning id inside the argument keeps it current, so a missing tvMore is the one
            // named in the message.
            AppCompatTextView tvMore = (androidx.appcompat.widget.AppCompatTextView)ViewBindings.findChildViewById(view, id = R.id.tvMore);
            if (tvMore != null) {
                // The constructor takes loaderGif before container, and both root and container
                // receive the same cast view.
                return new LoadMoreCommentsBinding(container, loaderGif, container, tvMore);
            }
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static LoadMoreCommentsBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // The row is inflated unattached so that bind receives the row and not the parent. Adding
        // it to parent by hand needs parent to be non-null when attachToParent is true.
        final View root = inflater.inflate(R.layout.list_item_profile_comment_load_more_comments, parent, false);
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
