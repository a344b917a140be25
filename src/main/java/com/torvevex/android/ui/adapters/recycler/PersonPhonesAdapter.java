/*
 * Backs a list of a profile's phone numbers, where each row shows one number and an item with an
 * empty number becomes the add-a-number row. Construction converts the profile phones to
 * PhoneItems and creates one PhoneCodeRequester that every row shares. Binding picks a row's look
 * from its item: add and delete clicks go to the inherited item listener, while unverified numbers
 * get PhoneClickListeners that request an SMS code and confirm it through the requester. Because
 * the requester keeps a single current phone in its state, each confirmation sets that phone right
 * before subscribing.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.api.models.ConfirmProfileModel;
import com.torvevex.android.database.models.ProfileData;
import com.torvevex.android.helpers.AccountHelper;
import com.torvevex.android.helpers.BroadcastHelper;
import app.util.PhoneNumberHelper;
import com.torvevex.android.presenter.base.BasePhoneRequester;
import com.torvevex.android.presenter.state.PhoneRequestState;
import com.torvevex.android.sync.ApiService;
import app.ui.items.CursorItem;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

public class PersonPhonesAdapter extends RecyclerHeaderAdapter<PersonPhonesAdapter.PhoneItem, PersonPhonesAdapter.ViewHolder> {

    /**
     * Number whose code field should open on its first bind; cleared once that has happened.
     */
    private String pendingPhone;
    /**
     * The account's own number, read once at construction and compared against each bound row.
     */
    private String myPhone;
    /**
     * Shared by all rows and used by PhoneClickListener; its state holds the phone of the latest
     * send or confirm.
     */
    PhoneCodeRequester requester;

    /**
     * context must be an Activity because it is cast for the requester. If pendingPhone matches
     * an unverified item, that row's code field opens on its first bind.
     */
    public PersonPhonesAdapter(Context context, ArrayList<ProfileData.ProfilePhone> phones, String pendingPhone) {
        // toItems is static because it runs inside the super call, before any field of this
        // adapter is set.
        super(context, toItems(phones), R.layout.list_item_person_phone);
        this.pendingPhone = pendingPhone;
        myPhone = AccountHelper.getPhone();
        PhoneRequestState state = new PhoneRequestState();
        // A new state object per adapter; every row of this list reads and writes this one.
        requester = new PhoneCodeRequester(state);
        requester.attachActivity((Activity) context);
    }

    /**
     * Copies the number and verified flag of each profile phone, keeping order; a null list yields
     * an empty list instead of failing.
     */
    private static ArrayList<PhoneItem> toItems(ArrayList<ProfileData.ProfilePhone> phones) {
        ArrayList<PhoneItem> items = new ArrayList<>();
        if (phones != null) {
            for (ProfileData.ProfilePhone phone : phones) {
                items.add(new PhoneItem(phone.getPhone(), phone.isVerified()));
            }
        }
        return items;
    }

    /**
     * Returns a new listener on each call; several listeners for one row still share the same
     * item, so its lastSmsTime wait applies across them.
     */
    protected View.OnClickListener createClickListener(final PhoneItem item, final ViewHolder holder) {
        return new PhoneClickListener(this, holder, item);
    }

    @Override
    protected PhoneItem createItem() {
        // A blank item has an empty phone and verified true, so onBindViewHolder draws it as the
        // add-a-number row.
        return new PhoneItem();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.phoneView)
        public TextView phoneView;

        @BindView(R.id.indicatorView)
        public ImageView indicatorView;

        @BindView(R.id.smsConfirmationView)
        public ImageView smsConfirmationView;

        @BindView(R.id.phoneConfirmationView)
        public ImageView phoneConfirmationView;

        @BindView(R.id.confirmSection)
        public LinearLayout confirmSection;

        @BindView(R.id.confirmEditText)
        public EditText confirmEditText;

        @BindView(R.id.confirmButton)
        public Button confirmButton;

        @BindView(R.id.progressContainer)
        public LinearLayout progressContainer;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    @Override
    public PersonPhonesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout id comes from the inherited getVariant for this view type; attachToRoot is
        // false because RecyclerView adds the row itself.
        return new PersonPhonesAdapter.ViewHolder(LayoutInflater.from(context).inflate(getVariant(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(final PersonPhonesAdapter.ViewHolder holder, int position) {
        final PhoneItem item = items.get(position);
        // Add and delete clicks both go to the inherited itemListener with R.id.indicatorView as
        // the action id, together with the clicked item.
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onItemClick(v, item, R.id.indicatorView);
            }
        };
        // TextUtils.isEmpty counts both null and "" as empty, so a blank item from createItem
        // lands here.
        if (TextUtils.isEmpty(item.phone)) {
            holder.phoneView.setText(context.getString(R.string.profile_phone_add));
            holder.indicatorView.setImageResource(R.drawable.n_profile_edit_add);
            holder.phoneView.setTextColor(context.getResources().getColor(R.color.black));
            holder.smsConfirmationView.setVisibility(View.GONE);
            holder.phoneConfirmationView.setVisibility(View.GONE);
            holder.confirmSection.setVisibility(View.GONE);
            holder.indicatorView.setVisibility(View.VISIBLE);
            holder.phoneView.setOnClickListener(onClick);
            holder.indicatorView.setOnClickListener(onClick);
        } else {
            holder.phoneView.setText(PhoneNumberHelper.getInstance().formatNumber(item.phone));
            holder.indicatorView.setImageResource(R.drawable.n_profile_edit_delete_active);
            // the account's own number cannot be removed
            if (myPhone.equals(item.phone)) {
                holder.indicatorView.setVisibility(View.GONE);
            } else {
                holder.indicatorView.setVisibility(View.VISIBLE);
            }
            holder.indicatorView.setOnClickListener(onClick);
            if (!item.verified) {
                holder.phoneView.setTextColor(context.getResources().getColor(R.color.gray));
                holder.smsConfirmationView.setVisibility(View.VISIBLE);
                // Three separate PhoneClickListeners share one item and holder; onClick tells the
                // views apart by identity.
                holder.smsConfirmationView.setOnClickListener(createClickListener(item, holder));
                holder.phoneView.setOnClickListener(createClickListener(item, holder));
                holder.confirmButton.setOnClickListener(createClickListener(item, holder));
                // Example: pendingPhone "+100" and this unverified item "+100" open the code field
                // and clear pendingPhone, so later binds of this row do not force it open again.
                if (!TextUtils.isEmpty(pendingPhone) && pendingPhone.equals(item.phone)) {
                    pendingPhone = null;
                    holder.confirmSection.setVisibility(View.VISIBLE);
                }
            } else {
                // Rows are recycled, so a verified row explicitly hides the confirmation views and
                // drops the phone click an unverified row may have left on this holder.
                holder.phoneView.setTextColor(context.getResources().getColor(R.color.black));
                holder.smsConfirmationView.setVisibility(View.GONE);
                holder.phoneConfirmationView.setVisibility(View.GONE);
                holder.confirmSection.setVisibility(View.GONE);
                holder.phoneView.setOnClickListener(null);
            }
        }
    }

    /**
     * Row model; the defaults give a verified, empty-number item, and lastSmsTime 0 lets the first
     * SMS request pass the 30-second wait at once.
     */
    public static class PhoneItem extends CursorItem {
        public String phone = "";
        public boolean verified = true;
        public long lastSmsTime = 0;

        public PhoneItem(String phone, boolean verified) {
            super();
            this.phone = phone;
            this.verified = verified;
        }

        public PhoneItem() {
            super();
        }

        /**
         * Items are built in memory rather than from a cursor, so no view type info is returned
         * and bind(Cursor) does nothing.
         */
        @Override
        public BroadcastHelper.ItemInfo getViewType() {
            return null;
        }

        @Override
        public void bind(Cursor cursor) {

        }
    }

    /**
     * Requester for this list's SMS and confirmation calls; the result, detach and stop hooks are
     * empty, so sendCode, confirmCode and setPhone carry its behavior.
     */
    public static class PhoneCodeRequester extends BasePhoneRequester {

        public PhoneCodeRequester(PhoneRequestState state) {
            super(state);
        }

        @Override
        public void onResult(int version, String text, int type) {
        }

        @Override
        public void onDetach() {
        }

        @Override
        public void onStop() {
        }

        /**
         * Must be called before subscribing to confirmCode, which reads state.phone at
         * subscription time.
         */
        public void setPhone(String phone) {
            state.phone = phone;
        }

        @Override
        public Observable<Void> sendCode(String phone, boolean isTaskReg) {
            // With no attached activity no request is made; the empty Observable completes at once
            // without calling the API.
            if (activityRef.get() == null) return Observable.empty();
            state.phone = phone;
            // Records the phone and the requesting flag on the shared state before the API call is
            // built.
            state.requesting = true;
            return ApiService.getInstance().requestPhoneConfirmation(phone)
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {

                        }
                    })
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }

        @Override
        public Observable<ConfirmProfileModel> confirmCode(final String code, int version) {
            // Observable.create defers the work: the API call runs on each subscription and reads
            // state.phone at that moment, not when confirmCode is called.
            return Observable.create(new Observable.OnSubscribe<ConfirmProfileModel>() {
                @Override
                public void call(final Subscriber<? super ConfirmProfileModel> subscriber) {
                    // The inner subscription is handed to addSubscription, and only terminal
                    // events are forwarded, so subscribers never receive a ConfirmProfileModel
                    // value.
                    addSubscription(ApiService.getInstance().confirmPhone(state.phone, code).subscribe(new Observer<Void>() {
                        @Override
                        public void onCompleted() {
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            subscriber.onError(e);
                        }

                        @Override
                        public void onNext(Void aVoid) {

                        }
                    }));
                }
            });
        }
    }
}
