/*
 * Shows contact rows using ContactsAdapter's item and holder types, with headers grouped by
 * section letter. Binding wires both swipe edges and the unblock button to the same ban toggle
 * dialog. A body tap opens the contact's profile by number with the "BAN_LIST" source. Stable ids
 * come from each item's rowId, with -1 when the list or entry is missing.
 */
package app.ui.lists;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.R;

import app.dialogs.BanDialog;

import app.calls.Person2;

import app.core.AvatarRenderer;
import app.core.PersonManager;

import app.util.SwipeHelper;

/**
 * Adapter for contact list display.
 */
public class ContactListAdapter extends BaseCursorAdapter<ContactsAdapter.ContactItem, ContactsAdapter.ContactViewHolder> {

    /**
     * Both layout ids are stored in base-class fields after the super call, so the header layout
     * given here replaces any default.
     */
    public ContactListAdapter(Context context, int layoutRes, int headerRes) {
        super(context, layoutRes);
        setHasStableIds(true);
        this.layoutRes = layoutRes;
        this.headerLayoutRes = headerRes;
    }

    private void showPersonDialog(Person2 person) {
        // The dialog needs an Activity, so the base-class context must be one.
        BanDialog.createBanToggleDialog(false, person, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED", (Activity) context).show();
    }

    @Override
    protected String getHeaderText(int position) {
        // Positions at or past the end of items, and null entries, both get the "<>" header.
        if (position >= items.size()) {
            return "<>";
        }
        ContactsAdapter.ContactItem item = items.get(position);
        if (item != null) {
            // matches() must match the whole string, so only a single letter passes. "A" gives
            // "A", while "Ab" or "1" give "#".
            if (item.sectionLetter.matches("^\\p{L}")) {
                return item.sectionLetter;
            }
            return "#";
        }
        return "<>";
    }

    @Override
    protected ContactsAdapter.ContactItem createItem() {
        return new ContactsAdapter.ContactItem();
    }

    @Override
    public void onBindViewHolder(final ContactsAdapter.ContactViewHolder holder, final int position) {
        // Unlike getHeaderText, there is no null or range check here, so the position must hold a
        // non-null item.
        final Person2 person = items.get(position).contact;

        // Both drag edges reveal views whose clicks open the same ban toggle dialog.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.bottomView);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.leftView);

        holder.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPersonDialog(person);
            }
        });
        holder.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPersonDialog(person);
            }
        });

        // Both tint colors are unblock, so the row shows one color whichever edge is dragged.
        holder.swipeLayout.addSwipeListener(SwipeHelper.createSwipeListener(holder.bottomBody, holder.body, R.color.unblock, R.color.unblock));

        // A non-empty display name loads through the image loader. Otherwise an avatar bitmap is
        // drawn for the person.
        if (person.getDisplayName() != null && !person.getDisplayName().isEmpty()) {
            holder.avatar.loadImageWithIndicator(person.getDisplayName(), false);
        } else {
            Bitmap bitmap = AvatarRenderer.createAvatarForContact(context, person);
            holder.avatar.setImageBitmapIndicator(bitmap, false);
        }

        holder.ratingBody.setVisibility(View.GONE);
        holder.nameText.setText(person.getBestName());

        // Layouts without a body or unblockView skip that wiring instead of failing.
        if (holder.body != null) {
            holder.body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openBanList(person);
                }
            });
        }

        if (holder.unblockView != null) {
            holder.unblockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPersonDialog(person);
                }
            });
        }
    }

    @Override
    public ContactsAdapter.ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's, using the layout
        // picked for the view type.
        View view = LayoutInflater.from(context).inflate(getItemLayout(viewType), parent, false);
        return new ContactsAdapter.ContactViewHolder(view);
    }

    protected void openBanList(Person2 person) {
        // Uses the person's primary number only.
        PersonManager.getInstance().openProfileByNumber(context, person.getNumber(), "BAN_LIST");
    }

    /**
     * Returns -1 when the list is null, the entry is null, or the lookup throws
     * IllegalArgumentException. Otherwise it returns the entry's rowId.
     */
    @Override
    public long getItemId(int position) {
        long id = -1L;
        try {
            if (items == null) {
                return id;
            }
            if (items.get(position) == null) {
                return id;
            }
        } catch (IllegalArgumentException e) {
            return id;
        }
        id = items.get(position).rowId;
        return id;
    }
}
