/*
 * Inflates a person card and fills it with vote counts, a like/dislike proportion bar, names, an
 * avatar and a background image whose snapshot is blurred into a strip. bindPerson drives the
 * flow: it sets the rating widgets, the extra name rows and the ban state, then sets the
 * background from a supplied bitmap, a downloaded branding image or a default drawable. Each
 * background path ends in applyBlur, which waits for the next pre-draw pass to blur the image into
 * blurLayout and then shows the action buttons for the current PersonViewType. Every button click
 * goes through one shared listener to ViewListener. Call setPersonViewType before binding, because
 * name alignment and button visibility read the state it sets.
 */
package com.torvevex.android.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.managers.PersonManager;
import com.torvevex.android.ui.models.Person;
import com.torvevex.android.ui.widgets.AvatarView;
import com.torvevex.android.utils.BitmapProcessUtil;
import com.torvevex.android.utils.ColorUtil;
import com.torvevex.android.utils.ImageUtil;
import com.torvevex.android.utils.MyStringUtils;

import rx.Observable;
import rx.Observer;

public class PersonView extends FrameLayout {

    public static final String TAG = PersonView.class.getSimpleName();

    /**
     * Shows the background image; its drawing cache is the source bitmap that blur copies into
     * blurLayout.
     */
    public ImageView imageContainer;

    public View dislikeView;

    public View likeView;

    public View banView;

    public View editView;

    public View settingsView;

    public View suggestNameView;

    public View commentView;

    public View shareView;

    public TextView dislikeCountView;

    public TextView likeCountView;

    public TextView dateView;

    public TextView phoneView;

    public ImageView callTypeView;

    public View callInfoView;

    /**
     * Gets the blurred snapshot as its background drawable; setPersonViewType hides it for
     * UnknownProfile, the one type for which applyBlur does nothing.
     */
    public View blurLayout;


    /**
     * Together with likeLineView, forms the proportion bar whose LinearLayout weights
     * recalcRatingLine sets.
     */
    public View dislikeLineView;

    public View likeLineView;

    public TextView nameView;

    public View nameAdd1Container;

    public View nameAdd2Container;

    public View regionContainer;

    public TextView nameAdd1View;

    public TextView nameAdd2View;

    public TextView regionView;

    public AvatarView avatarView;

    public View positionView;

    /**
     * Shows a short text label from the display profile name, only while a default background is
     * in use; bindPerson makes it invisible and setDefaultImageBackground makes it visible again.
     */
    public TextView mendeleevView;

    public View blurShadowForegroundView;

    public View blurShadowBackgroundView;

    public TextView decor1TextView;

    public TextView decor2TextView;

    /**
     * When null, clicks are ignored and no onColorReceived callback is sent.
     */
    protected ViewListener mViewListener = null;
    /**
     * Defaults to this view; URL branding loads only after setView has supplied a different view,
     * which stays hidden while the image downloads.
     */
    private View mView = this;
    /**
     * Once set, later binds that pass a bitmap skip the background step; nothing in this class
     * resets it, so a bitmap takes effect only once per instance.
     */
    private boolean isBrandingSet = false;


    /**
     * Chooses which rows and action buttons the card shows.
     */
    public enum PersonViewType {
        AfterCallWidget,
        PersonProfile,
        MyProfile,
        UnknownProfile
    }
    private PersonViewType mPersonViewType = PersonViewType.AfterCallWidget;

    /**
     * onLike and onDislike return whether the vote was accepted; the view changes its counts and
     * selection only on true.
     */
    public interface ViewListener {
        boolean onLike();

        boolean onDislike();

        void onColorReceived(boolean isDark);

        void onBan();

        void onEditName();

        void onComment();

        void onSettings();

        void onShare();

        void onEditProfile();
    }

    /**
     * Every constructor ends in init, so the layout is inflated and bound whichever inflation path
     * creates the view.
     */
    public PersonView(Context context) {
        super(context);
        init(context);
    }


