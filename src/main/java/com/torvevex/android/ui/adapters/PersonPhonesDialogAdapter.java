/*
 * Shows a person's phone numbers as rows, each with the number formatted for display and two
 * icons. One icon copies the formatted number to the clipboard; the other shares the person's best
 * name together with the number. The adapter keeps its own copy of the numbers, so the row count
 * and contents come from that copy alone.
 */
package com.torvevex.android.ui.adapters;

import android.app.Activity;
import app.calls.Person2;
import app.core.PersonManager;
import app.util.ActivityNavigator;
import app.util.AppHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import app.util.PhoneNumberHelper;

import java.util.ArrayList;
import java.util.List;

public class PersonPhonesDialogAdapter extends RecyclerView.Adapter<PersonPhonesDialogAdapter.ViewHolder> {

    private static final String tag = "PersonPhonesDialogAdapter";
    private Activity activity;

    /**
     * Filled once in the constructor and not changed afterwards, so getItemCount stays at the
     * initial size.
     */
    private ArrayList<String> phones = new ArrayList<>();

    public PersonPhonesDialogAdapter(Activity context, List<String> list) {
        activity = context;
        // Copies the caller's entries, so later changes to that list are not seen; a null list
        // makes addAll throw NullPointerException.
        phones.addAll(list);
    }

    @Override
    public PersonPhonesDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PersonPhonesDialogAdapter.ViewHolder holder, int position) {
        bindPhone(holder, position);
    }

    public PersonPhonesDialogAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that RecyclerView can attach the row itself.
        final View view = LayoutInflater.from(activity).inflate(R.layout.list_item_phone_dialog, parent, false);
        return new ViewHolder(view);
    }

    public void bindPhone(PersonPhonesDialogAdapter.ViewHolder holder, int position) {
        // The raw number is kept for the click handler; only the displayed, copied and shared
        // strings are formatted.
        final String phone = phones.get(position);

        holder.phoneView.setText(PhoneNumberHelper.getInstance().formatNumber(phone));

        // One listener serves both icons and picks the action from the clicked view's id. A new
        // listener is set on every bind so that it holds this row's number.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.phoneCopy:
                        String num = PhoneNumberHelper.getInstance().formatNumber(phone);
                        AppHelper.copyToClipboard(num, num);
                        break;
                    case R.id.phoneShare:
                        String phoneNum = PhoneNumberHelper.getInstance().formatNumber(phone);
                        // The person is looked up with the raw number, but the shared text uses
                        // the formatted one. The share text is "name: number".
                        Person2 person = PersonManager.getInstance().getPerson(phone, true);
                        ActivityNavigator.shareText(activity, String.format("%s: %s", person.getBestName(), phoneNum));
                        break;
                }
            }
        };

        holder.phoneCopy.setOnClickListener(clickListener);
        holder.phoneShare.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return phones.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.phone)
        public TextView phoneView;
        @BindView(R.id.phoneCopy)
        public ImageView phoneCopy;
        @BindView(R.id.phoneShare)
        public ImageView phoneShare;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
