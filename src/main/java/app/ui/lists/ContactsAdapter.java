/*
 * Binds contacts from a cursor into swipeable RecyclerView rows with an avatar, a name, optional
 * call and SMS buttons, and section headers by first letter. A tap on the row or an action button
 * first reports the row to the click listener, then opens the profile, dials, or opens the SIM
 * picker for SMS. Swiping one way reveals a remove view: after a write-contacts permission check
 * and a confirmation dialog, it deletes the contact on an I/O thread and broadcasts a
 * profiles-changed intent. Swiping the other way reveals a block view that sends a block request,
 * or for banned contacts opens a toggle dialog. pendingContact keeps the last removal target so
 * retryRemove can start the flow again.
 */
package app.ui.lists;

import app.core.AvatarRenderer;
import app.core.FriendsManager;
import app.core.IconManager;
import app.core.NetworkGateway;
import app.core.Permissions;
import app.core.PersonManager;
import app.core.SmsRepository;
import app.db.PersonQueries;
import app.calls.Person2;
import app.db2.CommonColumns;
import app.dialogs.BanDialog;
import app.dialogs.CountdownDialog;
import app.dialogs.MessageDialog;
import app.util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.ContactHelper;
import app.util.CursorUtils;
import app.util.LayoutUtils;
import app.util.MenuHelper;
import app.util.PhoneNumberHelper;
import app.util.SwipeHelper;
import events.BlockRequest;
import app.ui.items.CursorItem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