    public PersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PersonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PersonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    /**
     * Inflation must come before ButterKnife.bind, because the binding requires every bound id
     * to exist in the inflated tree.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_person, this, true);
        ButterKnife.bind(this);

        // A single listener serves every button and dispatches on the clicked view's id.
        View.OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mViewListener != null) {
                    switch (v.getId()) {
                        case R.id.like_view:
                            // The like is applied locally only when the callback accepts it: the
                            // badge selection moves to like and the shown counts are adjusted from
                            // their current text.
                            if (mViewListener.onLike()) {
                                likeView.setSelected(true);
                                dislikeView.setSelected(false);
                                recalcRating(true);
                            }
                            break;
                        case R.id.dislike_view:
                            if (mViewListener.onDislike()) {
                                likeView.setSelected(false);
                                dislikeView.setSelected(true);
                                recalcRating(false);
                            }
                            break;
                        case R.id.suggest_name_view:
                            mViewListener.onEditName();
                            break;
                        case R.id.ban_view:
                            // The ban badge toggles before the callback runs and does not depend
                            // on any result, because onBan returns nothing.
                            banView.setSelected(!banView.isSelected());
                            mViewListener.onBan();
                            break;
                        case R.id.edit_view:
                            mViewListener.onEditProfile();
                            break;
                        case R.id.settings_view:
                            mViewListener.onSettings();
                            break;
                        case R.id.share_view:
                            mViewListener.onShare();
                            break;
                        case R.id.comment_view:
                            mViewListener.onComment();
                            break;
                    }
                }
            }
        };
        likeView.setOnClickListener(listener);
        dislikeView.setOnClickListener(listener);
        suggestNameView.setOnClickListener(listener);
        banView.setOnClickListener(listener);
        editView.setOnClickListener(listener);
        settingsView.setOnClickListener(listener);
        shareView.setOnClickListener(listener);
        commentView.setOnClickListener(listener);

        blurShadowForegroundView.setOnClickListener(listener);

        blurShadowForegroundView.setVisibility(GONE);

    }

    public String getName() {
        return nameView.getText().toString();
    }

    /**
     * callInfoView appears only for AfterCallWidget. recalcAlign reads its visibility, so this
     * must run before binding for the name to sit in the right place.
     */
    public void setPersonViewType(PersonViewType personViewType) {
        callInfoView.setVisibility(personViewType == PersonViewType.AfterCallWidget ? VISIBLE : GONE);
        blurLayout.setVisibility(personViewType != PersonViewType.UnknownProfile ? VISIBLE : GONE);
        mPersonViewType = personViewType;
    }

    /**
     * Passing true gives white text and false gives the primary text color. Callers pass
     * isBitmapBottomDark, so a dark lower half of the image gives white text.
     */
    private void setTextColor(boolean isLight) {
        nameView.setTextColor(isLight ? getResources().getColor(R.color.white) : getResources().getColor(R.color.colorPrimaryText));
        decor1TextView.setTextColor(isLight ? getResources().getColor(R.color.white) : getResources().getColor(R.color.colorPrimaryText));
        nameAdd1View.setTextColor(isLight ? getResources().getColor(R.color.white) : getResources().getColor(R.color.colorPrimaryText));
        decor2TextView.setTextColor(isLight ? getResources().getColor(R.color.white) : getResources().getColor(R.color.colorPrimaryText));
        nameAdd2View.setTextColor(isLight ? getResources().getColor(R.color.white) : getResources().getColor(R.color.colorPrimaryText));
        regionView.setTextColor(isLight ? getResources().getColor(R.color.white) : getResources().getColor(R.color.colorPrimaryText));
        phoneView.setTextColor(isLight ? getResources().getColor(R.color.white) : getResources().getColor(R.color.colorPrimaryText));
        dateView.setTextColor(isLight ? getResources().getColor(R.color.white) : getResources().getColor(R.color.colorPrimaryText));
    }

    /**
     * Reads the counts back from the TextViews, so they must already hold integer text set by a
     * bind; other text throws NumberFormatException. Example: 5 likes and 3 dislikes with liked
     * true become 6 and 2, while the opposite count never drops below 0.
     */
    public void recalcRating(boolean liked) {
        int likes = Integer.parseInt(likeCountView.getText().toString());
        int dislikes = Integer.parseInt(dislikeCountView.getText().toString());
        if (liked) {
            likes++;
            if (dislikes > 0) {
                dislikes--;
            }
        } else {
            dislikes++;
            if (likes > 0) {
                likes--;
            }
        }

        recalcRating(likes, dislikes);
        recalcRatingLine(likes, dislikes);
    }

    public void setViewListener(ViewListener viewListener) {
        mViewListener = viewListener;
    }

    /**
     * Sets the view that is hidden during a branding download. It must not be left as this, or URL
     * branding is skipped.
     */
    public void setView(View view) {
        mView = view;
    }

