/*
 * Shows a floating caller-info window during phone calls, built on the StandOut window library.
 * Call-state bundles reach the service through showWidget and onReceiveData. Each one refreshes
 * mPerson from the local phone database, and a ringing or outgoing state asks CallManager whether
 * the number is banned. The OnBannedListener callbacks then either end the call through resetCall,
 * or show the window and run init. init binds the adapters, registers local broadcast receivers
 * keyed by the number and its profile ids, and loads person and comment data; network results are
 * only used by re-reading the local database on completion or on a broadcast. When the call ends,
 * the window closes and an after-call notification with comment, like and dislike actions may be
 * posted for incoming numbers that are not banned.
 */
package com.torvevex.android.services;

import app.core.PreferenceStore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.components.HistoryCallManager;
import com.torvevex.android.components.PreferencesComponent;
import com.torvevex.android.db.helpers.HistoryDbHelper;
import com.torvevex.android.db.helpers.PhoneDbHelper;
import com.torvevex.android.db.helpers.PhoneProfileDbHelper;
import com.torvevex.android.managers.CallManager;
import com.torvevex.android.managers.CommentManager;
import com.torvevex.android.managers.MyJobManager;
import com.torvevex.android.managers.PersonManager;
import com.torvevex.android.managers.PhoneManager;
import com.torvevex.android.managers.jobs.PostBanJob;
import com.torvevex.android.managers.jobs.PostLikesJob;
import com.torvevex.android.models.Person;
import com.torvevex.android.ui.activities.PersonActivity;
import com.torvevex.android.ui.adapters.CommentPagerAdapter;
import com.torvevex.android.ui.adapters.ContactPersonPagerAdapter;
import com.torvevex.android.ui.widgets.AvatarView;
import com.torvevex.android.ui.widgets.LikeBarViewWhite;
import com.torvevex.android.ui.widgets.PersonViewInlineWhite;
import com.torvevex.android.utils.ImageUtil;
import com.torvevex.android.utils.L;
import com.torvevex.android.utils.MyNetworkHelper;
import com.torvevex.android.utils.MyPhoneNumberUtil;
import com.torvevex.android.utils.MyThreadHelper;
import com.torvevex.android.utils.NotificationCenter;
import com.torvevex.android.utils.Traktor;
import app.util.ViewVisibility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.Subscription;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

public class PopUpCallWindow extends StandOutWindow implements SensorEventListener, CallManager.OnBannedListener {
    private static final String LIKE_SUBSCRIBE_TAG = "like";
    private static final String DISLIKE_SUBSCRIBE_TAG = "dislike";

    /**
     * Untagged entries are keyed by "subscription_" plus the map size at insertion, so the third
     * one added becomes "subscription_2"; the unsubscribe methods cancel entries but never remove
     * them from the map.
     */
    private Map<String, Subscription> subscriptions = new HashMap<>();

    /**
     * Style 0 inflates popup_window_with_trigger and any other value inflates popup_window_light;
     * the value is also handed to ContactPersonPagerAdapter.
     */
    private int mStyle = 0;
    /**
     * mSize is read from preferences once per window creation; isFullSize then follows whichever
     * panel setFullWidget or setMiniWidget last made visible.
     */
    private int mSize = 0;
    private boolean isFullSize = true;
    /**
     * These public view fields are filled by PopUpCallWindow_ViewBinding from the inflated layout
     * and set back to null by its unbind, so they are null before createAndAttachView runs.
     */
    public ViewPager commentPager;
    public PersonViewInlineWhite mPersonView;
    public TextView callDescr;

    public TextView findNumber;

    public ImageButton personComment;
    public ImageButton personCall;
    public ImageButton personMessage;

    public LinearLayout progressPerson;
    public RelativeLayout completePerson;

    public LinearLayout completePersonMini;

    public RelativeLayout completePersonFull;
    public AvatarView avatarView;

    public AvatarView avatarViewMini;

    public LinearLayout dialogBan;

    /**
     * Request code that showWidget sends and onReceiveData matches; any other code is ignored.
     */
    public static final int HANDLE_CODE = 1;

    /**
     * A single Person instance that set() overwrites in place; getPhoneNumber, isMyPerson and the
     * comment queries all read from it.
     */
    private final Person mPerson = new Person();

