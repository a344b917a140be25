/*
 * Lists phone numbers, each row showing the number in humanized form with a call button and a
 * message button. getView stores the humanized number as the tag of both buttons, and the holder's
 * call and sendMessage methods read that tag back to start a call or an SMS through
 * MyIntentHelper, casting the view's context to an Activity.
 */
package com.torvevex.android.ui.adapters;

import android.content.Context;
import android.app.Activity;
import android.widget.BaseAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.utils.MyIntentHelper;
import com.torvevex.android.utils.MyPhoneNumberUtil;

import java.util.ArrayList;

public class CallablePhoneAdapter extends BaseAdapter {

    private ArrayList<String> items;
    private Context context;

    public CallablePhoneAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        // Positions at or past the end give null, which getView checks before binding.
        return getCount() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        public TextView phone;
        public ImageButton call;
        public ImageButton message;

        /**
         * Set only when the row is first inflated and not updated when the row is reused, so it
         * keeps the position the row was created for.
         */
        int position;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void call(View v) {
            String number = (String) v.getTag();
            // A null or empty tag does nothing; the view's context must be an Activity or the cast
            // throws.
            if (number != null && !TextUtils.isEmpty(number)) {
                MyIntentHelper.call((Activity) v.getContext(), number);
            }
        }

        public void sendMessage(View v) {
            String number = (String) v.getTag();
            if (number != null && !TextUtils.isEmpty(number)) {
                MyIntentHelper.sendSms((Activity) v.getContext(), number);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View rowView = convertView;

        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            rowView = inflater.inflate(2130903138, parent, false);
            if (rowView != null) {
                holder = new ViewHolder(rowView);
                holder.position = position;
                rowView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        String number = getItem(position);
        // holder is null only if inflation gave no view; in that case nothing is bound.
        if (number != null && holder != null) {
            MyPhoneNumberUtil util = MyPhoneNumberUtil.getInstance();
            number = util.humanize(number);

            holder.phone.setText(number);

            // The tag is the humanized text, so call and sendMessage get that formatted number,
            // not the raw list item.
            holder.call.setTag(number);
            holder.message.setTag(number);
        }

        return rowView;
    }
}
