/*
 * Renders a caller's profile header: name, phone line, rating with its colours and label, region
 * and operator, verification badge, a branding image or rating colour, and a photo or generated
 * avatar. bind(Person2) drives everything. It resets and fills the rating, switches between the
 * hidden layout and the normal layout, and for non-hidden persons loads branding and avatar
 * through Glide. The Glide callbacks then update hasAvatar and brandingLoaded, and the click
 * handling reads these flags later. Taps on the name, avatars, empty-avatar view, suggest-name
 * button and branding gradient are handled in onClick. onClick either forwards them to the
 * ProfileListener or opens a PhotoDialog with the shown bitmap. A tap on an avatar with no photo
 * plays a shrink/grow animation that swaps the photo view and the generated avatar.
 */
package com.torvevex.android.ui.views;

import app.db.NoteDao;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.torvevex.android.R;
import com.torvevex.android.api.models.RatingInfo;
import com.torvevex.android.ui.widgets.AvatarView;

import app.dialogs.PhotoDialog;

import app.calls.Person2;

import java.util.Locale;

import app.core.AvatarRenderer;
import app.core.RatingStorage;

import app.util.RatingDrawables;
import app.util.AppHelper;
import app.util.ActivityNavigator;
import app.util.PhoneNumberHelper;
import app.util.ViewAnimator;

import app.styles.NumberCategories;

import app.ui.binding.WidgetPersonProfileBinding;

public class PersonViewProfile extends FrameLayout {
    public WidgetPersonProfileBinding binding;
    /**
     * Number passed to the report screen; bind stores it raw for the user's own person and
     * formatted by PhoneNumberHelper otherwise.
     */
    private String number;
    /**
     * Created on first use by showAvatarDialog and reused for later taps.
     */
    private PhotoDialog avatarDialog;

