/*
 * Shows a post-call card for the call record passed as JSON in the launch intent, then reports the
 * user's reaction through NetworkGateway and closes. onCreate inflates the binding and wires the
 * views and comment listener. loadIntentData then decodes the record, fills in the contact and
 * picks a poll, and only after that is the inner presenter attached as the card's action listener.
 * The presenter's callbacks and the comment listener switch between the card, the comment panel
 * and the thanks container, queue requests, and finish at once, after a timer or from a dialog.
 * The shared hangupEnabled flag decides whether closing still sends a PhoneRequest for the shown
 * number.
 */
package com.torvevex.android.ui.activities;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import app.ui.lists.PollAdapter;
import app.ui.base.BaseActivity;
import app.ui.binding.ActivityAfterCallBinding;
import app.dialogs.CountdownDialog;
import app.core.NetworkGateway;
import app.core.PersonManager;
import app.core.PollManager;
import app.calls.CallRecord;
import app.calls.ChangeNotifier;
import app.calls.Person2;
import app.presenter.ItemPresenter;
import app.util.ActivityNavigator;
import com.torvevex.android.utils.GsonInstance;
import app.util.NotificationHelper;

import com.torvevex.android.ui.views.AfterCallView;
import com.torvevex.android.ui.views.AftercallCommentView;

import com.google.android.material.transition.MaterialSharedAxis;

import events.BlockRequest;
import events.CommentRequest;
import events.NumberCommentRequest;
import events.PhoneRequest;

