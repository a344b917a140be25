/*
 * Turns an incoming push data map into a notification. handlePush parses the map into a
 * PushPayload, drops it if the user's setting for its type is off, and otherwise hands it to
 * NotificationHelper. parse picks icon, channel id, name and description from the type, compared
 * case-insensitively. isChannelEnabled maps the same type strings to stored flags, so both lists
 * must be kept in step. applyPushSettings writes server-side notification settings into the store
 * those flags are read from.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.PushSettingsModel;

import java.util.Map;

import app.util.NotificationHelper;

public class PushHandler {
    /**
     * A null or empty type returns false, so a push without a type is never shown. PROXY, DOH and
     * URL are always suppressed. Any type not listed, such as NEW_POLLS_TAG or the NEUROANALYSIS
     * types, is shown.
     */
    private static boolean isChannelEnabled(String eventType) {
        if (TextUtils.isEmpty(eventType)) {
            return false;
        } else if (eventType.equalsIgnoreCase("COMMENT")) {
            return App.getAppComponent().isNotifyComment();
        } else if (eventType.equalsIgnoreCase("CONTACT")) {
            return App.getAppComponent().isNotifyContact();
        } else if (eventType.equalsIgnoreCase("INDEX")) {
            return App.getAppComponent().isNotifyIndex();
        } else if (eventType.equalsIgnoreCase("FOF_ACCEPTED")
                || eventType.equalsIgnoreCase("FOF_EXPIRED")
                || eventType.equalsIgnoreCase("FOF_INVITATION")
                || eventType.equalsIgnoreCase("FOF_INVITATION_NEW_FRIENDS")
                || eventType.equalsIgnoreCase("FOF_NEW_FRIENDS")
                || eventType.equalsIgnoreCase("FOF_REJECTED")) {
            return App.getAppComponent().isFofNotification();
        } else if (eventType.equalsIgnoreCase("PROXY")
                || eventType.equalsIgnoreCase("DOH")
                || eventType.equalsIgnoreCase("URL")) {
            return false;
        } else {
            return true;
        }
    }

    public static void handlePush(Context context, Map<String, String> message) {
        // Parsing runs before the enabled check, so a URL push still reaches DomainResolver inside
        // parse even though it is then dropped.
        PushPayload payload = PushPayload.parse(context, message);
        if (!isChannelEnabled(payload.type)) return;
        NotificationHelper.showPushNotification(context, payload);
    }


    /**
     * Copies six flags from the model. Four go through typed setters, while call blocking and SMS
     * protection are written as raw booleans.
     */
    public static void applyPushSettings(PushSettingsModel model) {
        PreferenceStore store = App.getAppComponent();
        store.setNotifyComment(model.notifyComment);
        store.setNotifyContact(model.notifyContact);
        store.setNotifyIndex(model.notifyIndex);
        store.setNotifyChecks(model.notifyYouWasChecked);
        store.putBoolean(PreferenceStore.PrefKey.BLOCK_NOTIFICATION, model.notifyCallBLocking);
        store.putBoolean(PreferenceStore.PrefKey.SMS_NOTIFICATION, model.notifySmsProtect);
    }

    /**
     * Fields start as empty strings and iconRes -1. iconRes stays -1 when the type is empty or
     * URL.
     */
    public static class PushPayload {
        public String type = "";
        public String title = "";
        public String body = "";
        public String image = "";
        public String channelName = "";
        public String channelDescription = "";
        public String channelId = "";
        public int iconRes = -1;
        public String targetNumber = "";

        public static PushPayload parse(Context context, Map<String, String> message) {
            PushPayload payload = new PushPayload();
            // The containsKey guards supply defaults for missing keys, but a key that is present
            // with a null value still yields null.
            payload.type = message.containsKey("type") ? message.get("type") : "";
            // A missing title falls back to a fixed app title string.
            payload.title = message.containsKey("notification_title") ? message.get("notification_title") : "TorveVex";
            payload.body = message.containsKey("notification_body") ? message.get("notification_body") : "";
            payload.image = message.containsKey("notification_image") ? message.get("notification_image") : "";

            // The default channel is set before the early return, so even an untyped payload
            // carries a channel id and name.
            payload.channelId = NotificationHelper.defaultChannelId;
            payload.channelName = context.getString(R.string.default_channel_notification_name);

            if (payload.type == null || payload.type.isEmpty()) {
                return payload;
            }

            String eventType = payload.type;
            if (eventType.equalsIgnoreCase("COMMENT")) {
                payload.iconRes = R.drawable.push_comment_16_red;
                payload.channelId = "torvevex_notification_channel_comment";
                payload.channelName = context.getString(R.string.comment_channel_name);
                payload.channelDescription = context.getString(R.string.comment_channel_desc);
            } else if (eventType.equalsIgnoreCase("CONTACT")) {
                payload.iconRes = R.drawable.push_name_16_red;
                payload.channelId = "torvevex_notification_channel_name";
                payload.channelName = context.getString(R.string.contact_channel_name);
                payload.channelDescription = context.getString(R.string.contact_channel_desc);
            } else if (eventType.equalsIgnoreCase("NEW_POLLS_TAG")) {
                payload.iconRes = R.drawable.push_torvevex_16_red;
                payload.channelId = "torvevex_notification_channel_tag";
                payload.channelName = context.getString(R.string.tag_channel_name);
                payload.channelDescription = context.getString(R.string.tag_channel_desc);
            } else if (eventType.equalsIgnoreCase("INDEX")) {
                payload.iconRes = R.drawable.push_rating_16_red;
                payload.channelId = "torvevex_notification_channel_rating";
                payload.channelName = context.getString(R.string.rating_channel_name);
                payload.channelDescription = context.getString(R.string.rating_channel_desc);
            } else if (eventType.equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_3_DAYS")
                    || eventType.equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_3_DAYS_M")
                    || eventType.equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_1_DAY")
                    || eventType.equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_1_DAY_M")
                    || eventType.equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_SHOW")
                    || eventType.equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_SHOW_M")) {
                payload.iconRes = R.drawable.push_comment_sub;
                // This group reuses the INDEX channel id but with its own name and description.
                payload.channelId = "torvevex_notification_channel_rating";
                payload.channelName = context.getString(R.string.comment_sub_channel_name);
                payload.channelDescription = context.getString(R.string.comment_sub_channel_desc);
            } else if (eventType.equalsIgnoreCase("NEUROANALYSIS_PROMO")
                    || eventType.equalsIgnoreCase("NEUROANALYSIS_DONE")
                    || eventType.equalsIgnoreCase("NEUROANALYSIS_FAIL")) {
                payload.iconRes = R.drawable.ic_neiro_owl;
                payload.channelId = "torvevex_notification_channel_neura";
                payload.channelName = context.getString(R.string.neura_channel_name);
                payload.channelDescription = context.getString(R.string.neura_channel_desc);
            } else if (eventType.equalsIgnoreCase("FOF_ACCEPTED")
                    || eventType.equalsIgnoreCase("FOF_EXPIRED")
                    || eventType.equalsIgnoreCase("FOF_INVITATION")
                    || eventType.equalsIgnoreCase("FOF_INVITATION_NEW_FRIENDS")
                    || eventType.equalsIgnoreCase("FOF_NEW_FRIENDS")
                    || eventType.equalsIgnoreCase("FOF_REJECTED")) {
                payload.iconRes = R.drawable.ic_fof;
                payload.channelId = "torvevex_notification_channel_fof";
                payload.channelName = context.getString(R.string.fof_text_mutual_friends);
                payload.channelDescription = "";
                // Only FOF types read target_number; its description is left empty.
                payload.targetNumber = message.containsKey("target_number") ? message.get("target_number") : "";
            } else if (eventType.equalsIgnoreCase("URL")) {
                // Passes the whole map to DomainResolver and leaves icon and channel at their
                // defaults.
                DomainResolver.getInstance().handlePush(message);
            } else {
                // Unknown types keep the default channel but get the generic icon.
                payload.iconRes = R.drawable.push_torvevex_16_red;
            }

            return payload;
        }
    }
}
