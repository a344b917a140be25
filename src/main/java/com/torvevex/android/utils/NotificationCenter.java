/*
 * Builds and posts notifications through a fluent instance that wraps one
 * NotificationCompat.Builder, and offers static factories for profile, blocked-call and
 * incoming-message notifications. initNotification must run first: it creates the builder and the
 * manager that the setters, getNotification and show rely on, and it resets the defaults mask.
 * Setters change the shared builder and mFlags. getNotification folds mFlags into the builder
 * before building, and show posts under mNotifyID and also passes the title and text to
 * RichNotificationManager. The factories assemble a Person, build intents and actions, then show
 * at once or after the avatar bitmap load reports back.
 */
package com.torvevex.android.utils;

import app.core.PreferenceStore;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;
import androidx.core.app.TaskStackBuilder;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.db.helpers.SmsDbHelper;
import app.core.AppCore;
import app.util.ImageHelper;
import com.torvevex.android.managers.PersonManager;
import com.torvevex.android.managers.RichNotificationManager;
import com.torvevex.android.managers.SettingsManager;
import com.torvevex.android.managers.SmsManager;
import com.torvevex.android.receivers.ActionMessageReceiver;
import com.torvevex.android.ui.activities.ChatActivity;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.MessengerActivity;
import com.torvevex.android.ui.activities.SmsQuickResponseActivity;
import com.torvevex.android.ui.fragments.ChatFragment;
import com.torvevex.android.ui.models.Person;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import rx.Observer;

public class NotificationCenter {

    /**
     * Also read directly by the static createWearReplyAction to resolve resources.
     */
    private Context mContext;

    private NotificationManagerCompat mNotificationManager;
    /**
     * Null until initNotification runs, so any setter called earlier throws a
     * NullPointerException.
     */
    private NotificationCompat.Builder mNotifyBuilderComp;

    /**
     * Stays 0 unless setNotifyID is called. Posting again under the same id replaces the earlier
     * notification with that id.
     */
    private int mNotifyID = 0;

    /**
     * Bitmask of Notification.DEFAULT_* bits, applied to the builder only in getNotification.
     */
    private int mFlags;

    public NotificationCenter(Context context) {
        mContext = context;
    }

    public NotificationCenter setNotifyID(int id) {
        mNotifyID = id;

        return this;
    }

    /**
     * Gives the static helpers direct access to the builder so they can add prepared actions.
     */
    private NotificationCompat.Builder getBuilder() {
        return mNotifyBuilderComp;
    }

    public NotificationCenter initNotification(Intent intent, CharSequence title, CharSequence text, boolean autocancel,
                                               Bitmap bitmap, String ticker) {
        //Прекрепить обработчик тапа по уведомлению
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);

