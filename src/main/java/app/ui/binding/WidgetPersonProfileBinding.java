/*
 * Collects typed references to the views of a widget_person_profile layout: thirty-six views found
 * by id beneath the root, plus the root itself stored a second time as rootLayout. bind resolves
 * each id in declaration order and throws a NullPointerException naming the first one that is
 * absent, then hands everything to the private constructor; inflate inflates the layout,
 * optionally attaches it and defers to bind. Every RelativeLayout here, root included, is the
 * com.rey.material.widget class rather than the android.widget one, so each cast checks against
 * that type. All fields are final and set once, making the holder a fixed mapping from names to
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.AvatarRatingLineView;
import com.torvevex.android.ui.widgets.AvatarView;
import com.rey.material.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetPersonProfileBinding implements ViewBinding {

    /**
     * Same object as the public rootLayout field; bind passes one cast reference for both.
     */
    private final RelativeLayout rootView;

    /**
     * Public fields are set only by the constructor, so pointing a name at a different view needs
     * a new holder from bind.
     */
    public final RelativeLayout actionSuggestName;
    /**
     * autoAvatar and avatarView share the AvatarView class but come from two distinct ids, so both
     * must exist in the layout for bind to succeed.
     */
    public final AvatarView autoAvatar;
    public final RelativeLayout avatarEmptyView;
    public final RelativeLayout avatarLayout;
    /**
     * Typed as plain View, so its id is only checked for presence, never for widget class.
     */
    public final View avatarRatingBackgroundView;
    /**
     * bind casts to this custom class, so whatever sits under the avatarRatingView id must be an
     * AvatarRatingLineView or a subclass of it.
     */
    public final AvatarRatingLineView avatarRatingView;
    public final AvatarView avatarView;
    /**
     * branding, brandingCrop, image1, image2, imageWarning and verification are all
     * AppCompatImageView; a plain ImageView under any of these ids is not that subclass and fails
     * its cast in bind.
     */
    public final AppCompatImageView branding;
    public final AppCompatImageView brandingCrop;
    public final RelativeLayout brandingGradient;
    public final RelativeLayout brandingLayout;
    /**
     * LinearLayoutCompat extends ViewGroup, not LinearLayout, so a plain LinearLayout under this
     * id or phoneContainer's fails the cast in bind.
     */
    public final LinearLayoutCompat companyVerification;
    /**
     * Guidelines are looked up like any other view, so removing either one from the layout makes
     * bind throw.
     */
    public final Guideline gEnd;
    public final Guideline gStart;
    /**
     * Every text field in this holder is AppCompatTextView, so a plain TextView found under any of
     * their ids makes bind fail with ClassCastException.
     */
    public final AppCompatTextView hiddenRatingAboutText;
    public final RelativeLayout hiddenRatingContainer;
    public final AppCompatTextView hiddenRatingStatusText;
    public final AppCompatTextView hiddenRatingText;
    public final AppCompatImageView image1;
    public final AppCompatImageView image2;
    public final AppCompatImageView imageWarning;
    public final RelativeLayout locationContainer;
    public final RelativeLayout locationLayout;
    public final AppCompatTextView locationText;
    /**
     * The only ConstraintLayout field; the cast in bind fails if another layout class holds this
     * id.
     */
    public final ConstraintLayout nameContainer;
    public final AppCompatTextView nameText;
    public final RelativeLayout operatorContainer;
    public final AppCompatTextView operatorText;
    /**
     * Not looked up by id: bind assigns the cast root here, so rootLayout and getRoot return the
     * same view.
     */
    public final RelativeLayout rootLayout;
    public final LinearLayoutCompat phoneContainer;
    public final AppCompatTextView phoneText;
    public final AppCompatTextView ratingAboutText;
    public final RelativeLayout ratingContainer;
    public final AppCompatTextView ratingStatusText;
    public final AppCompatTextView ratingText;
    public final RelativeLayout topView;
    public final AppCompatImageView verification;

    /**
     * Argument order must match the call in bind exactly; many neighbours share a type, so
     * swapping ratingStatusText and ratingText, both AppCompatTextView, would still compile yet
     * cross the two fields.
     */
    private WidgetPersonProfileBinding(RelativeLayout rootView,
                                       RelativeLayout actionSuggestName,
                                       AvatarView autoAvatar,
                                       RelativeLayout avatarEmptyView,
                                       RelativeLayout avatarLayout,
                                       View avatarRatingBackgroundView,
                                       AvatarRatingLineView avatarRatingView,
                                       AvatarView avatarView,
                                       AppCompatImageView branding,
                                       AppCompatImageView brandingCrop,
                                       RelativeLayout brandingGradient,
                                       RelativeLayout brandingLayout,
                                       LinearLayoutCompat companyVerification,
                                       Guideline gEnd,
                                       Guideline gStart,
                                       AppCompatTextView hiddenRatingAboutText,
                                       RelativeLayout hiddenRatingContainer,
                                       AppCompatTextView hiddenRatingStatusText,
                                       AppCompatTextView hiddenRatingText,
                                       AppCompatImageView image1,
                                       AppCompatImageView image2,
                                       AppCompatImageView imageWarning,
                                       RelativeLayout locationContainer,
                                       RelativeLayout locationLayout,
                                       AppCompatTextView locationText,
                                       ConstraintLayout nameContainer,
                                       AppCompatTextView nameText,
                                       RelativeLayout operatorContainer,
                                       AppCompatTextView operatorText,
                                       RelativeLayout rootLayout,
                                       LinearLayoutCompat phoneContainer,
                                       AppCompatTextView phoneText,
                                       AppCompatTextView ratingAboutText,
                                       RelativeLayout ratingContainer,
                                       AppCompatTextView ratingStatusText,
                                       AppCompatTextView ratingText,
                                       RelativeLayout topView,
                                       AppCompatImageView verification) {
        this.rootView = rootView;
        this.actionSuggestName = actionSuggestName;
        this.autoAvatar = autoAvatar;
        this.avatarEmptyView = avatarEmptyView;
        this.avatarLayout = avatarLayout;
        this.avatarRatingBackgroundView = avatarRatingBackgroundView;
        this.avatarRatingView = avatarRatingView;
        this.avatarView = avatarView;
        this.branding = branding;
        this.brandingCrop = brandingCrop;
        this.brandingGradient = brandingGradient;
        this.brandingLayout = brandingLayout;
        this.companyVerification = companyVerification;
        this.gEnd = gEnd;
        this.gStart = gStart;
        this.hiddenRatingAboutText = hiddenRatingAboutText;
        this.hiddenRatingContainer = hiddenRatingContainer;
        this.hiddenRatingStatusText = hiddenRatingStatusText;
        this.hiddenRatingText = hiddenRatingText;
        this.image1 = image1;
        this.image2 = image2;
        this.imageWarning = imageWarning;
        this.locationContainer = locationContainer;
        this.locationLayout = locationLayout;
        this.locationText = locationText;
        this.nameContainer = nameContainer;
        this.nameText = nameText;
        this.operatorContainer = operatorContainer;
        this.operatorText = operatorText;
        this.rootLayout = rootLayout;
        this.phoneContainer = phoneContainer;
        this.phoneText = phoneText;
        this.ratingAboutText = ratingAboutText;
        this.ratingContainer = ratingContainer;
        this.ratingStatusText = ratingStatusText;
        this.ratingText = ratingText;
        this.topView = topView;
        this.verification = verification;
    }

    /**
     * Resolves thirty-six ids beneath rootView in declaration order, skipping only rootLayout,
     * which is the root itself. Each null result throws the NullPointerException from missingId at
     * once, so the message names only the first absent id; a view of the wrong class fails its
     * cast with ClassCastException. Example: if imageWarning and verification are both absent, the
     * twenty lookups before imageWarning succeed, the exception names imageWarning, and
     * verification is never checked.
     */
    public static WidgetPersonProfileBinding bind(View rootView) {
        // Reassigned before each lookup so missingId always receives the id that just failed.
        int id;
        id = R.id.actionSuggestName;
        RelativeLayout actionSuggestName = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (actionSuggestName == null) {
            throw missingId(rootView, id);
        }

        id = R.id.autoAvatar;
        AvatarView autoAvatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
        if (autoAvatar == null) {
            throw missingId(rootView, id);
        }

        id = R.id.avatarEmptyView;
        RelativeLayout avatarEmptyView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (avatarEmptyView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.avatarLayout;
        RelativeLayout avatarLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (avatarLayout == null) {
            throw missingId(rootView, id);
        }

        id = R.id.avatarRatingBackgroundView;
        // No cast, matching the plain View field; any widget class under this id is accepted.
        View avatarRatingBackgroundView = ViewBindings.findChildViewById(rootView, id);
        if (avatarRatingBackgroundView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.avatarRatingView;
        AvatarRatingLineView avatarRatingView = (AvatarRatingLineView) ViewBindings.findChildViewById(rootView, id);
        if (avatarRatingView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.avatarView;
        AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(rootView, id);
        if (avatarView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.branding;
        AppCompatImageView branding = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (branding == null) {
            throw missingId(rootView, id);
        }

        id = R.id.brandingCrop;
        AppCompatImageView brandingCrop = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (brandingCrop == null) {
            throw missingId(rootView, id);
        }

        id = R.id.brandingGradient;
        RelativeLayout brandingGradient = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (brandingGradient == null) {
            throw missingId(rootView, id);
        }

        id = R.id.brandingLayout;
        RelativeLayout brandingLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (brandingLayout == null) {
            throw missingId(rootView, id);
        }

        id = R.id.companyVerification;
        LinearLayoutCompat companyVerification = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
        if (companyVerification == null) {
            throw missingId(rootView, id);
        }

        id = R.id.gEnd;
        // gEnd and gStart are required like every other id; their absence ends bind just as a
        // missing text view would.
        Guideline gEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (gEnd == null) {
            throw missingId(rootView, id);
        }

        id = R.id.gStart;
        Guideline gStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (gStart == null) {
            throw missingId(rootView, id);
        }

        id = R.id.hiddenRatingAboutText;
        AppCompatTextView hiddenRatingAboutText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (hiddenRatingAboutText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.hiddenRatingContainer;
        RelativeLayout hiddenRatingContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (hiddenRatingContainer == null) {
            throw missingId(rootView, id);
        }

        id = R.id.hiddenRatingStatusText;
        AppCompatTextView hiddenRatingStatusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (hiddenRatingStatusText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.hiddenRatingText;
        AppCompatTextView hiddenRatingText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (hiddenRatingText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.image1;
        AppCompatImageView image1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (image1 == null) {
            throw missingId(rootView, id);
        }

        id = R.id.image2;
        AppCompatImageView image2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (image2 == null) {
            throw missingId(rootView, id);
        }

        id = R.id.imageWarning;
        AppCompatImageView imageWarning = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageWarning == null) {
            throw missingId(rootView, id);
        }

        id = R.id.locationContainer;
        RelativeLayout locationContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (locationContainer == null) {
            throw missingId(rootView, id);
        }

        id = R.id.locationLayout;
        RelativeLayout locationLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (locationLayout == null) {
            throw missingId(rootView, id);
        }

        id = R.id.locationText;
        AppCompatTextView locationText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (locationText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.nameContainer;
        ConstraintLayout nameContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (nameContainer == null) {
            throw missingId(rootView, id);
        }

        id = R.id.nameText;
        AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.operatorContainer;
        RelativeLayout operatorContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (operatorContainer == null) {
            throw missingId(rootView, id);
        }

        id = R.id.operatorText;
        AppCompatTextView operatorText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (operatorText == null) {
            throw missingId(rootView, id);
        }

        // The cast sits mid-sequence, so a root of another class throws ClassCastException after
        // the first twenty-eight lookups pass and before phoneContainer is searched. The root is
        // taken as given rather than looked up, because findChildViewById searches the root's
        // children and not the root itself.
        RelativeLayout rootLayout = (RelativeLayout) rootView;

        id = R.id.phoneContainer;
        LinearLayoutCompat phoneContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
        if (phoneContainer == null) {
            throw missingId(rootView, id);
        }

        id = R.id.phoneText;
        AppCompatTextView phoneText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (phoneText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.ratingAboutText;
        AppCompatTextView ratingAboutText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (ratingAboutText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.ratingContainer;
        RelativeLayout ratingContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (ratingContainer == null) {
            throw missingId(rootView, id);
        }

        id = R.id.ratingStatusText;
        AppCompatTextView ratingStatusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (ratingStatusText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.ratingText;
        AppCompatTextView ratingText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (ratingText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.topView;
        RelativeLayout topView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (topView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.verification;
        AppCompatImageView verification = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (verification == null) {
            throw missingId(rootView, id);
        }

        // rootLayout is passed twice, once as the private root and once as the public field, so
        // both names refer to one view.
        return new WidgetPersonProfileBinding(rootLayout, actionSuggestName, autoAvatar,
                avatarEmptyView, avatarLayout, avatarRatingBackgroundView, avatarRatingView, avatarView,
                branding, brandingCrop, brandingGradient, brandingLayout, companyVerification, gEnd,
                gStart, hiddenRatingAboutText, hiddenRatingContainer, hiddenRatingStatusText,
                hiddenRatingText, image1, image2, imageWarning, locationContainer, locationLayout,
                locationText, nameContainer, nameText, operatorContainer, operatorText,
                rootLayout, phoneContainer, phoneText, ratingAboutText, ratingContainer,
                ratingStatusText, ratingText, topView, verification);
    }

    /**
     * Returns the exception for the caller to throw; getResourceName converts the failing id to
     * its full resource name, and throws Resources.NotFoundException itself if the id is not in
     * these resources, replacing the intended message.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static WidgetPersonProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflated against parent without attaching, so parent only contributes layout parameters;
        // a null parent is allowed as long as attachToParent is false, though the root then gets
        // no layout parameters.
        View root = inflater.inflate(R.layout.widget_person_profile, parent, false);
        if (attachToParent) {
            // Added before bind runs, so if bind then throws, the parent still holds the inflated
            // view even though no holder is returned.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the com.rey.material.widget RelativeLayout, narrowing the View return type declared
     * by ViewBinding so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
