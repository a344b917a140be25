/*
 * Gives typed access to the one required child of the layout_friend_item layout, a
 * ShapeableImageView found under R.id.ivFriend inside a ConstraintLayout root. inflate builds the
 * tree, optionally attaches it, and delegates to bind. If the image is absent, bind throws a
 * NullPointerException naming that ID.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.torvevex.android.R;

public final class LayoutFriendItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView friendImage;

    private LayoutFriendItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView friendImage) {
        this.rootView = rootView;
        this.friendImage = friendImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFriendItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false defers attachment to the explicit addView below, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_friend_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFriendItemBinding bind(@NonNull View rootView) {
        int id;
        // The only break leaves this block for the throw with id set to R.id.ivFriend, the single
        // ID this layout can report.
        missingId: {
            id = R.id.ivFriend;
            ShapeableImageView friendImage = ViewBindings.findChildViewById(rootView, id);
            if (friendImage == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException
            // even though the image was found.
            return new LayoutFriendItemBinding((ConstraintLayout) rootView, friendImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
