/*
 * ListView adapter that shows each RemindModel as a numbered row with the full name and the
 * reminder count. Rows reuse recycled views, with a ButterKnife-bound ViewHolder kept as the view
 * tag so child views are looked up only once per inflated row.
 */
package com.torvevex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.torvevex.android.R;
import com.torvevex.android.api.models.RemindModel;

public class RemindsDialogAdapter extends ArrayAdapter<RemindModel> {

    private final static String TAG = PersonPhonesDialogAdapter.class.getSimpleName();

    public RemindsDialogAdapter(Context context, RemindModel[] objects) {
        super(context, R.layout.list_item_remind_dialog, objects);
    }

    /**
     * ButterKnife.bind fills these fields from the ids in list_item_remind_dialog, so each id must
     * exist in that layout.
     */
    public static class ViewHolder {
        @BindView(R.id.tv_position)
        public TextView position;
        @BindView(R.id.tv_name)
        public TextView name;
        @BindView(R.id.tv_num_remind)
        public TextView remind;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /* ADAPTER
       ================================================== */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated only when no recycled view is supplied; otherwise the holder saved in
        // its tag is reused.
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_remind_dialog, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RemindModel item = getItem(position);
        // Numbering is 1-based: position 0 shows "1." and position 4 shows "5."; a count of 3 is
        // shown as "(3)".
        String number = String.valueOf((position + 1)) + ".";
        String name = item.getFirstName() + " " + item.getLastName();
        String reminds = "(" + String.valueOf(item.getCount()) + ")";

        holder.position.setText(number);
        holder.name.setText(name);
        holder.remind.setText(reminds);

        return convertView;
    }
}
