/*
 * Builds and posts Android notifications for pushes, SMS, blocked numbers, profile views, missed
 * and ongoing calls, and a registration reminder. Most static entry points follow the same path.
 * They create a NotificationHelper and call setupNotification, which makes the builder, registers
 * the channel and resets the defaults mask. They then add actions, styles, sound or vibration
 * before show posts the notification or build returns it. When an avatar or push image can be
 * loaded, posting happens in an Rx callback, with the bitmap as large icon if one arrives.
 * Instances keep their own state; the static methods share only the channel ids and the immutable
 * flag.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.telecom.Call;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.dialer.ui.activity.InCallActivity;
import com.torvevex.android.receivers.ActionMessageReceiver;
import com.torvevex.android.receivers.MissedCallNotificationDismissedReceiver;
import com.torvevex.android.ui.activities.ChatActivity;
import com.torvevex.android.ui.activities.DialerActivity;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.SmsQuickResponseActivity;
import com.torvevex.android.ui.activities.StartProxyActivity;
import com.torvevex.android.ui.fragments.ChatFragment;
import com.torvevex.android.ui.widgets.AvatarView;

import app.incall.CallWrapper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.core.AppCore;
import app.core.PushHandler;
import app.core.PreferenceStore;
import app.core.IconManager;
import app.core.PersonManager;
import app.core.SmsRepository;
import app.calls.Person2;
import app.db.SmsDao;

import rx.Observer;
import rx.Subscriber;

/**
 * Each instance wraps one notification. setupNotification must run before any builder-backed
 * method (getBuilder, setStyle, setSound, setLargeIcon, setContentInfo, setGroup, show, build),
 * because builder and notificationManager stay null until then.
 */
public class NotificationHelper {
    /**
     * OR-ed into the request flags of most PendingIntents built here, so the wrapped intents
     * cannot be filled in or changed by whoever sends them.
     */
    public static int immutableFlag = PendingIntent.FLAG_IMMUTABLE;

    public static String defaultChannelId = "notification_channel_default";
    /**
     * Shared by createSmsChannel, ensureSmsChannel and showSmsNotification, so all three refer to
     * one channel.
     */
    public static String smsChannelId = "notification_channel_sms";
    /**
     * Channel id used only by showBlockedNotification.
     */
    private static String blackListChannelId = "notification_channel_blocked";
    /**
     * Channel id used only by showProfileNotification.
     */
    private static String viewProfileChannelId = "notification_channel_view_profile";

    /**
     * Created anew by every setupNotification call; the chained setters on this helper all write
     * into it.
     */
    private NotificationCompat.Builder builder;
    /**
     * Fetched in setupNotification and used by show to post.
     */
    private NotificationManager notificationManager;
    /**
     * Stays 0 unless setNotificationId is called; a post with an id already showing replaces that
     * notification.
     */
    private int notificationId = 0;
    /**
     * Mask handed to setDefaults in build. resetFlags overwrites it, so bits added before
     * setupNotification are lost.
     */
    private int notificationFlags;
    private Context context;

    /**
     * Only stores the context; the builder and manager come later from setupNotification.
     */
    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns before building anything when isPushDisplayable rejects the payload. The channel id,
     * name and description come from the payload. A tap opens StartProxyActivity as a launcher
     * intent carrying the extras chosen by putPushExtras.
     */
    public static void showPushNotification(Context context, PushHandler.PushPayload payload) {
        if (!isPushDisplayable(payload)) return;

        NotificationHelper notificationHelper = new NotificationHelper(context);

        // The same value is used both as the notification id and as the request code of the tap
        // PendingIntent.
        final int notificationId = (int) System.currentTimeMillis() / 150;

        Intent intent = new Intent(context, StartProxyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        putPushExtras(intent, payload);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId,
                intent, immutableFlag);

        final CharSequence channelName = payload.channelName;
        final String description = payload.channelDescription;
        final int importance = NotificationManager.IMPORTANCE_DEFAULT;

        // The channel is constructed with default importance and then raised to high before
        // setupNotification registers it.
        NotificationChannel channel = new NotificationChannel(payload.channelId, channelName, importance);
        channel.setDescription(description);
        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);

        // Can be set before setupNotification, because setupNotification never touches the id.
        notificationHelper.setNotificationId(notificationId);
        // A prebuilt pendingIntent is passed, so setupNotification skips its task stack fallback.
        // The title also becomes the subtext, and null leaves the launcher large icon unset.
        notificationHelper.setupNotification(intent,
                payload.iconRes,
                payload.title,
                payload.body,
                true,
                null,
                payload.title,
                payload.channelId,
                channel,
                pendingIntent,
                null);