import java.util.ArrayList;
import java.util.Collections;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactsAdapter extends BaseCursorAdapter<ContactsAdapter.ContactItem, ContactsAdapter.ContactViewHolder> {

    public static final String CLASS_TAG = ContactsAdapter.class.getSimpleName();

    /**
     * Set before the permission check, so it survives the early return when the permission is
     * missing and retryRemove can repeat the attempt.
     */
    private Person2 pendingContact;

    /**
     * Icon resource for the matched-number badge; 0 means no badge is shown.
     */
    private int defaultAvatarRes;
    private boolean selectionMode = false;
    /**
     * Read once from the layout direction at construction. When true, names are right-aligned.
     */
    private boolean alignRight;
    /**
     * Used only to request the contacts permission. It may be null, in which case the request is
     * skipped.
     */
    private Fragment fragment;

    public ContactsAdapter(Context context, int layoutRes, int headerLayoutRes, Fragment fragment) {
        super(context, layoutRes);

        setHasStableIds(true);
        this.layoutRes = layoutRes;
        this.headerLayoutRes = headerLayoutRes;
        this.fragment = fragment;

        alignRight = LayoutUtils.isRtl(context);
        defaultAvatarRes = IconManager.getInstance().getIconRes();
    }

    /**
     * A number is matched when FriendsManager's set contains it exactly as stored on the person,
     * not the normalized form.
     */
    private boolean isMatchedNumber(Person2 person) {
        if (person == null) {
            return false;
        }
        return FriendsManager.getInstance().getMatchedNumbers().contains(person.getNumber());
    }

    private void onRemoveClick(Person2 person, View view) {
        pendingContact = person;
        confirmRemoveContact(person);
    }

    /**
     * Without WRITE_CONTACTS, no dialog shows and nothing is deleted. The fragment is asked for
     * the permission with request code 10037, which its permission result will carry.
     */
    private void confirmRemoveContact(final Person2 person) {

        if (!Permissions.hasWriteContactsPermission(context)) {
            if (fragment != null) {
                fragment.requestPermissions(new String[]{"android.permission.WRITE_CONTACTS"}, 10037);
            }
            return;
        }

        // Deletion matches number, local name and profile id through ContactHelper on
        // Schedulers.io. The profiles-changed broadcast is then sent on the main thread whatever
        // Boolean came back.
        MaterialDialog.ButtonCallback listener = new MaterialDialog.ButtonCallback() {

            private void deleteContact(Person2 person, Subscriber subscriber) {
                subscriber.onNext(ContactHelper.deleteContactByName(person.getNumber(), person.getLocalName(), context, person.getProfileId()));
                subscriber.onCompleted();
            }

            private void onDeleted(Boolean result) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED"));
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                Observable.<Boolean>create(subscriber -> deleteContact(person, subscriber))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> onDeleted(result));
            }
        };

        // This cast, and the ones in the dialogs and navigation below, require context to be an
        // Activity.
        MessageDialog.createWithAction((Activity) context, context.getString(R.string.remove_contact), context.getString(R.string.cant_undone),
                context.getString(R.string.remove), listener).show();
    }

    /**
     * Normalizes the displayed number back to plain form, records a ban event, and queues a
     * BlockRequest tagged with the mass-selection source. It then shows a countdown dialog whose
     * OK does nothing further.
     */
    private synchronized void blockNumber(ContactItem item) {
        String number = PhoneNumberHelper.getInstance().normalize(item.formattedNumber);

        AnalyticsTracker.ProfileEvents.banOrUnban(true, true);
        NetworkGateway.getInstance().addListener(new BlockRequest(number, true, "CALLS_MASS_SELECTION"));

        showInfoDialog();
    }

    private void showInfoDialog() {
        CountdownDialog.create((Activity) context, new CountdownDialog.CountdownListener() {
            @Override
            public void onOk() {}
        }).show();
    }

    /**
     * Hides the badge when the number isn't matched or no icon resource is configured.
     */
    private void updateBadge(ContactViewHolder holder, boolean isMatched) {
        if (!isMatched || defaultAvatarRes == 0) {
            holder.smallIcon.setVisibility(View.GONE);
            return;
        }

        holder.smallIcon.setImageResource(defaultAvatarRes);
        holder.smallIcon.setVisibility(View.VISIBLE);
    }

    private void showPersonDialog(Person2 contact) {
        BanDialog.createBanToggleDialog(false , contact, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED", (Activity) context).show();
    }

    /**
     * A position past the end, or a null item, gives "<>". A single letter in any script (\p{L})
     * or the star is used as-is, an empty letter gives an empty header, and anything else, such as
     * a digit or "+", is grouped under "#". For example, "É" stays "É" and "5" becomes "#".
     */
    @Override
    protected String getHeaderText(int position) {
        if (position >= items.size()) {
            return "<>";
        }

        ContactItem item = items.get(position);
        if (item != null) {
            if (item.sectionLetter.matches("^\\p{L}") || item.sectionLetter.equals("★")) {
                return item.sectionLetter;
            } else if (item.sectionLetter.equals("")) {
                return "";
            } else {
                return "#";
            }
        }

        return "<>";
    }

    @Override
    protected ContactItem createItem() {
        return new ContactItem();
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int position) {
        ContactItem item = items.get(position);
        final Person2 contact = item.contact;
        final String number = PhoneNumberHelper.getInstance().normalize(item.formattedNumber);

        // isMatched can be true only in selection mode, and it alone decides whether the friend
        // avatar and badge appear.
        boolean isMatched = selectionMode && isMatchedNumber(contact);

        // The avatar falls back in order: the matched friend's avatar, then an indicator image
        // from the display name, then a bitmap rendered from the contact.
        if (isMatched) {
            holder.avatar.loadImage(FriendsManager.getInstance().getAvatar(contact.getNumber()));
        } else if (contact.getDisplayName() != null && !contact.getDisplayName().isEmpty()) {
            holder.avatar.loadImageWithIndicator(contact.getDisplayName(), false);
        } else {
            final Bitmap avatar = AvatarRenderer.createAvatarForContact(context, contact);
            holder.avatar.setImageBitmapIndicator(avatar, false);
        }

        holder.nameText.setText(contact.getBestName());

        if (alignRight) {
            holder.nameText.setGravity(Gravity.RIGHT);
        }

        holder.ratingBody.setVisibility(View.GONE);

        // One listener serves both buttons and branches on the view id. The position is read at
        // click time with getAdapterPosition, because the bound position can be stale after
        // inserts or removals.
        if (holder.callButton != null && holder.smsButton != null) {
            View.OnClickListener actionClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelected(holder.getAdapterPosition());

                    int id = v.getId();

                    if (id == R.id.actionCallContacts) {
                        ActivityNavigator.callNumber((Activity) context, number);
                    } else if (id == R.id.actionSmsContacts) {
                        SmsRepository.showSimDialog((Activity) context, number,
                                false, new ArrayList<String>(Collections.singletonList(number)), "");
                    }
                }
            };

            holder.callButton.setOnClickListener(actionClickListener);
            holder.smsButton.setOnClickListener(actionClickListener);
        }

        if (holder.body != null) {
            holder.body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelected(holder.getAdapterPosition());
                    openChat(contact);
                }
            });
        }

        // Drag edges and swipe listeners are set again on every bind because the holder may come
        // from another contact. removeAllSwipeListener keeps listeners from piling up.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.bottomView);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.leftView);
        holder.bottomView.setOnClickListener(v -> onRemoveClick(contact, v));
        holder.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A banned contact opens the ban toggle dialog instead of being blocked again. A
                // block also closes the swipe.
                if (contact.isBanned()) {
                    showPersonDialog(contact);
                } else {
                    blockNumber(item);
                    holder.swipeLayout.close();
                }
            }
        });

        // The left swipe's colour and icon follow the ban state. A banned contact gets the unblock
        // colour and a delete icon; otherwise it gets red and the layout's original icon.
        int bgColor;
        if(contact.isBanned()) {
            bgColor = R.color.unblock;
            holder.leftSwipeImage.setImageResource(R.drawable.icon_24_delete_white);
        } else {
            bgColor = R.color.call_screen_red;
            if (holder.leftSwipeImage != null) {
                holder.leftSwipeImage.setImageDrawable(holder.leftSwipeDefaultImage);
            }
        }

        holder.leftView.setBackgroundColor(context.getResources().getColor(bgColor));

        holder.swipeLayout.removeAllSwipeListener();
        holder.swipeLayout.addSwipeListener(SwipeHelper.createSwipeListener(holder.bottomBody, holder.body, bgColor, R.color.widget_option_selected));

        // The badge is only updated in selection mode. Outside it, smallIcon is hidden.
        if(selectionMode) {
            updateBadge(holder, isMatched);
        } else if (holder.smallIcon != null) {
            holder.smallIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(getItemLayout(viewType), viewGroup, false);
        return new ContactViewHolder(view);
    }

    /**
     * Hands the tapped row to the click listener before the row's own action runs.
     */
    protected void onItemSelected(int position) {
        // Taps that arrive with NO_POSITION report nothing, but the caller's own action (call, SMS
        // or opening the profile) still runs.
        if (position != RecyclerView.NO_POSITION) {
            clickListener.onItemClick(null, items.get(position), position);
        }
    }

    /**
     * Opens the contact's profile by number, tagged with the contacts-list source.
     */
    protected void openChat(Person2 contact) {
        PersonManager.getInstance().openProfileByNumber(context, contact.getNumber(), "CONTACTS_LIST");
    }

    /**
     * Repeats the whole removal flow for the last contact whose removal was started, including the
     * permission check. Does nothing if there is none.
     */
    public void retryRemove() {
        if(pendingContact != null){
            confirmRemoveContact(pendingContact);
        }
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Returns -1 when the list is null, the item is null, or the lookup throws
     * IllegalArgumentException. Otherwise it returns the cursor row id read in bind, which backs
     * the stable ids.
     */
    @Override
    public long getItemId(int position) {
        long id = -1;
        try {
            if(items == null){
                return id;
            }

            if(items.get(position) == null){
                return id;
            }
        }catch (IllegalArgumentException e){
            return id;
        }
        id = items.get(position).rowId;
        return id;
    }

    /**
     * Views missing from the inflated layout stay null, which is why binding null-checks
     * callButton, smsButton, body and smallIcon.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public AvatarView avatar;

        public TextView nameText;
        public View divider;
        public View body;
        public View unblockView;
        public RelativeLayout ratingBody;
        public TextView ratingText;

        public View callButton;
        public View smsButton;

        public SwipeLayout swipeLayout;

        public View bottomView;
        public View surfaceView;
        public View leftView;
        public ImageView leftSwipeImage;
        public Drawable leftSwipeDefaultImage;

        public RelativeLayout bottomBody;

        public RelativeLayout newNumberLayout;
        public TextView newNumberText;

        public ImageView smallIcon;

        public ContactViewHolder(View itemView) {
            super(itemView);

            avatar = (AvatarView) itemView.findViewById(R.id.avatarView);

            nameText = (TextView) itemView.findViewById(R.id.nameView);
            divider = itemView.findViewById(R.id.divider);

            body = itemView.findViewById(R.id.body);
            unblockView = itemView.findViewById(R.id.unblockView);
            ratingBody = (RelativeLayout) itemView.findViewById(R.id.ratingBody);
            ratingText = (TextView) itemView.findViewById(R.id.ratingText);
            callButton = itemView.findViewById(R.id.actionCallContacts);
            smsButton = itemView.findViewById(R.id.actionSmsContacts);

            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipeLayout);
            bottomView = itemView.findViewById(R.id.bottomView);
            leftView = itemView.findViewById(R.id.leftView);
            leftSwipeImage = (ImageView) itemView.findViewById(R.id.leftSwipeImage);
            // The original swipe icon is saved before any bind changes it, so a recycled row for
            // an unbanned contact can restore it.
            leftSwipeDefaultImage = leftSwipeImage != null ? leftSwipeImage.getDrawable() : null;
            surfaceView = itemView.findViewById(R.id.surfaceView);

            bottomBody = (RelativeLayout) itemView.findViewById(R.id.bottomBody);

            newNumberLayout = (RelativeLayout) itemView.findViewById(R.id.newNumberLayout);
            newNumberText = (TextView) itemView.findViewById(R.id.tvNewNumber);
            smallIcon = (ImageView) itemView.findViewById(R.id.ivSmallIcon);
        }
    }

    public static class ContactItem extends CursorItem {
        public String sectionLetter;
        public Person2 contact;
        public String formattedNumber;
        public long rowId;

        public boolean selected;
        public boolean expanded;
        public int lastPosition = -1;
        public int viewType = 0;


        @Override
        public void bind(Cursor c) {
            // rowId is read with readLongSafe from the common id column, and getItemId later
            // returns it.
            contact = PersonQueries.readPerson(c);
            rowId = CursorUtils.readLongSafe(c, c.getColumnIndex(CommonColumns.ID_COLUMN));
            formattedNumber = PhoneNumberHelper.getInstance().formatNumber(contact.getNumber());

            // For example, the best name "anna" gives "A". A best name starting with "+" takes the
            // first character of the number instead, and an empty name leaves "".
            sectionLetter = "";

            if (contact.getBestName().startsWith("+")) {
                sectionLetter = contact.getNumber().substring(0, 1);
            } else if (!contact.getBestName().isEmpty()) {
                sectionLetter = contact.getBestName().substring(0, 1).toUpperCase();
            }

            selected = false;
            expanded = false;
        }

        @Override
        public MenuHelper.ContextMenuEntry toModel() {
            // The context-menu entry carries the row id in its timestamp slot.
            MenuHelper.ContextMenuEntry entry = new MenuHelper.ContextMenuEntry(contact);
            entry.setTimestamp(rowId);
            return entry;
        }

        /**
         * Lower-cased best name followed by number. For example, "Anna" and "+100" give
         * "anna+100".
         */
        @Override
        public String toString() {
            return String.format("%s%s", contact.getBestName(), contact.getNumber()).toLowerCase();
        }
    }
}
