/*
 * A person card with a page indicator, four action buttons and a branding image, built on
 * PersonView's pager and like bar. Its init override inflates the layout, binds both classes'
 * views and ties the indicator to the pager; once an adapter is set, the indicator attaches to it
 * as well. Button taps go to an optional listener, and the ban button picks ban or unban from the
 * stored person. setPerson redraws all four button backgrounds and the ban marker from that
 * person's banned flag.
 */
package com.torvevex.android.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.torvevex.android.R;
import com.torvevex.android.models.Person;

import java.util.List;

import app.db.BrandingDbHelper;
import app.util.ImageHelper;
import app.util.ViewVisibility;

public class PersonViewInlineWhite extends PersonView {

    @BindView(R.id.indicatorView)
    public ViewPagerIndicatorView indicatorView;

    @BindView(R.id.personBan)
    public ImageButton personBan;

    @BindView(R.id.personComment)
    public ImageButton personComment;

    @BindView(R.id.personCall)
    public ImageButton personCall;

    @BindView(R.id.personMessage)
    public ImageButton personMessage;

    @BindView(R.id.imageViewBranding)
    public ImageView imageViewBranding;

    @BindView(R.id.imageViewBan)
    public ImageView imageViewBan;

    private onPersonActionsListener personActionsListener;
    /**
     * Field initializers here run after PersonView's constructor has already called init, so
     * mPerson gets its new Person only then; the bound views keep their values because their
     * fields have no initializers.
     */
    private Person mPerson = new Person();

    /**
     * PersonView's constructor runs init, which this class overrides to inflate and bind.
     */
    public PersonViewInlineWhite(Context context) {
        super(context);
    }

    public PersonViewInlineWhite(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PersonViewInlineWhite(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPersonActionsListener(onPersonActionsListener personActionsListener) {
        this.personActionsListener = personActionsListener;
    }

    /**
     * PersonView declares no getLayout, so only this class's init reads it.
     */
    public int getLayout() {
        return 2130903163;
    }

    /**
     * Inflates before binding, since the PersonView fields and this class's fields are all
     * looked up among the inflated children. Then links the indicator to the pager.
     */
    @Override
    public void init(Context context) {
        LayoutInflater.from(context).inflate(getLayout(), this, true);
        ButterKnife.bind(this);
        indicatorView.setPager(personPager);
    }

    /**
     * With no listener, taps are ignored. A null person counts as not banned, so the tap is
     * reported as onBan.
     */
    @OnClick(R.id.personBan)
    public void onBan(View personBan) {
        if (personActionsListener != null) {
            if (mPerson != null && mPerson.isBanned()) {
                personActionsListener.onUnBan();
            } else {
                personActionsListener.onBan();
            }
        }
    }

    @OnClick(R.id.personComment)
    public void onComment(View personComment) {
        if (personActionsListener != null) {
            personActionsListener.onComment();
        }
    }

    @OnClick(R.id.personMessage)
    public void onMessage(View personMessage) {
        if (personActionsListener != null) {
            personActionsListener.onMessage();
        }
    }

    @OnClick(R.id.personCall)
    public void onCall(View personCall) {
        if (personActionsListener != null) {
            personActionsListener.onCall();
        }
    }

    /**
     * Accepts null; updateBan then leaves the buttons and marker as they were, and onBan reports a
     * ban.
     */
    public void setPerson(Person person) {
        mPerson = person;
        updateBan();
    }

    /**
     * Both branches set all four backgrounds, so toggling the flag never leaves a mixed set; the
     * ban marker follows the same flag.
     */
    public void updateBan() {
        if (mPerson != null) {
            if (mPerson.isBanned()) {
                personBan.setBackgroundResource(2130837717);
                personComment.setBackgroundResource(2130837713);
                personMessage.setBackgroundResource(2130837716);
                personCall.setBackgroundResource(2130837710);
            } else {
                personBan.setBackgroundResource(2130837696);
                personComment.setBackgroundResource(2130837702);
                personMessage.setBackgroundResource(2130837705);
                personCall.setBackgroundResource(2130837699);
            }

            if (mPerson.isBanned()) {
                ViewVisibility.show(imageViewBan);
            } else {
                ViewVisibility.hide(imageViewBan);
            }
        }
    }

    /**
     * Hides only the comment button; updateBan changes backgrounds but not button visibility, so
     * it stays hidden.
     */
    public void setCommentDisable() {
        ViewVisibility.hide(personComment);
    }

    public void setPersonActionsDisable() {
        ViewVisibility.hide(personBan);
        ViewVisibility.hide(personComment);
        ViewVisibility.hide(personCall);
        ViewVisibility.hide(personMessage);
    }

    public void setVisiblePersonCallButton(boolean visible) {
        if (visible) {
            ViewVisibility.show(personCall);
        } else {
            ViewVisibility.hide(personCall);
        }
    }

    public void setVisiblePersonMessageButton(boolean visible) {
        if (visible) {
            ViewVisibility.show(personMessage);
        } else {
            ViewVisibility.hide(personMessage);
        }
    }

    /**
     * Attaches the indicator to the adapter just set, since init called setPager before any
     * adapter existed; each new adapter gets its own observer.
     */
    @Override
    protected void onSetAdapter() {
        super.onSetAdapter();
        indicatorView.initPager();
    }

    /**
     * The stored branding of the first of the given phone numbers that has one, at the screen's
     * density, is drawn into imageViewBranding.
     */
    public void setBrandingByPhones(List<String> phones) {
        String link = BrandingDbHelper.getInstance().findFirstByNumbers(phones).getImageByDensity().getLink();
        ImageHelper.displayImage(link, imageViewBranding, 0, 0, 0);
    }

    /**
     * Callbacks for the four buttons; onBan and onUnBan both come from the ban button.
     */
    public interface onPersonActionsListener {
        public void onUnBan();

        public void onBan();

        public void onComment();

        public void onMessage();

        public void onCall();
    }
}
