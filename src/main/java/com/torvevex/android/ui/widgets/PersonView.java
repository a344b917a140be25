/*
 * A LinearLayout that binds an existing like bar and a pager of contact persons, and passes rating
 * calls on to the like bar. Its init only binds and does not inflate, so both views must already
 * be children when a constructor runs; subclasses override init to inflate first. Setting an
 * adapter installs it on the pager, then calls the onSetAdapter hook for subclasses.
 */
package com.torvevex.android.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.torvevex.android.R;
import com.torvevex.android.ui.adapters.ContactPersonPagerAdapter;

public class PersonView extends LinearLayout {

    @BindView(R.id.personLikeBar)
    public LikeBarViewWhite personLikeBar;

    @BindView(R.id.personPager)
    public ViewPager personPager;

    private ContactPersonPagerAdapter mContactPersonAdapter;

    /**
     * Held here until setOnLikeBarListener passes a replacement on; this default never reaches the
     * like bar, which keeps its own logging listener until then.
     */
    private LikeBarViewWhite.OnLikeBarListener onLikeBarListener =
            new LikeBarViewWhite.OnLikeBarListener() {
                @Override
                public void onLike(RadioButton likeView) {
                }

                @Override
                public void onDislike(RadioButton dislikeView) {
                }
            };

    public PersonView(Context context) {
        super(context);
        init(context);
    }

    public PersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PersonView(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called from each constructor, so an override runs before the subclass's own field
     * initializers.
     */
    public void init(Context context) {
        ButterKnife.bind(this);
    }

    public ContactPersonPagerAdapter getContactPersonAdapter() {
        return mContactPersonAdapter;
    }

    /**
     * The offscreen limit keeps every page but the current one alive, so 3 pages give a limit of
     * 2; an empty adapter skips that call. The adapter must be non-null because its count is read,
     * and the hook runs last so subclasses find it already on the pager.
     */
    public void setContactPersonAdapter(ContactPersonPagerAdapter contactPersonAdapter) {
        mContactPersonAdapter = contactPersonAdapter;
        personPager.setAdapter(mContactPersonAdapter);
        if (mContactPersonAdapter.getCount() > 0) {
            personPager.setOffscreenPageLimit(mContactPersonAdapter.getCount() - 1);
        }
        onSetAdapter();
    }

    /**
     * Empty hook, called at the end of setContactPersonAdapter, for subclasses to react to the new
     * adapter.
     */
    protected void onSetAdapter() {

    }

    public void setOnLikeBarListener(
            LikeBarViewWhite.OnLikeBarListener onLikeBarListener) {
        this.onLikeBarListener = onLikeBarListener;
        personLikeBar.setOnLikeBarListener(this.onLikeBarListener);
    }

    public void setRatingBarDisable() {
        personLikeBar.setRatingBarDisable();
    }

    public void setLikes(int likes) {
        personLikeBar.setLikes(likes);
    }

    public void setDislikes(int dislikes) {
        personLikeBar.setDislikes(dislikes);
    }

    public void forceLike() {
        personLikeBar.forceLike();
    }

    public void forceDislike() {
        personLikeBar.forceDislike();
    }

    /**
     * The Integer is unboxed for the like bar's int version, so callers must pass a non-null
     * rating.
     */
    public void setMyRating(Integer myRating) {
        personLikeBar.setMyRating(myRating);
    }
}