    public void bindPerson(Person person) {
        bindPerson(person, null, true);
    }

    /**
     * A null person shows zeros and a default background. isWithBackground false leaves the
     * current background untouched.
     */
    public void bindPerson(Person person, Bitmap bitmap, boolean isWithBackground) {
        if (person == null) {
            bindEmptyPerson(bitmap);
            return;
        }

        recalcRatingLine(person.getLikes(), person.getDislikes());
        recalcRating(person.getLikes(), person.getDislikes());
        recalcRatingBadges(person.getMyRating());

        // setMainName writes the main name into nameView and returns an option code. It runs first
        // so recalcNameContainers can compare the extra names with that text.
        recalcNameContainers(person, PersonManager.setMainName(person, nameView));
        recalcBanned(person.isBanned());

        String avatar = person.getDisplayProfileAvatar();
        // Resets the visibilities left by a previous bind, so a person without an avatar hides it
        // again.
        avatarView.setVisibility(View.VISIBLE);
        mendeleevView.setVisibility(View.INVISIBLE);

        if (TextUtils.isEmpty(avatar)) {
            avatarView.setVisibility(View.GONE);
        } else {
            avatarView.setPerson(person);
            avatarView.display(avatar , person.getLikes(), person.getDislikes(), person.getMyRating(), person.isBanned());
        }

        if (isWithBackground) {
            // With no bitmap, the branding address is tried; a supplied bitmap is applied only if
            // no bitmap branding has been set before.
            if (bitmap == null) {
                recalcBranding(person, person.getBranding());
            } else if (!isBrandingSet) {
                recalcBranding(person, bitmap);
                isBrandingSet = true;
            }
        }
    }

