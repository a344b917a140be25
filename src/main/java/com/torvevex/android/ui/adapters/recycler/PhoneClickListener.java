/*
 * Handles clicks on an unverified phone row, one instance per view but all bound to the same
 * adapter, holder and item. It tells the views apart by identity: the SMS icon requests a code,
 * subject to a per-item 30-second wait, the number toggles the code section, and the confirm
 * button submits the typed code. Results come back through SmsCodeObserver and
 * ConfirmCodeObserver, which reach the row through this listener's fields.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.torvevex.android.R;

class PhoneClickListener implements View.OnClickListener {
    final PersonPhonesAdapter adapter;
    final PersonPhonesAdapter.ViewHolder holder;
    final PersonPhonesAdapter.PhoneItem item;

    PhoneClickListener(PersonPhonesAdapter personPhonesAdapter, PersonPhonesAdapter.ViewHolder viewHolder, PersonPhonesAdapter.PhoneItem phoneItem) {
        this.adapter = personPhonesAdapter;
        this.holder = viewHolder;
        this.item = phoneItem;
    }

    @Override
    public void onClick(View v) {
        if (v == holder.smsConfirmationView) {
            long currentTimeMillis = System.currentTimeMillis();
            // the SMS code may be requested again only after 30 seconds
            if (currentTimeMillis - item.lastSmsTime >= (long) 30000) {
                // The time is stored before the request, so even a failed send starts the wait.
                item.lastSmsTime = currentTimeMillis;
                adapter.requester.sendCode(item.phone, true).subscribe(new SmsCodeObserver(this));
            } else {
                // Seconds left, rounded down: 12,500 ms after the last request, 30,000 minus
                // 12,500 is 17,500, shown as 17.
                int waitTime = (int) (30000L - (currentTimeMillis - item.lastSmsTime)) / 1000;
                Context context = adapter.context;
                Toast.makeText(context, context.getString(R.string.reg_new_code_delay, String.valueOf(waitTime)), Toast.LENGTH_SHORT).show();
            }
        } else if (v == holder.phoneView) {
            if (holder.confirmSection.getVisibility() == View.GONE) {
                holder.confirmSection.setVisibility(View.VISIBLE);
            } else {
                holder.confirmSection.setVisibility(View.GONE);
            }
        } else if (v == holder.confirmButton) {
            String confirm = holder.confirmEditText.getText().toString();
            adapter.requester.setPhone(item.phone);
            adapter.requester.confirmCode(confirm, 0).subscribe(new ConfirmCodeObserver(this));
            holder.confirmEditText.setVisibility(View.GONE);
            holder.progressContainer.setVisibility(View.VISIBLE);
        }
    }
}
