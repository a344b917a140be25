/*
 * Backs a spinner of phone numbers for one person. The closed view shows the person's name,
 * avatar, rating badge and the number at the current position. The drop-down shows each number as
 * its own row. setPhones pauses change notifications while it refills the strings, so the spinner
 * sees a single update. In the drop-down, only the row at selectedPosition shows the person; every
 * other row shows the sms_tab string and a message icon. Clicks on the call icon, the name and the
 * avatar all go to one OnChildClickListener, which may be unset.
 */
package com.torvevex.android.ui.adapters;

import android.content.Context;
import app.util.RatingDrawables;
import com.torvevex.android.utils.MyRatingUtils;
import com.torvevex.android.ui.adapters.interfaces.OnChildClickListener;
import com.torvevex.android.ui.models.Person;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import app.util.PhoneNumberHelper;
import app.util.ViewVisibility;
import com.torvevex.android.ui.widgets.AvatarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChatSpinnerAdapter extends ArrayAdapter<String> {
    /**
     * May stay null. Every click and touch handler checks it before calling it.
     */
    private OnChildClickListener listener;
    /**
     * Must be set before the spinner draws. getView and the selected drop-down row read it without
     * a null check.
     */
    private Person person;
    /**
     * A separate copy of the strings, kept next to the ArrayAdapter's own list. setPhones updates
     * both so that positions agree.
     */
    private ArrayList<String> items = null;
    /**
     * Defaults to 0 and changes only through setSelectedPosition. It picks which drop-down row
     * shows the person instead of the sms_tab label.
     */
    private int selectedPosition;

    public ChatSpinnerAdapter(Context context, int resource, List<String> list, Person person) {
        super(context, resource, list);
        // Copies the incoming list, so items starts with the same numbers in the same order.
        this.items = new ArrayList<>(list);
        this.person = person;
    }

    /**
     * Bound through ButterKnife in its constructor and stored as the row's tag, so recycled rows
     * skip the id lookups.
     */
    public class ViewHolder {
        @BindView(R.id.avatarView)
        public AvatarView avatarView;
        @BindView(R.id.callView)
        public ImageView callView;
        @BindView(R.id.nameView)
        public TextView nameView;
        @BindView(R.id.ratingBody)
        public RelativeLayout ratingBody;
        @BindView(R.id.ratingText)
        public TextView ratingText;
        @BindView(R.id.spinnerItemView)
        public ImageView spinnerDown;
        @BindView(R.id.statusView)
        public TextView statusView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns the live items list, not a copy, so a caller that modifies it changes what getView
     * and getDropDownView read.
     */
    public List<String> getNumbers() {
        return this.items;
    }

    public void setClickListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public void setPhones(ArrayList<String> items) {
        // With notify off, clear and addAll do not each trigger a redraw. The single
        // notifyDataSetChanged at the end announces the finished list.
        setNotifyOnChange(false);
        clear();
        addAll(items);
        // items is cleared and refilled in place, so a reference obtained earlier from getNumbers
        // sees the new numbers.
        this.items.clear();
        this.items.addAll(items);
        setNotifyOnChange(true);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // holder is stored as the tag.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.spinner_action_bar_item_chat, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Positions outside items return the row unchanged, keeping whatever it showed before.
        if (position >= 0 && position < this.items.size()) {
            if (position == this.selectedPosition) {
                holder.nameView.setText(this.person.getDisplayProfileName());
                holder.statusView.setText(this.items.get(position));
                // The selected row's avatar is scaled to 1.1. The other branch sets it back to
                // 1.0, because rows are reused between the two states.
                holder.avatarView.setScaleX(1.1f);
                holder.avatarView.setScaleY(1.1f);
                holder.avatarView.setAvatarURL(this.person.getDisplayProfileAvatar());
                holder.avatarView.setRating(MyRatingUtils.getRatingByLikes(this.person.getLikes(), this.person.getDislikes()));
                holder.avatarView.updateView();
            } else {
                holder.avatarView.setScaleX(1.0f);
                holder.avatarView.setScaleY(1.0f);
                holder.nameView.setText(getContext().getString(R.string.sms_tab));
                holder.statusView.setText(this.items.get(position));
                holder.avatarView.setImageFromRes(R.drawable.n_message_menu_green);
            }
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.spinner_action_bar_chat, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.nameView.setText(this.person.getDisplayProfileName());
        holder.avatarView.setAvatarURL(this.person.getDisplayProfileAvatar());
        holder.avatarView.setClickable(true);
        // Despite its name, this string fills the status line with the number, not the rating
        // badge. It stays empty when position is past the end of items.
        String ratingText = "";
        float index = MyRatingUtils.getRatingByLikes(this.person.getLikes(), this.person.getDislikes());
        // The badge is hidden only when the rating is 0 and the person has no likes or dislikes at
        // all. A 0 rating that has votes still shows, as 0.00.
        if (index == 0.0f && this.person.getLikes() + this.person.getDislikes() == 0) {
            holder.ratingBody.setVisibility(View.GONE);
        } else {
            // Uses Locale.US with two decimals, so 3.456 shows as 3.46 with a dot on any device
            // locale. A negative rating shows the call_index_none string instead.
            String indexStr = String.format(Locale.US, "%.2f", Float.valueOf(index));
            if (index < 0.0f) {
                indexStr = getContext().getString(R.string.call_index_none);
            }
            holder.ratingText.setText(indexStr);
            holder.ratingBody.setBackground(RatingDrawables.createRatingDrawableForValue(index));
        }
        holder.avatarView.setRating(MyRatingUtils.getRatingByLikes(this.person.getLikes(), this.person.getDislikes()));
        holder.avatarView.updateView();
        // The down arrow shows only when there is more than one number to choose from. getCount is
        // the ArrayAdapter's own count, which setPhones keeps equal to the size of items.
        if (getCount() > 1) {
            ViewVisibility.show(holder.spinnerDown);
        } else {
            ViewVisibility.hide(holder.spinnerDown);
        }
        // The call icon and the number line appear only when PhoneNumberHelper accepts the
        // person's number. Otherwise both are hidden.
        if (PhoneNumberHelper.isPhoneNumber(this.person.getNumber())) {
            holder.callView.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.VISIBLE);
            TextView textView = holder.statusView;
            if (position < this.items.size()) {
                ratingText = this.items.get(position);
            }
            textView.setText(ratingText);
            // Listeners are set again on every getView call. setOnClickListener replaces the
            // previous listener on a reused view rather than adding another.
            holder.callView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ChatSpinnerAdapter.this.listener != null) {
                        // Passes the clicked view's own id, so the listener can tell the call icon
                        // apart from the other sources.
                        ChatSpinnerAdapter.this.listener.onClick(v, null, v.getId());
                    }
                }
            });
        } else {
            holder.callView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.GONE);
        }
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChatSpinnerAdapter.this.listener != null) {
                    // Name clicks report R.id.avatarView, so the listener treats them the same as
                    // a press on the avatar.
                    ChatSpinnerAdapter.this.listener.onClick(v, null, R.id.avatarView);
                }
            }
        });
        holder.avatarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN counts, so the listener fires once per press. Returning
                // false lets the avatar still get its normal touch handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN && ChatSpinnerAdapter.this.listener != null) {
                    // v is the avatar bound under R.id.avatarView, so its id matches the one the
                    // name click reports.
                    ChatSpinnerAdapter.this.listener.onClick(v, null, v.getId());
                }
                return false;
            }
        });
        return convertView;
    }
}
