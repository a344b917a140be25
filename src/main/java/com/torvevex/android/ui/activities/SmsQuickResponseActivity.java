package com.torvevex.android.ui.activities;

import app.db.SmsDao;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.torvevex.android.ui.views.SendMessageView;
import com.torvevex.android.ui.views.SmsQuickResponseView;

import app.calls.Person2;

import java.util.concurrent.TimeUnit;

import app.core.NoteCounters;
import app.core.PersonManager;
import app.core.SmsRepository;

import app.util.EmptyAction;
import app.util.NotificationHelper;
import app.util.KeyboardHelper;
import app.util.AppHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.ui.binding.ActivitySmsQuickResponseBinding;

import app.ui.base.BaseActivity;

/**
 * Quick reply screen for one stored SMS. It closes itself when the message id does not resolve to
 * a message with both text and number.
 */
public class SmsQuickResponseActivity extends BaseActivity
        implements SmsQuickResponseView.SmsQuickResponseListener,
        SendMessageView.SendMessageListener {

    private ActivitySmsQuickResponseBinding binding;

    protected SmsDao.SmsMessage2 message = null;

    protected Person2 person = null;

    protected String responseText = "";

    /**
     * Loads the SMS message data from the intent extras.
     * @return true if the data is valid, false otherwise
     */
    private boolean loadResponseFromIntent() {
        // A missing id extra reads as 0L. A message is kept only when both its text and its number
        // are non-empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            long smsId = extras.getLong("com.torvevex.android.ui.activities.SmsQuickResponseActivity.SMS_QUICK_RESPONSE_EXTRA");
            SmsDao.SmsMessage2 responseData = SmsDao.getInstance().findById(smsId);
            if (responseData != null
                    && !TextUtils.isEmpty(responseData.getText())
                    && !TextUtils.isEmpty(responseData.getNumber())) {
                message = responseData;
                return true;
            }
        }
        return false;
    }

    /**
     * Inflates the root layout for this activity using ViewBinding.
     */
    private void inflateLayout() {
        // Inflate with view binding
        binding = ActivitySmsQuickResponseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    /**
     * Sets up the quick response view with the person data and message.
     * @return true if setup was successful, false otherwise
     */
    private boolean setupChatView() {
        // Configure quick response view
        if (binding.quickResponseView == null) return false;
        // Requires message to be set; onCreate calls this only after loadResponseFromIntent
        // succeeded.
        person = PersonManager.getInstance().getPerson(message.getNumber(), true);
        binding.quickResponseView.bindPerson(person);
        binding.quickResponseView.bindItem(message);
        binding.quickResponseView.setViewListener(this);
        binding.quickResponseView.setSendViewListener(this);

        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onMessageTextChanged(String message) {
        // Holds the latest input so onSend can use it.
        responseText = message;
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onOpen() {
        Intent intent = new Intent(this, ChatActivity.class);
        // Uses the person set in setupChatView. NEW_TASK is added to the chat intent.
        intent.putExtra("com.torvevex.android.ui.fragments.BaseChatFragment.TO_EXTRA",      person.getNumber());
        intent.putExtra("com.torvevex.android.ui.fragments.BaseChatFragment.NUMBERS_EXTRA", person.getNumbers());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
    }

    @Override
    public void onAvatarClick() {
        PersonManager.openPersonWithOptions(
                getActivity(), person.getNumber(), "SMS_CHAT", false, false);
    }

    @Override
    protected void initViews() {
        getDelegate().setLocalNightMode(1);
    }

    @Override
    public void onDelete() {
        SmsRepository.getInstance().deleteById(message.getId());
        finish();
    }

    protected void requestPermission() {
        // Cancels notification 4097. This runs on every resume.
        NotificationHelper.cancelNotification(
                getActivity(), 4097);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateLayout();

        // The || short-circuit keeps setupChatView from running without a message. Calling
        // finish() here skips onResume, so person is set whenever onResume runs.
        if (!loadResponseFromIntent() || !setupChatView()) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on the io scheduler on every resume. It clears notifications, marks the thread read
        // and refreshes the unread counters and badge. The single emitted value is ignored.
        addSubscription(Observable
                .create((Observable.OnSubscribe<Void>) sb -> {
                    SmsRepository.getInstance().cancelNotifications(person.getNumbers());
                    SmsRepository.getInstance().markAsRead(person.getNumbers());

                    NoteCounters.setSmsCount(SmsRepository.getInstance().getUnreadCount());
                    AppHelper.updateBadgeCount(getAppContext().getApplicationContext(), false);

                    sb.onNext(null);
                    sb.onCompleted();
                })
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.create()));

        requestPermission();
    }

    @Override
    public void onSend() {

        // Sends nothing when the input is empty or the message has no number. After sending, the
        // activity finishes 500 ms later on the main thread.
        if (!TextUtils.isEmpty(responseText)
                && message != null
                && !TextUtils.isEmpty(message.getNumber())) {
            // Send message using helper
            String toNumber = message.getNumber();

            SmsRepository.getInstance().sendWithSimSelection(responseText, toNumber, this);

            // Clear the input and hide the keyboard
            binding.quickResponseView.clearInput();
            KeyboardHelper.hideKeyboardForView(binding.quickResponseView);

            // Close activity after a short delay
            addSubscription(Observable
                    .timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> finish()));
        }
    }
}
