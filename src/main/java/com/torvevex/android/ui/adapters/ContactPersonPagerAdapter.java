/*
 * Supplies ViewPager pages, one per Profile in mItems, each showing a name, a type description and
 * an avatar. instantiateItem inflates one of two layouts chosen by the style passed to the
 * constructor, then binds the adapter's own view fields to that page and fills them, so those
 * fields refer to the most recently created page. setItems swaps the list, and because
 * getItemPosition returns POSITION_NONE, the pager drops and rebuilds every page. The Person given
 * at construction supplies the name when a profile's name is null.
 */
package com.torvevex.android.ui.adapters;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.torvevex.android.R;
import com.torvevex.android.models.Person;
import app.util.ImageHelper;

import java.util.ArrayList;
import java.util.List;

public class ContactPersonPagerAdapter extends PagerAdapter {

    /**
     * Starts empty, so getCount is 0 until setItems provides a list.
     */
    private List<Profile> mItems = new ArrayList<Profile>();
    private Person mPerson = new Person();
    private int mStyle = 0;
    private final Context mContext;

    public ContactPersonPagerAdapter(Context context, Person person) {
        this(context, person, 0);
    }

    public ContactPersonPagerAdapter(Context context, Person person, int style) {
        this.mContext = context;
        this.mStyle = style;
        // Fills the adapter's own Person instance through set rather than storing the caller's
        // reference.
        this.mPerson.set(person);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View view = inflater.inflate(mStyle == 0 ? 2130903136 : 2130903137, null);

        // Binds this adapter's fields to the new page. They must be filled before the next page is
        // created, because the next bind points them at that page's views.
        ButterKnife.bind(this, view);

        if (!mItems.isEmpty()) {
            Profile item = mItems.get(position);

            if (item != null) {

                String name = null;
                String profile_avatar = null;

                // A null name falls back to the person's display name, while an empty non-null
                // name shows a fixed string resource.
                name = item.getName();
                if (name == null) {
                    name = mPerson.getDisplayName();
                } else if (TextUtils.isEmpty(name)) {
                    name = mContext.getString(2131558424);
                }

                profileName.setText(name);

                profile_avatar = item.getAvatar();

                String descr = "";
                // Types 0 to 3 each map to a description string, with type 3 using the same
                // resource as the empty-name case; any other type leaves the description empty.
                switch (item.getType()) {
                    case 0:
                        descr = mContext.getString(2131558571);
                        break;
                    case 1:
                        descr = mContext.getString(2131558617);
                        break;
                    case 2:
                        descr = mContext.getString(2131558428);
                        break;
                    case 3:
                        descr = mContext.getString(2131558424);
                        break;
                }
                profileDescr.setText(descr);

                ImageHelper.displayImage(profile_avatar, profileAvatar, 2130837799, 2130837814, 0);

            }
        }

        container.addView(view);
        return view;

    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        if (container != null) {
            // The removal is posted to the container's queue instead of done at once, so the page
            // leaves the view tree after the current pass finishes.
            container.post(new Runnable() {
                @Override
                public void run() {
                    container.removeView((View) object);
                }
            });
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own root view, since instantiateItem returns the view it
        // added.
        return view == object;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    public boolean isEmpty() {
        return (mItems == null || mItems.size() == 0);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager recreate all pages on notifyDataSetChanged,
        // which is how setItems refreshes the pages already on screen.
        return POSITION_NONE;
    }

    public static class Profile {

        private int type = 0;
        private String name;
        private String avatar;

        private int likes;
        private int dislikes;

        public Profile(String name, String avatar, int likes, int dislikes, int type) {
            this.name = name;
            this.avatar = avatar;
            this.likes = likes;
            this.dislikes = dislikes;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getType() {
            return type;
        }
    }

    public void setItems(List<Profile> items) {
        // Stores a reference to the caller's list and asks the pager to rebuild its pages.
        mItems = items;
        notifyDataSetChanged();
    }


    /**
     * Views of the page last created by instantiateItem, which ButterKnife assigns there.
     */
    @BindView(R.id.textViewProfileName)
    TextView profileName;

    @BindView(R.id.textViewProfileDescr)
    TextView profileDescr;

    @BindView(R.id.avatarProfile)
    ImageView profileAvatar;

}