    /**
     * Set only when the conversation ends and read only for logging in startStartCallWidget.
     */
    private boolean isConversationEnd = false;
    private NotificationCenter mNotificationCenter;
    private String mNotifyText = "Incoming call!";
    /**
     * Taken from the CALL_TYPE extra. When true, an off-hook state leaves the window size alone
     * and no after-call notification is posted.
     */
    private boolean outgoing;
    /**
     * Cleared for every incoming bundle and set by the first onBanned or startStartCallWidget
     * call, so one bundle ends the call or shows the window at most once.
     */
    private boolean mWasAlreadyCheckedForBan;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private CommentPagerAdapter mCommentPagerAdapter;
    private ContactPersonPagerAdapter mContactPersonAdapter;

    public void onClose() {
        closeCallWidget();
    }

    /**
     * Bound to a tap on the mini panel. It stores size 0, so the next window also opens full-size,
     * and then expands this one.
     */
    public void onShow(View view) {
        App.getPreferences().setWidgetSizeNew(0);
        setFullWidget();
    }

    /**
     * Only reveals the confirmation panel; the ban itself is queued in onDialogBanOk.
     */
    public void onBan(View view) {
        if (dialogBan != null) {
            ViewVisibility.show(dialogBan);
        }
    }

    /**
     * Stores size 1, so later windows open in mini form, and then shrinks this one.
     */
    public void onHide(View view) {
        App.getPreferences().setWidgetSizeNew(1);
        setMiniWidget();
    }

    /**
     * Toggles between the two panels without touching the stored size, unlike onShow and onHide.
     */
    public void triggerAvatar() {
        if (isFullSize) setMiniWidget();
        else setFullWidget();
    }

    /**
     * StandOut calls this when the window is created. The layout must be inflated before
     * ButterKnife.bind, because the binding looks up required views under frame. Binding must also
     * come before setFullWidget or setMiniWidget, which touch the bound panels.
     */
    @Override
    public void createAndAttachView(int id, FrameLayout frame) {
        L.i("createAndAttachView");

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mStyle = App.getPreferences().getWidgetStyle();
        mSize = App.getPreferences().getWidgetSizeNew();
        L.i("step 1");

        // Only a stored 0 means full size; any other value opens the mini panel.
        isFullSize = mSize == 0;
        L.i("isFullSize:" + isFullSize);
        L.i("mStyle:" + mStyle);
        if (mStyle == 0) {
            inflater.inflate(R.layout.popup_window_with_trigger, frame, true);
        } else {
            inflater.inflate(R.layout.popup_window_light, frame, true);
        }


        L.i("step 2");


        ButterKnife.bind(this, frame);
        L.i("step 3");


        if (isFullSize) {
            setFullWidget();
        } else {
            setMiniWidget();
        }
        L.i("step 4");


        // The proximity listener registered here is removed again in closeCallWidget and
        // onDestroy.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void setFullWidget() {
        L.i("setFullWidget");
        isFullSize = true;
        ViewVisibility.show(completePersonFull);
        ViewVisibility.hide(completePersonMini);
    }

    public void setMiniWidget() {
        L.i("setMiniWidget");
        isFullSize = false;
        ViewVisibility.show(completePersonMini);
        ViewVisibility.hide(completePersonFull);
    }

    @Override
    public String getAppName() {
        return getString(R.string.app_name);
    }

    @Override
    public int getAppIcon() {
        return R.drawable.ic_launcher_loupe;
    }

    /**
     * Full-width, content-high window at x 0 and y = dpToPx(-48); at density 2.0 that is y = -96
     * px.
     */
    @Override
    public StandOutLayoutParams getParams(int id, Window window) {
        return new StandOutLayoutParams(id, StandOutLayoutParams.MATCH_PARENT,
                StandOutLayoutParams.WRAP_CONTENT, 0, dpToPx(-48, window));
    }

