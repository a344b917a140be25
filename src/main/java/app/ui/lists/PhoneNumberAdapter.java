/*
 * Lists the user's phone numbers from ConfirmedNumberDao records. Each record becomes a PhoneItem
 * in toPhoneItems and is shown formatted, in grey when unconfirmed. An item with an empty phone
 * shows the add-phone prompt instead. Construction also creates a PhonePresenter and attaches it
 * to the context, which must be an Activity. The presenter passes verifyCode to
 * RegistrationPresenter and answers requestVerification with an empty Observable.
 */
package app.ui.lists;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.calls.SavedState;
import app.db.ConfirmedNumberDao;
import app.ui.items.CursorItem;
import app.presenter.RegistrationPresenter;
import responses.ActionResponse;
import app.ui.binding.PersonPhoneItemBinding;
import app.util.MenuHelper;
import app.util.PhoneNumberHelper;

import com.torvevex.android.R;
import com.torvevex.android.api.models.BaseV2Model;

import java.util.ArrayList;

import rx.Observable;

public class PhoneNumberAdapter
        extends BaseCursorAdapter<PhoneNumberAdapter.PhoneItem, PhoneNumberAdapter.PhoneViewHolder> {

    private PhonePresenter presenter;

    /**
     * Items made here have an empty phone, so they bind as the add-phone row.
     */
    @Override
    protected PhoneItem createItem() {
        return new PhoneItem();
    }

    @Override
    public void onBindViewHolder(final PhoneViewHolder holder, int position) {
        PhoneItem item = items.get(position);

        // TextUtils.isEmpty covers both null and "", so either shows the add prompt in black.
        if (TextUtils.isEmpty(item.phone)) {
            holder.binding.phoneView.setText(context.getString(R.string.profile_phone_add));
            holder.binding.phoneView.setTextColor(context.getResources().getColor(R.color.dn_primary_black));
        } else {
            holder.binding.phoneView.setText(PhoneNumberHelper.getInstance().formatNumber(item.phone));

            // isValid comes from isConfirmed, so an unconfirmed number is shown in grey. Confirmed
            // numbers and the add prompt use primary black.
            if (!item.isValid) {
                holder.binding.phoneView.setTextColor(context.getResources().getColor(R.color.dn_gray));
            } else {
                holder.binding.phoneView.setTextColor(context.getResources().getColor(R.color.dn_primary_black));
            }
        }
    }

    @Override
    public PhoneViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PersonPhoneItemBinding b = PersonPhoneItemBinding.inflate(
                LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new PhoneViewHolder(b);
    }

    /**
     * Defaults give an empty, valid item with id 0. bind leaves these as they are, so a
     * cursor-built item shows the add prompt.
     */
    public static class PhoneItem extends CursorItem {
        public String phone = "";
        public boolean isValid = true;
        public long id = 0;

        public PhoneItem(String phone, boolean isValid) {
            this.phone = phone;
            this.isValid = isValid;
        }

        public PhoneItem() {
        }

        @Override
        public void bind(Cursor cursor) {
        }

        @Override
        public MenuHelper.ContextMenuEntry toModel() {
            return null;
        }
    }

    public static class PhoneViewHolder extends RecyclerView.ViewHolder {
        public PersonPhoneItemBinding binding;

        public PhoneViewHolder(PersonPhoneItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class PhonePresenter extends RegistrationPresenter {

        public PhonePresenter(SavedState savedState) {
            super(savedState);
        }

        @Override
        public void onRetry() {

        }

        @Override
        public Observable<BaseV2Model<ActionResponse>> verifyCode(String phoneNumber, int thread, String code) {
            return super.verifyCode(phoneNumber, thread, code);
        }

        @Override
        public Observable<BaseV2Model<ActionResponse>> requestVerification(String newPhoneNumber, boolean updateApiNumber, String oldPhone) {
            // Observable.empty completes at once without emitting, so subscribers get only
            // onCompleted.
            return Observable.empty();
        }

        @Override
        public void showStep(int step, String number, int thread) {

        }
    }

    public PhoneNumberAdapter(Context context, ArrayList<ConfirmedNumberDao.ConfirmedNumber> phones) {
        // toPhoneItems is static because it runs inside the super call, before any instance field
        // is set.
        super(context, toPhoneItems(phones), R.layout.list_item_person_phone);

        // attach receives the context cast to Activity, so a non-Activity context throws
        // ClassCastException here.
        presenter = new PhonePresenter(new SavedState());
        presenter.attach((Activity) context);
    }

    /**
     * A null list yields an empty list. Otherwise each record becomes a PhoneItem with its number
     * and confirmed state, in the same order.
     */
    private static ArrayList<PhoneItem> toPhoneItems(ArrayList<ConfirmedNumberDao.ConfirmedNumber> items) {
        ArrayList<PhoneItem> list = new ArrayList<>();
        if (items != null) {
            for (ConfirmedNumberDao.ConfirmedNumber number : items) {
                list.add(new PhoneItem(number.getNumber(), number.isConfirmed()));
            }
        }
        return list;
    }
}
