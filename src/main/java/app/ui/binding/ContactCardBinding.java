/*
 * Gives typed access to the child views of a card layout whose root is a CardView. bind takes a
 * root the caller has already created, looks up three required children by resource ID, wraps the
 * first of them in its own nested binding, and passes all of them to the private constructor. The
 * lookups run in a fixed order, and the first one that finds nothing stops binding with a
 * NullPointerException that names that ID. A returned instance therefore has every field set.
 * There is no inflate factory here, so the caller must supply the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class ContactCardBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final AvatarItemBinding heightHolder;

    @NonNull
    public final AppCompatImageView smallIcon;

    @NonNull
    public final AppCompatTextView contactText;

    private ContactCardBinding(@NonNull CardView rootView,
            @NonNull AvatarItemBinding heightHolder, @NonNull AppCompatImageView smallIcon,
            @NonNull AppCompatTextView contactText) {
        this.rootView = rootView;
        this.heightHolder = heightHolder;
        this.smallIcon = smallIcon;
        this.contactText = contactText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactCardBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves this labeled block and skips the return, landing on the throw below,
        // while id still holds the ID whose lookup failed.
        missingId: {
            id = R.id.height_holder;
            View heightHolder = ViewBindings.findChildViewById(rootView, id);
            if (heightHolder == null) {
                break missingId;
            }
            // The nested bind runs before the other two lookups, so any exception it raises
            // surfaces ahead of a missing ivSmallIcon or tvContact.
            AvatarItemBinding binding_heightHolder = AvatarItemBinding.bind(heightHolder);

            id = R.id.ivSmallIcon;
            AppCompatImageView smallIcon = ViewBindings.findChildViewById(rootView, id);
            if (smallIcon == null) {
                break missingId;
            }

            id = R.id.tvContact;
            AppCompatTextView contactText = ViewBindings.findChildViewById(rootView, id);
            if (contactText == null) {
                break missingId;
            }

            // The root must really be a CardView; any other type throws ClassCastException here
            // even when every child was found.
            return new ContactCardBinding((CardView) rootView, binding_heightHolder, smallIcon,
                    contactText);
        }
        // getResourceName turns the numeric ID into its readable package:type/entry form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
