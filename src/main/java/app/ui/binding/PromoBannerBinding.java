/*
 * Binds a promo banner, rooted at a ConstraintLayout, that contains a card, a background image, a
 * text view and a close image. It offers only bind, so callers pass a view that is already
 * inflated. bind checks four child IDs in order and casts the root partway through. It throws with
 * the first missing ID's resource name.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class PromoBannerBinding implements ViewBinding {
    /**
     * root and bannerLayout are the same object, because bind passes the cast root for both.
     */
    private final ConstraintLayout root;
    public final CardView bannerCard;
    public final AppCompatImageView backgroundImage;
    public final ConstraintLayout bannerLayout;
    public final AppCompatTextView bannerText;
    public final AppCompatImageView closeImage;

    private PromoBannerBinding(
            ConstraintLayout root,
            CardView bannerCard,
            AppCompatImageView backgroundImage,
            ConstraintLayout bannerLayout,
            AppCompatTextView bannerText,
            AppCompatImageView closeImage) {
        this.root = root;
        this.bannerCard = bannerCard;
        this.backgroundImage = backgroundImage;
        this.bannerLayout = bannerLayout;
        this.bannerText = bannerText;
        this.closeImage = closeImage;
    }

    public static PromoBannerBinding bind(View view) {
        // id holds the ID of the lookup in progress, so the message after the nesting names the
        // view that failed.
        int id;
        id = R.id.banner;
        CardView bannerCard = ViewBindings.findChildViewById(view, id);
        if (bannerCard != null) {
            id = R.id.bannerBackground;
            AppCompatImageView backgroundImage = ViewBindings.findChildViewById(view, id);
            if (backgroundImage != null) {
                // The cast runs only after banner and bannerBackground are found. A missing one of
                // those is reported before a wrong root type could raise ClassCastException.
                ConstraintLayout bannerLayout = (ConstraintLayout) view;
                id = R.id.bannerText;
                AppCompatTextView bannerText = ViewBindings.findChildViewById(view, id);
                if (bannerText != null) {
                    id = R.id.ivClose;
                    AppCompatImageView closeImage = ViewBindings.findChildViewById(view, id);
                    if (closeImage != null) {
                        // bannerLayout is passed twice, once as root and once as the public
                        // bannerLayout field.
                        return new PromoBannerBinding(
                                bannerLayout,
                                bannerCard,
                                backgroundImage,
                                bannerLayout,
                                bannerText,
                                closeImage);
                    }
                }
            }
        }
        // Example: if banner, bannerBackground and bannerText are found but ivClose is not, id is
        // R.id.ivClose and its resource name is reported.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
