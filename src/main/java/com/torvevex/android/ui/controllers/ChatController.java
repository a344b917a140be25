/*
 * Drives a chat screen for one person. It builds a ChatModel, loads the last SMS across the
 * person's numbers, and fills the action bar with a spinner of those numbers. Choosing an entry
 * cleans the number, stores it as the chat's current number and tells an OnNumberChangeListener.
 * That listener starts as a no-op and is called at once whenever a new one is set. onCreate starts
 * API requests whose subscriptions the base class ends in onDestroy. The activity is held weakly;
 * updateActionBar returns early once it is gone.
 */
package com.torvevex.android.ui.controllers;

import android.database.Cursor;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.torvevex.android.R;
import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.db.helpers.SmsDbHelper;
import com.torvevex.android.managers.PersonManager;
import com.torvevex.android.ui.adapters.ChatSpinnerAdapter;
import com.torvevex.android.ui.adapters.interfaces.OnChildClickListener;
import com.torvevex.android.ui.adapters.recycler.utils.AdapterItem;
import com.torvevex.android.ui.models.ChatModel;
import com.torvevex.android.ui.models.Person;
import com.torvevex.android.utils.MyIntentHelper;
import com.torvevex.android.utils.MyObservers;
import com.torvevex.android.utils.MyPhoneNumberUtil;
import com.torvevex.android.utils.Traktor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.functions.Action1;

public class ChatController extends BaseController {

    private static final String TAG = ChatController.class.getSimpleName();

    /**
     * Empty until the constructor runs, and empty again once the activity is collected, so
     * getActivity can return null.
     */
    private WeakReference<AppCompatActivity> mActivity = new WeakReference<>(null);

    /**
     * No-op default, so onNavigationItemSelected can notify without a null check before a real
     * listener is set.
     */
    private OnNumberChangeListener mNumberChangeListener = new OnNumberChangeListener() {
        @Override
        public void onNumberChanged(String number, boolean isJabberThread, boolean isGroupChat) {
        }
    };

    private ActionBar mActionBar;
    private ChatSpinnerAdapter mChatSpinnerAdapter;

    public ChatController(Person person, AppCompatActivity activity) {
        super(new ChatModel(person));

        mActivity = new WeakReference<>(activity);

        getChatModel().setLastSms(SmsDbHelper.getInstance().getLastSms(getChatModel().getNumbers()));

        // Runs at construction. If the activity has no support action bar yet, it changes nothing,
        // and onResume tries again after installing the toolbar.
        updateActionBar();
    }

    private ChatModel getChatModel() {
        return (ChatModel) getModel();
    }

    public void setMyRating(final Integer myRating) {
        getChatModel().setMyRating(myRating);
    }