    private final int timeout = 1000;
    /**
     * Scales the width from 1 to 0 while keeping the height, pivoting at half the parent's width
     * and height; growAnimation does the reverse. Played back to back they give a horizontal flip
     * between the two avatar views. init sets both to 150 ms.
     */
    private ScaleAnimation shrinkAnimation = new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
    private ScaleAnimation growAnimation = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);

    /**
     * Stays null until setViewListener is called; onClick ignores every tap while it is null.
     */
    protected ProfileListener viewListener = null;

    protected NoteDao.NoteEntry contactHolder = new NoteDao.NoteEntry();

    /**
     * Copied from isMyPerson in bind and passed to the dialog's setReportable.
     */
    private boolean flagged = false;
    /**
     * True while the display name used as the photo URL is non-empty, and false again after a
     * failed load. It decides whether an avatar tap opens the photo dialog or plays the swap
     * animation.
     */
    private boolean hasAvatar = false;
    /**
     * Set only when a branding image has been delivered; the branding gradient opens the dialog
     * only while it is true.
     */
    private boolean brandingLoaded = false;
    /**
     * Copied from isMyPerson in bind. It controls the dialog footer and whether the stored number
     * is kept raw.
     */
    private boolean allowEdit = true;

    /**
     * Anchors a one-item popup to the phone text. The item uses id 2, which onMenuItemClick checks
     * for. Returning true consumes the long click so no normal click follows.
     */
    private boolean showCopyMenu(final String number, View v) {
        PopupMenu menu = new PopupMenu(getContext(), binding.phoneText);
        menu.getMenu().add(Menu.NONE, 2, 1, R.string.copy);
        menu.setOnMenuItemClickListener(item -> onMenuItemClick(number, item));
        menu.show();
        return true;
    }

    /**
     * Copies the number as both the clip label and the text. Returning false lets the menu
     * continue its default handling.
     */
    private static boolean onMenuItemClick(String number, MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == 2) {
            AppHelper.copyToClipboard(number, number);
        }
        return false;
    }

    // Swaps the photo avatar and the generated avatar once the shrink animation ends
    private final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // When a real photo exists, no swap is done and the photo view stays as it is.
            if (PersonViewProfile.this.hasAvatar) {
                return;
            }
            // Whichever view was visible at the end of the shrink is hidden and the other is shown
            // and grown. Each tap therefore toggles between the two views. Clearing the finished
            // animation first keeps it from being replayed on the hidden view.
            if (PersonViewProfile.this.binding.avatarView.getVisibility() == View.VISIBLE) {
                PersonViewProfile.this.binding.avatarView.setAnimation(null);
                PersonViewProfile.this.binding.avatarView.setVisibility(INVISIBLE);
                PersonViewProfile.this.binding.autoAvatar.setVisibility(VISIBLE);
                PersonViewProfile.this.binding.autoAvatar.startAnimation(PersonViewProfile.this.growAnimation);
            } else {
                PersonViewProfile.this.binding.autoAvatar.setAnimation(null);
                PersonViewProfile.this.binding.autoAvatar.setVisibility(INVISIBLE);
                PersonViewProfile.this.binding.avatarView.setVisibility(VISIBLE);
                PersonViewProfile.this.binding.avatarView.startAnimation(PersonViewProfile.this.growAnimation);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * The dialog can only open from onClick after viewListener has been checked for null, so these
     * callbacks reach a set listener. onChange(true) maps to onExpand and onChange(false) to
     * onCollapse.
     */
    private final PhotoDialog.AvatarDialogListener dialogCallback = new PhotoDialog.AvatarDialogListener() {
        @Override
        public void onReport(boolean viaTelegram) {
            ActivityNavigator.openReport(getContext(), PersonViewProfile.this.number, viaTelegram);
        }

        @Override
        public void onChange(boolean openGallery) {
            if (openGallery) {
                PersonViewProfile.this.viewListener.onExpand();
            } else {
                PersonViewProfile.this.viewListener.onCollapse();
            }
        }
    };

    public PersonViewProfile(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setAvatarUrl(String photoUri) {
        binding.avatarView.loadImage(photoUri);
    }

    private void clearLongClickListener() {
        binding.phoneText.setOnLongClickListener(null);
    }

    /**
     * Clears any image first so the background colour is what shows. A rating of 0 or below gets
     * the neutral dn_rating_0 colour. Otherwise the colour comes from the RatingInfo, whose colour
     * string is hex without a leading '#' and gets one prefixed, or from RatingDrawables when
     * there is no RatingInfo.
     */
    private void setRatingColor(float rating, RatingInfo ri) {
        binding.branding.setImageResource(0);

        if (rating <= 0) {
            binding.branding.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dn_rating_0));
        } else {
            int color = ri != null ? Color.parseColor("#" + ri.getColor()) : Color.parseColor(RatingDrawables.getRatingColor(rating));
            binding.branding.setBackgroundColor(color);
        }
    }

    /**
     * Fallback labelling used when there is no RatingInfo or the rating is 0 or below. The label
     * and colour come from RatingDrawables for the value, and the rounded background is applied
     * only in normal mode. For a rating of 0 or below, the text becomes call_index_none and both
     * texts turn neutral, overriding the colour just set.
     */
    private void updateRatingLabel(float rating, boolean hiddenMode) {
        TextView ratingText = hiddenMode ? binding.hiddenRatingText : binding.ratingText;
        AppCompatTextView statusText = hiddenMode ? binding.hiddenRatingStatusText : binding.ratingStatusText;

        int ratingColor = Color.parseColor(RatingDrawables.getRatingColor(rating));
        ratingText.setTextColor(ratingColor);
        statusText.setText(getContext().getString(RatingDrawables.getRatingLabelRes(rating)));

        if (!hiddenMode) {
            statusText.setBackground(RatingDrawables.createRatingDrawableForValue(rating));
        }

        if (rating <= 0) {
            ratingText.setText(getContext().getString(R.string.call_index_none));
            ratingText.setTextColor(getResources().getColor(R.color.dn_rating_0));
            statusText.setTextColor(getResources().getColor(R.color.dn_rating_0));
        } else {
            statusText.setTextColor(getResources().getColor(R.color.dn_primary_white));
        }
    }

    /**
     * Always writes the value with two decimals in US format first, e.g. 3.456 becomes "3.46", so
     * the decimal point does not follow the device locale. With a RatingInfo and a positive
     * rating, the RatingInfo name is the label. In hidden mode the text colour then keeps the
     * neutral value updateRating set. In every other case updateRatingLabel decides, and for a
     * rating of 0 or below it replaces the number with call_index_none.
     */
    private void updateRatingViews(RatingInfo ri, float rating, boolean hiddenMode) {
        TextView ratingText = hiddenMode ? binding.hiddenRatingText : binding.ratingText;
        AppCompatTextView statusText = hiddenMode ? binding.hiddenRatingStatusText : binding.ratingStatusText;

        ratingText.setText(String.format(Locale.US, "%.2f", rating));

        if (ri != null && !(rating <= 0)) {
            statusText.setText(ri.getName());
            if (!hiddenMode) {
                statusText.setBackground(RatingDrawables.createRatingDrawable(ri));
                int ratingColor = Color.parseColor("#" + ri.getColor());
                ratingText.setTextColor(ratingColor);
            }
        } else {
            updateRatingLabel(rating, hiddenMode);
        }
    }

    /**
     * Draws a generated avatar for the person and shows it in place of the photo view.
     */
    private void setDefaultAvatar(Person2 mPerson) {
        Bitmap bitmap = AvatarRenderer.createAvatarForContact(getContext(), mPerson);
        binding.autoAvatar.setBigImageBitmap(bitmap);
        binding.avatarView.setVisibility(GONE);
        binding.autoAvatar.setVisibility(VISIBLE);
    }

    /**
     * Only starts the shrink on the visible view; animationListener completes the swap when it
     * ends.
     */
    private void animateAvatarSwap() {
        if (binding.avatarView.getVisibility() == View.VISIBLE) {
            binding.avatarView.startAnimation(shrinkAnimation);
        } else {
            binding.autoAvatar.startAnimation(shrinkAnimation);
        }
    }

    /**
     * avatarUrl must not be null, because isEmpty is called on it directly. An empty URL falls
     * back to the rating colour; any other URL is loaded into the branding view.
     */
    public void setAvatarOrRating(String avatarUrl, float rating) {
        if (avatarUrl.isEmpty()) {
            setRatingColor(rating, findRatingInfo(rating));
        } else {
            AvatarView.loadAvatarWithContext(getContext(), this.binding.branding, avatarUrl, 0);
        }
    }

    /**
     * Callers check the result for null before using its colour or name.
     */
    private RatingInfo findRatingInfo(float rating) {
        return RatingStorage.ratingFor(rating);
    }

    public void bindContactAvatar(Person2 mPerson) {
        loadAvatar(mPerson);
    }

    public void bindBrandingImage(Person2 mPerson) {
        loadBrandingImage(mPerson);
    }

    /**
     * Treats getDisplayName() as the photo URL. hasAvatar is set before the asynchronous load, so
     * taps right after binding already reflect whether a URL exists. When the URL is empty and the
     * person is the user's own, only the empty-avatar view is shown and nothing is loaded.
     */
    private void loadAvatar(final Person2 mPerson) {
        binding.avatarView.setImageResource(R.drawable.ic_empty_contacts);

        final String photoUrl = mPerson.getDisplayName();
        hasAvatar = !photoUrl.isEmpty();

        if (photoUrl.isEmpty() && mPerson.isMyPerson()) {
            binding.avatarEmptyView.setVisibility(VISIBLE);
            return;
        }

        binding.avatarEmptyView.setVisibility(GONE);
        binding.avatarView.setPerson(mPerson);

        // A URL ending in '.' keeps the photo view invisible until Glide delivers an image, which
        // makes it visible again.
        if (photoUrl.endsWith(".")) {
            binding.avatarView.setVisibility(View.INVISIBLE);
        }

        Glide.with(getContext())
                .load(photoUrl)
                .placeholder(R.drawable.ic_empty_contacts)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (mPerson.isMyPerson()) {
                            binding.avatarEmptyView.setVisibility(VISIBLE);
                        } else {
                            hasAvatar = false;
                            binding.avatarView.setImageFromRes(R.drawable.ic_empty_contacts);
                            setDefaultAvatar(mPerson);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                        binding.avatarView.setImageDrawable(resource);
                        binding.avatarView.setVisibility(VISIBLE);
                        binding.autoAvatar.setVisibility(GONE);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });

        // With an empty URL the request is still issued, but the generated avatar is shown right
        // away instead of waiting for its outcome.
        if (!hasAvatar) {
            binding.avatarView.setImageFromRes(R.drawable.ic_empty_contacts);
            setDefaultAvatar(mPerson);
        }
    }

    /**
     * Only bitmap-backed drawables can be shown. Any other drawable, or a context that is not a
     * FragmentActivity, throws inside the try, and the exception is swallowed so no dialog
     * appears. The isAdded check stops a second tap from showing the same dialog instance twice.
     */
    private void showAvatarDialog(boolean isAvatar) {
        if (avatarDialog == null) {
            avatarDialog = PhotoDialog.create();
        }

        try {
            if (isAvatar) {
                avatarDialog.setBitmap(((BitmapDrawable) binding.avatarView.getDrawable()).getBitmap(), true);
            } else {
                avatarDialog.setBitmap(((BitmapDrawable) binding.branding.getDrawable()).getBitmap(), false);
            }

            avatarDialog.setReportable(flagged);
            avatarDialog.setShowFooter(allowEdit);

            avatarDialog.setListener(dialogCallback);

            if (!avatarDialog.isAdded()) {
                avatarDialog.show(((androidx.fragment.app.FragmentActivity) getContext()).getSupportFragmentManager(), "show_avatar_dialog");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Hidden persons and persons without a branding URL get the rating colour synchronously.
     * Otherwise Glide loads the image, and a failed load falls back to the same colour.
     * brandingLoaded becomes true only in onResourceReady, which is what lets the gradient open
     * the branding dialog.
     */
    private void loadBrandingImage(final Person2 mPerson) {
        binding.branding.setImageDrawable(null);
        if (TextUtils.isEmpty(mPerson.getBranding()) || mPerson.isHidden()) {
            setRatingColor(mPerson.getRatingIndex(), findRatingInfo(mPerson.getRatingIndex()));
            brandingLoaded = false;
            return;
        }

        Glide.with(getContext())
                .load(mPerson.getBranding())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        setRatingColor(mPerson.getRatingIndex(), findRatingInfo(mPerson.getRatingIndex()));
                        brandingLoaded = false;
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable bitmap, Transition<? super Drawable> glideAnimation) {
                        binding.branding.setImageDrawable(bitmap);
                        brandingLoaded = true;
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    /**
     * Hidden mode uses the hidden_widget_profile_margin_bottom dimension and normal mode uses 0.
     * The top margin is always forced to 0. The start and end margins are copied from left and
     * right so RTL-aware layout keeps the same horizontal margins.
     */
    private void setBottomMargin(boolean isDark) {
        int Bottom;
        if (isDark) {
            Bottom = (int) getResources().getDimension(R.dimen.hidden_widget_profile_margin_bottom);
        } else {
            Bottom = 0;
        }

        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.phoneContainer.getLayoutParams();
        params.setMargins(params.leftMargin, 0, params.rightMargin, Bottom);
        params.setMarginStart(params.leftMargin);
        params.setMarginEnd(params.rightMargin);
        binding.phoneContainer.setLayoutParams(params);
    }

    /**
     * Captures the raw number at bind time; the copy menu uses this value even if the phone text
     * changes later.
     */
    private void setOnLongClickListener(final String number) {
        binding.phoneText.setOnLongClickListener(v -> showCopyMenu(number, v));
    }

    /**
     * Hidden mode hides the name, branding, location, rating and avatar sections and shows the
     * warning image and compact rating instead. The top margin also switches between
     * top_view_top_margin and top_view_hidden_top_margin.
     */
    private void setHiddenState(boolean isHidden) {
        binding.nameContainer.setVisibility(isHidden ? GONE : VISIBLE);
        binding.brandingGradient.setVisibility(isHidden ? GONE : VISIBLE);
        binding.brandingLayout.setVisibility(isHidden ? GONE : VISIBLE);
        binding.locationLayout.setVisibility(isHidden ? GONE : VISIBLE);
        binding.ratingContainer.setVisibility(isHidden ? GONE : VISIBLE);

        binding.avatarLayout.setVisibility(isHidden ? GONE : VISIBLE);

        binding.imageWarning.setVisibility(isHidden ? VISIBLE : GONE);
        binding.hiddenRatingContainer.setVisibility(isHidden ? VISIBLE : GONE);

        int normalMargin = (int) getResources().getDimension(R.dimen.top_view_top_margin);
        int targetMargin = isHidden ? (int) getResources().getDimension(R.dimen.top_view_hidden_top_margin) : normalMargin;

        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.topView.getLayoutParams();
        params.setMargins(params.leftMargin, targetMargin, params.rightMargin, params.bottomMargin);
        params.setMarginStart(params.leftMargin);
        params.setMarginEnd(params.rightMargin);
        binding.topView.setLayoutParams(params);
    }

    /**
     * Resets the chosen text pair to the neutral "none" state before filling it, so values from a
     * previous bind do not survive. In normal mode, the avatar rating ring is reset and animated
     * up to the new value before the texts are filled.
     */
    private void updateRating(float rating, RatingInfo ri, boolean hiddenMode) {
        TextView ratingText = hiddenMode ? binding.hiddenRatingText : binding.ratingText;
        AppCompatTextView statusText = hiddenMode ? binding.hiddenRatingStatusText : binding.ratingStatusText;

        ratingText.setText(R.string.call_index_none);
        ratingText.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_rating_0));
        statusText.setText("                ");

        if (!hiddenMode) {
            statusText.setBackgroundResource(R.drawable.rating_rounded_0);
            binding.avatarRatingBackgroundView.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.white)));
            binding.avatarRatingView.resetSweepAngle();
            ViewAnimator.getInstance().animateRating(binding.avatarRatingView, rating);
            updateRatingViews(ri, rating, false);
        } else {
            updateRatingViews(ri, rating, true);
        }
    }

    /**
     * Both rows are hidden first and shown only for non-empty values. bind calls this after
     * updateHiddenVisibility, so the visibility decided here for the location row is the one that
     * stays.
     */
    private void updateNames(Person2 mPerson) {
        binding.locationContainer.setVisibility(GONE);
        binding.operatorContainer.setVisibility(GONE);

        String mRegion = mPerson.getRegion();
        String mOperator = mPerson.getOperator();

        if (!TextUtils.isEmpty(mRegion)) {
            binding.locationContainer.setVisibility(VISIBLE);
            binding.locationText.setText(mRegion);
        }

        if (!TextUtils.isEmpty(mOperator)) {
            binding.operatorContainer.setVisibility(VISIBLE);
            binding.operatorText.setText(mOperator);
        }
    }

    /**
     * A number listed in NumberCategories.categories always gets the company badge with the rating
     * hidden, regardless of verification. For verified persons, a phone type of "PERSON" (any
     * case) or an empty type shows the person badge. Any other type shows the company badge and
     * hides the rating. Unverified persons get no badge.
     */
    private void updateTypeVisibility(Person2 mPerson) {
        binding.companyVerification.setVisibility(GONE);
        binding.verification.setVisibility(GONE);
        binding.ratingContainer.setVisibility(VISIBLE);

        if (NumberCategories.categories.contains(mPerson.getNumber())) {
            binding.companyVerification.setVisibility(VISIBLE);
            binding.ratingContainer.setVisibility(GONE);
            return;
        }

        if (mPerson.isVerified()) {
            if (!TextUtils.isEmpty(mPerson.getPhoneType())) {
                if (mPerson.getPhoneType().equalsIgnoreCase("PERSON")) {
                    binding.verification.setVisibility(VISIBLE);
                } else {
                    binding.companyVerification.setVisibility(VISIBLE);
                    binding.ratingContainer.setVisibility(GONE);
                }
            } else {
                binding.verification.setVisibility(VISIBLE);
            }
        } else {
            binding.verification.setVisibility(GONE);
        }
    }

    private void updateHiddenVisibility(Person2 mPerson) {
        binding.locationContainer.setVisibility(VISIBLE);

        if (mPerson.isPrivateNumber() || mPerson.getNumbers().isEmpty()) {
            binding.locationContainer.setVisibility(GONE);
        }
    }

    /**
     * Name and suggest-name taps go to onNameClick, and the empty-avatar view goes to onExpand.
     * Taps on either avatar view open the photo dialog when a real photo exists and otherwise flip
     * between the two views. The gradient opens the branding dialog only once branding has loaded.
     */
    private void onClick(View v) {
        if (viewListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.nameView) {
            viewListener.onNameClick();
        } else if (id != R.id.avatarView && id != R.id.autoAvatar) {
            if (id == R.id.avatarEmptyView) {
                viewListener.onExpand();
            } else if (id == R.id.actionSuggestName) {
                viewListener.onNameClick();
            } else if (id == R.id.brandingGradient && brandingLoaded) {
                showAvatarDialog(false);
            }
        } else if (hasAvatar) {
            showAvatarDialog(true);
        } else {
            animateAvatarSwap();
        }
    }

    public void setPhotoUri(String photoUri) {
        binding.branding.setImageURI(Uri.parse(photoUri));
    }

    public void setTitle(String mTitle) {
        binding.nameText.setText(mTitle);
    }

    /** The line under the name, e.g. the number of a pending call; an empty text hides it. */
    public void setSubtitle(String subtitle) {
        binding.phoneText.setText(subtitle);
        binding.phoneContainer.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }

    /** The text under the rating, e.g. a spam description. */
    public void setDescription(String description) {
        binding.ratingAboutText.setText(description);
    }

    /**
     * Switches to the private-number presentation: rating, badges, location and suggest-name are
     * hidden, with the neutral branding colour and the private-number avatar. The gEnd guideline
     * moves to 85% of the width.
     */
    public void showAnonymous() {

        binding.locationLayout.setVisibility(View.GONE);
        binding.ratingContainer.setVisibility(View.GONE);
        binding.companyVerification.setVisibility(View.GONE);
        binding.verification.setVisibility(View.GONE);
        binding.actionSuggestName.setVisibility(View.GONE);
        binding.avatarView.setImageResource(R.drawable.ic_avatar_private_number);
        binding.avatarRatingView.resetSweepAngle();
        binding.branding.setImageResource(0);
        binding.branding.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dn_rating_0));

        binding.phoneContainer.setVisibility(View.VISIBLE);

        binding.nameText.setText(R.string.anonym_phone);
        binding.phoneText.setText(R.string.hidden_by_carrier_number);

        binding.gEnd.setGuidelinePercent(0.85f);
    }

    /**
     * Only the shrink animation has the listener, so the avatar swap happens when a shrink ends
     * and never after a grow.
     */
    public void init(Context context) {

        binding = WidgetPersonProfileBinding.inflate(LayoutInflater.from(context), this, true);

        binding.nameText.setOnClickListener(this::onClick);
        binding.avatarView.setOnClickListener(this::onClick);
        binding.autoAvatar.setOnClickListener(this::onClick);
        binding.avatarEmptyView.setOnClickListener(this::onClick);
        binding.actionSuggestName.setOnClickListener(this::onClick);
        binding.brandingGradient.setOnClickListener(this::onClick);

        shrinkAnimation.setDuration(150L);
        growAnimation.setDuration(150L);
        shrinkAnimation.setAnimationListener(animationListener);
    }

    /**
     * The rating is reset and filled before anything else, and the layout mode is chosen from
     * isHidden. For hidden persons, branding, avatar, location and badges are not loaded and the
     * phone row and suggest-name are hidden. For non-own persons, suggest-name is forced visible
     * after the earlier visibility setting, and an empty formatted number hides the phone row. For
     * the user's own person, a private number or an empty number list shows profile_hidden_number,
     * and the long-press copy menu is enabled.
     */
    public void bind(Person2 mPerson) {
        float rating = mPerson.getRatingIndex();
        RatingInfo ri = findRatingInfo(rating);
        updateRating(rating, ri, mPerson.isHidden());

        flagged = mPerson.isMyPerson();
        allowEdit = mPerson.isMyPerson();
        number = allowEdit ? mPerson.getNumber() : PhoneNumberHelper.getInstance().formatNumber(mPerson.getNumber());

        setHiddenState(mPerson.isHidden());
        setBottomMargin(mPerson.isHidden());

        if (mPerson.isHidden()) {
            binding.rootLayout.setBackgroundColor(getResources().getColor(R.color.dn_primary_bg));
        } else {
            binding.rootLayout.setBackgroundColor(getResources().getColor(R.color.dn_white));
            updateHiddenVisibility(mPerson);
            updateNames(mPerson);
            loadBrandingImage(mPerson);
            loadAvatar(mPerson);
            updateTypeVisibility(mPerson);
            binding.actionSuggestName.setVisibility(mPerson.isMyPerson() ? GONE : VISIBLE);
        }

        binding.nameText.setText(mPerson.getBestName());

        if (!mPerson.isMyPerson()) {
            binding.actionSuggestName.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(PhoneNumberHelper.getInstance().formatNumber(mPerson.getNumber()))) {
                binding.phoneText.setText(PhoneNumberHelper.getInstance().formatNumber(mPerson.getNumber()));
            } else {
                binding.phoneContainer.setVisibility(GONE);
            }
        } else {
            if (mPerson.isPrivateNumber() || mPerson.getNumbers().isEmpty()) {
                binding.phoneText.setText(getContext().getString(R.string.profile_hidden_number));
            } else {
                if (!TextUtils.isEmpty(PhoneNumberHelper.getInstance().formatNumber(mPerson.getNumber()))) {
                    binding.phoneContainer.setVisibility(VISIBLE);
                    binding.phoneText.setText(PhoneNumberHelper.getInstance().formatNumber(mPerson.getNumber()));
                } else {
                    binding.phoneContainer.setVisibility(GONE);
                }
            }
        }

        if (mPerson.isHidden()) {
            binding.phoneContainer.setVisibility(GONE);
            binding.actionSuggestName.setVisibility(GONE);
            return;
        }

        if (mPerson.isMyPerson()) {
            setOnLongClickListener(mPerson.getNumber());
        } else {
            clearLongClickListener();
        }
    }

    /**
     * Same as bindContactAvatar: reloads only the avatar without rebinding the rest of the
     * profile.
     */
    public void setAvatar(Person2 mPerson) {
        loadAvatar(mPerson);
    }

    public void setViewListener(ProfileListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * onNameClick comes from the name or the suggest-name button. onExpand comes from the
     * empty-avatar view or the dialog's onChange(true), and onCollapse from onChange(false).
     */
    public interface ProfileListener {
        void onCollapse();
        void onNameClick();
        void onExpand();
    }
}
