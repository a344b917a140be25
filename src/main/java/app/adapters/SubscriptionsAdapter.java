/*
 * Lists subscriptions in a RecyclerView, each row with a letter avatar, a display name, a comment
 * and one button. The button offers renewal once the end time has passed, or cancellation while
 * the subscription is still running. addSubscriptions appends rows in batches. The renew or cancel
 * state is decided against the clock at bind time, so a row changes state only when it is rebound.
 * Button taps go to the SubscriptionListener, which release clears together with the context.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;
import com.torvevex.android.api.models.NumcyCommentsOptionsModel;

import java.util.ArrayList;

import app.ui.binding.NumcySubItemBinding;

public class SubscriptionsAdapter extends RecyclerView.Adapter<SubscriptionsAdapter.SubscriptionViewHolder> {
    private Context context;
    private ArrayList<NumcyCommentsOptionsModel.NumcySubscription> subscriptions;
    private SubscriptionListener listener;

    /**
     * Receives the subscription whose button was tapped; which method is called depends on whether
     * it had ended when its row was bound.
     */
    public interface SubscriptionListener {
        void onCancelClick(NumcyCommentsOptionsModel.NumcySubscription subscription);
        void onRenewClick(NumcyCommentsOptionsModel.NumcySubscription subscription);
    }

    public static class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        public NumcySubItemBinding binding;

        public SubscriptionViewHolder(NumcySubItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    public SubscriptionsAdapter(Context context) {
        this.context = context;
        subscriptions = new ArrayList<>();
    }

    /**
     * Joins the two names, with the base user name string as fallback. ("Ann", "Lee") gives "Ann
     * Lee", ("Ann", null) gives "Ann", (null, "Lee") gives "Lee", and ("", "") or (null, null)
     * gives the fallback.
     */
    private String buildDisplayName(String firstName, String lastName) {
        String displayName = lastName;

        if (firstName != null && !firstName.isEmpty()) {
            displayName = lastName != null ? firstName + " " + lastName : firstName;
        }

        if (displayName == null || displayName.isEmpty()) {
            displayName = context.getString(R.string.base_user_name);
        }

        return displayName;
    }

    public void addSubscriptions(ArrayList<NumcyCommentsOptionsModel.NumcySubscription> newSubscriptions) {
        // The old size is where the new rows start: 10 existing plus 5 new notifies positions 10
        // to 14.
        int last = subscriptions.size();
        subscriptions.addAll(newSubscriptions);
        notifyItemRangeInserted(last, newSubscriptions.size());
    }

    /**
     * Only empties the list; it sends no change notification.
     */
    public void clearSubscriptions() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    @Override
    public void onBindViewHolder(SubscriptionViewHolder holder, int position) {
        NumcyCommentsOptionsModel.NumcySubscription subscription = subscriptions.get(position);
        holder.binding.avatar.loadLetterAvatar(subscription.avatar, 5, "PERSON");
        String subscrName = buildDisplayName(subscription.firstName, subscription.lastName);
        holder.binding.name.setText(subscrName);
        // end date is a timestamp in seconds
        if (subscription.endDateTimestamp <= (System.currentTimeMillis() / 1000)) {
            holder.binding.subInfoText.setVisibility(View.GONE);
            holder.binding.buttonText.setText(context.getString(R.string.renew_numcy_sub));
            // Ended rows hide the days-left line and show the renew text in the selected-option
            // colour.
            holder.binding.buttonText.setTextColor(ContextCompat.getColor(context, R.color.widget_option_selected));


            holder.binding.button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onRenewClick(subscription);
                    }
                }
            });
        } else {
            holder.binding.buttonText.setText(context.getString(R.string.cancel_numcy_sub));

            holder.binding.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCancelClick(subscription);
                    }
                }
            });
            holder.binding.subInfoText.setVisibility(View.VISIBLE);
            // Integer division by 86400 seconds per day drops the partial day. 200000 seconds left
            // gives 2, and anything under one day gives 0.
            int daysLeft = (int) ((subscription.endDateTimestamp - (System.currentTimeMillis() / 1000)) / 86400L);
            // The day count is passed to the string resource as its format argument.
            String text = context.getString(R.string.text_subs_auto_renewal, String.valueOf(daysLeft));
            holder.binding.subInfoText.setText(text);
        }

        // Comment text is shown when it is present and not empty, and cleared otherwise.
        if (subscription.text != null && !subscription.text.isEmpty()) {
            holder.binding.commentText.setText(subscription.text);
        } else {
            holder.binding.commentText.setText("");
        }
    }

    @Override
    public SubscriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Takes the inflater from the parent's context rather than from the context field.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        NumcySubItemBinding binding = NumcySubItemBinding.inflate(inflater, parent, false);
        return new SubscriptionViewHolder(binding);
    }

    /**
     * Drops the listener and context references; button taps after this reach no listener.
     */
    public void release() {
        listener = null;
        context = null;
    }

    public void setListener(SubscriptionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return subscriptions != null ? subscriptions.size() : 0;
    }
}
