/*
 * Binds the layout_send_confirmation_code layout, rooted in a ConstraintLayout, to eleven fields.
 * Ten of them come from child lookups by ID, and layout is the root itself. inflate builds the
 * tree and hands its root to bind. bind performs the lookups in a fixed order and returns the
 * holder only when all succeed, otherwise throwing with the name of the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.VersionTextView;

/**
 * The type Send confirmation code binding.
 */
public final class SendConfirmationCodeBinding implements ViewBinding {
    /**
     * Root of the bound tree, exposed through getRoot; layout holds this same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView btnBack;

    @NonNull
    public final CardView btnSend;

    @NonNull
    public final ConstraintLayout clContainer;

    @NonNull
    public final AppCompatImageView ivOwl;

    @NonNull
    public final AppCompatImageView ivWhatsapp;

    /**
     * Same object as rootView; no child with ID layout is looked up.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final AppCompatTextView tvDescription;

    @NonNull
    public final AppCompatTextView tvNotice;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final VersionTextView versionView;

    private SendConfirmationCodeBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull AppCompatImageView btnBack,
                                        @NonNull CardView btnSend,
                                        @NonNull ConstraintLayout clContainer,
                                        @NonNull AppCompatImageView ivOwl,
                                        @NonNull AppCompatImageView ivWhatsapp,
                                        @NonNull ConstraintLayout layout,
                                        @NonNull ScrollView scrollView,
                                        @NonNull AppCompatTextView tvDescription,
                                        @NonNull AppCompatTextView tvNotice,
                                        @NonNull AppCompatTextView tvTitle,
                                        @NonNull VersionTextView versionView) {
        this.rootView       = rootView;
        this.btnBack        = btnBack;
        this.btnSend        = btnSend;
        this.clContainer    = clContainer;
        this.ivOwl          = ivOwl;
        this.ivWhatsapp     = ivWhatsapp;
        this.layout         = layout;
        this.scrollView     = scrollView;
        this.tvDescription  = tvDescription;
        this.tvNotice       = tvNotice;
        this.tvTitle        = tvTitle;
        this.versionView    = versionView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate send confirmation code binding.
     *
     * @param inflater       the inflater
     * @param parent         the parent
     * @param attachToParent the attach to parent
     * @return the send confirmation code binding
     */
    @NonNull
    public static SendConfirmationCodeBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // while returning the layout's own root, which bind needs.
        View root = inflater.inflate(R.layout.layout_send_confirmation_code, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind send confirmation code binding.
     *
     * @param rootView the root view
     * @return the send confirmation code binding
     */
    @NonNull
    public static SendConfirmationCodeBinding bind(@NonNull View rootView) {

        // Holds the ID of the lookup in progress; after a break it names the view that was not
        // found.
        int id;
        // A failed lookup breaks out here, skipping all later lookups and the return. For example,
        // if ivOwl is absent, id is R.id.ivOwl at the throw, and ivWhatsapp onward are never
        // searched.
        missingId: {
            id          = R.id.btnBack;
            // findChildViewById searches the root's descendants and returns null when none has
            // this ID; a view of a different class with the ID raises ClassCastException at this
            // assignment.
            AppCompatImageView btnBack                    = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id          = R.id.btnSend;
            CardView btnSend                      = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id          = R.id.clContainer;
            ConstraintLayout clContainer                  = ViewBindings.findChildViewById(rootView, id);
            if (clContainer == null) {
                break missingId;
            }

            id          = R.id.ivOwl;
            AppCompatImageView ivOwl                      = ViewBindings.findChildViewById(rootView, id);
            if (ivOwl == null) {
                break missingId;
            }

            id          = R.id.ivWhatsapp;
            AppCompatImageView ivWhatsapp                 = ViewBindings.findChildViewById(rootView, id);
            if (ivWhatsapp == null) {
                break missingId;
            }

            // No lookup: layout is the root cast to ConstraintLayout, so it cannot fail for a
            // missing ID, only with ClassCastException on another root type.
            ConstraintLayout layout                       = (ConstraintLayout) rootView;

            id          = R.id.scrollView;
            ScrollView scrollView                         = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id          = R.id.tvDescription;
            AppCompatTextView tvDescription                     = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id          = R.id.tvNotice;
            AppCompatTextView tvNotice                          = ViewBindings.findChildViewById(rootView, id);
            if (tvNotice == null) {
                break missingId;
            }

            id          = R.id.tvTitle;
            AppCompatTextView tvTitle                           = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id          = R.id.versionView;
            VersionTextView versionView                         = ViewBindings.findChildViewById(rootView, id);
            if (versionView == null) {
                break missingId;
            }

            // rootView is cast again; it is the same object as layout, so getRoot and layout
            // return one view.
            return new SendConfirmationCodeBinding((ConstraintLayout) rootView, btnBack, btnSend,
                    clContainer, ivOwl, ivWhatsapp, layout, scrollView, tvDescription, tvNotice, tvTitle,
                    versionView);
        }
        // Converts the failed numeric ID to its resource name, for example one ending in
        // id/versionView, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
