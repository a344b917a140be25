/*
 * Backs a spinner for one contact whose entries are phone-number strings. The closed view shows
 * the contact's name, rating badge, avatar and a call button. Each drop-down row shows either the
 * contact, at the selected position, or an SMS entry for that number. The base ArrayAdapter list
 * drives getCount, while a separate copy in items supplies the text for each position, and
 * replaceItems keeps the two equal. Taps on the call button, name and avatar all go to one
 * ItemClickListener, told apart by view id.
 */
package app.adapters;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

import app.calls.Person2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.PhoneNumberHelper;
import app.util.RatingDrawables;
import app.util.ViewVisibility;

import app.ui.callbacks.ItemClickListener;

public class ContactSpinnerAdapter extends ArrayAdapter<String> {

    /**
     * Own copy of the entries, separate from the list held by ArrayAdapter; getItems returns this
     * copy.
     */
    private ArrayList<String> items;
    private Person2 person;
    /**
     * Index of the drop-down row drawn as the contact; it is 0 until setSelectedPosition is
     * called.
     */
    private int selectedPosition;
    private ItemClickListener listener;

    public List<String> getItems() {
        return items;
    }

    /**
     * Both view methods read the contact given here or through setPerson without a null check, so
     * it must be set before the spinner draws.
     */
    public ContactSpinnerAdapter(Context context, int textViewResourceId, List<String> objects, Person2 contact) {
        super(context, textViewResourceId, objects);
        items = new ArrayList<>(objects);
        person = contact;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setPerson(Person2 person) {
        this.person = person;
    }

    /**
     * Notifications are off while the base list is cleared and refilled, so observers see one
     * change, not two. After items holds the same numbers, setNotifyOnChange(true) and
     * notifyDataSetChanged send that single update.
     */
    public void replaceItems(ArrayList<String> newNumbers) {
        setNotifyOnChange(false);
        clear();
        addAll(newNumbers);
        items.clear();
        items.addAll(newNumbers);
        setNotifyOnChange(true);
        notifyDataSetChanged();
    }

    /**
     * Built once per inflated cell and stored in the cell's tag, so recycled cells skip the view
     * lookups.
     */
    public class SpinnerItemHolder {
        public TextView name;
        public TextView status;
        public AvatarView avatar;
        public ImageView callButton;

        public ImageView spinnerItemIcon;

        public RelativeLayout ratingContainer;
        public TextView ratingText;

        public SpinnerItemHolder(View cell) {
            name = (TextView) cell.findViewById(R.id.nameView);
            status = (TextView) cell.findViewById(R.id.statusView);
            avatar = (AvatarView) cell.findViewById(R.id.avatarView);
            callButton = (ImageView) cell.findViewById(R.id.callView);

            spinnerItemIcon = (ImageView) cell.findViewById(R.id.spinnerItemView);

            ratingContainer = (RelativeLayout) cell.findViewById(R.id.ratingBody);
            ratingText = (TextView) cell.findViewById(R.id.ratingText);
        }
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

    @Override
    public View getDropDownView(int position, View cell, ViewGroup parent) {
        SpinnerItemHolder holder;

        // A null cell means there is nothing to recycle; otherwise the holder comes from the tag
        // set when that cell was inflated.
        if (cell == null) {
            cell = View.inflate(getContext(), R.layout.spinner_action_bar_item_chat, null);
            holder = new SpinnerItemHolder(cell);
            cell.setTag(holder);
        } else {
            holder = (SpinnerItemHolder) cell.getTag();
        }
        // Out-of-range positions leave the recycled cell showing whatever it last held.
        if (position >= 0 && position < items.size()) {
            if (position == selectedPosition) {
                holder.name.setText(person.getBestName());
                holder.status.setText(items.get(position));
                // The other branch resets the scale because a recycled cell may have been enlarged
                // here.
                holder.avatar.setScaleX(1.1f);
                holder.avatar.setScaleY(1.1f);
                holder.avatar.setPerson(person);
                holder.avatar.loadLetterAvatarWithIndicator(person.getDisplayName(), person.getRatingIndex(), person.getPhoneType(), person.isBanned());
            } else {
                holder.avatar.setScaleX(1f);
                holder.avatar.setScaleY(1f);
                // Every other row offers its number as an SMS target, with a fixed label and a
                // message icon.
                holder.name.setText(getContext().getString(R.string.sms_tab));
                holder.status.setText(items.get(position));
                holder.avatar.setImageFromRes(R.drawable.n_message_menu_green);
            }

        }
        return cell;
    }

    @Override
    public View getView(int position, View cell, ViewGroup parent) {
        SpinnerItemHolder holder;
        if (cell == null) {
            cell = View.inflate(getContext(), R.layout.spinner_action_bar_chat, null);
            holder = new SpinnerItemHolder(cell);
            cell.setTag(holder);
        } else {
            holder = (SpinnerItemHolder) cell.getTag();
        }

        holder.name.setText(person.getBestName());
        holder.avatar.setPerson(person);
        holder.avatar.setClickable(true);

        float rating = person.getRatingIndex();
        // The badge is hidden only when the rating is exactly 0 and the contact has no tags; a
        // rating of 0 with tags still shows "0.00".
        if (rating == 0 && person.getTagList().size() == 0) {
            holder.ratingContainer.setVisibility(View.GONE);
        } else {
            // Locale.US fixes the decimal point, so 3.456 becomes "3.46"; a negative rating
            // replaces this with the none string.
            String ratingString = String.format(Locale.US, "%.2f", rating);
            if (rating < 0) {
                ratingString = getContext().getString(R.string.call_index_none);
            }
            holder.ratingText.setText(ratingString);
            holder.ratingContainer.setBackground(RatingDrawables.createRatingDrawableForValue(rating));
            holder.ratingContainer.setVisibility(View.VISIBLE);
        }

        holder.avatar.loadLetterAvatarWithIndicator(person.getDisplayName(), person.getRatingIndex(), person.getPhoneType(), person.isBanned());

        // getCount is the base list's size; with a single number the spinner icon is hidden.
        if (getCount() > 1) {
            ViewVisibility.show(holder.spinnerItemIcon);
        } else {
            ViewVisibility.hide(holder.spinnerItemIcon);
        }

        // The call button and number line appear only when the contact's number passes isNumeric.
        // A position past the end of items shows an empty line.
        if (PhoneNumberHelper.isNumeric(person.getNumber())) {
            holder.status.setText(position < items.size() ? items.get(position) : "");
            holder.callButton.setVisibility(View.VISIBLE);
            holder.status.setVisibility(View.VISIBLE);
            holder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the call button's own id so the listener can tell this tap from the
                    // others.
                    if (listener != null) listener.onItemClick(v, null, v.getId());
                }
            });
        } else {
            holder.callButton.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);
        }
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports R.id.avatarView, so tapping the name is handled like tapping the avatar.
                if (listener != null) listener.onItemClick(v, null, R.id.avatarView);
            }
        });

        holder.avatar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
                    listener.onItemClick(v, null, v.getId());
                }
                // Returning false leaves the event unconsumed, so the avatar's own touch handling
                // still runs after the listener is told on the press.
                return false;
            }
        });

        return cell;
    }
}