        // Added after setupNotification because its resetFlags call would overwrite the mask.
        notificationHelper.addFlags(Notification.FLAG_NO_CLEAR);
        notificationHelper.addFlags(Notification.FLAG_ONLY_ALERT_ONCE);

        // Must follow setupNotification, since the actions are added to the builder it creates.
        applyNeuroActions(payload, notificationHelper);

        // Without an image the push is posted at once. Otherwise it is posted from onNext, or
        // without the image from onError; an empty result posts nothing.
        if (TextUtils.isEmpty(payload.image)) {
            notificationHelper.show();
        } else {
            ImageHelper.loadBitmap(payload.image).subscribe(new Subscriber<Bitmap>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    notificationHelper.show();
                }

                @Override
                public void onNext(Bitmap bitmap) {
                    // The loaded bitmap is cropped to a circle before it becomes the large icon;
                    // show then posts under the same id.
                    notificationHelper.setLargeIcon(ImageHelper.toCircleBitmap(bitmap)).show();
                }
            });
        }
    }

    /**
     * The reminder is ongoing, so it cannot be swiped away. Its id is stored in the app component
     * so that clearNotification can cancel it later.
     */
    public static void showRegistrationReminder(Context context) {
        final String message = context.getString(R.string.key_240326_1535);
        final String channelId = "torvevex_notification_channel_registration_not_completed";
        final String name = context.getString(R.string.title_activity_registration);
        final String description = context.getString(R.string.reg_notification_description);
        // Also used as the request code of the tap intent.
        final int notificationId = (int) System.currentTimeMillis();

        Intent intent = new Intent(context, StartProxyActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent pi = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE);

        // Built directly on the builder, without this class's mask or setupNotification; only
        // notify needs the channel, which is registered just before it.
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.push_torvevex_16_red)
                .setLargeIcon(ImageHelper.drawableToBitmap(context, IconManager.getInstance().getIconRes()))
                .setContentTitle(message)
                .setContentText(context.getString(R.string.key_240326_1536))
                .setContentIntent(pi)
                .setOngoing(true)
                .build();

        final int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel notificationChannel = new NotificationChannel(channelId, name, importance);
        notificationChannel.setDescription(description);

        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // Without a notification service nothing is posted and no id is stored.
        if (notificationManager == null) return;
        notificationManager.createNotificationChannel(notificationChannel);
        notificationManager.notify(notificationId, notification);

        App.getAppComponent().setRegistrationNotCompletedNotificationId(notificationId);
    }

    /**
     * Posts a fixed test notification on a channel whose id, name and texts all come from
     * resources. The current time as id keeps calls made in different milliseconds from replacing
     * each other.
     */
    public static void showTestNotification(Context context) {
        String NOTIFICATION_CHANNEL_ID = context.getString(R.string.test_notific_channel);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.push_torvevex_16_red)
                .setContentTitle(context.getString(R.string.test_notification_title))
                .setContentText(context.getString(R.string.test_notification_text));

        CharSequence name = context.getString(R.string.test_channel_name);
        NotificationChannel mChannel = new NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                name,
                NotificationManager.IMPORTANCE_DEFAULT
        );

        NotificationManager mNotificationManager = context.getSystemService(NotificationManager.class);
        mNotificationManager.createNotificationChannel(mChannel);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final int notificationId = (int) System.currentTimeMillis();
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Types are matched case-insensitively in three groups. The first group sets OPEN_MY_PROFILE,
     * plus extra_spy_tab for CONTACT. The second sets OPEN_BUY_NUMCY. The third sets OPEN_PROFILE
     * together with TARGET_NUMBER from the payload. A type in no group gets only the source extra;
     * a null or empty type gets nothing.
     */
    public static void putPushExtras(Intent intent, PushHandler.PushPayload payload) {
        String type = payload.type;
        if (TextUtils.isEmpty(type)) return;

        // Put on the intent for any non-empty type, before the type is matched.
        intent.putExtra("extra_source", "PUSH");

        if (type.equalsIgnoreCase("COMMENT") || type.equalsIgnoreCase("CONTACT") || type.equalsIgnoreCase("INDEX")
                || type.equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_SHOW") || type.equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_SHOW_M")
                || type.equalsIgnoreCase("NEUROANALYSIS_PROMO") || type.equalsIgnoreCase("NEUROANALYSIS_DONE") || type.equalsIgnoreCase("NEUROANALYSIS_FAIL")
                || type.equalsIgnoreCase("NEW_POLLS_TAG")
        ) {
            intent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_MY_PROFILE", true);
            if (type.equalsIgnoreCase("CONTACT")) {
                intent.putExtra("extra_spy_tab", true);
            }
        } else if (type.equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_3_DAYS") || type.equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_3_DAYS_M")
                || type.equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_1_DAY") || type.equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_1_DAY_M")
        ) {

            intent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_BUY_NUMCY", true);
        } else if (type.equalsIgnoreCase("FOF_ACCEPTED") || type.equalsIgnoreCase("FOF_EXPIRED")
                || type.equalsIgnoreCase("FOF_INVITATION") || type.equalsIgnoreCase("FOF_INVITATION_NEW_FRIENDS")
                || type.equalsIgnoreCase("FOF_NEW_FRIENDS") || type.equalsIgnoreCase("FOF_REJECTED")
        ) {
            intent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_PROFILE", true);
            intent.putExtra("com.torvevex.android.ui.fragments.MainFragment.TARGET_NUMBER", payload.targetNumber);
        }
    }

    /**
     * Adds at most one button: NEUROANALYSIS_PROMO and NEUROANALYSIS_FAIL each get their own
     * action, and other types add none. Uses getBuilder, so the helper must already be set up.
     */
    public static void applyNeuroActions(PushHandler.PushPayload payload, NotificationHelper notificationHelper) {
        String type = payload.type;
        if (TextUtils.isEmpty(type)) return;

        if (type.equalsIgnoreCase("NEUROANALYSIS_PROMO")) {
            notificationHelper.getBuilder().addAction(createNeuroPromoAction());
        } else if (type.equalsIgnoreCase("NEUROANALYSIS_FAIL")) {
            notificationHelper.getBuilder().addAction(createNeuroFailAction());
        }
    }


    /**
     * Returns without posting only for the literal number Privatenumber. A null or empty phone
     * still goes on to the person lookup.
     */
    public static void showBlockedNotification(String phone, int notificationId) {
        if (!TextUtils.isEmpty(phone) && phone.equals("Privatenumber")) {
            return;
        }
        final Context ctx = AppCore.getInstance().getContext();
        Person2 person = PersonManager.getInstance().getPerson(phone, true);
        NotificationHelper notificationHelper = new NotificationHelper(ctx);

        // No PendingIntent is passed below, so setupNotification wraps this intent in a task stack
        // that opens MainActivity with OPEN_BANS_EXTRA.
        Intent intent = new Intent(ctx, MainActivity.class);
        intent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_BANS_EXTRA", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        CharSequence name = ctx.getString(R.string.blocked_notification_name);
        String description = ctx.getString(R.string.blocked_notification_description);
        // A silent channel: no lights, vibration or sound, and marked to bypass Do Not Disturb.
        NotificationChannel channel = new NotificationChannel(blackListChannelId, name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(description);
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setBypassDnd(true);
        channel.setSound(null, null);

        notificationHelper.setupNotification(intent,
                R.drawable.ic_launcher_owl_sms,
                person.getBestName(),
                ctx.getString(R.string.blocked_notification_text, person.getBestName()),
                true,
                BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_launcher_app_owl),
                person.getBestName(),
                blackListChannelId,
                channel,
                null,
                null);

        // A non-positive id keeps the default 0, so such notifications replace one another.
        if (notificationId > 0) {
            notificationHelper.setNotificationId(notificationId);
        }
        notificationHelper.addFlags(Notification.FLAG_ONLY_ALERT_ONCE);

        // Without a display name the avatar load is skipped and the notification is posted at once
        // with the launcher bitmap.
        if (TextUtils.isEmpty(person.getDisplayName())) {
            notificationHelper.show();
        } else {
            // If the load emits a bitmap, onNext posts with it and onCompleted posts again under
            // the same id, which updates the notification in place.
            AvatarView.loadAvatarBitmap(person).subscribe(new Observer<Bitmap>() {
                @Override
                public void onCompleted() {
                    notificationHelper.show();
                }

                @Override
                public void onError(Throwable e) {
                    notificationHelper.show();
                }

                @Override
                public void onNext(Bitmap bitmap) {
                    notificationHelper.setLargeIcon(bitmap).show();
                }
            });

        }


    }

    /**
     * Does nothing unless an own profile id exists, SMS notifications are enabled, and the shared
     * chat model's numbers do not include this number. A tap opens ChatActivity for the person's
     * number and numbers, and the unread count appears as content info.
     */
    public static void showSmsNotification(String number, SmsDao.SmsMessage2 message, int notificationId) {
        if (AppPrefs.getOwnProfileId() <= 0) return;
        if (!App.getAppComponent().isSmsNotification()) return;
        if (ChatFragment.sharedChatModel.getNumbers().contains(number)) return;

        final Context ctx = AppCore.getInstance().getContext();
        Person2 person = PersonManager.getInstance().getPerson(number, true);
        String unreadCount = String.valueOf(SmsRepository.getInstance().getUnreadCount());
        ArrayList<SmsDao.SmsMessage2> messages = SmsRepository.getInstance().getMessagesForNumber(number);
        NotificationHelper notificationHelper = new NotificationHelper(ctx);

        Intent intent = new Intent(ctx, ChatActivity.class);
        intent.putExtra("com.torvevex.android.ui.fragments.BaseChatFragment.TO_EXTRA", person.getNumber());
        intent.putExtra("com.torvevex.android.ui.fragments.BaseChatFragment.NUMBERS_EXTRA", person.getNumbers());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        NotificationChannel channel = createSmsChannel();

        // The newest message text is the body; with several stored messages the style below
        // replaces the big text.
        notificationHelper.setupNotification(intent,
                R.drawable.ic_sms_16_red,
                person.getBestName(),
                message.getText(),
                true,
                BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_launcher_app_owl),
                person.getBestName(),
                smsChannelId,
                channel,
                null,
                null)
                .setContentInfo(unreadCount);

        if (notificationId > 0) {
            notificationHelper.setNotificationId(notificationId);
        }

        // With two or more stored messages for the number, the big text lists each one as a bold
        // time, a colon and the text, one per line. The expanded title becomes the name and the
        // count, for example "name (3)" for three messages.
        if (messages.size() > 1) {
            NotificationCompat.BigTextStyle inboxStyle =
                    new NotificationCompat.BigTextStyle();
            inboxStyle.setBigContentTitle(person.getBestName() + " (" + messages.size() + ")");

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            for (SmsDao.SmsMessage2 msg : messages) {
                // A result of -1 leaves the time blank, so that line starts with ": ".
                long timestamp = DateUtils2.parseTimestamp(msg.getCreatedAt());
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(timestamp);

                String formattedTime = "";
                if (timestamp != -1) {
                    formattedTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(cal.getTime());
                }

                spannableStringBuilder.append(formattedTime);
                // Bolds only the time just appended. With 20 characters already in the builder and
                // a five-character time, the span covers 20 to 25; an empty time gives a
                // zero-length span.
                spannableStringBuilder.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        spannableStringBuilder.length() - formattedTime.length(),
                        spannableStringBuilder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableStringBuilder.append(": ").append(msg.getText()).append("\n");
            }

            inboxStyle.bigText(spannableStringBuilder);
            inboxStyle.setSummaryText(ctx.getString(R.string.app_name));
            notificationHelper.setStyle(inboxStyle);
            // setGroup overwrites the collapsed content title with the new-messages string, while
            // the expanded title keeps the name and count.
            notificationHelper.setGroup(ctx.getString(R.string.new_messages));
        }

        // A stored custom sound is set on the builder. Otherwise the default-sound bit, which
        // resetFlags cleared, is added back to the mask.
        if (App.getAppComponent().containsKey(PreferenceStore.PrefKey.SMS_NOTIFICATION_SOUND)) {
            notificationHelper.setSound(App.getAppComponent().getSmsNotificationSound());
        } else {
            notificationHelper.useDefaultSound();
        }

        // The vibrate bit is cleared by resetFlags, so vibration is on only when this preference
        // is set.
        if (App.getAppComponent().isSmsVibro()) {
            notificationHelper.useDefaultVibration();
        }

        // Adds quick reply, keyed by this message's id, and then read all; the buttons appear in
        // that order.
        addSmsActions(notificationHelper, message.getId());

        if (TextUtils.isEmpty(person.getDisplayName())) {
            notificationHelper.show();
        } else {
            AvatarView.loadAvatarBitmap(person).subscribe(new Observer<Bitmap>() {
                // Lets onCompleted post only when onNext never did, so an avatar load posts once.
                // An empty load posts without the avatar.
                private boolean posted;

                @Override
                public void onCompleted() {
                    if (!posted) {
                        notificationHelper.show();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    notificationHelper.show();
                }

                @Override
                public void onNext(Bitmap bitmap) {
                    posted = true;
                    notificationHelper.setLargeIcon(bitmap).show();
                }
            });

        }
    }

    /**
     * Broadcast sent to the dismissed receiver when the missed call notification is removed.
     */
    private PendingIntent missedCallDismissIntent() {
        Intent i = new Intent(context, MissedCallNotificationDismissedReceiver.class);
        i.setAction(MissedCallNotificationDismissedReceiver.ACTION_DISMISSED);
        // FLAG_ONE_SHOT lets this broadcast be sent only once; the application context is used as
        // the sender's context.
        return PendingIntent.getBroadcast(
                context.getApplicationContext(),
                0,
                i,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Builds the missed-call notification but does not post it; the caller posts it with its own
     * id. A tap opens DialerActivity, and the number is the body.
     */
    public static Notification buildMissedCallNotification(Context context, String phoneNumber) {
        Intent openAppIntent = new Intent(context, DialerActivity.class);
        openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openAppIntent.setAction(Intent.ACTION_MAIN);
        openAppIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Request code 0 with FLAG_UPDATE_CURRENT means later calls reuse one PendingIntent and
        // refresh its intent.
        int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | immutableFlag;
        PendingIntent openAppPendingIntent = PendingIntent.getActivity(context, 0, openAppIntent, pendingFlags);

        CharSequence title = context.getString(R.string.missed_call_text);

        NotificationHelper notificationHelper = new NotificationHelper(context);

        CharSequence name = context.getString(R.string.missed_call_notification_name);
        String description = context.getString(R.string.missed_call_notification_description);
        NotificationChannel channel = new NotificationChannel("torvevex_notification_channel_missed_call", name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(description);
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setBypassDnd(true);
        channel.setSound(null, null);

        // TRUE makes setupNotification add the dismissed extras and the delete intent.
        Boolean cancelWhenStartedFromTray = Boolean.TRUE;
        notificationHelper.setupNotification(openAppIntent,
                R.drawable.ic_call_missed,
                title,
                phoneNumber,
                true,
                BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_app_owl_call),
                String.valueOf(title),
                "torvevex_notification_channel_missed_call",
                channel,
                openAppPendingIntent,
                cancelWhenStartedFromTray);

        return notificationHelper.build();
    }

    /**
     * Builds the ongoing call notification but does not post it. The state text from getCallText
     * is both the title and the subtext, and the body is the caller's name or else the call label.
     */
    public static Notification buildCallNotification(Context context, CallWrapper call, int callState) {
        Intent openAppIntent = new Intent(context, InCallActivity.class);
        openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openAppIntent.setAction(Intent.ACTION_MAIN);
        openAppIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        String phoneNumber = "";
        String name = "";
        String description;
        // Any exception from the call's getters is swallowed, keeping whatever was already set.
        // name only ever takes a non-empty value, so name.isEmpty below never sees null.
        try {
            phoneNumber = call.getLabel();

            // The best name is used as the name only when the call has no name.
            if (!call.getName().isEmpty()) {
                name = call.getName();
            }

            if (TextUtils.isEmpty(name)) {
                if (!TextUtils.isEmpty(call.getBestName())) {
                    name = call.getBestName();
                }
            }
        } catch (Throwable ignored) {
        }

        // Whether the call is incoming is passed as getCallText's isIncoming argument.
        description = getCallText(context, callState, call.isIncoming());
        // The name is preferred over the label. An empty name with a label shows the label; a best
        // name found above shows that name.
        String phoneSecond = !name.isEmpty() ? name : phoneNumber;

        // Decoded on each call; it is the large icon for every call state.
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_app_owl_call);


        NotificationHelper notificationHelper = new NotificationHelper(context);

        CharSequence channelName = context.getString(R.string.call_notification_name);
        String channelDescription = context.getString(R.string.call_notification_description);
        NotificationChannel channel = new NotificationChannel("torvevex_notification_channel_call", channelName, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(channelDescription);

        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setBypassDnd(true);
        channel.setSound(null, null);

        int pendingFlags = 0;
        // pendingFlags is 0, so only FLAG_UPDATE_CURRENT and the immutable flag take effect.
        // Request code 0 makes later calls refresh the same PendingIntent.
        PendingIntent openAppPendingIntent = PendingIntent.getActivity(context, 0, openAppIntent, pendingFlags | PendingIntent.FLAG_UPDATE_CURRENT | immutableFlag);

        // autoCancel false together with setOngoing keeps the notification in place when it is
        // tapped, and it cannot be swiped away.
        notificationHelper.setupNotification(openAppIntent,
                R.drawable.ic_call,
                description,
                phoneSecond,
                false,
                largeIcon,
                description,
                "torvevex_notification_channel_call",
                channel,
                openAppPendingIntent,
                null)
                .getBuilder()
                .setOngoing(true);

        return notificationHelper.build();
    }

    /**
     * The label comes from the caller; the number goes into the action's broadcast.
     */
    private static void addIgnoreAction(NotificationHelper notificationHelper, String number, String label) {
        notificationHelper.getBuilder().addAction(createIgnoreAction(number, label));
    }

    /**
     * Needs a set-up helper; the quick reply button is keyed by smsId.
     */
    private static void addSmsActions(NotificationHelper notificationHelper, long smsId) {
        notificationHelper.getBuilder().addAction(createQuickReplyAction(smsId));
        notificationHelper.getBuilder().addAction(createReadAllAction());
    }

    /**
     * Creates the SMS channel only when the system has none with smsChannelId, so an existing
     * channel keeps its current settings.
     */
    public static void ensureSmsChannel() {
        NotificationManager nm = AppCore.getInstance().getContext().getSystemService(NotificationManager.class);
        NotificationChannel smsChannel = nm.getNotificationChannel(smsChannelId);
        if (smsChannel == null) {
            smsChannel = createSmsChannel();
            if (smsChannel != null) {
                nm.createNotificationChannel(smsChannel);
            }
        }

    }

    /**
     * Posts a notification that opens MainActivity for the person's number, marked as coming from
     * a push and carrying isSms. Only when isSms is set does it get the ignore button, labelled by
     * the caller.
     */
    public static void showProfileNotification(String number, String name, String message, String ignoreLabel, int notificationId, boolean isSms) {


        final Context ctx = AppCore.getInstance().getContext();
        Person2 person = PersonManager.getInstance().getPerson(number, true);
        NotificationHelper notificationHelper = new NotificationHelper(ctx);

        Intent intent = new Intent(ctx, MainActivity.class);
        intent.putExtra("extra_phone_number", person.getNumber());
        intent.putExtra("extra_sms", isSms);
        intent.putExtra("extra_source", "PUSH");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        CharSequence channelName = ctx.getString(R.string.view_profile_notification_name);
        String channelDescription = ctx.getString(R.string.view_profile_notification_description);
        NotificationChannel channel = new NotificationChannel(viewProfileChannelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(channelDescription);

        // A null or empty name falls back to the person's best name for the title; the subtext
        // always uses the best name.
        final String opponentName = TextUtils.isEmpty(name) ? person.getBestName() : name;
        notificationHelper.setupNotification(intent,
                R.drawable.ic_launcher_owl_sms,
                opponentName,
                message,
                true,
                BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_launcher_app_owl),
                person.getBestName(),
                viewProfileChannelId,
                channel,
                null,
                null);

        // A non-positive id keeps the default 0, shared with other calls that pass no id.
        if (notificationId > 0) {
            notificationHelper.setNotificationId(notificationId);
        }
        // Added after setupNotification so that resetFlags does not clear it.
        notificationHelper.addFlags(Notification.FLAG_ONLY_ALERT_ONCE);

        if (isSms) {
            addIgnoreAction(notificationHelper, person.getNumber(), ignoreLabel);
        }

        if (TextUtils.isEmpty(person.getDisplayName())) {
            notificationHelper.show();
        } else {
            // Same posting pattern as the blocked notification: an emitted avatar is posted by
            // onNext and posted again on completion under the same id.
            AvatarView.loadAvatarBitmap(person).subscribe(new Observer<Bitmap>() {
                @Override
                public void onCompleted() {
                    notificationHelper.show();
                }

                @Override
                public void onError(Throwable e) {
                    notificationHelper.show();
                }

                @Override
                public void onNext(Bitmap bitmap) {
                    notificationHelper.setLargeIcon(bitmap).show();
                }
            });
        }
    }


    /**
     * Null until setupNotification has run.
     */
    private NotificationCompat.Builder getBuilder() {
        return builder;
    }

    /**
     * isIncoming chooses between the incoming and outgoing text in the active state. Any state not
     * listed gives an empty string.
     */
    private static String getCallText(Context context, int state, boolean isIncoming) {
        switch (state) {
            case Call.STATE_RINGING: {
                return context.getString(R.string.incoming_call_text);
            }
            // DIALING falls through to CONNECTING, so both give the outgoing notification text.
            case Call.STATE_DIALING:
            case Call.STATE_CONNECTING: {
                return context.getString(R.string.outgoing_call_notification_text);
            }
            case Call.STATE_ACTIVE: {
                if (isIncoming) {
                    return context.getString(R.string.incoming_call_text);
                } else {
                    return context.getString(R.string.outgoing_call_text);
                }

            }
            default: {
                return "";
            }
        }

    }

    /**
     * Cancelling an id that is not showing has no effect.
     */
    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    /**
     * Builds the channel but does not register it; callers pass it to setupNotification or
     * createNotificationChannel.
     */
    private static NotificationChannel createSmsChannel() {
        final Context ctx = AppCore.getInstance().getContext();
        CharSequence name = ctx.getString(R.string.sms_notification_name);
        String description = ctx.getString(R.string.sms_notification_description);
        NotificationChannel channel = new NotificationChannel(smsChannelId, name, NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(description);
        return channel;
    }

    /**
     * Returns false only for a null or empty type; every other type, the FOF ones included,
     * returns true.
     */
    private static boolean isPushDisplayable(PushHandler.PushPayload payload) {
        String type = payload.type;
        if (TextUtils.isEmpty(type)) return false;

        if (type.equalsIgnoreCase("FOF_ACCEPTED") || type.equalsIgnoreCase("FOF_EXPIRED")
                || type.equalsIgnoreCase("FOF_INVITATION") || type.equalsIgnoreCase("FOF_INVITATION_NEW_FRIENDS")
                || type.equalsIgnoreCase("FOF_NEW_FRIENDS") || type.equalsIgnoreCase("FOF_REJECTED")
        ) {
            return true;
        }

        return true;
    }

    /**
     * The actions sent to ActionMessageReceiver differ only in extras, so each kind has its own
     * request code (ignore 1, neuro fail 2, neuro promo 3, read all 0); with one code they would
     * resolve to one PendingIntent whose extras FLAG_UPDATE_CURRENT rewrites with the latest.
     */
    private static NotificationCompat.Action createIgnoreAction(String number, String label) {
        // The tel data URI takes part in intent matching, so intents for different numbers stay
        // distinct even with the shared request code 1.
        final Context ctx = AppCore.getInstance().getContext();

        Intent intent = new Intent(ctx, ActionMessageReceiver.class);
        intent.putExtra("ActionMessageReceiver.ACTION", "com.torvevex.android.ACTION_IGNORE");
        intent.putExtra("extra_phone_number", number);
        intent.setData(Uri.fromParts("tel", String.valueOf(number), null));
        PendingIntent pi = PendingIntent.getBroadcast(ctx, 1, intent, immutableFlag | PendingIntent.FLAG_UPDATE_CURRENT);
        int icon = R.drawable.n_menu_accept;
        return new NotificationCompat.Action(icon, label, pi);
    }

    private static NotificationCompat.Action createNeuroFailAction() {
        final Context ctx = AppCore.getInstance().getContext();
        Intent intent = new Intent(ctx, ActionMessageReceiver.class);
        intent.putExtra("ActionMessageReceiver.ACTION", "com.torvevex.android.ACTION_NEURO_FAIL");
        PendingIntent pi = PendingIntent.getBroadcast(ctx, 2, intent, immutableFlag | PendingIntent.FLAG_UPDATE_CURRENT);
        // Icon id 0 passes no icon resource for this button.
        int icon = 0;
        final String title = ctx.getString(R.string.neuro_action_fail);
        return new NotificationCompat.Action(icon, title, pi);
    }

    private static NotificationCompat.Action createNeuroPromoAction() {
        final Context ctx = AppCore.getInstance().getContext();
        Intent intent = new Intent(ctx, ActionMessageReceiver.class);
        intent.putExtra("ActionMessageReceiver.ACTION", "com.torvevex.android.ACTION_NEURO_PROMO");
        PendingIntent pi = PendingIntent.getBroadcast(ctx, 3, intent, immutableFlag | PendingIntent.FLAG_UPDATE_CURRENT);
        int icon = 0;
        final String title = ctx.getString(R.string.neuro_action_promo);
        return new NotificationCompat.Action(icon, title, pi);
    }

    /**
     * Request code 0, unlike the other broadcast actions, so its PendingIntent stays apart from
     * theirs.
     */
    private static NotificationCompat.Action createReadAllAction() {
        final Context ctx = AppCore.getInstance().getContext();
        Intent intent = new Intent(ctx, ActionMessageReceiver.class);
        intent.putExtra("ActionMessageReceiver.ACTION", "com.torvevex.android.ACTION_READ_ALL");
        PendingIntent pi = PendingIntent.getBroadcast(ctx, 0, intent, immutableFlag | PendingIntent.FLAG_UPDATE_CURRENT);
        int icon = R.drawable.n_menu_accept;
        final String title = ctx.getString(R.string.read_all_label);
        return new NotificationCompat.Action(icon, title, pi);
    }

    /**
     * The SMS id is used as the request code, so each reply action still showing keeps its own
     * SMS id extra.
     */
    private static NotificationCompat.Action createQuickReplyAction(long smsId) {
        final Context ctx = AppCore.getInstance().getContext();
        Intent intent = new Intent(ctx, SmsQuickResponseActivity.class);
        intent.putExtra("com.torvevex.android.ui.activities.SmsQuickResponseActivity.SMS_QUICK_RESPONSE_EXTRA", smsId);
        // The cast keeps the low 32 bits of the id; for example, an id of 4294967297 gives request
        // code 1.
        PendingIntent pi = PendingIntent.getActivity(ctx, (int) smsId, intent, immutableFlag | PendingIntent.FLAG_UPDATE_CURRENT);
        int icon = R.drawable.ic_reply;
        final String title = ctx.getString(R.string.reply_answer_label);
        return new NotificationCompat.Action(icon, title, pi);
    }

    /**
     * Cancels the stored reminder id, then stores -1 so the stored value no longer refers to the
     * reminder.
     */
    public static void clearNotification(Context context) {
        NotificationHelper.cancelNotification(context, App.getAppComponent().getRegistrationNotCompletedNotificationId());
        App.getAppComponent().setRegistrationNotCompletedNotificationId(-1);
    }

    /**
     * Needs a set-up helper; showSmsNotification passes the unread count here.
     */
    public NotificationHelper setContentInfo(String contentInfo) {
        builder.setContentInfo(contentInfo);
        return this;
    }

    /**
     * Writes the given text as the content title, replacing the title setupNotification set.
     */
    public NotificationHelper setGroup(String group) {
        builder.setContentTitle(group);
        return this;
    }

    /**
     * Called by setupNotification. With DEFAULT_SOUND 1 and DEFAULT_VIBRATE 2 the mask becomes
     * 0xFFFFFFFC, which keeps DEFAULT_LIGHTS and all higher bits.
     */
    public void resetFlags() {
        // every default bit except sound and vibration
        notificationFlags = 0xFFFFFFFF & ~(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
    }

    /**
     * ORs the bits into the mask that build passes to setDefaults. It must be called after
     * setupNotification, whose resetFlags overwrites the mask.
     */
    public void addFlags(int flags) {
        notificationFlags |= flags;
    }

    public NotificationHelper setNotificationId(int notificationId) {
        this.notificationId = notificationId;
        return this;
    }

    /**
     * Sets the sound on the builder; on systems with notification channels, the channel's own
     * sound setting is used instead.
     */
    public NotificationHelper setSound(Uri soundUrl) {
        builder.setSound(soundUrl);
        return this;
    }

    /**
     * Adds back the DEFAULT_SOUND bit that resetFlags cleared.
     */
    public NotificationHelper useDefaultSound() {
        notificationFlags |= Notification.DEFAULT_SOUND;
        return this;
    }

    public NotificationHelper setStyle(NotificationCompat.Style style) {
        builder.setStyle(style);
        return this;
    }

    /**
     * Adds back the DEFAULT_VIBRATE bit that resetFlags cleared.
     */
    public NotificationHelper useDefaultVibration() {
        notificationFlags |= Notification.DEFAULT_VIBRATE;
        return this;
    }

    /**
     * Rebuilds from the builder on every call, so calling it after setLargeIcon posts the updated
     * notification under the same id. A RuntimeException from posting is swallowed, and nothing is
     * shown.
     */
    public NotificationHelper show() {
        try {
            notificationManager.notify(notificationId, build());
        } catch (RuntimeException ignored) {
        }

        return this;
    }

    /**
     * Applies the mask just before building, so changes made after setupNotification are included;
     * the notification is not posted.
     */
    public Notification build() {
        builder.setDefaults(notificationFlags);
        return builder.build();
    }

    /**
     * Replaces any earlier builder, so everything set on this helper before is dropped except
     * notificationId. The body is used both as collapsed text and as big text, and group becomes
     * the subtext rather than a notification group.
     */
    public NotificationHelper setupNotification(Intent intent,
                                                int smallIconRes,
                                                CharSequence title,
                                                CharSequence body,
                                                boolean autoCancel,
                                                Bitmap largeIcon,
                                                String group,
                                                String channelId,
                                                NotificationChannel channel,
                                                PendingIntent pendingIntent,
                                                Boolean hideFullScreenAndDelete) {

        builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(smallIconRes)
                .setColor(Color.DKGRAY)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(autoCancel)
                .setContentIntent(pendingIntent != null ? pendingIntent : TaskStackBuilder.create(context)
                        .addNextIntentWithParentStack(intent)
                        .getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_CANCEL_CURRENT | immutableFlag))
                .setWhen(System.currentTimeMillis());

        // Only Boolean.TRUE enables this; null and FALSE both skip it.
        if (hideFullScreenAndDelete != null && hideFullScreenAndDelete) {
            // Tag the notification and let the receiver know when it is dismissed
            Bundle extras = new Bundle();
            extras.putString(
                    MissedCallNotificationDismissedReceiver.KEY_DISMISSED,
                    MissedCallNotificationDismissedReceiver.VALUE_DISMISSED);
            builder.setExtras(extras);
            builder.setDeleteIntent(missedCallDismissIntent());
        }


        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }

        if (group != null) {
            builder.setSubText(group);
        }

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Registering an id that already exists does not recreate the channel, so the importance,
        // sound, light and vibration settings given here only take effect on first creation.
        if (channel != null) {
            notificationManager.createNotificationChannel(channel);
        }

        // Runs last, so the new builder starts from the reset mask; flags must be added after this
        // point.
        resetFlags();

        return this;
    }

    /**
     * Called from the image callbacks before show; it replaces any large icon set in
     * setupNotification.
     */
    public NotificationHelper setLargeIcon(Bitmap largeIcon) {
        builder.setLargeIcon(largeIcon);
        return this;
    }

}