    public void updateActionBar() {
        AppCompatActivity activity = getActivity();
        if (activity == null)
            return;

        ArrayList<String> numbers = getActionBarNumbers();

        // Without a support action bar the spinner is left untouched; onResume covers this case.
        if (activity.getSupportActionBar() == null)
            return;

        mActionBar = activity.getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);
        mActionBar.setDisplayShowCustomEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);

        // The layout must contain spinner_nav; a null result would fail at setAdapter or
        // setEnabled.
        final Spinner spinner = (Spinner) activity.findViewById(R.id.spinner_nav);
        final Person person = getChatModel().getPerson();

        // The adapter and its listeners are created once. Later calls only push the current person
        // and numbers into the existing adapter, so listeners are never attached twice.
        if (mChatSpinnerAdapter == null) {
            mChatSpinnerAdapter = new ChatSpinnerAdapter(activity, R.layout.spinner_actionbar, numbers, person);
            mChatSpinnerAdapter.setClickListener(new OnChildClickListener() {
                @Override
                public void onClick(View view, AdapterItem adapterItem, int viewType) {
                    // viewType carries the clicked view's id. The profile area opens the person
                    // screen for the current number, and the call button dials that number.
                    if (viewType == R.id.short_profile) {
                        PersonManager.openPersonActivity(getActivity(), getNumber(), true, false);
                    } else if (viewType == R.id.call) {
                        MyIntentHelper.call(getActivity(), getNumber());
                    }
                }
            });
            spinner.setAdapter(mChatSpinnerAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter's selection is updated before the chat switches, so the
                    // adapter's selected position matches the number handed on.
                    mChatSpinnerAdapter.setSelectedPosition(position);
                    ChatController.this.onNavigationItemSelected(position, id);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            mChatSpinnerAdapter.setPerson(person);
            mChatSpinnerAdapter.setPhones(numbers);
        }

        // Only on API levels 16 to 20 is the drop-down moved up by the action bar's height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            spinner.setDropDownVerticalOffset(-mActionBar.getHeight());
        }
        // With one number or none, there is nothing to switch to, so the spinner is disabled.
        spinner.setEnabled(numbers.size() > 1);
    }

    @NonNull
    public ArrayList<String> getActionBarNumbers() {
        MyPhoneNumberUtil phoneNumberUtil = MyPhoneNumberUtil.getInstance();
        // The spinner shows these humanized forms; onNavigationItemSelected cleans them back
        // before storing.
        return phoneNumberUtil.humanize(getChatModel().getNumbers());
    }

    public String getNumber() {
        return getChatModel().getNumber();
    }

    public void onResume() {
        // Assumes the activity is still alive, unlike updateActionBar, which checks for null.
        if (getActivity().getSupportActionBar() == null) {
            getActivity().setSupportActionBar((Toolbar) getActivity().findViewById(R.id.toolbar));
            updateActionBar();
        }
    }

    public void onCreate() {
        // The person response is subscribed to with an empty observer, so its value is not used
        // here.
        addSubscription(TorvevexApiClient.getInstance().getPersonByNumber(getChatModel().getNumber(), false, false).subscribe(MyObservers.<PersonModel>empty()));
        addSubscription(TorvevexApiClient.getInstance().getMyLikeForNumber(getChatModel().getNumber()).doOnNext(new Action1<Integer>() {
            @Override
            public void call(@Nullable Integer myRating) {
                // A null rating leaves the model's current rating in place.
                if (myRating != null) {
                    getChatModel().setMyRating(myRating);
                }
            }
        }).subscribe(MyObservers.<Integer>empty()));
    }

    public boolean onNavigationItemSelected(final int itemPosition, final long itemId) {
        // The position indexes the adapter's humanized numbers, so the entry is cleaned before it
        // becomes the model's number.
        final String phone = MyPhoneNumberUtil.getInstance().cleanUpNumber(mChatSpinnerAdapter.getNumbers().get(itemPosition));

        Traktor.Messenger.openChat(false);
        // The model is updated before the listener runs, so a listener that reads getNumber sees
        // the new value.
        getChatModel().setNumber(phone);
        mNumberChangeListener.onNumberChanged(phone, false, false);

        return true;
    }

    public void onDestroy() {
        super.onDestroy();

        // Cleared after the base teardown; a later updateActionBar call would build a fresh
        // adapter.
        mActionBar = null;
        mChatSpinnerAdapter = null;
    }

    /**
     * Both parameters are ignored; the cursor always spans all of the person's numbers.
     */
    public Cursor getCursor(int currentCursor, String constraint) {
        return SmsDbHelper.getInstance().getChatCursor(getChatModel().getNumbers());
    }

    public void setPerson(Person person) {
        getChatModel().setPerson(person);
        updateActionBar();
    }

    public AppCompatActivity getActivity() {
        return mActivity.get();
    }

    public void setNumberChangeListener(OnNumberChangeListener numberChangeListener) {
        if (numberChangeListener != null) {
            mNumberChangeListener = numberChangeListener;
            // The new listener receives the current number straight away, with both flags false,
            // just as after a spinner change.
            mNumberChangeListener.onNumberChanged(getChatModel().getNumber(), false, false);
        }
    }

    public boolean isNumbusted() {
        return getChatModel().isNumbusted();
    }

    public interface OnNumberChangeListener {
        void onNumberChanged(String number, boolean isJabberThread, boolean isGroupChat);
    }
}
