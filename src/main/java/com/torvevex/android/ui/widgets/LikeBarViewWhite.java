/*
 * A like/dislike bar that keeps both counters as the text of two radio buttons and shows a rating
 * derived from them on an avatar. A tap on either button, or forceLike/forceDislike, marks that
 * button active, moves one vote between the counters and reports to the current listener. Every
 * counter write recomputes the avatar rating from the parsed texts. setMyRating changes only which
 * button is checked and enabled, never the counts, and every counter method expects the views to
 * be inflated and bound first.
 */
package com.torvevex.android.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.torvevex.android.R;
import com.torvevex.android.utils.MyRatingUtils;

public class LikeBarViewWhite extends LinearLayout {

    @BindView(R.id.avatarView)
    AvatarView mAvatarView;

    @BindView(R.id.dislikeView)
    RadioButton dislikesView;

    @BindView(R.id.likeView)
    RadioButton likesView;

    /**
     * Read through getLayout by init inside the constructor; a subclass field initializer
     * assigning this runs after init, so a different layout needs a getLayout override instead.
     */
    protected int layout = 2130903161;

    private boolean isLikeable = true;

    /**
     * This default only logs, so getOnLikeBarListener returns a usable listener until
     * setOnLikeBarListener replaces it.
     */
    private OnLikeBarListener onLikeBarListener = new OnLikeBarListener() {
        @Override
        public void onLike(RadioButton likeView) {
            Log.i("LikeBarViewWhite", "onLike");
        }

        @Override
        public void onDislike(RadioButton dislikeView) {
            Log.i("LikeBarViewWhite", "onDislike");
        }
    };

    public LikeBarViewWhite(Context context) {
        super(context);
        init(context);
    }

    public LikeBarViewWhite(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LikeBarViewWhite(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Maps the user's own vote: -1 selects dislike, 1 selects like, and any other value such as 0
     * re-enables both buttons without unchecking either.
     */
    public void setMyRating(int rating) {
        switch (rating) {
            case -1: {
                setDislikeActive();
                break;
            }
            case 1: {
                setLikeActive();
                break;
            }
            default: {
                resetLikes();
                break;
            }
        }
    }

    /**
     * Example: likes 3, dislikes 0 becomes likes 2, dislikes 1; with likes at 0 only dislikes
     * rise. setDislikeActive disables this button, so a second tap doesn't arrive, but a direct
     * call counts again. Each counter write recomputes the rating, so one tap recomputes it once
     * or twice.
     */
    @OnClick(R.id.dislikeView)
    public void dislike(View dislikeView) {
        if (isLikeable) {
            setDislikeActive();
            if (getLikes() > 0) {
                setLikes(getLikes() - 1);
            }
            setDislikes(getDislikes() + 1);
            getOnLikeBarListener().
                    onDislike((RadioButton) dislikeView);
        }
    }

    /**
     * Mirror of dislike: likes 3, dislikes 2 becomes 4 and 1; with dislikes at 0 only likes rise.
     * The like button is disabled afterwards, so repeat taps don't reach it.
     */
    @OnClick(R.id.likeView)
    public void like(View likeView) {
        if (isLikeable) {
            setLikeActive();
            setLikes(getLikes() + 1);
            if (getDislikes() > 0) {
                setDislikes(getDislikes() - 1);
            }
            getOnLikeBarListener().onLike(
                    (RadioButton) likeView);
        }
    }

    /**
     * Inflate before bind, since bind looks up the avatar and both buttons among the inflated
     * children.
     */
    protected void init(Context context) {
        LayoutInflater.from(context).inflate(getLayout(), this, true);
        ButterKnife.bind(this);
    }

    public int getLayout() {
        return layout;
    }

    /**
     * Parses the button text, so that text must hold a plain integer; empty or non-numeric text
     * throws NumberFormatException. Returns 0 before binding or when the text is null.
     */
    public int getLikes() {
        if (likesView != null) {
            return likesView.getText() != null ?
                    Integer.parseInt(likesView.getText().toString()) :
                    0;
        } else {
            return 0;
        }
    }

    /**
     * Writes the count as the button's text, then recomputes the avatar rating from both current
     * counts.
     */
    public void setLikes(int likes) {
        likesView.setText(String.valueOf(likes));
        changeRating();
    }

    public int getDislikes() {
        if (dislikesView != null) {
            return dislikesView.getText() != null ?
                    Integer.parseInt(dislikesView.getText().toString()) :
                    0;
        } else {
            return 0;
        }
    }

    public void setDislikes(int dislikes) {
        dislikesView.setText(String.valueOf(dislikes));
        changeRating();
    }

    /**
     * Clears the avatar first, then sets the rating MyRatingUtils computes from the parsed likes
     * and dislikes, and redraws it.
     */
    private void changeRating() {
        mAvatarView.setEmptyAvatar();
        mAvatarView.setRating(MyRatingUtils.getRatingByLikes(
                getLikes(), getDislikes()));
        mAvatarView.updateView();
    }

    /**
     * Locks both buttons against input; resetLikes restores enabled and clickable on both.
     */
    public void setRatingBarDisable() {
        dislikesView.setEnabled(false);
        dislikesView.setClickable(false);
        dislikesView.setPressed(false);

        likesView.setEnabled(false);
        likesView.setClickable(false);
        likesView.setPressed(false);
    }

    /**
     * Checked and disabled together: the chosen button shows as selected but can't be tapped
     * again, while the other stays enabled so the vote can be switched.
     */
    private void setDislikeActive() {
        dislikesView.setChecked(true);
        dislikesView.setEnabled(false);
        likesView.setEnabled(true);
        likesView.setChecked(false);

    }

    private void setLikeActive() {
        dislikesView.setChecked(false);
        dislikesView.setEnabled(true);
        likesView.setEnabled(false);
        likesView.setChecked(true);
    }

    /**
     * Leaves the checked states as they are, so an earlier vote still shows as checked while both
     * buttons accept taps again.
     */
    public void resetLikes() {
        dislikesView.setEnabled(true);
        dislikesView.setClickable(true);
        dislikesView.setPressed(false);

        likesView.setEnabled(true);
        likesView.setClickable(true);
        likesView.setPressed(false);
    }

    /**
     * Runs the full like path directly, bypassing the button's enabled and clickable state but
     * still gated by isLikeable; two calls count two votes.
     */
    public void forceLike() {
        like(likesView);
    }

    public void forceDislike() {
        dislike(dislikesView);
    }

    public interface OnLikeBarListener {
        public void onLike(RadioButton likeView);

        public void onDislike(RadioButton dislikeView);
    }

    public OnLikeBarListener getOnLikeBarListener() {
        return onLikeBarListener;
    }

    public void setOnLikeBarListener(OnLikeBarListener onLikeBarListener) {
        this.onLikeBarListener = onLikeBarListener;
    }

}
