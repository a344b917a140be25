/*
 * Drives the chat screen's action bar. A spinner lists the contact's numbers, and picking one
 * stores it in the ContactState model and reports it to a NumberSelectedListener. The activity is
 * held weakly, so refreshView does nothing once the activity is gone. The spinner adapter is built
 * on the first refreshView that finds an action bar and is only refilled after that. Read-only
 * chats add an empty entry to the list and ignore avatar and call taps.
 */
package app.presenter;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.adapters.ContactSpinnerAdapter;
import app.calls.ContactState;
import app.calls.Person2;
import app.core.PersonManager;
import app.db.SmsDao;
import app.ui.items.CursorItem;
import app.ui.callbacks.ItemClickListener;
import app.util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.KeyboardHelper;
import app.util.PhoneNumberHelper;

import com.torvevex.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ChatPresenter extends BasePresenter {
    /**
     * Starts empty, so getActivity returns null until a constructor replaces it.
     */
    private WeakReference<AppCompatActivity> activityRef = new WeakReference<>(null);
    private ActionBar actionBar;
    private ContactSpinnerAdapter numbersAdapter;
    /**
     * A no-op default, so selectNumber can call the listener before setListener has run.
     */
    private NumberSelectedListener listener = (number, isEmpty, isTransfer) -> {
    };
    private boolean readOnly = false;

    public ChatPresenter(Person2 person, AppCompatActivity activity) {
        super(new ContactState(person));
        this.activityRef = new WeakReference<>(activity);

        // Sets the model's filter from an SmsDao lookup on the model's tags before the first
        // refresh; the read-only constructor skips this step.
        getChatModel().setFilter(SmsDao.getInstance().findLatestByNumbers(getChatModel().getTags()));

        // Builds nothing while the activity has no action bar; ensureToolbar refreshes again after
        // installing one.
        refreshView();
    }

    private ContactState getChatModel() {
        return (ContactState) getModel();
    }

    @Override
    public void release() {
        super.release();
        actionBar = null;
        numbersAdapter = null;
    }

    public ArrayList<String> loadNumbers() {
        return PhoneNumberHelper.getInstance().formatAll(getChatModel().getTags());
    }

    public AppCompatActivity getActivity() {
        return activityRef.get();
    }

    public Cursor loadCursor() {
        return SmsDao.getInstance().queryUnarchivedByNumbers(getChatModel().getTags());
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public String getPhoneNumber() {
        return getChatModel().getNumber();
    }

    public boolean hasContacts() {
        return getChatModel().hasContacts();
    }

    /**
     * position indexes the adapter's current items, and the entry is normalized before it is
     * stored. The listener always receives isEmpty and isTransfer as false, and the method always
     * returns true.
     */
    public boolean selectNumber(int position) {
        String number = PhoneNumberHelper.getInstance().normalize(numbersAdapter.getItems().get(position));
        AnalyticsTracker.MessengerEvents.openChat(false);
        getChatModel().setNumber(number);
        listener.onNumberSelected(number, false, false);
        return true;
    }

    public void ensureToolbar() {
        // Installs the toolBar view as the action bar only when none exists, then refreshes so the
        // spinner gets built. The activity must still be alive, or this throws.
        if (getActivity().getSupportActionBar() == null) {
            getActivity().setSupportActionBar(getActivity().findViewById(R.id.toolBar));
            refreshView();
        }
    }

    public void setListener(NumberSelectedListener listener) {
        if (listener == null) {
            return;
        }
        this.listener = listener;
        // The new listener is told the current number at once.
        listener.onNumberSelected(getChatModel().getNumber(), false, false);
    }

    public void updateChat(Person2 person) {
        getChatModel().setContact(person);
        refreshView();
    }

    public void refreshView() {
        AppCompatActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ArrayList<String> numbers = loadNumbers();
        if (readOnly) {
            // In read-only mode the extra empty entry also counts in the size check at the end.
            // For example, one number plus this entry gives two items and an enabled spinner.
            numbers.add("");
        }

        // Numbers are loaded before this check but go unused when there is no action bar.
        if (activity.getSupportActionBar() == null) {
            return;
        }

        actionBar = activity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_back);

        Spinner spinner = activity.findViewById(R.id.numbersSpinner);

        Person2 person = getChatModel().getContact();

        if (numbersAdapter == null) {
            numbersAdapter = new ContactSpinnerAdapter(activity, R.layout.spinner_action_bar_chat, numbers, person);
            numbersAdapter.setListener(new ItemClickListener() {
                @Override
                public void onItemClick(View v, CursorItem item, int position) {
                    if (readOnly) {
                        return;
                    }
                    // Here position carries the id of the tapped view, not a list index.
                    if (position == R.id.avatarView) {
                        KeyboardHelper.hideKeyboard(getActivity());
                        app.core.PersonManager.getInstance().openProfileByNumber(getActivity(), getPhoneNumber(), "SMS_CHAT");
                    } else if (position == R.id.callView) {
                        ActivityNavigator.dial(getActivity(), getPhoneNumber());
                    }
                }
            });

            spinner.setAdapter(numbersAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Marks the entry in the adapter first, then stores and reports its number
                    // through selectNumber.
                    numbersAdapter.setSelectedPosition(position);
                    selectNumber(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } else {
            // Later refreshes reuse the adapter and only swap its contact and items.
            numbersAdapter.setPerson(person);
            numbersAdapter.replaceItems(numbers);
        }

        // Disabled with zero or one item, since there is nothing to switch to.
        spinner.setEnabled(numbers.size() > 1);
    }

    public interface NumberSelectedListener {
        void onNumberSelected(String number, boolean isEmpty, boolean isTransfer);
    }

    /**
     * Unlike the other constructor, this one sets readOnly before the first refresh and does not
     * set the model's filter.
     */
    public ChatPresenter(Person2 person, boolean readOnly, AppCompatActivity activity) {
        super(new ContactState(person));
        this.activityRef = new WeakReference<>(activity);
        this.readOnly = readOnly;
        refreshView();
    }
}
