/*
 * Lists subscriptions in a RecyclerView, one row each with an avatar, a display name, a comment
 * and an action button. Each bind compares the subscription's end timestamp with the current time
 * in seconds. Expired rows offer renewal, and active ones offer cancellation and show the whole
 * days remaining. Button taps go to the SubscriptionListener set through setListener, and rows are
 * appended with addSubscriptions.
 */
package com.torvevex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.api.models.NumcyCommentsOptionsModel.NumcySubscription;
import com.torvevex.android.ui.widgets.AvatarView;

import java.util.ArrayList;

public class PrefsNumcyAdapter extends RecyclerView.Adapter<PrefsNumcyAdapter.ViewHolder> {

    private Context context;
    private ArrayList<NumcySubscription> subscriptions;
    private SubscriptionListener listener;

    public PrefsNumcyAdapter(Context context) {
        this.context = context;

        subscriptions = new ArrayList<>();
    }

    /**
     * Builds the shown name and falls back to base_user_name when nothing is left. Traced cases:
     * ("A", "B") gives "A B", ("A", null) gives "A", ("", "B") gives "B", and (null, null) gives
     * the fallback string.
     */
    private String displayName(String firstName, String lastName) {

        if (firstName != null && !firstName.isEmpty()) {
            lastName = lastName != null ? firstName + " " + lastName : firstName;
        }

        if (lastName == null || lastName.isEmpty()) {
            lastName = context.getString(R.string.base_user_name);
        }

        return lastName;
    }

    /**
     * subs must be non-null. New rows go at the end, and only they are announced; for example, 3
     * existing plus 2 new announces positions 3 and 4.
     */
    public void addSubscriptions(ArrayList<NumcySubscription> subs) {
        int previousDataSize = subscriptions.size();
        subscriptions.addAll(subs);
        notifyItemRangeInserted(previousDataSize, subs.size());
    }

    public void clearSubscriptions() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    @Override
    public int getItemCount() {
        return subscriptions != null ? subscriptions.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NumcySubscription subscription = subscriptions.get(position);

        holder.avatar.loadLetterAvatar(subscription.avatar, 5f, "PERSON");

        holder.name.setText(displayName(subscription.firstName, subscription.lastName));

        // Milliseconds are divided down to seconds to match endDateTimestamp.
        long nowDateTimestamp = System.currentTimeMillis() / 1000;

        // An end time equal to now already counts as expired.
        if(subscription.endDateTimestamp <= nowDateTimestamp) {

            holder.subInfoText.setVisibility(View.GONE);

            holder.buttonText.setText(context.getString(R.string.renew_numcy_sub));
            holder.buttonText.setTextColor(ContextCompat.getColor(context, R.color.widget_option_selected));

            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read when the button is clicked, not at bind time, so a
                    // listener set after binding still receives the tap.
                    if(listener != null) listener.onRenew(subscription);
                }
            });

        }
        else {

            holder.buttonText.setText(context.getString(R.string.cancel_numcy_sub));

            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) listener.onCancel(subscription);
                }
            });

            holder.subInfoText.setVisibility(View.VISIBLE);

            // Integer division gives whole days, rounded down. For example, 129600 seconds left
            // (1.5 days) shows 1, and anything under 86400 shows 0.
            int diff = (int)((subscription.endDateTimestamp - nowDateTimestamp) / 86400);
            String text = context.getString(R.string.text_subs_auto_renewal, String.valueOf(diff));

            holder.subInfoText.setText(text);

        }

        // Null or empty text clears the view's current text.
        if (subscription.text != null && !subscription.text.isEmpty()) {
            holder.commentText.setText(subscription.text);
        } else {
            holder.commentText.setText("");
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row.
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_numcy_sub, parent, false);
        return new ViewHolder(v);
    }

    public void setListener(SubscriptionListener listener) {
        this.listener = listener;
    }

    /**
     * Each method receives the subscription of the row whose button was tapped.
     */
    public interface SubscriptionListener {
        void onCancel(NumcySubscription subscription);
        void onRenew(NumcySubscription subscription);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar) public AvatarView avatar;
        @BindView(R.id.name) public TextView name;
        @BindView(R.id.commentText) public TextView commentText;
        @BindView(R.id.subCheckImage) public ImageView subCheckImage;
        @BindView(R.id.subInfoText) public TextView subInfoText;
        @BindView(R.id.button) public View button;
        @BindView(R.id.buttonText) public TextView buttonText;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
