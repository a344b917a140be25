/*
 * Lists call contacts with avatar, name and formatted number, and reports the raw number of a
 * tapped row to a ContactClickListener. The list and the listener are passed in once, and the
 * adapter reads the list without changing it.
 */
package com.torvevex.android.ui.adapters.recycler;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import app.util.PhoneNumberHelper;
import com.torvevex.android.ui.models.CallContact;
import com.torvevex.android.ui.widgets.AvatarView;

import java.util.ArrayList;

public class MakeCallAdapter extends RecyclerView.Adapter<MakeCallAdapter.ViewHolder> {

    private ArrayList<CallContact> contacts;
    /**
     * May be null, in which case taps are ignored.
     */
    private ContactClickListener clickListener;

    public MakeCallAdapter(ArrayList<CallContact> contacts, ContactClickListener clickListener) {
        this.contacts = contacts;
        this.clickListener = clickListener;
    }

    @Override
    public MakeCallAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MakeCallAdapter.ViewHolder holder, int position) {
        bindContact(holder, position);
    }

    public MakeCallAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so the adapter holds no Context of its own.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_make_call, parent, false);
        return new ViewHolder(view);
    }

    public void bindContact(MakeCallAdapter.ViewHolder holder, int position) {
        final CallContact contact = contacts.get(position);

        holder.avatar.setAvatar(contact.getAvatar(), contact.getAvatarInfo());

        // Example: a contact with a non-empty name shows the name in contactName and the number in
        // contactPhone, which is made visible. With an empty name, the number moves into
        // contactName and contactPhone is set to GONE. Visibility is reset on every bind, so a
        // recycled row never keeps the previous contact's state.
        String number = PhoneNumberHelper.getInstance().formatNumber(contact.getNumber());
        boolean isGone = false;
        // getName() must not return null, because isEmpty is called on it directly.
        if (!contact.getName().isEmpty()) {
            holder.contactName.setText(contact.getName());
            isGone = true;
        }

        (isGone ? holder.contactPhone : holder.contactName).setText(number);
        holder.contactPhone.setVisibility(isGone ? View.VISIBLE : View.GONE);

        holder.mainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // Passes the unformatted number, not the text shown in the row.
                    clickListener.onContactClick(contact.getNumber());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (contacts != null) ? contacts.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mainContainer)
        public View mainContainer;
        @BindView(R.id.avatar)
        public AvatarView avatar;
        @BindView(R.id.contactName)
        public TextView contactName;
        @BindView(R.id.contactPhone)
        public TextView contactPhone;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public interface ContactClickListener {
        void onContactClick(String number);
    }
}