    public void applyBlur() {
        if (mPersonViewType != PersonViewType.UnknownProfile) {
            // Waiting for the pre-draw pass ensures the layout has been measured and the new image
            // drawn before the snapshot is taken. Each call adds a new one-shot listener.
            imageContainer.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            // Removing the listener first makes the blur run once per applyBlur
                            // call instead of on every frame.
                            imageContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                            imageContainer.buildDrawingCache();
                            Bitmap bmp = imageContainer.getDrawingCache();
                            blur(bmp, blurLayout);
                            // The action buttons appear only after a blur pass, so for
                            // UnknownProfile this method never reveals them.
                            recalcContentVisibility();
                            return true;
                        }
                    });
        }
    }

    /**
     * Shows zero counts, no badge, no ban and option 0 for the name, which clears nameView.
     */
    private void bindEmptyPerson(Bitmap bitmap) {
        recalcRatingLine(0, 0);
        recalcRating(0, 0);
        recalcRatingBadges(0);
        recalcNameContainers(null, PersonManager.setMainName(null, nameView));
        recalcBanned(false);

        if (bitmap == null) {
            // An empty address always falls back to the default background, which, with no person,
            // uses the digit-zero drawable.
            recalcBranding(null, "");
        } else if (!isBrandingSet) {
            // The cast picks the Bitmap overload; null alone would be ambiguous between the two
            // recalcBranding methods. A supplied bitmap therefore still ends in the default
            // background here.
            recalcBranding(null, (Bitmap) null);
            isBrandingSet = true;
        }
    }

    /**
     * Equal counts, including 0 and 0, split the bar evenly, and a zero count gives its side
     * weight 0. Otherwise the dislike weight is likes divided by dislikes against a like weight of
     * 1: 6 likes and 2 dislikes give weights 3 and 1.
     */
    private void recalcRatingLine(int likes, int dislikes) {
        LinearLayout.LayoutParams dislikeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams likeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        dislikeParams.weight = 1f;
        if (likes == dislikes) {
            dislikeParams.weight = 1f;
            likeParams.weight = 1f;
        } else if (likes == 0 || dislikes == 0) {
            if (likes == 0) {
                dislikeParams.weight = 0f;
                likeParams.weight = 1f;
            } else {
                dislikeParams.weight = 1f;
                likeParams.weight = 0f;
            }
        } else {
            float dislikewight = ((float) likes) / ((float) dislikes);
            dislikeParams.weight = dislikewight;
            likeParams.weight = 1f;
        }

        dislikeLineView.setLayoutParams(dislikeParams);
        likeLineView.setLayoutParams(likeParams);
    }

    private void recalcRating(int likes, int dislikes) {
        likeCountView.setText(String.valueOf(likes));
        dislikeCountView.setText(String.valueOf(dislikes));
    }

    /**
     * A positive rating selects like, a negative one selects dislike and zero leaves neither
     * selected.
     */
    private void recalcRatingBadges(int myRating) {
        likeView.setSelected(myRating > 0);
        dislikeView.setSelected(myRating < 0);
    }

    private void recalcBanned(boolean isBanned) {
        banView.setSelected(isBanned);
    }


    /**
     * Options 1 and 2 read the person, so they need a non-null person; option 0 clears the name.
     * Option 1 prefers the average name and falls back to the local name, while option 2 tries
     * only the local name. Any name equal to the main name is skipped. If no extra row or region
     * is shown, the name is realigned lower in the card.
     */
    private void recalcNameContainers(Person person, int nameOption) {
        recalcAlign(true);
        nameAdd1Container.setVisibility(GONE);
        nameAdd2Container.setVisibility(GONE);
        regionContainer.setVisibility(GONE);

        boolean isNameFound = false;

        String mainName = nameView.getText().toString();

        switch (nameOption) {
            case 0:
                nameView.setText("");
                break;
            case 1:
                if (!TextUtils.isEmpty(person.getAverageName()) && !mainName.equals(person.getAverageName())) {
                    nameAdd1Container.setVisibility(VISIBLE);
                    nameAdd1View.setText(person.getAverageName());
                    isNameFound = true;
                } else if (!TextUtils.isEmpty(person.getLocalName()) && !mainName.equals(person.getLocalName())) {
                    nameAdd2Container.setVisibility(VISIBLE);
                    nameAdd2View.setText(person.getLocalName());
                    isNameFound = true;
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(person.getLocalName()) && !mainName.equals(person.getLocalName())) {
                    nameAdd2Container.setVisibility(VISIBLE);
                    nameAdd2View.setText(person.getLocalName());
                    isNameFound = true;
                }
                break;
        }

        // The region row counts as extra content, so it alone keeps the name aligned to the top.
        if (person != null && !TextUtils.isEmpty(person.getRegion())) {
            regionView.setText(person.getRegion());
            regionContainer.setVisibility(VISIBLE);
            isNameFound = true;
        }

        if (!isNameFound) {
            recalcAlign(false);
        }
    }

    /**
     * Margins here are raw pixels. true pins the name to the top of positionView, 10 px higher.
     * false places it above callInfoView when that is visible, otherwise 10 px above the bottom.
     * In both cases it sits left of the dislike count and right of the avatar, or right of
     * positionView when the avatar is not visible.
     */
    private void recalcAlign(boolean isAlignParent) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (isAlignParent) {
            params.addRule(RelativeLayout.ALIGN_TOP, positionView.getId());
            params.topMargin = -10;
        } else {
            if (callInfoView.getVisibility() == View.VISIBLE) {
                params.addRule(RelativeLayout.ABOVE, callInfoView.getId());
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.bottomMargin = 10;
            }

        }
        params.addRule(RelativeLayout.LEFT_OF, dislikeCountView.getId());
        params.addRule(RelativeLayout.RIGHT_OF, avatarView.getVisibility() == View.VISIBLE ? avatarView.getId() : positionView.getId());
        params.leftMargin = 10;
        nameView.setLayoutParams(params);
    }

    /**
     * A null bitmap gives the default background. Otherwise the lower half sets the text color,
     * the upper half's darkness goes to the listener, and the image is shown and blurred.
     */
    private void recalcBranding(Person person, Bitmap bitamp) {
        if (bitamp == null) {
            setDefaultImageBackground(person);
        } else {
            setTextColor(ColorUtil.isBitmapBottomDark(bitamp));
            if (mViewListener != null) {
                mViewListener.onColorReceived(ColorUtil.isBitmapTopDark(bitamp));
            }
            BitmapDrawable ob = new BitmapDrawable(getResources(), bitamp);
            imageContainer.setImageDrawable(ob);
            applyBlur();
        }
    }

    /**
     * Needs a non-empty address and a replacement view; both the error and the result paths make
     * that view visible again. Unlike the bitmap overload, this path never calls onColorReceived.
     */
    private synchronized void recalcBranding(final Person person, String brandingAddress) {
        if (!TextUtils.isEmpty(brandingAddress) && mView != this) {
            mView.setVisibility(GONE);
            Observable<Bitmap> observable = ImageUtil.getBitmapFromUrl(brandingAddress);
            observable.subscribe(new Observer<Bitmap>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.setVisibility(VISIBLE);
                    setDefaultImageBackground(person);
                }

                @Override
                public void onNext(Bitmap bmp) {
                    // A null emission counts as no image and falls back to the default drawable.
                    if (bmp == null) {
                        setDefaultImageBackground(person);
                    } else {
                        setTextColor(ColorUtil.isBitmapBottomDark(bmp));
                        BitmapDrawable ob = new BitmapDrawable(getResources(), bmp);
                        imageContainer.setImageDrawable(ob);
                        applyBlur();
                    }
                    mView.setVisibility(VISIBLE);
                }
            });
        } else {
            setDefaultImageBackground(person);
        }
    }

    private void setDefaultImageBackground(Person person) {
        // The default background is picked by the last digit of the number
        char lastNumChar = '0';
        // With no person or an empty number, lastNumChar stays '0'. Example: a number ending in 7
        // selects default_background_61. Any non-digit last character takes the default branch.
        if (person != null && !TextUtils.isEmpty(person.getNumber())) {
            lastNumChar = person.getNumber().charAt(person.getNumber().length() - 1);
        }

        switch (lastNumChar) {
            case '1':
                imageContainer.setImageResource(R.drawable.default_background_01);
                break;
            case '2':
                imageContainer.setImageResource(R.drawable.default_background_11);
                break;
            case '3':
                imageContainer.setImageResource(R.drawable.default_background_21);
                break;
            case '4':
                imageContainer.setImageResource(R.drawable.default_background_31);
                break;
            case '5':
                imageContainer.setImageResource(R.drawable.default_background_41);
                break;
            case '6':
                imageContainer.setImageResource(R.drawable.default_background_51);
                break;
            case '7':
                imageContainer.setImageResource(R.drawable.default_background_61);
                break;
            case '8':
                imageContainer.setImageResource(R.drawable.default_background_71);
                break;
            case '9':
                imageContainer.setImageResource(R.drawable.default_background_81);
                break;
            default:
                imageContainer.setImageResource(R.drawable.default_background_0);
                break;
        }

        // With a null person the label keeps its previous text and only becomes visible.
        mendeleevView.setVisibility(View.VISIBLE);
        if (person != null) {
            mendeleevView.setText(MyStringUtils.getShortLabel(person.getDisplayProfileName(), false));
        }

        applyBlur();
    }

    /**
     * Only ever sets views to VISIBLE, so buttons shown for an earlier type stay visible after the
     * type changes. MyProfile shows edit, settings and share; the two other shown types share
     * like, dislike and ban.
     */
    private void recalcContentVisibility() {
        if (mPersonViewType == PersonViewType.AfterCallWidget || mPersonViewType == PersonViewType.PersonProfile) {
            dislikeView.setVisibility(VISIBLE);
            likeView.setVisibility(VISIBLE);
            banView.setVisibility(VISIBLE);
            if (mPersonViewType == PersonViewType.AfterCallWidget) {
                commentView.setVisibility(VISIBLE);
            } else if (mPersonViewType == PersonViewType.PersonProfile) {
                suggestNameView.setVisibility(VISIBLE);
            }
        } else if (mPersonViewType == PersonViewType.MyProfile) {
            editView.setVisibility(VISIBLE);
            settingsView.setVisibility(VISIBLE);
            shareView.setVisibility(VISIBLE);
        }
    }


    /**
     * scaleFactor 1 makes the overlay the same size as the target view. The canvas shifts by the
     * view's left and top so the part of the snapshot behind the view lands at the origin: a view
     * at top 300 draws the bitmap 300 px higher. Radius 20 sets the blur strength.
     */
    private void blur(Bitmap bkg, View view) {
        float radius = 20;
        float scaleFactor = 1;

        try {
            // A view measured at zero width or height makes createBitmap throw
            // IllegalArgumentException. That, a null snapshot, or running out of memory is caught
            // below and leaves the background unchanged.
            Bitmap overlay = Bitmap.createBitmap(
                    (int) (view.getMeasuredWidth() / scaleFactor),
                    (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(overlay);
            canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
            canvas.scale(1 / scaleFactor, 1 / scaleFactor);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(bkg, 0, 0, paint);

            overlay = BitmapProcessUtil.blurBitmap(overlay, (int) radius, true);

            view.setBackgroundDrawable(new BitmapDrawable(getResources(), overlay));
        } catch (IllegalArgumentException | OutOfMemoryError | NullPointerException e) {
        }

    }

}