import java.util.concurrent.TimeUnit;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class AfterCallActivity extends BaseActivity {

    /**
     * Starts with an empty CallRecord; loadIntentData replaces it through setItem before the
     * presenter is attached to the view.
     */
    protected AfterCallPresenter presenter = new AfterCallPresenter(new CallRecord());
    private ActivityAfterCallBinding binding;
    /**
     * Cleared once the user rates or sends a comment, after which dispatchHangupEvent sends
     * nothing on close.
     */
    private boolean hangupEnabled = true;

    /**
     * Receives the card's actions; getItem() returns the record set in loadIntentData.
     */
    public class AfterCallPresenter extends ItemPresenter implements AfterCallView.ActionListener {
        public AfterCallPresenter(ChangeNotifier notifier) {
            super(notifier);
        }

        @Override
        public void onSkip() {
            closeAfterCall();
        }

        @Override
        public void onAddContact(String phone) {
            Intent intent = new Intent(getApplicationContext(), PersonActivity.class);
            intent.putExtra("extra_phone_number", phone);
            startActivity(intent);
            finish();
        }

        @Override
        public void onOpenDetails() {
            // A contact that is not banned gets a BlockRequest with block true and a countdown
            // dialog whose callback finishes the activity. A banned contact sends nothing, and the
            // activity finishes 500 ms later through scheduleFinish.
            final boolean block = !getItem().getContact().isBanned();
            if (block) {
                NetworkGateway.getInstance().addListener(new BlockRequest(getItem().getContact().getNumber(), block, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"));
                CountdownDialog.create(AfterCallActivity.this.getActivity(), this::finishSelf).show();
            } else {
                scheduleFinish(500);
            }
        }

        @Override
        public void onReport() {
            showRatingView();
        }

        @Override
        public void onCopyPhone(String text) {
            NetworkGateway.getInstance().addListener(new PhoneRequest(text));
            finish();
        }

        @Override
        public void onRated(String rating, long ratingValue) {
            // Clearing the flag first means a later close sends no PhoneRequest on top of this
            // comment.
            hangupEnabled = false;
            NetworkGateway.getInstance().addListener(new CommentRequest(getItem().getNumber(), rating, rating,
                    "INCOMING_CALL", ratingValue, "", true, 0L));
            // The thanks view appears 250 ms later, and showThanksThenFinish then schedules finish
            // after another 800 ms, so the activity closes about 1050 ms after the rating.
            binding.rootLayout.postDelayed(this::showThanksThenFinish, 250L);
        }

        @Override
        public void onCommentRequested() {
            // Launches MainActivity as the launcher entry, clearing activities above it, with the
            // extra that asks it to open preferences.
            Intent mainIntent = new Intent(AfterCallActivity.this.getAppContext(), MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.setAction(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.putExtra("com.torvevex.android.managers.PreferencesFragment.OPEN_PREFS_EXTRA", true);

            // The one-shot PendingIntent is sent at once; a send failure is swallowed and the
            // activity finishes either way.
            PendingIntent contentIntent = PendingIntent.getActivity(AfterCallActivity.this.getAppContext(),
                    0, mainIntent, NotificationHelper.immutableFlag | PendingIntent.FLAG_ONE_SHOT);

            try {
                contentIntent.send();
            } catch (Exception e) {
                // ignore exception
            }
            finish();
        }

        private void showThanksThenFinish() {
            showFeedbackThanks();
            scheduleFinish(800);
        }

        private void finishSelf() {
            finish();
        }
    }

    /**
     * A tap on the root layout closes the same way as skipping: it may send the hangup
     * PhoneRequest, then finishes.
     */
    private void onRootClick(View view) {
        closeAfterCall();
    }

    private AftercallCommentView.CommentListener createCommentListener() {
        return new AftercallCommentView.CommentListener() {
            @Override
            public void onSend(String text) {
                // Marks the call as handled so a later close won't also send a PhoneRequest, then
                // returns to the card with its thanks message and queues the comment for the
                // current number.
                hangupEnabled = false;
                binding.afterCallView.showThanksMessage();
                showMainView();
                NetworkGateway.getInstance().addListener(new NumberCommentRequest(text, presenter.getItem().getNumber()));
            }

            @Override
            public void onCancel() {
                // Cancelling returns to the card and resets the comment view; nothing is sent.
                showMainView();
                binding.commentView.reset();
            }
        };
    }

    private void showRatingView() {
        // The shared-axis transition's forward flag is true when opening the comment panel and
        // false when going back in showMainView.
        TransitionManager.beginDelayedTransition(binding.rootLayout, buildCommentState(true));
        binding.afterCallView.setVisibility(View.GONE);
        binding.commentView.setVisibility(View.VISIBLE);
    }

    private void showFeedbackThanks() {
        TransitionManager.beginDelayedTransition(binding.rootLayout, new AutoTransition());
        binding.afterCallView.setVisibility(View.GONE);
        binding.thanksContainer.setVisibility(View.VISIBLE);
    }

    private void showMainView() {
        TransitionManager.beginDelayedTransition(binding.rootLayout, buildCommentState(false));
        binding.commentView.setVisibility(View.GONE);
        binding.afterCallView.setVisibility(View.VISIBLE);
    }

    private PollAdapter.PollItem loadFeelAboutSetting() {
        // Returns null when no FEEL_ABOUT poll exists, and setCall then receives null.
        if (PollManager.getInstance().hasPollForKey("FEEL_ABOUT")) {
            return PollManager.getInstance().buildQuestionForType("FEEL_ABOUT", true);
        }
        return null;
    }

    private MaterialSharedAxis buildCommentState(boolean includeComment) {
        return new MaterialSharedAxis(MaterialSharedAxis.X, includeComment);
    }

    private void dispatchHangupEvent() {
        // Skipped after a rating or a sent comment. Otherwise a non-empty phone shown on the card
        // is sent as a PhoneRequest.
        if (!hangupEnabled) {
            return;
        }

        String phone = binding.afterCallView.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            NetworkGateway.getInstance().addListener(new PhoneRequest(phone));
        }
    }

    private void closeAfterCall() {
        dispatchHangupEvent();
        finish();
    }

    /**
     * Returns false when the intent has no extras, which makes onCreate finish without attaching
     * the presenter.
     */
    private boolean loadIntentData() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            String recordJson = extras.getString("com.torvevex.android.services.AfterCallWindow.AFTER_CALL_EXTRA");
            CallRecord record = GsonInstance.get().fromJson(recordJson, CallRecord.class);
            // A missing or empty contact in the JSON record is replaced with PersonManager's
            // person for the record's number before anything is bound.
            if (record.getContact() == null || record.getContact().isEmptyPerson()) {
                record.setContact(PersonManager.getInstance().getPerson(record.getNumber(), true));
            }
            presenter.setItem(record);
            binding.afterCallView.bindCall(record);
            bindCallInfo(record.getContact());
            return true;
        }
        return false;
    }

    private void setupCommentListener() {
        binding.commentView.setListener(createCommentListener());
    }

    private void setupViews() {
        setContentView(binding.getRoot());

        // Runs once after the first layout: the listener removes itself, then sets the root width
        // to the display width in pixels.
        binding.rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                binding.rootLayout.removeOnLayoutChangeListener(this);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int w = displayMetrics.widthPixels;
                ViewGroup.LayoutParams layoutParams = binding.rootLayout.getLayoutParams();
                layoutParams.width = w;
                binding.rootLayout.setLayoutParams(layoutParams);
            }
        });
        binding.rootLayout.setOnClickListener(this::onRootClick);
        // Making the card clickable keeps taps on it from reaching the root's close handler.
        binding.afterCallView.setClickable(true);
    }

    @Override
    protected void initViews() {
    }

    /**
     * The timer's value is ignored; only its emission matters.
     */
    private void finishDelayed(Long aLong) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is requested on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        binding = ActivityAfterCallBinding.inflate(getLayoutInflater());
        setupViews();
        setupCommentListener();

        // The presenter becomes the card's listener only after its item is set, so its callbacks
        // see the loaded record.
        if (loadIntentData()) {
            binding.afterCallView.setViewListener(presenter);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every destroy clears the shown flag, so the next call's card can open.
        ActivityNavigator.afterCallShown = false;
    }

    public void scheduleFinish(int delayMillis) {
        // Observable.timer emits once after delayMillis, and observing on the main thread lets
        // finishDelayed call finish on the UI thread. The subscription is handed to
        // addSubscription.
        addSubscription(Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::finishDelayed));
    }

    protected void bindCallInfo(Person2 p) {
        PollAdapter.PollItem pollItem = null;
        // A contact with poll settings uses the poll for its on-call type. Otherwise the
        // FEEL_ABOUT poll is used if present, else null.
        if (p != null && p.getPollsShow() != null) {
            pollItem = PollManager.getInstance().getQuestionForType(p.getPollsShow().getOnCall());
        } else {
            pollItem = loadFeelAboutSetting();
        }

        binding.afterCallView.setCall(pollItem);
    }
}
