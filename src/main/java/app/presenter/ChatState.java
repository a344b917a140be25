package app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.torvevex.android.ui.views.SendMessageView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.calls.Person2;
import app.calls.QueryState;
import app.core.SmsRepository;
import app.util.KeyboardHelper;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The message being written in a chat: its recipient (the selected number of the person), the
 * person's numbers and the draft text. The send box reports its input here, and sending goes
 * through SmsRepository. Model events: 1 text, 2 empty-message error.
 */
public class ChatState extends BasePresenter implements SendMessageView.SendMessageListener {

    private final WeakReference<AppCompatActivity> activityRef;

    public ChatState(String number, List<String> numbers, String text, boolean expanded, AppCompatActivity activity) {
        super(new QueryState(number, numbers, text, expanded));
        activityRef = new WeakReference<>(activity);
    }

    private QueryState getState() {
        return (QueryState) getModel();
    }

    /**
     * Shows the draft in the views attached so far.
     */
    public void init() {
        getState().notifyListeners(getState());
    }

    /**
     * The send box shows the draft at once and follows its changes.
     */
    public void attach(SendMessageView view) {
        execute(view);
    }

    public void refresh() {
        getState().notifyListeners(getState());
    }

    public void setModel(Person2 person) {
        if (person == null) {
            return;
        }
        getState().setTitle(person.getNumber());
        getState().setHistory(person.getShowedNumbers());
    }

    /**
     * A number picked among the person's numbers becomes the recipient.
     */
    public void handleSelection(String number, boolean isEmpty, boolean isTransfer) {
        getState().setTitle(number);
    }

    /**
     * The recipient number, to which an invitation is sent.
     */
    public String getShareLink() {
        return getState().getTitle();
    }

    /**
     * A result that came back from a screen opened for the chat leaves a clean draft, and the
     * chat counts as read.
     */
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            getState().setText("", true);
            getState().reset();
            markRead();
        }
    }

    @Override
    public void onSend() {
        // An empty message only shows the error; nothing is sent.
        if (getState().isEmpty()) {
            getState().setSelected(true);
            return;
        }
        AppCompatActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        SmsRepository.getInstance().sendWithSimSelection(getState().getTrimmedText(), getState().getTitle(), activity);
        getState().setText("", true);
        getState().reset();
        markRead();
    }

    @Override
    public void onMessageTextChanged(String message) {
        // Typing clears an earlier empty-message error.
        if (getState().isSelected()) {
            getState().setSelected(false);
        }
        getState().setText(message, false);
    }

    /**
     * Focus in the send box marks the chat read a second later; leaving it hides the keyboard.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            addSubscription(Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .subscribe(tick -> markRead(), error -> {
                    }));
        } else {
            KeyboardHelper.hideKeyboardForView(v);
        }
    }

    /**
     * Marks the person's messages read, on the io scheduler.
     */
    private void markRead() {
        final List<String> numbers = getState().getHistory();
        if (numbers == null || numbers.isEmpty()) {
            return;
        }
        addSubscription(Observable.fromCallable(() -> {
                    SmsRepository.getInstance().markAsRead(numbers);
                    return true;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(done -> {
                }, error -> {
                }));
    }
}
