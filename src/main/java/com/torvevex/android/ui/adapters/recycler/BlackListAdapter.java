/*
 * Lists blocked contacts as swipeable rows, reusing the contacts list's item and holder types and
 * grouping rows under a one-letter section header. Each bound row hooks both swipe areas and its
 * unblock button to the same ban toggle dialog, and hooks its body tap to the person's profile.
 * Unlike the ban list, no row is removed here; the change is left to the dialog. The context must
 * be an Activity, because the dialog casts it.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.app.Activity;
import app.core.PersonManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.R;
import app.calls.Person2;
import app.util.ActivityNavigator;
import app.core.AvatarRenderer;
import com.torvevex.android.ui.activities.MainActivity;
import app.dialogs.BanDialog;
import com.torvevex.android.ui.widgets.AvatarView;
import app.util.SwipeHelper;

public class BlackListAdapter extends RecyclerHeaderAdapter<ContactsAdapter.ContactItem, ContactsAdapter.ViewHolder> {

    /**
     * Sets the base class's variant and defaultLayoutId after the super call, with layoutId as the
     * default row layout.
     */
    public BlackListAdapter(Context context, int variant, int layoutId) {
        super(context, variant);
        setHasStableIds(true);

        this.variant = variant;
        this.defaultLayoutId = layoutId;
    }

    @Override
    public long getItemId(int position) {

        try {
            if (items == null) {
                return -1;
            }

            ContactsAdapter.ContactItem item = this.items.get(position);

            if (item == null) {
                return -1;
            }

            return item.personId;
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    @Override
    protected String getHeaderText(int position) {
        if (position >= this.items.size()) {
            return "<>";
        }

        ContactsAdapter.ContactItem item = this.items.get(position);

        if (item != null) {
            String section = item.sectionLetter;

            if (section.matches("^\\p{L}")) {
                return section;
            } else {
                return "#";
            }
        }


        return "<>";
    }

    @Override
    public void onBindViewHolder(final ContactsAdapter.ViewHolder holder, int pos) {

        ContactsAdapter.ContactItem contactItem = this.items.get(pos);

        final Person2 contact = contactItem.person;

        // A right drag reveals bottomView and a left drag reveals leftView; both open the remove
        // dialog.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.bottomView);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.leftView);

        holder.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoveDialog(contact);
            }
        });

        holder.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoveDialog(contact);
            }
        });

        // The same color resource is passed for both arguments.
        holder.swipeLayout.addSwipeListener(SwipeHelper.createSwipeListener(holder.bottomBody, holder.body, R.color.unblock, R.color.unblock));


        if (contact.getDisplayName() != null && !contact.getDisplayName().isEmpty()) {
            holder.avatarView.loadImageWithIndicator(contact.getDisplayName(), false);
        } else {
            Bitmap avatar = AvatarRenderer.createAvatarForContact(context, contact);
            holder.avatarView.setImageBitmapIndicator(avatar, false);
        }

        holder.ratingBody.setVisibility(View.GONE);

        holder.nameView.setText(contact.getBestName());

        // body may be null because its binding uses an optional lookup.
        if (holder.body != null) {
            holder.body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPerson(contact);
                }
            });
        }

        if (holder.unblockView != null) {
            holder.unblockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRemoveDialog(contact);
                }
            });
        }
    }

    /**
     * Inside MainActivity the profile opens through PersonManager with the BAN_LIST source; any
     * other context goes through ActivityNavigator with only the number.
     */
    protected void openPerson(Person2 p) {
        if (context instanceof MainActivity) {
            PersonManager.getInstance().openProfileByNumber(context, p.getNumber(), "BAN_LIST");
        } else {
            ActivityNavigator.openProfile(context, p.getNumber());
        }
    }

    private void showRemoveDialog(Person2 person) {
        // No callback is passed, so this adapter sends no broadcast of its own when the dialog
        // confirms.
        BanDialog.createBanToggleDialog(false, person, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED", (Activity)
                context).show();
    }

    @Override
    protected ContactsAdapter.ContactItem createItem() {
        return new ContactsAdapter.ContactItem();
    }

    @Override
    public ContactsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The row layout is the one getVariant returns for this view type.
        int layoutId = getVariant(type);
        View viewToInflate = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ContactsAdapter.ViewHolder(viewToInflate);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.swipeLayout)
        public SwipeLayout swipeLayout;

        @BindView(R.id.bottomView)
        public View bottomView;

        @BindView(R.id.leftView)
        public View leftView;

        @BindView(R.id.surfaceView)
        public View surfaceView;

        @BindView(R.id.avatarView)
        public AvatarView avatarView;

        @BindView(R.id.ratingBody)
        public RelativeLayout ratingBody;

        @BindView(R.id.nameView)
        public TextView nameView;

        @BindView(R.id.body)
        public View body;

        @BindView(R.id.unblockView)
        public View unblockView;

        @BindView(R.id.bottomBody)
        public RelativeLayout bottomBody;

        protected ViewHolder() {
            super(null);
        }
    }
}
