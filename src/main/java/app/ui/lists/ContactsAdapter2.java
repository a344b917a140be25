/*
 * Binds contact picker rows built from a cursor. The nested ContactItem reads each person, its
 * formatted number, its row id and a section letter. onBindViewHolder then draws either a contact
 * row or the new-number row according to the item's viewType. getItemViewType hands that same
 * viewType to onCreateViewHolder, which inflates list_item_new_chat for 1 and list_item_contacts
 * for anything else. Taps go to the ContactSelectListener or to openChat, depending on createMode
 * at tap time.
 */
package app.ui.lists;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevex.android.R;

import app.calls.Person2;
import app.core.AvatarRenderer;
import app.core.SmsRepository;
import app.db.PersonQueries;
import app.db2.CommonColumns;
import app.util.AnalyticsTracker;
import app.util.PhoneNumberHelper;
import app.util.RatingDrawables;

import java.util.Locale;

/**
 * Contact picker list. In create mode a tap hands the contact's number to the listener; otherwise
 * it opens a chat through the SIM dialog. The item's viewType is the view type: 0 is a contact row
 * and 1 is the new-number row.
 */
public class ContactsAdapter2 extends ContactsAdapter {
    public static final String TAG = ContactsAdapter.class.getSimpleName();

    /**
     * Receives the picked number. It gets null from the new-number row and the contact's number
     * from a contact tap in create mode.
     */
    private ContactSelectListener listener;
    /**
     * Passed unchanged to the SIM dialog when a chat is opened.
     */
    private String sourceTag;
    private boolean createMode = false;

    public interface ContactSelectListener {
        void onNumberSelected(String number);
    }

    public ContactsAdapter2(Context context, ContactSelectListener listener, String sourceTag) {
        super(context, R.layout.list_item_contacts, R.layout.list_item_default_header, null);
        this.listener = listener;
        this.sourceTag = sourceTag;
    }

    /**
     * Passes null so the listener can tell the new-number row apart from a contact tap.
     */
    private void onCreateClicked(View view) {
        listener.onNumberSelected(null);
    }

    /**
     * Reads createMode when tapped, not when bound, so switching modes takes effect on rows
     * already shown.
     */
    private void onContactClicked(Person2 contact, View view) {
        if (createMode) {
            listener.onNumberSelected(contact.getNumber());
        } else {
            openChat(contact);
        }
    }

    /**
     * Only viewType 0 and 1 are bound; any other value leaves the holder as it was.
     */
    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        final ContactsAdapter.ContactItem item = items.get(position);

        switch (item.viewType) {
            case 0: {
                final Person2 contact = item.contact;
                // With a display name the avatar is loaded from the name. Without one, a bitmap is
                // rendered from the contact by AvatarRenderer.
                if (contact.getDisplayName() != null && !contact.getDisplayName().isEmpty()) {
                    holder.avatar.loadImageWithIndicator(contact.getDisplayName(), false);
                } else {
                    Bitmap b = AvatarRenderer.createAvatarForContact(context, contact);
                    holder.avatar.setImageBitmapIndicator(b, false);
                }
                holder.nameText.setText(contact.getBestName());
                // Made visible first because the holder may come from a row that hid it. It is
                // hidden again when the contact has no tags.
                holder.ratingBody.setVisibility(View.VISIBLE);
                if (contact.getTagList().size() > 0) {
                    float rating = contact.getRatingIndex();
                    // Locale.US forces a dot decimal separator and two places whatever the device
                    // locale, so a rating of 3.456 shows as "3.46".
                    String text = String.format(Locale.US, "%.2f", rating);
                    holder.ratingText.setText(text);
                    holder.ratingBody.setBackground(RatingDrawables.createRatingBackground(rating));
                } else {
                    holder.ratingBody.setVisibility(View.GONE);
                }
                // The picker never shows the SMS or call buttons.
                holder.smsButton.setVisibility(View.GONE);
                holder.callButton.setVisibility(View.GONE);
                if (holder.body != null) {
                    holder.body.setOnClickListener(v -> onContactClicked(contact, v));
                }
                if (holder.unblockView != null) {
                    holder.unblockView.setVisibility(View.GONE);
                }
                break;
            }

            case 1: {
                holder.newNumberLayout.setOnClickListener(this::onCreateClicked);
                if (createMode) {
                    holder.newNumberText.setText(R.string.notes_create_by_number);
                } else {
                    holder.newNumberText.setText(R.string.enter_phone_number);
                }
                break;
            }
        }
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_new_chat, parent, false);
            return new ContactViewHolder(view);
        }

        view = LayoutInflater.from(context).inflate(R.layout.list_item_contacts, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    protected void openChat(Person2 contact) {
        // The analytics event is logged before the SIM dialog opens. The dialog gets the contact's
        // number and callable numbers.
        AnalyticsTracker.MessengerEvents.createChat();
        SmsRepository.showSimDialog((Activity) context, contact.getNumber(),
                false, contact.getShowedCallableNumbers(), sourceTag);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    /**
     * Only changes the flag. Taps use it at once, while the new-number row text changes on that
     * row's next bind.
     */
    public void setCreateMode(boolean createMode) {
        this.createMode = createMode;
    }

    @Override
    protected ContactItem createItem() {
        return new ContactItem();
    }

    public static class ContactItem extends ContactsAdapter.ContactItem {
        @Override
        public void bind(Cursor cursor) {
            // Reads one cursor row: the person, the row id from the ID column, the number
            // formatted by PhoneNumberHelper, and a section letter.
            this.contact = PersonQueries.readPerson(cursor);
            // formattedNumber starts as the raw number and is replaced below by the formatted number.
            this.formattedNumber = this.contact.getNumber();
            this.rowId = cursor.getLong(cursor.getColumnIndex(CommonColumns.ID_COLUMN));

            PhoneNumberHelper instance = PhoneNumberHelper.getInstance();
            this.formattedNumber = instance.formatNumber(contact.getNumber());

            // A value of 2 in the "type" column puts the contact under the star section.
            // Everything else is grouped by the upper-cased first letter of the best name, so
            // "anna" files under "A". The best name must be non-empty, because substring(0, 1)
            // throws on an empty string.
            boolean isFavorite = cursor.getInt(cursor.getColumnIndex("type")) == 2;

            if (isFavorite) {
                this.sectionLetter = "★";
            } else {
                this.sectionLetter = contact.getBestName().substring(0, 1).toUpperCase();
            }
        }
    }
}
