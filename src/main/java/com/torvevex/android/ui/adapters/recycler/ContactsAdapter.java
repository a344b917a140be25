/*
 * Binds contact rows from cursor-backed items into swipeable list cells grouped under section
 * headers. Each ContactItem reads a Person2 from its cursor row and derives an id, a normalized
 * phone key and a section letter. onBindViewHolder fills the avatar and name, wires the call and
 * SMS buttons and a tap that opens the profile, and sets up two swipe sides. The right side
 * removes the contact; the left side either edits the ban or sends a block request, depending on
 * whether the person is banned. Removal goes through confirmRemoveContact: it checks the
 * write-contacts permission, asks for confirmation, deletes off the main thread and broadcasts a
 * profiles-changed intent. selectedPerson remembers the last row whose remove action was tapped,
 * so removeSelectedContact can run the same flow again.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.R;
import app.calls.Person2;
import app.core.AvatarRenderer;
import app.core.NetworkGateway;
import app.core.Permissions;
import app.core.PersonManager;
import app.core.SmsRepository;
import app.db.PersonQueries;
import app.db2.CommonColumns;
import app.dialogs.BanDialog;
import app.dialogs.CountdownDialog;
import app.dialogs.MessageDialog;
import app.ui.items.CursorItem;
import app.util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.ContactHelper;
import app.util.CursorUtils;
import app.util.MenuHelper;
import app.util.PhoneNumberHelper;
import app.util.SwipeHelper;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.widgets.AvatarView;

import events.BlockRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactsAdapter extends RecyclerHeaderAdapter<ContactsAdapter.ContactItem, ContactsAdapter.ViewHolder> {

    /**
     * Used only to request the contacts permission; when null, that request is skipped.
     */
    private Fragment fragment;
    /**
     * Set when a row's remove action is tapped and never cleared here; read by
     * removeSelectedContact.
     */
    private Person2 selectedPerson;

    public ContactsAdapter(Context context, int variant, int layoutId, Fragment fragment)
    {
        super(context, variant);

        // Stable ids require the same id for the same item across updates; getItemId supplies each
        // item's personId for this.
        setHasStableIds(true);

        this.variant = variant;
        this.defaultLayoutId = layoutId;

        this.fragment = fragment;
    }

    /**
     * Without the permission that Permissions.hasWriteContactsPermission checks, only WRITE_CONTACTS is
     * requested and the confirmation never shows. With no fragment, nothing happens at all.
     */
    private void confirmRemoveContact(final Person2 person) {
        if (!Permissions.hasWriteContactsPermission(context)) {
            if (fragment != null) {
                fragment.requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS}, 10037);
            }
            return;
        }

        // The context must be a MainActivity here, because it is cast before the dialog is built.
        MessageDialog.createWithAction(
                (MainActivity) context,
                context.getString(R.string.remove_contact),
                context.getString(R.string.cant_undone),
                context.getString(R.string.remove),
                new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {

                // The delete runs on an io thread and the broadcast on the main thread.
                // notifyProfilesChanged ignores the emitted Boolean, so the broadcast is sent
                // whether or not a contact was deleted.
                Observable.<Boolean>create(subscriber -> removeContact(person, subscriber))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()) // observe on ui thread
                        .subscribe(result -> notifyProfilesChanged(result));
            }

            private void removeContact(final Person2 person, final Subscriber subscriber) {
                // The contact is matched by number, local name and profile id; the helper's
                // boolean result is emitted as is.
                subscriber.onNext(ContactHelper.deleteContactByName(person.getNumber(), person.getLocalName(), context, person.getProfileId()));
                subscriber.onCompleted();
            }

            private void notifyProfilesChanged(final Boolean result) {
                // Goes through LocalBroadcastManager, so only receivers registered in this process
                // for this action get it.
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        new Intent("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED"));
            }
        }).show();
    }

    /**
     * The block request is handed to NetworkGateway.addListener, and the countdown dialog opens
     * straight away without waiting for a result. The dialog's onOk does nothing.
     */
    private synchronized void selectForMassAction(ContactItem item) {
        String phone = PhoneNumberHelper.getInstance().formatNumber(item.phoneKey);

        AnalyticsTracker.ProfileEvents.banOrUnban(true, true);

        NetworkGateway.getInstance().addListener(new BlockRequest(phone, true, "CALLS_MASS_SELECTION"));

        showMassSelectionDialog();
    }

    private void showMassSelectionDialog() {
        CountdownDialog.create((Activity) context, new CountdownDialog.CountdownListener() {
            @Override
            public void onOk() {}
        }).show();
    }

    private void showPersonEditDialog(Person2 person) {
        BanDialog.createBanToggleDialog(false, person, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED", (Activity) context).show();
    }

    /**
     * Letters and the star pass through unchanged, an empty letter gives "", and anything else is
     * grouped under "#". An out-of-range position or a null item gives "<>". Example: "M" gives
     * "M", "+" gives "#".
     */
    @Override
    protected String getHeaderText(int pos) {
        if (pos >= items.size()) return "<>";

        ContactItem item = items.get(pos);

        if (item != null) {
            // matches must cover the whole string, so only a single Unicode letter passes. bind
            // never stores more than one character.
            if (item.sectionLetter.matches("^\\p{L}") || item.sectionLetter.equals("\u2605")) {
                return item.sectionLetter;
            } else {
                if (item.sectionLetter.equals("")) {
                    return "";
                } else {
                    return "#";
                }
            }

        } else {
            return "<>";
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    protected ContactItem createItem() {
        return new ContactItem();
    }

    /**
     * All listeners are attached again on every bind because holders are reused. The closures
     * capture this position's item, person and phone.
     */
    @Override
    public void onBindViewHolder(final ContactsAdapter.ViewHolder holder, int position) {

        final ContactItem item = items.get(position);
        final Person2 person = item.person;

        // phoneKey holds the normalized number; it is formatted here for both dialing and SMS.
        final String phone = PhoneNumberHelper.getInstance().formatNumber(item.phoneKey);

        // A non-empty display name loads the avatar by that name; otherwise a bitmap is rendered
        // locally from the person.
        if (person.getDisplayName() != null && !person.getDisplayName().isEmpty()) {
            holder.avatarView.loadImageWithIndicator(person.getDisplayName(), false);
        } else {
            Bitmap bitmap = AvatarRenderer.createAvatarForContact(context, person);
            holder.avatarView.setImageBitmapIndicator(bitmap, false);
        }


        holder.nameView.setText(person.getBestName());

        // The rating block is always hidden in this list.
        holder.ratingBody.setVisibility(View.GONE);


        // Only some layout variants contain these buttons, so both must be present before the
        // shared listener is attached.
        if (holder.actionCallContacts != null && holder.actionSmsContacts != null) {
            View.OnClickListener callSmsListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read at click time, so the redrawn row is the one
                    // currently on screen, not the position bound earlier.
                    notifyItemChanged(holder.getLayoutPosition());

                    // A single listener serves both buttons and chooses the action by the clicked
                    // view's id.
                    switch (view.getId()) {
                        case R.id.actionCallContacts:

                            ActivityNavigator.call((Activity) context, phone);

                            break;
                        case R.id.actionSmsContacts:


                            SmsRepository.showSimDialog((Activity) context, phone, false, new ArrayList<>(Collections.singletonList(phone)), "");

                            break;
                    }
                }
            };

            holder.actionCallContacts.setOnClickListener(callSmsListener);
            holder.actionSmsContacts.setOnClickListener(callSmsListener);
        }

        // body is optional in the layout, so its tap handler is attached only when it exists.
        if (holder.body != null)
            holder.body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    notifyItemChanged(holder.getLayoutPosition());

                    openPersonDetails(person);
                }
            });

        // LayDown keeps the hidden views fixed beneath the sliding surface. bottomView is attached
        // on the right edge and leftView on the left.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.bottomView);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.leftView);

        // The person is remembered before confirming, so removeSelectedContact can repeat this
        // removal.
        holder.bottomView.setOnClickListener(view -> rememberAndRemove(person, view));

        holder.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Banned people get the ban toggle dialog. Everyone else is sent for blocking, and
                // the row closes at once.
                if (person.isBanned()) {
                    showPersonEditDialog(person);
                } else {
                    selectForMassAction(item);

                    holder.swipeLayout.close();
                }
            }
        });


        // Both branches set the icon, so a reused holder never keeps the previous row's image.
        int leftSwipeColor = R.color.call_screen_red;

        if (person.isBanned()) {
            leftSwipeColor = R.color.unblock;
            holder.leftSwipeImage.setImageResource(R.drawable.icon_24_delete_white);
        } else {
            // This is the layout's own icon, captured when the holder was created.
            holder.leftSwipeImage.setImageDrawable(holder.defaultLeftSwipeDrawable);
        }

        holder.leftView.setBackgroundColor(context.getResources().getColor(leftSwipeColor));


        // Clearing first stops swipe listeners from earlier binds piling up on a reused
        // SwipeLayout.
        holder.swipeLayout.removeAllSwipeListener();
        // Receives the same color chosen above, so the swipe listener uses the left view's
        // background color.
        holder.swipeLayout.addSwipeListener(SwipeHelper.createSwipeListener(holder.bottomBody, holder.body, leftSwipeColor, R.color.widget_option_selected));
    }

    @Override
    public ContactsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getVariant maps viewType to the layout resource to inflate.
        View v = LayoutInflater.from(context).inflate(getVariant(viewType), parent, false);

        return new ViewHolder(v);
    }

    private void rememberAndRemove(Person2 person, View view) {
        selectedPerson = person;
        confirmRemoveContact(person);
    }

    /**
     * Runs the remove flow again for the last remembered person; does nothing if no remove action
     * was tapped yet.
     */
    public void removeSelectedContact() {
        if (selectedPerson != null) {
            confirmRemoveContact(selectedPerson);
        }
    }

    @Override
    public long getItemId(int position) {
        // Falls back to NO_ID when there is no list or the slot holds null; otherwise returns the
        // item's personId.
        long pos = RecyclerView.NO_ID;

        try {
            if (items == null) return pos;

            if (items.get(position) == null) return pos;
        } catch (IllegalArgumentException e) {
            return pos;
        }

        pos = items.get(position).personId;

        return pos;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatarView)
        public AvatarView avatarView;
        @BindView(R.id.nameView)
        public TextView nameView;

        @BindView(R.id.divider)
        public View divider;
        @BindView(R.id.body)
        public View body;
        @BindView(R.id.unblockView)
        public View unblockView;

        @BindView(R.id.contextArrow)
        public ImageView contextArrow;

        @BindView(R.id.actionsContainer)
        public View actionsContainer;

        @BindView(R.id.actionCall)
        public View actionCall;
        @BindView(R.id.actionSms)
        public View actionSms;
        @BindView(R.id.actionProfile)
        public View actionProfile;


        @BindView(R.id.ratingBody)
        public RelativeLayout ratingBody;
        @BindView(R.id.ratingText)
        public TextView ratingText;

        @BindView(R.id.actionCallContacts)
        public View actionCallContacts;
        @BindView(R.id.actionSmsContacts)
        public View actionSmsContacts;


        @BindView(R.id.swipeLayout)
        public SwipeLayout swipeLayout;
        @BindView(R.id.bottomView)
        public View bottomView;
        @BindView(R.id.leftView)
        public View leftView;
        @BindView(R.id.leftSwipeImage)
        public ImageView leftSwipeImage;
        @BindView(R.id.surfaceView)
        public View surfaceView;

        @BindView(R.id.bottomBody)
        public RelativeLayout bottomBody;

        @BindView(R.id.newNumberLayout)
        public RelativeLayout newNumberLayout;

        /**
         * Read once in the constructor, before any bind changes the image.
         */
        private Drawable defaultLeftSwipeDrawable;


        public ViewHolder(final View v) {
            super(v);
            // ButterKnife.bind fills the @BindView fields. leftSwipeImage must be present, because
            // the next line dereferences it.
            ButterKnife.bind(this, v);
            defaultLeftSwipeDrawable = leftSwipeImage.getDrawable();
        }
    }

    /**
     * Returned by createItem and filled from one cursor row through bind.
     */
    public static class ContactItem extends CursorItem {
        public Person2 person;
        public int itemType = 0;
        public String sectionLetter;
        public String phoneKey;
        public long personId;

        /**
         * Bind cursor to internal properties
         *
         * @param cursor - cursor to bind
         */
        @Override
        public void bind(Cursor cursor) {
            person = PersonQueries.readPerson(cursor);

            // personId comes from the shared ID column and serves as the row's stable id.
            personId = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(CommonColumns.ID_COLUMN));

            phoneKey = PhoneNumberHelper.getInstance().normalize(person.getNumber());

            // A best name starting with "+" takes the first character of the number. Otherwise the
            // upper-cased first character of the name is used, and an empty name leaves "".
            // Example: "anna" gives "A"; "+123" gives "+", which getHeaderText shows as "#".
            sectionLetter = "";

            if (person.getBestName().startsWith("+")) {
                sectionLetter = person.getNumber().substring(0, 1);
            } else {
                if (!person.getBestName().isEmpty()) {
                    sectionLetter = person.getBestName().substring(0, 1).toUpperCase();
                }
            }
        }

        @Override
        public String toString() {
            // Example: name "Anna" and number "555" give "anna555".
            return String.format("%s%s", person.getBestName(), person.getNumber()).toLowerCase();
        }

        /**
         * Create info about this item
         *
         * @return - item info
         */
        @Override
        public MenuHelper.ContextMenuEntry toModel() {
            MenuHelper.ContextMenuEntry info = new MenuHelper.ContextMenuEntry(person);

            // The person id goes into the entry's timestamp slot.
            info.setTimestamp(personId);

            return info;
        }
    }

    /**
     * Inside MainActivity the profile opens through PersonManager, tagged "CONTACTS_LIST". Any
     * other context opens it through ActivityNavigator with only the number.
     */
    protected void openPersonDetails(Person2 person) {
        if (context instanceof MainActivity) {
            MainActivity activity = (MainActivity) context;
            PersonManager.getInstance().openProfileByNumber(activity, person.getNumber(), "CONTACTS_LIST");
        } else {
            ActivityNavigator.openProfile(context, person.getNumber());
        }
    }
}
