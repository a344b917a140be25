/*
 * Binds a load-more-thread row: a loader image and a text under a ConstraintLayout root. inflate
 * builds the row and passes it to bind. bind casts the root first, then requires loaderGif and
 * tvMore, and throws a NullPointerException naming the first one absent.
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

public final class LoadMoreThreadBinding implements ViewBinding {
    /**
     * This holds the same object as container. getRoot returns it.
     */
    private final ConstraintLayout root;

    /**
     * The view that contains an image view and a text view
     */
    public final ConstraintLayout container;

    public final AppCompatImageView loaderGif;

    public final AppCompatTextView tvMore;

    private LoadMoreThreadBinding(final ConstraintLayout root, final ConstraintLayout container,
            final AppCompatImageView loaderGif, final AppCompatTextView tvMore) {
        this.root = root;
        this.container = container;
        this.loaderGif = loaderGif;
        this.tvMore = tvMore;
    }

    public static LoadMoreThreadBinding bind(final View view) {
        // Casting before any lookup means a root of another type throws ClassCastException before
        // missing children are checked.
        final ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout)view;
        // id is updated before each lookup. If loaderGif exists but tvMore does not, the message
        // names tvMore. If loaderGif is missing, tvMore is never looked up.
        int id = R.id.loaderGif;
        AppCompatImageView loaderGif = (androidx.appcompat.widget.AppCompatImageView)ViewBindings.findChildViewById(view, id);
        if (loaderGif != null) {
            id = R.id.tvMore;
            AppCompatTextView tvMore = (androidx.appcompat.widget.AppCompatTextView)ViewBindings.findChildViewById(view, id);
            if (tvMore != null) {
                return new LoadMoreThreadBinding(container, container, loaderGif, tvMore);
            }
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static LoadMoreThreadBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Inflating without attaching returns the row itself for bind. Attaching afterwards needs
        // a non-null parent.
        final View root = inflater.inflate(R.layout.list_item_profile_comment_load_more_thread, parent, false);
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