    /**
     * The cast truncates toward zero: 3 dp at density 1.5 gives 4.5 and then 4 px, and -48 dp at
     * 2.0 gives -96 px.
     */
    public static int dpToPx(int dp, Window window) {
        return (int) (dp * window.getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Inverse of dpToPx with the same truncation: 100 px at density 2.625 gives 38.09 and then 38
     * dp.
     */
    public static int pxToDp(int px, Window window) {
        return (int) (px / window.getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Adds the flag that keeps this window from taking input focus to the flags StandOut sets by
     * default.
     */
    @Override
    public int getFlags(int id) {
        return super.getFlags(id) | StandOutFlags.FLAG_WINDOW_FOCUSABLE_DISABLE;
    }

    @Override
    public String getPersistentNotificationMessage(int id) {
        return mNotifyText;
    }

    @Override
    public Intent getPersistentNotificationIntent(int id) {
        // Tapping the persistent notification sends a close request for this window id.
        return StandOutWindow.getCloseIntent(this, PopUpCallWindow.class, id);
    }

    /**
     * Entry point for call-state updates. The bundle is delivered to onReceiveData under
     * HANDLE_CODE.
     */
    public static void showWidget(Context context, Bundle bundle) {
        sendData(context, PopUpCallWindow.class, DISREGARD_ID, HANDLE_CODE, bundle, null, DISREGARD_ID);
    }

    @Override
    public void onReceiveData(int id, int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
        switch (requestCode) {
            case HANDLE_CODE: {
                // Bundles are processed only after an own profile id above 0 has been stored;
                // otherwise they are dropped silently.
                if (App.getPreferences().getLong(PreferenceStore.PrefKey.OWN_PROFILE_ID) > 0 && data != null) {
                    final String phoneNumber = data.getString("incoming_number");
                    mWasAlreadyCheckedForBan = false;
                    outgoing = data.getBoolean("CALL_TYPE");
                    String state = data.getString("state");
                    L.i("WIDGET", "State:" + state);
                    L.i("WIDGET", "number:" + phoneNumber);

                    // A bundle with a null state or number is ignored, and an empty number is
                    // logged and dropped.
                    if (state != null && phoneNumber != null) {

                        if (TextUtils.isEmpty(phoneNumber)) {
                            L.e("phone number is not valid");
                            return;
                        }

                        // mPerson is refreshed before dispatching, because every handler below
                        // reads the number through getPhoneNumber.
                        mPerson.set(PhoneDbHelper.getInstance().assemblePerson(phoneNumber));
                        // RINGING or "OUTGOING" starts the ban check, OFFHOOK starts the
                        // conversation, and "HANGUP" or any other state, such as IDLE, ends it.
                        if (state.equals(TelephonyManager.EXTRA_STATE_RINGING) || state.equals("OUTGOING")) {
                            onCall();
                        } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                            onStartConversation();
                        } else if (state.equals("HANGUP")) {
                            onEndConversation();
                        } else {
                            onEndConversation();
                        }

                    }
                }
            }
            break;
            default:
                break;

        }
    }

    /**
     * View setup is posted to the main thread, while receiver registration and data loading start
     * right away on the calling thread.
     */
    private void init() {

        MyThreadHelper.postMainThread(new Runnable() {
            @Override
            public void run() {
                // The three action buttons are hidden on every init, whatever data later arrives.
                ViewVisibility.hide(personComment);
                ViewVisibility.hide(personCall);
                ViewVisibility.hide(personMessage);

                findNumber.setText(MyPhoneNumberUtil.getInstance().humanize(getPhoneNumber()));

                // applyPerson only redraws the full person view once this adapter is attached,
                // because it checks getContactPersonAdapter for null.
                mContactPersonAdapter = new ContactPersonPagerAdapter(PopUpCallWindow.this, mPerson, mStyle);
                mPersonView.setContactPersonAdapter(mContactPersonAdapter);
                mPersonView.setOnLikeBarListener(onLikeBarListener);
                mCommentPagerAdapter = new CommentPagerAdapter(PopUpCallWindow.this);
                commentPager.setAdapter(mCommentPagerAdapter);
            }
        });
        registerProfileBroadcasts();
        fetchAllData();
    }

    /**
     * Rebuilds the person from the local database whenever a change broadcast for one of the
     * registered actions arrives.
     */
    private BroadcastReceiver onPersonUpdated = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.i("INTENT_PERSON_CHANGED");
            loadPerson();
        }
    };

    /**
     * Listens on one shared action, so a comment change for any number reloads comments, filtered
     * by mPerson's shown numbers.
     */
    private BroadcastReceiver onCommentUpdated = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.i("INTENT_COMMENTS_CHANGED");
            loadCommentsFromLocalDb();
        }
    };

    /**
     * Both receivers are unregistered first, so a repeated init does not leave earlier
     * registrations behind. onPersonUpdated is then registered for the number and for each profile
     * id above 0: a number with profile id 42 and no other ids gets two filters.
     */
    private void registerProfileBroadcasts() {
        Context context = getBaseContext();
        PhoneProfileDbHelper.PhoneProfile profileIds = PhoneProfileDbHelper.getInstance().findByNumber(getPhoneNumber());
        L.d(profileIds.toString());
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.unregisterReceiver(onPersonUpdated);
        localBroadcastManager.unregisterReceiver(onCommentUpdated);
        localBroadcastManager.registerReceiver(
                onPersonUpdated,
                new IntentFilter("com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED" + getPhoneNumber()));

        if (profileIds.getProfileId() > 0) {
            localBroadcastManager.registerReceiver(
                    onPersonUpdated,
                    new IntentFilter("com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED" + profileIds.getProfileId()));
        }

        if (profileIds.getAverageProfileId() > 0) {
            localBroadcastManager.registerReceiver(
                    onPersonUpdated,
                    new IntentFilter("com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED" + profileIds.getAverageProfileId()));
        }

        if (profileIds.getLocalProfileId() > 0) {
            localBroadcastManager.registerReceiver(
                    onPersonUpdated,
                    new IntentFilter("com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED" + profileIds.getLocalProfileId()));
        }
        localBroadcastManager.registerReceiver(
                onCommentUpdated,
                new IntentFilter("com.torvevex.android.db.helpers.INTENT_COMMENTS_CHANGED"));
    }

    /**
     * When online, each fetch reloads from the local database on completion; when offline, only
     * the local database is read.
     */
    private void fetchAllData() {
        if (MyNetworkHelper.isConnected()) {
            fetchComments();
            fetchPersonData();
        } else {
            loadPerson();
            loadCommentsFromLocalDb();
        }
    }

    /**
     * Both observers ignore emitted values and errors, re-reading the local database only on
     * completion. The final loadPerson shows cached data while the requests are still running.
     */
    private void fetchPersonData() {
        addSubscription(TorvevexApiClient.getInstance()
                .getPersonByNumber(getPhoneNumber())
                .subscribe(new Observer<Void>() {

                    @Override
                    public void onCompleted() {
                        loadPerson();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.getStackTrace();
                    }

                    @Override
                    public void onNext(Void nothing) {
                    }
                }));

        addSubscription(TorvevexApiClient.getInstance()
                .getMyLikeForNumber(getPhoneNumber())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                        loadPerson();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer rating) {
                    }
                }));

        loadPerson();
    }

    /**
     * Rebuilds the person from mPerson's current number and hands it to applyPerson on the main
     * thread.
     */
    private void loadPerson() {
        MyThreadHelper.postMainThread(new Runnable() {
            @Override
            public void run() {
                applyPerson(PhoneDbHelper.getInstance().assemblePerson(mPerson.getNumber()));
            }
        });
    }

    /**
     * An empty list hides the comment pager; a non-empty list replaces the adapter items and shows
     * the pager.
     */
    private void applyComments(final ArrayList<CommentManager.Comment> items) {
        L.i("items:" + items.size());

        MyThreadHelper.postMainThread(new Runnable() {
            @Override
            public void run() {
                if (items.size() > 0) {
                    mCommentPagerAdapter.setItems(items);
                    ViewVisibility.show(commentPager);
                } else {
                    ViewVisibility.hide(commentPager);
                }
            }
        });

    }

    /**
     * A null person hides the details and shows the progress panel. Otherwise the full view is
     * redrawn only when the person differs from mPerson or the profile adapter is empty, while the
     * mini avatar and the details panel are updated in every non-null case.
     */
    private void applyPerson(final Person person) {
        if (person != null) {

            MyThreadHelper.postMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mPersonView != null && mPersonView.getContactPersonAdapter() != null) {
                        if (!person.equals(mPerson) || mPersonView.getContactPersonAdapter().isEmpty()) {
                            // Copies into the shared instance, so getPhoneNumber and isMyPerson
                            // see the new data.
                            mPerson.set(person);

                            mPersonView.setPerson(mPerson);
                            mPersonView.getContactPersonAdapter().setItems(person.getProfiles());
                            mPersonView.setMyRating(person.getMyRating());
                            mPersonView.setLikes(person.getLikes());
                            mPersonView.setDislikes(person.getDislikes());
                            mPersonView.setBrandingByPhones(person.getNumbers());
                            mPersonView.setVisiblePersonCallButton(false);
                            mPersonView.setVisiblePersonMessageButton(false);
                            // For the user's own number, rating and person actions are disabled.
                            if (isMyPerson()) {
                                mPersonView.setRatingBarDisable();
                                mPersonView.setPersonActionsDisable();
                            }
                        }
                    }
                }
            });

            applyPersonMini(person);
            showPersonPage();

        } else {
            hidePersonPager();
        }
    }

    /**
     * True when mPerson's numbers contain the stored own profile phone number.
     */
    private boolean isMyPerson() {
        return mPerson.getNumbers().contains(App.getPreferences().getProfilePhoneNumber());
    }

    /**
     * The notification summary is built on the calling thread; only the avatar view updates are
     * posted to the main thread.
     */
    private void applyPersonMini(final Person person) {
        final PersonManager.PersonNotification notificationPerson = PersonManager.createNotificationPerson(getApplicationContext(), person, getPhoneNumber());

        MyThreadHelper.postMainThread(new Runnable() {
            @Override
            public void run() {
                avatarViewMini.setAvatarURL(notificationPerson.getAvatar());
                avatarViewMini.setRating(notificationPerson.getRating());
                avatarViewMini.updateView();
            }
        });
    }

    private void hidePersonPager() {
        MyThreadHelper.postMainThread(new Runnable() {
            @Override
            public void run() {
                ViewVisibility.hide(completePerson);
                ViewVisibility.show(progressPerson);
            }
        });
    }

    private void showPersonPage() {
        MyThreadHelper.postMainThread(new Runnable() {
            @Override
            public void run() {
                ViewVisibility.show(completePerson);
                ViewVisibility.hide(progressPerson);
            }
        });
    }

    /**
     * The request covers all of mPerson's shown numbers; the trailing local load shows cached
     * comments before the network completes.
     */
    private void fetchComments() {
        addSubscription(TorvevexApiClient.getInstance()
                .getComments(mPerson.getShowedNumbers())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        loadCommentsFromLocalDb();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Void nothing) {

                    }
                }));
        loadCommentsFromLocalDb();
    }

    private void loadCommentsFromLocalDb() {
        MyThreadHelper.postMainThread(new Runnable() {
            @Override
            public void run() {
                applyComments(CommentManager.getInstance(getApplicationContext())
                        .getByNumbers(mPerson.getShowedNumbers()));
            }
        });
    }

    /**
     * A successful profile ban ends the current call and scrubs it from history; errors are
     * ignored.
     */
    public void onProfileBanCompleted(String phoneNumber) {
        resetCall();
    }

    public void onProfileBanError(String errorMessage, String phoneNumber) {

    }

    public Map<String, Subscription> getSubscriptions() {
        return subscriptions;
    }

    /**
     * Cancels each non-null subscription, leaving the map entries in place.
     */
    public void unsubscribeAll() {
        for (Map.Entry<String, Subscription> subscriptionEntry : getSubscriptions().entrySet()) {
            Subscription hashSubscription = subscriptionEntry.getValue();
            if (hashSubscription != null) {
                hashSubscription.unsubscribe();
            }
        }
    }

    public void unsubscribeByTag(String key) {
        Subscription hashSubscription = getSubscriptions().get(key);
        if (hashSubscription != null) {
            hashSubscription.unsubscribe();
        }
    }

    /**
     * Adding under an existing tag cancels the earlier subscription before it is replaced.
     */
    public void addSubscription(Subscription subscription, String tag) {
        if (getSubscriptions().get(tag) != null) {
            unsubscribeByTag(tag);
        }
        subscriptions.put(tag, subscription);
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.put("subscription_" + subscriptions.size(), subscription);
    }

    /**
     * The window is closed first, which also unregisters the sensor. An after-call notification
     * follows only for incoming calls whose number is not banned.
     */
    private void onEndConversation() {
        L.i("WIDGET", "onEndConversation");
        isConversationEnd = true;
        closeCallWidget();
        boolean isBanned = PhoneManager.isBanned(getPhoneNumber());
        if (!isBanned) {
            if (!outgoing) {
                startEndCallWidget();
            }
        }
    }

    /**
     * An incoming call that is answered shrinks to the mini panel; outgoing calls keep their
     * current size.
     */
    private void onStartConversation() {
        L.i("WIDGET", "onStartConversation");
        if (!outgoing) {
            setMiniWidget();
        }
    }

    /**
     * The result comes back asynchronously through onBanned or onNotBanned, with this window
     * passed as the listener.
     */
    private void onCall() {
        L.i("WIDGET", "On call, must show widget");
        Traktor.showCallWidget();
        CallManager.isBanned(getApplicationContext(), getPhoneNumber(), outgoing, PopUpCallWindow.this);
    }

    /**
     * Queues a ban job for the number, carrying the same person-changed action that
     * onPersonUpdated listens for, then closes the window and ends the call. A null number does
     * nothing.
     */
    public void onDialogBanOk(View me) {
        if (getPhoneNumber() != null) {
            MyJobManager.getInstance().addJob(
                    new PostBanJob(getPhoneNumber(), true, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED" + getPhoneNumber())
            );
            closeCallWidget();
            resetCall();
        }
    }

    public void onDialogBanCancel(View me) {
        if (dialogBan != null) {
            ViewVisibility.hide(dialogBan);
        }
    }

    @Override
    public void onBanned() {
        L.i("WIDGET", "banned");
        // Only the first ban callback for a bundle ends the call; later ones are ignored.
        if (!mWasAlreadyCheckedForBan) {
            mWasAlreadyCheckedForBan = true;
            resetCall();
        }
    }

    /**
     * If showing or initialising the window throws, the window is closed instead.
     */
    @Override
    public void onNotBanned() {
        L.i("WIDGET", "not banned");
        try {
            startStartCallWidget();
        } catch (Exception ignored) {
            closeCallWidget();
        }
    }

    @Override
    public String getPersistentNotificationTitle(int id) {
        return getAppName();
    }

    private void startStartCallWidget() {
        L.i("isConversationEnd:" + isConversationEnd);
        L.i("mWasAlreadyCheckedForBan:" + mWasAlreadyCheckedForBan);
        // The flag is set before the empty-person check, so an empty person also blocks any later
        // show attempt for the same bundle.
        if (!mWasAlreadyCheckedForBan) {
            L.i("WIDGET", "ALREADY SHOWN = " + mWasAlreadyCheckedForBan);
            mWasAlreadyCheckedForBan = true;
            L.i("WIDGET", "SHOW");
            if (!mPerson.isEmpty()) {
                show(DEFAULT_ID);
                init();
            } else {
                L.e("PhoneNumber is null");
            }
        }
    }

    /**
     * closeCallWidget can run from onEndConversation before any window was created, while
     * mSensorManager is still null. The catch reports that error instead of crashing.
     */
    private void closeCallWidget() {
        try {
            mSensorManager.unregisterListener(this);
            closeAll(PopUpCallWindow.this, PopUpCallWindow.class);
        } catch (Throwable e) {
            Traktor.sendError("closeCallWidget", e.getMessage());
        }
    }

    private void startEndCallWidget() {
        // Any preference value other than -1 or 1 always posts the notification. Numbers reported
        // as "Private number" never get one.
        int isShow = App.getPreferences().getShowNotificationInPanel();

        if ("Private number".equals(getPhoneNumber())) {
            return;
        }

        // -1: never show, 1: only while the number is not rated yet
        switch (isShow) {
            case -1:
                return;
            case 1:
                L.i("rating:" + PersonManager.getInstance().getMyRating(getPhoneNumber()));
                if (PersonManager.getInstance().getMyRating(getPhoneNumber()) != 0) {
                    return;
                }
                break;
            default:
                break;
        }

        final Intent intent = new Intent(getApplicationContext(), PersonActivity.class);
        intent.putExtra("extra_phone_number", getPhoneNumber());

        if (mNotificationCenter == null) {
            mNotificationCenter = new NotificationCenter(getApplicationContext());
        }

        final PersonManager.PersonNotification person = PersonManager.getNotificationPerson(getApplicationContext(), getPhoneNumber());
        L.i("WIDGET", "" + person.toString());

        // With no avatar URL the notification is posted at once. Otherwise it is posted after the
        // image load either succeeds or fails, with null falling back to the default icon.
        if (TextUtils.isEmpty(person.getAvatar())) {
            showNotification(person, null, intent);
        } else {
            ImageUtil.getBitmapFromUrl(getApplicationContext(), person.getAvatar(), new ImageUtil.OnBitmapLoaded() {
                @Override
                public void onBitmapLoadedComplete(Bitmap bmp) {
                    showNotification(person, bmp, intent);
                }

                @Override
                public void onBitmapLoadedFailed(String msg) {
                    showNotification(person, null, intent);
                }
            });
        }
    }

    /**
     * The notification id is the person id cast to int. Actions 1, 2 and 3 open PersonActivity
     * with the comment, like or dislike action. With a rating of -1, the like icon stays plain and
     * the dislike icon shows as checked.
     */
    private void showNotification(PersonManager.PersonNotification person, Bitmap bmp, Intent intent) {
        Bitmap bitmap = bmp == null ? BitmapFactory.decodeResource(getResources(), R.drawable.ic_incoming_call) : bmp;
        final String title = getString(R.string.after_call_name, person.getName());
        int currentRating = PersonManager.getInstance().getMyRating(getPhoneNumber());

        mNotificationCenter.initNotification(intent, R.drawable.ic_launcher_loupe, getString(R.string.app_name), title, true, bitmap, title)
                .setNotifyID((int) person.getId())
                .addAction(1, R.drawable.ic_new_comment, "", getIntentWithAction(intent, "PersonActivity.comment"), true)
                .setContentIntent(NotificationCenter.getBackStackIntent(intent, PersonActivity.class));

        int likeDrawableDefault = currentRating > 0 ? R.drawable.ic_like_exist : R.drawable.ic_like_white;
        mNotificationCenter.addAction(2, likeDrawableDefault, "", getIntentWithAction(intent, "PersonActivity.like"), true);

        int unlikeDrawableDefault = currentRating < 0 ? R.drawable.ic_not_like_checked : R.drawable.ic_not_like_white;
        mNotificationCenter.addAction(3, unlikeDrawableDefault, "", getIntentWithAction(intent, "PersonActivity.dislike"), true);

        Traktor.showAfterCallWidget();

        mNotificationCenter.show();
    }

    public String getPhoneNumber() {
        return mPerson.getNumber();
    }

    /**
     * Unregistering the receivers is harmless even when init never ran, since
     * LocalBroadcastManager ignores receivers it does not hold.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeAll();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(onPersonUpdated);
        LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(onCommentUpdated);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // proximity sensor covered (phone at the ear): shrink the widget
        if (sensorEvent.values[0] == 0) {
            setMiniWidget();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Each action gets its own copy, so the shared base intent keeps its original action.
     */
    private Intent getIntentWithAction(Intent intent, String action) {
        Intent actionIntent = new Intent(intent);
        actionIntent.setAction(action);
        return actionIntent;
    }

    /**
     * Queues a rating of 1 or -1 for the number, carrying the same person-changed action that
     * onPersonUpdated is registered for.
     */
    private LikeBarViewWhite.OnLikeBarListener onLikeBarListener = new LikeBarViewWhite.OnLikeBarListener() {
        @Override
        public void onLike(RadioButton likeRb) {
            MyJobManager.getInstance().addJob(
                    new PostLikesJob(getPhoneNumber(), 1, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED" + getPhoneNumber())
            );
        }

        @Override
        public void onDislike(RadioButton dislikeRb) {
            MyJobManager.getInstance().addJob(
                    new PostLikesJob(getPhoneNumber(), -1, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED" + getPhoneNumber())
            );
        }
    };

    /**
     * Failures while silencing, clearing or ending the call are only printed; the history sync
     * still runs afterwards.
     */
    private void resetCall() {
        try {
            CallManager telephonyService = CallManager.getInstance();
            telephonyService.silenceRinger();
            telephonyService.cancelMissedCallsNotification();
            telephonyService.endCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
        syncBlockCall(getPhoneNumber());
    }

    /**
     * Records the number in the history database, then deletes its last entry from the call
     * history.
     */
    private void syncBlockCall(String phone) {
        HistoryDbHelper.getInstance().sync(phone, 4, 0);
        HistoryCallManager.deleteLastHistoryCall(getApplicationContext(), phone);
    }
}
