/*
 * Lists phone numbers, one row each, with buttons that share the number, text or call it, or open
 * it in a messenger. Each bind attaches a click handler that first calls the DismissListener, then
 * formats the number through PhoneNumberHelper and passes it to ActivityNavigator according to the
 * clicked view's id. In messenger-only mode the share and call buttons are hidden, and the
 * WhatsApp and Viber buttons are shown only when those apps are installed.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import app.util.ActivityNavigator;
import app.util.PhoneNumberHelper;

import java.util.List;

public class ProfileNumbersAdapter extends RecyclerView.Adapter<ProfileNumbersAdapter.ViewHolder> {

    /**
     * Stored as given and read on every bind and click, so changes to this list need an adapter
     * refresh.
     */
    private List<String> numbers;
    private Context context;

    /**
     * Optional prefix for shared text, set through setSenderName; null or empty means no name.
     */
    private String senderName;

    /**
     * When true, share and call are hidden and installed messengers are offered instead.
     */
    private boolean messengerOnly;
    private DismissListener dismissListener;

    /**
     * context is cast to Activity for SMS, calls and messengers, so it must be an activity.
     */
    public ProfileNumbersAdapter(Context context, List<String> numbers,
                                 boolean messengerOnly, DismissListener dismissListener) {
        this.context = context;
        this.numbers = numbers;
        this.messengerOnly = messengerOnly;
        this.dismissListener = dismissListener;
    }

    /**
     * Builds the body from the share_contact_link string followed by the number, then prefixes a
     * sender name and a colon. Example: sender name "Team" gives "Team: " plus the body; with no
     * name the text still starts with ": ".
     */
    private void shareNumber(String number) {
        String body = context.getString(R.string.share_contact_link) + number;
        if (senderName != null && !senderName.equals("")) {
            ActivityNavigator.shareText(context, String.format("%s: %s",
                    senderName, body));
        } else {
            ActivityNavigator.shareText(context, String.format("%s: %s",
                    "", body));
        }
    }

    @Override
    public int getItemCount() {
        return numbers != null ? numbers.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.number.setText(numbers.get(position));

        // Built on each bind and captures position, so a click uses the number at the position
        // this row was bound for. The dismiss callback runs before any navigation, and the number
        // is formatted at click time.
        View.OnClickListener buttonsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissListener.onDismiss();
                String number = PhoneNumberHelper.getInstance().formatNumber(numbers.get(position));
                switch (v.getId()) {
                    case R.id.actionShare:
                        shareNumber(number);
                        break;
                    case R.id.actionSms:
                        ActivityNavigator.openSms((Activity) context, number);
                        break;
                    case R.id.actionCall:
                        ActivityNavigator.call((Activity) context, number);
                        break;
                    case R.id.actionViber:
                        ActivityNavigator.openViber((Activity) context, number);
                        break;
                    case R.id.actionWhatsApp:
                        ActivityNavigator.openWhatsApp((Activity) context, number);
                        break;
                    case R.id.actionTelegram:
                        // Telegram is opened from the number alone, without the context.
                        ActivityNavigator.openTelegram(number);
                        break;
                }
            }
        };
        // Share, call and SMS always get the handler; WhatsApp and Viber get it only below, in
        // messenger-only mode and when installed.
        holder.actionShare.setOnClickListener(buttonsClickListener);
        holder.actionCall.setOnClickListener(buttonsClickListener);
        holder.actionSms.setOnClickListener(buttonsClickListener);

        // SMS stays visible in this mode.
        if (messengerOnly) {
            holder.actionShare.setVisibility(View.GONE);
            holder.actionCall.setVisibility(View.GONE);

            if (ActivityNavigator.isWhatsAppInstalled(context)) {
                holder.actionWhatsApp.setVisibility(View.VISIBLE);
                holder.actionWhatsApp.setOnClickListener(buttonsClickListener);
            }
            if (ActivityNavigator.isViberInstalled(context)) {
                holder.actionViber.setVisibility(View.VISIBLE);
                holder.actionViber.setOnClickListener(buttonsClickListener);
            }
            ActivityNavigator.isTelegramInstalled(context);
        }

        // Only the last row hides its divider.
        if (numbers.size() > 0 && position == numbers.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context instead of the parent's.
        View root = LayoutInflater.from(context).inflate(R.layout.list_item_profile_number, parent, false);
        return new ProfileNumbersAdapter.ViewHolder(root);
    }

    /**
     * Inner, non-static holder whose fields ButterKnife fills in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.number)
        public TextView number;

        @BindView(R.id.actionShare)
        public View actionShare;

        @BindView(R.id.actionSms)
        public View actionSms;

        @BindView(R.id.actionCall)
        public View actionCall;

        @BindView(R.id.actionViber)
        public View actionViber;

        @BindView(R.id.actionWhatsApp)
        public View actionWhatsApp;

        @BindView(R.id.actionTelegram)
        public View actionTelegram;

        @BindView(R.id.divider)
        public View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /**
     * Called at the start of every button click, before the chosen action runs.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