        // Adding the intent's parent stack makes Back from the opened activity walk through its
        // declared parents.
        stackBuilder.addNextIntentWithParentStack(intent);
        // With request code 0 and FLAG_CANCEL_CURRENT, a matching PendingIntent issued earlier is
        // cancelled and a new one with this intent's extras is created.
        PendingIntent contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);

        // The ticker starts as the body text and is replaced below only when a non-null ticker is
        // passed. The BigTextStyle lets long text expand.
        mNotifyBuilderComp = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.notification)
                .setColor(Color.DKGRAY)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setTicker(text)
                .setAutoCancel(autocancel)
                .setContentIntent(contentIntent)
                .setWhen(System.currentTimeMillis());

        if (bitmap != null)
            mNotifyBuilderComp.setLargeIcon(bitmap);

        if (ticker != null) {
            mNotifyBuilderComp.setTicker(ticker);
        }

        // setDefaultFlags runs here, so setFlags, setVibro or setSoundDefault calls made before
        // initNotification are lost.
        mNotificationManager = NotificationManagerCompat.from(mContext);

        setDefaultFlags();

        return this;
    }

    /**
     * The same with its own small icon.
     */
    public NotificationCenter initNotification(Intent intent, int smallIcon, CharSequence title, CharSequence text,
                                               boolean autocancel, Bitmap bitmap, String ticker) {
        // The small icon set by the base overload is overwritten afterwards, so the order of these
        // two calls matters.
        initNotification(intent, title, text, autocancel, bitmap, ticker);
        mNotifyBuilderComp.setSmallIcon(smallIcon);
        return this;
    }

    /**
     * A button that opens the intent's activity; the id keeps the buttons' PendingIntents apart.
     * With newTask the activity starts in a new task.
     */
    public NotificationCenter addAction(int id, int icon, String title, Intent intent, boolean newTask) {
        // addFlags changes the caller's Intent object itself.
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mNotifyBuilderComp.addAction(icon, title, PendingIntent.getActivity(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        return this;
    }

    /**
     * Replaces the back-stack content intent that initNotification attached.
     */
    public NotificationCenter setContentIntent(PendingIntent intent) {
        mNotifyBuilderComp.setContentIntent(intent);
        return this;
    }

    /**
     * Opens the intent with the declared parents of the activity class below it, so Back leads
     * through them.
     */
    public static PendingIntent getBackStackIntent(Intent intent, Class<?> activityClass) {
        // Request code 0 with FLAG_UPDATE_CURRENT means a later call with an equivalent intent
        // rewrites the extras of the PendingIntent handed out earlier.
        Context context = AppCore.getInstance().getContext();
        return TaskStackBuilder.create(context)
                .addParentStack(new ComponentName(context, activityClass))
                .addNextIntent(intent)
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Plain activity PendingIntent without a back stack; it replaces the content intent from
     * initNotification.
     */
    public NotificationCenter setIntent(Intent intent) {
        PendingIntent activity = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        mNotifyBuilderComp.setContentIntent(activity);
        return this;
    }

    /**
     * DEFAULT_ALL with the sound and vibrate bits cleared, so the lights bit and the other
     * DEFAULT_ALL bits stay on. setSoundDefault and setVibro turn the cleared bits back on.
     */
    public void setDefaultFlags() {
        mFlags = Notification.DEFAULT_ALL;
        mFlags &= ~Notification.DEFAULT_SOUND;
        mFlags &= ~Notification.DEFAULT_VIBRATE;
    }

    /**
     * Only ORs bits in and can never clear one; setDefaultFlags is the only reset.
     */
    public void setFlags(int flag) {
        mFlags |= flag;
    }

    public NotificationCenter setBigIcon(Bitmap bitmap) {
        mNotifyBuilderComp.setLargeIcon(bitmap);

        return this;
    }

    public NotificationCenter setSound(Uri uri) {
        mNotifyBuilderComp.setSound(uri);
        return this;
    }

    /**
     * Builds a fresh Notification on each call, and show calls it three times.
     */
    public Notification getNotification() {
        mNotifyBuilderComp.setDefaults(mFlags);
        return mNotifyBuilderComp.build();
    }

    /**
     * A RuntimeException from notify is swallowed, so the rich notification is still tried.
     */
    public NotificationCenter show() {
        try {
            mNotificationManager.notify(mNotifyID, getNotification());
        } catch (RuntimeException ex) {}

        //full notification
        try {
            RichNotificationManager.getInstance().init();
            // The rich notification gets the title, an empty string and the text from the built
            // extras. A missing title or text makes toString throw, which the surrounding catch
            // absorbs.
            RichNotificationManager.getInstance().sendRichNotification(
                    mNotifyID,
                    getNotification().extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString(),
                    "",
                    getNotification().extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
        } catch (RuntimeException ex) {}

        return this;
    }

    /**
     * Static, and cancels by id through the platform manager, independent of any instance.
     */
    public static void hide(Context context, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    public NotificationCenter setStyle(NotificationCompat.Style bigTextStyle) {
        mNotifyBuilderComp.setStyle(bigTextStyle);
        return this;
    }

    /**
     * Shows the total unread count in createMessageNotification.
     */
    public NotificationCenter setContentInfo(String text) {
        mNotifyBuilderComp.setContentInfo(text);
        return this;
    }

    public NotificationCenter setContentTitle(String title) {
        mNotifyBuilderComp.setContentTitle(title);
        return this;
    }

    /**
     * The bit takes effect only when getNotification applies mFlags.
     */
    public NotificationCenter setVibro() {
        mFlags = mFlags | Notification.DEFAULT_VIBRATE;
        return this;
    }

    public NotificationCenter setSoundDefault() {
        mFlags = mFlags | Notification.DEFAULT_SOUND;
        return this;
    }

    /**
     * Tapping opens MainActivity with phone_number and sms=blocked extras. The title falls back to
     * the profile name when empty, and the profile name is also the ticker. A notifyId of 0 or
     * less keeps id 0. Only blocked numbers get the ignore button, labelled with action.
     */
    public static void createViewProfileNotification(String number, String title, String message, String action, int notifyId, boolean blocked) {
        final Context context = AppCore.getInstance().getContext();

        final Person person = PersonManager.getInstance().assemblePerson(number, true);

        final NotificationCenter notificationCenter = new NotificationCenter(context);

        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("phone_number", person.getNumber());
        mainIntent.putExtra("sms", blocked);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        notificationCenter.initNotification(mainIntent,
                !TextUtils.isEmpty(title) ? title : person.getDisplayProfileName(),
                message, true, BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_round),
                person.getDisplayProfileName());

        if (notifyId > 0) {
            notificationCenter.setNotifyID(notifyId);
        }

        notificationCenter.setFlags(8);

        if (blocked) {
            createProtectActions(notificationCenter, person.getNumber(), action);
        }

        // Without an avatar the notification is shown at once; otherwise it is shown from the
        // observer below.
        if (TextUtils.isEmpty(person.getDisplayProfileAvatar())) {
            notificationCenter.show();
        } else {
            // onNext shows it with the circular avatar. onCompleted and onError call show again,
            // so a failed load still posts it, and a successful load posts twice under the same
            // id, the second post replacing the first.
            Observer<Bitmap> observer = new Observer<Bitmap>() {

                @Override
                public void onCompleted() {
                    notificationCenter.show();
                }

                @Override
                public void onError(Throwable e) {
                    notificationCenter.show();
                }

                @Override
                public void onNext(Bitmap bitmap) {
                    notificationCenter.setBigIcon(bitmap).show();
                }
            };

            ImageHelper.loadBitmap(person.getDisplayAvatar()).map(ImageHelper::toCircleBitmap).subscribe(observer);
        }
    }

    /**
     * Same flow as createViewProfileNotification, but tapping opens MainActivity with
     * OPEN_BANS_EXTRA set, the text is push_call_sms_blocked formatted with the profile name, and
     * no action buttons are added.
     */
    public static void createBlockedNotification(String number, int notifyId) {

        final Context context = AppCore.getInstance().getContext();

        final Person person = PersonManager.getInstance().assemblePerson(number, true);

        final NotificationCenter notificationCenter = new NotificationCenter(context);

        Intent intent = new Intent(context, MainActivity.class);

        intent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_BANS_EXTRA", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        notificationCenter.initNotification(intent,
                person.getDisplayProfileName(),
                context.getString(R.string.push_call_sms_blocked, person.getDisplayProfileName()), true, BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_round),
                person.getDisplayProfileName());

        if (notifyId > 0) {
            notificationCenter.setNotifyID(notifyId);
        }

        notificationCenter.setFlags(8);

        if (TextUtils.isEmpty(person.getDisplayProfileAvatar())) {
            notificationCenter.show();
        } else {
            Observer<Bitmap> observer = new Observer<Bitmap>() {

                @Override
                public void onCompleted() {
                    notificationCenter.show();
                }

                @Override
                public void onError(Throwable e) {
                    notificationCenter.show();
                }

                @Override
                public void onNext(Bitmap bitmap) {
                    notificationCenter.setBigIcon(bitmap).show();
                }
            };

            ImageHelper.loadBitmap(person.getDisplayAvatar()).map(ImageHelper::toCircleBitmap).subscribe(observer);
        }
    }

    /**
     * Adds the single ignore button straight to the builder, after initNotification has created
     * it.
     */
    private static void createProtectActions(NotificationCenter notificationCenter,
                                             String number,
                                             String title) {

        NotificationCompat.Action ignoreAction = makeIgnoreAction(number, title);
        notificationCenter.getBuilder().addAction(ignoreAction);
    }

    /**
     * Broadcast with a request code derived from the number and FLAG_UPDATE_CURRENT, so ignore
     * buttons for different numbers keep their own phone_number extra.
     */
    private static NotificationCompat.Action makeIgnoreAction(String phoneNumber, String title) {
        Context context = AppCore.getInstance().getContext();

        // Create an Intent for the BroadcastReceiver
        Intent ignoreIntent =
                new Intent("com.torvevex.android.ACTION_IGNORE")
                        .putExtra("phone_number", phoneNumber);

        // Create the PendingIntent
        PendingIntent ignorePendingIntent =
                PendingIntent.getBroadcast(context, phoneNumber != null ? phoneNumber.hashCode() : 0, ignoreIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Create the Action.
        return new NotificationCompat.Action(
                R.drawable.noti_cancel_holo_light, // icon
                title, // title
                ignorePendingIntent); // PendingIntent
    }

    /**
     * Runs only when a profile id is set, SMS notifications are enabled, and the number is not
     * among those of the chat model shared through ChatFragment.
     */
    public static void createMessageNotification(final String number, SmsDbHelper.Sms sms, int notifyId) {

        if (MyPreference.getMyProfileId() > 0
                && App.getPreferences().isSmsNotification()
                && !ChatFragment.sharedChatModel.getNumbers().contains(number)) {
            final Context context = AppCore.getInstance().getContext();

            final Person person = PersonManager.getInstance().assemblePerson(number, true);
            // Total unread count across all senders, shown as content info; unreadMessages is only
            // this number's list.
            final String unreadCountPublic = String.valueOf(SmsManager.getInstance().getUnreadCount());
            ArrayList<SmsDbHelper.Sms> unreadMessages = SmsManager.getInstance().getUnreadMessages(number);

            final NotificationCenter notificationCenter = new NotificationCenter(context);

            //Прекрепить обработчик тапа по уведомлению
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("com.torvevex.android.ui.fragments.BaseChatFragment.TO_EXTRA", person.getNumber());
            intent.putExtra("com.torvevex.android.ui.fragments.BaseChatFragment.NUMBERS_EXTRA", person.getNumbers());

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            notificationCenter.initNotification(intent,
                    person.getDisplayProfileName(),
                    sms.getText(),
                    true, BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_round),
                    person.getDisplayProfileName())
                    .setContentInfo(unreadCountPublic);

            if (notifyId > 0) {
                notificationCenter.setNotifyID(notifyId);
            }

            //has more one message
            if (unreadMessages.size() > 1) {

                NotificationCompat.BigTextStyle bigTextStyle =
                        new NotificationCompat.BigTextStyle();

                bigTextStyle.setBigContentTitle(person.getDisplayProfileName() + " (" + String.valueOf(unreadMessages.size()) + ")");

                SpannableStringBuilder textBuilder = new SpannableStringBuilder();

                for (SmsDbHelper.Sms item : unreadMessages) {
                    long timestamp = DatetimeUtil.getTimestampLong(item.getCreatedAt());
                    Calendar cal = java.util.Calendar.getInstance();
                    cal.setTimeInMillis(timestamp);

                    // A timestamp of -1 yields an empty time, so the bold span below covers zero
                    // characters.
                    String formatedDate = timestamp != -1
                            ? SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(cal.getTime()) : "";

                    textBuilder.append(formatedDate);
                    // The span runs from the end minus the time's length to the end, which marks
                    // only the time just appended.
                    textBuilder.setSpan(new StyleSpan(Typeface.BOLD), textBuilder.length() - formatedDate.length(), textBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textBuilder.append(": ").append(item.getText()).append("\n");
                }

                bigTextStyle.bigText(textBuilder);
                bigTextStyle.setSummaryText(context.getString(R.string.app_name));

                notificationCenter.setStyle(bigTextStyle);
                notificationCenter.setContentTitle(context.getString(R.string.txt_new_messages));

                Intent messengerIntent = new Intent(context, MessengerActivity.class);
                // Replaces the ChatActivity back-stack intent, so a tap on a multi-message
                // notification opens MessengerActivity.
                notificationCenter.setIntent(messengerIntent);
            }

            // A stored sound preference wins; otherwise the DEFAULT_SOUND bit is set instead.
            if (App.getPreferences().containsKey(PreferenceStore.PrefKey.SMS_NOTIFICATION_SOUND)) {
                notificationCenter.setSound(App.getPreferences().getSmsNotificationSound());
            } else {
                notificationCenter.setSoundDefault();
            }

            if (App.getPreferences().isSmsVibro()) {
                notificationCenter.setVibro();
            }

            // The reply and read-all buttons go on the phone notification; the wear reply is added
            // only through the WearableExtender.
            createReplyReadActions(notificationCenter, sms.getId());

            //for wear
            createWearReplyAction(notificationCenter, person, sms, notifyId);

            if (TextUtils.isEmpty(person.getDisplayProfileAvatar())) {
                notificationCenter.show();
            } else {
                Observer<Bitmap> observer = new Observer<Bitmap>() {

                    @Override
                    public void onCompleted() {
                        notificationCenter.show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        notificationCenter.show();
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        notificationCenter.setBigIcon(bitmap).show();
                    }
                };

                ImageHelper.loadBitmap(person.getDisplayAvatar()).map(ImageHelper::toCircleBitmap).subscribe(observer);
            }
        }
    }

    /**
     * Buttons appear in the order added: reply first, then read-all.
     */
    private static void createReplyReadActions(NotificationCenter notificationCenter, long id) {

        NotificationCompat.Action replyAction = makeResponseAction(id);
        notificationCenter.getBuilder().addAction(replyAction);

        NotificationCompat.Action readAllAction = makeReadAllAction();
        notificationCenter.getBuilder().addAction(readAllAction);
    }

    /**
     * Fixed request code 0 and no extras, so every notification shares one read-all PendingIntent.
     */
    private static NotificationCompat.Action makeReadAllAction() {
        Context context = AppCore.getInstance().getContext();

        // Create an Intent for the BroadcastReceiver
        Intent ignoreIntent =
                new Intent("com.torvevex.android.ACTION_READ_ALL");

        // Create the PendingIntent
        PendingIntent ignorePendingIntent =
                PendingIntent.getBroadcast(context, 0, ignoreIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Create the Action.
        return new NotificationCompat.Action(
                R.drawable.noti_cancel_holo_light, // icon
                context.getString(R.string.menu_title_messages_view_all_read), // title
                ignorePendingIntent); // PendingIntent

    }

    /**
     * Request code derived from the SMS id with FLAG_UPDATE_CURRENT: each notification's reply
     * button keeps its own PendingIntent with its own SMS id.
     */
    private static NotificationCompat.Action makeResponseAction(long id) {
        Context context = AppCore.getInstance().getContext();

        Intent dialogIntent = new Intent(context, SmsQuickResponseActivity.class);
        dialogIntent.putExtra("com.torvevex.android.ui.activities.SmsQuickResponseActivity.SMS_QUICK_RESPONSE_EXTRA", id);

        // Create the PendingIntent
        PendingIntent smsPendingIntent = PendingIntent.getActivity(context, (int) id, dialogIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Create the Action.
        return new NotificationCompat.Action(
                R.drawable.ic_dialog_email, // icon
                context.getString(R.string.menu_title_messages_quick_reply), // title
                smsPendingIntent); // PendingIntent
    }

    /**
     * Offers canned reply_choices plus free input under the EXTRA_REPLY key. The broadcast is
     * addressed explicitly to ActionMessageReceiver and carries the SMS flag, the number and
     * notifyId. Using notifyId as the request code keeps reply intents for different notification
     * ids apart.
     */
    private static void createWearReplyAction(NotificationCenter notificationCenter, final Person person, final SmsDbHelper.Sms sms, int notifyId) {
        //for wear
        Context context = notificationCenter.mContext;

        String[] replyChoices = context.getResources().getStringArray(R.array.reply_choices);

        // Key for the string that's delivered in the action's intent.
        String EXTRA_VOICE_REPLY = "com.torvevex.android.EXTRA_REPLY";

        RemoteInput remoteInput = new RemoteInput.Builder(EXTRA_VOICE_REPLY)
                .setLabel(context.getString(R.string.menu_title_messages_quick_reply))
                .setChoices(replyChoices)
                .build();

        // Create a PendingIntent for the reply action to trigger.
        Intent replyIntent = new Intent("com.torvevex.android.ACTION_REPLY_MESSAGE")
                .setClass(context, ActionMessageReceiver.class);

        replyIntent.putExtra("com.torvevex.android.EXTRA_IS_SMS", sms.isSms());
        replyIntent.putExtra("com.torvevex.android.EXTRA_NUMBER", sms.getNumber());
        replyIntent.putExtra("com.torvevex.android.EXTRA_NOTIFY_ID", notifyId);

        PendingIntent replyPendingIntent =
                PendingIntent.getBroadcast(context,
                        notifyId,
                        replyIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        // Create the reply action and add the remote input.
        NotificationCompat.Action action =
                new NotificationCompat.Action.Builder(R.drawable.ic_media_stop,
                        context.getString(R.string.menu_title_messages_quick_reply), replyPendingIntent)
                        .addRemoteInput(remoteInput)
                        .build();

        notificationCenter.addWearAction(action);
    }

    /**
     * Each call extends the builder with a new WearableExtender holding just this action.
     */
    private NotificationCenter addWearAction(NotificationCompat.Action replyAction) {
        mNotifyBuilderComp.extend(new NotificationCompat.WearableExtender().addAction(replyAction));
        return this;
    }
}
