/*
 * Records app usage and failures. init sets up Crashlytics through Fabric and builds two Google
 * Analytics trackers. After that, every event goes through sendEvent, which sends one
 * category/action/label/value hit to each tracker that exists. The nested classes fix the category
 * string for each app area and use their enum constant names as action and label text, so renaming
 * a constant changes what is reported. The two tracker fields are the only shared state; until
 * init has set them, sendEvent and onStart skip them and send nothing, while error messages bypass
 * the trackers and go to the Fabric logger.
 */
package com.torvevex.android.utils;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torvevex.android.R;
import com.torvevex.android.api.models.ConfirmProfileModel;

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;
import java.util.Map;

public class Traktor {

    private static final String TAG = Traktor.class.getSimpleName();
    /**
     * Tracker built from the google_tracker_key_app resource. It and googleTracker2 receive each
     * event and screen view, and either may be null, so every use checks it first.
     */
    private static Tracker googleTracker1;
    /**
     * Second tracker, built from the google_tracker_key_server resource and assigned in init right
     * after googleTracker1.
     */
    private static Tracker googleTracker2;

    public static void init(Context context) {
        // Runs before the tracker block, so an exception thrown there does not stop crash
        // reporting from being set up; debuggable(false) keeps Fabric in non-debug mode.
        Fabric.with(new Fabric.Builder(context).debuggable(false).kits(new Crashlytics()).build());

        try {
            // The two assignments run in order, so if the second throws, googleTracker1 is already
            // set and googleTracker2 keeps its previous value. Calling init again replaces both
            // trackers with new ones.
            googleTracker1 = GoogleAnalytics.getInstance(context).newTracker(context.getString(R.string.google_tracker_key_app));
            googleTracker2 = GoogleAnalytics.getInstance(context).newTracker(context.getString(R.string.google_tracker_key_server));
        } catch (RuntimeException ex) {
            // trackers stay null, events are then skipped
        }
    }

    /**
     * Writes the message at error level under the given key to the Fabric logger; nothing goes to
     * the analytics trackers.
     */
    public static void sendError(String key, String msg) {
        Fabric.getLogger().e(key, msg);
    }

    public static void sendError(String key, String[] params, String msg) {
        // Appends the parameters after a colon: msg "fail" with params {"a", "b"} is logged as
        // "fail:[a, b]", and a null params array gives "fail:null".
        Fabric.getLogger().e(key, msg + ":" + Arrays.toString(params));
    }

    /**
     * Central send path that every other event method here calls. Category, action and label are
     * copied into the hit as given, including null labels, and value is optional.
     */
    public static void sendEvent(String category, String action, String label, Long value) {
        // Google analytics
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label);

        // A null value leaves the hit without a value field, which is how most helpers below send
        // plain occurrences.
        if (value != null) builder.setValue(value);

        // The map is built once and the same hit goes to both trackers, so they receive identical
        // fields. When both trackers are null, nothing is sent and no error is raised.
        Map<String, String> gAEvent = builder.build();
        if (googleTracker1 != null) googleTracker1.send(gAEvent);
        if (googleTracker2 != null) googleTracker2.send(gAEvent);
    }

    /**
     * Page name
     */
    public static void onStart(String page) {
        // The screen name is stored on the tracker, so later hits sent through sendEvent also
        // carry this page until the next onStart call. The screen view hit itself is built with no
        // extra fields.
        if (googleTracker1 != null) {
            googleTracker1.setScreenName(page);
            googleTracker1.send(new HitBuilders.ScreenViewBuilder().build());
        }

        // Repeats the steps for the second tracker, so both report the same page.
        if (googleTracker2 != null) {
            googleTracker2.setScreenName(page);
            googleTracker2.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * The registration steps (number sent, code confirmed); the number itself is not sent.
     */
    public static void authPhone(String phone) {
        sendEvent("REGISTRATION", "AUTH_PHONE", null, null);
    }

    public static void confirmPhone(Context context, String phone) {
        sendEvent("REGISTRATION", "CONFIRM_PHONE", null, null);
    }

    public static void showCallWidget() {
        sendEvent("CALL_WIDGET", "SHOW", null, null);
    }

    public static void showAfterCallWidget() {
        // Uses AfterCallNotify's private enums, which the enclosing class can reach. This sends
        // the SHOW action, while AfterCallNotify.rate sends RATE under the same category and
        // label.
        sendEvent("AFTERCALL_WIDGET", AfterCallNotify.Actions.SHOW.name(), AfterCallNotify.Labels.CALLER.name(), null);
    }

    public static void updateProfile() {
        sendEvent("MY_PROFILE", MyProfile.Actions.UPDATE.name(), MyProfile.Labels.PROFILE.name(), null);
    }

    public static void uploadAvatar() {
        sendEvent("MY_PROFILE", MyProfile.Actions.UPDATE.name(), "AVATAR", null);
    }

    /**
     * Server error hits carry the HTTP status as the event value.
     */
    public static class Server {
        private enum Labels {
            Error404, Error400, Error
        }

        public enum Actions {
            NUMBER_NOT_FOUND_IN_DB, SERVER_NOT_REACHABLE
        }

        /**
         * onError404 and onError400 both report the NUMBER_NOT_FOUND_IN_DB action and differ only
         * in label and value. Here the label is Error404 and the value is 404.
         */
        public static void onError404() {
            sendEvent("SERVER", Actions.NUMBER_NOT_FOUND_IN_DB.name(),
                    Labels.Error404.name(), 404L);
        }

        public static void onError400() {
            sendEvent("SERVER", Actions.NUMBER_NOT_FOUND_IN_DB.name(),
                    Labels.Error400.name(), 400L);
        }
    }

    /**
     * Each Actions constant names an API call, and its name becomes the event action under the
     * fixed label Error.
     */
    public static class ServerApiError {
        private enum Labels {
            Error
        }

        public enum Actions {
            POST_ping,
            GET_comments,
            GET_person_by_phone,
            GET_person_by_phones,
            GET_person_by_profile,
            GET_likes,
            PUT_likes,
            POST_comments,
            PUT_comments,
            POST_bans,
            DELETE_bans,
            PUT_profiles,
            POST_profiles,
            POST_profiles_confirm,
            POST_contacts,
            POST_contacts_avatar,
            GET_contacts,
            POST_person_numbusted_by_phones,
            PUT_avatar_profiles,
            GET_like_by_number,
            GET_bans,
            POST_share_profiles,
            DELETE_comments,
            POST_comments_spam,
            POST_profiles_phones,
            POST_profiles_phones_confirm,
            POST_profiles_phones_remove,
            POST_profiles_callme,
            PUT_branding_set,
            GET_branding_predefined,
            GET_jabber_auth,
            GET_feed,
            GET_social_badges_by_profile,
            POST_profiles_suggested,
            GET_profiles_suggested,
            POST_upload_image,
            POST_branding_set,
            GET_identified_persons_count,
            GET_contacts_me,
            POST_tag_add,
            GET_drop_chat,
            POST_sub_add,
            GET_subs_status,
            POST_ping2,
            POST_antispy
        }

        /**
         * The int code is widened to long for the value. For example, onError(Actions.GET_feed,
         * 500) sends action "GET_feed", label "Error", value 500. A null action throws
         * NullPointerException at action.name() before anything is sent.
         */
        public static void onError(Actions action, int code) {
            sendEvent("server-api-error", action.name(),
                    Labels.Error.name(), (long) code);
        }
    }

    /**
     * Every registration event uses the REGISTRATION category. The three flash-call methods share
     * the FLASH_CALL action and differ only by label.
     */
    public static class Registration {
        private enum Labels {
            REGISTRATION, AUTHORIZATION, FLASH_CALL_SUCCESS, FLASH_CALL_NOT_INITIATED, FLASH_CALL_FAILED
        }

        private enum Actions {
            NEW_USER,
            CALL_ME,
            FIRST_SYNC,
            SKIP_REGISTRATION,//кнопка пропустить
            RETURN_REGISTRATION, //кнопка вернуться
            FLASH_CALL
        }

        public static void firstSync() {
            sendEvent("REGISTRATION", Actions.FIRST_SYNC.name(), null, null);
        }

        public static void callMe(String number) {
            sendEvent("REGISTRATION", Actions.CALL_ME.name(), null, null);
        }

        public static void flashCallSuccess() {
            sendEvent("REGISTRATION", Actions.FLASH_CALL.name(), Labels.FLASH_CALL_SUCCESS.name(), null);
        }

        public static void flashCallNotInitiated() {
            sendEvent("REGISTRATION", Actions.FLASH_CALL.name(), Labels.FLASH_CALL_NOT_INITIATED.name(), null);
        }

        public static void flashCallFailed() {
            sendEvent("REGISTRATION", Actions.FLASH_CALL.name(), Labels.FLASH_CALL_FAILED.name(), null);
        }

        /**
         * A null model returns without sending any event.
         */
        public static void confirmPhone(ConfirmProfileModel confirmProfileModel) {
            if (confirmProfileModel == null) {
                return;
            }

            // Both outcomes use the NEW_USER action, and only the label tells them apart:
            // REGISTRATION when isNewUser() is true, AUTHORIZATION otherwise.
            if (confirmProfileModel.isNewUser()) {
                sendEvent("REGISTRATION", Actions.NEW_USER.name(), Labels.REGISTRATION.name(), null);
            } else {
                sendEvent("REGISTRATION", Actions.NEW_USER.name(), Labels.AUTHORIZATION.name(), null);
            }
        }
    }

    public static class Messenger {
        private enum Labels {
            CHATLIST, CHAT, ATTACHMENT, MENU
        }

        private enum Actions {
            OPEN, SEND, ADD, REMOVE, SHOW, CREATE, SELECT
        }

        public static void openChatList() {
            sendEvent("MESSENGER", Actions.OPEN.name(), Labels.CHATLIST.name(), null);
        }

        public static void createChat() {
            sendEvent("MESSENGER", Actions.CREATE.name(), Labels.CHAT.name(), null);
        }

        /**
         * The boolean is sent as value 1 for true and 2 for false, the same encoding sendChat
         * uses.
         */
        public static void openChat(boolean isUser) {
            sendEvent("MESSENGER", Actions.OPEN.name(), Labels.CHAT.name(), isUser ? 1L : 2L);
        }

        public static void sendChat(boolean isUser) {
            sendEvent("MESSENGER", Actions.SEND.name(), Labels.CHAT.name(), isUser ? 1L : 2L);
        }

        public static void selectMenu(int position) {
            // The menu position is widened unchanged into the value, so position 3 gives value 3.
            sendEvent("MESSENGER", Actions.SELECT.name(), Labels.MENU.name(), (long) position);
        }
    }

    /*
    Виджет после звонка: две кнопки - в плюс или минус.
     */
    public static class AfterCallNotify {
        private enum Labels {
            CALLER
        }

        private enum Actions {
            RATE, //плюс минус
            SHOW
        }

        /**
         * A like sends value 1 and a dislike sends value 2, both under action RATE and label
         * CALLER, so only the value separates them.
         */
        public static void rate(boolean like) {
            if (like) {
                sendEvent("AFTERCALL_WIDGET", Actions.RATE.name(), Labels.CALLER.name(), 1L);
            } else {
                sendEvent("AFTERCALL_WIDGET", Actions.RATE.name(), Labels.CALLER.name(), 2L);
            }
        }
    }

    public static class Settings {
        private enum Labels {
            PROFILES, BLOCK_NUMBERS, SHOW_WIDGET, WIDGET_STYLE, WIDGET_SIZE, SHOW_APP, ABOUT, AGREEMENT
        }

        private enum Actions {
            EDIT,
            RESYNC,
            SHOW,
            SIGN_OUT
        }

        /**
         * Each edit method sends the same EDIT action with its setting's label and passes param
         * through as the value, so the caller decides what param means.
         */
        public static void editProfile(int param) {
            sendEvent("SETTINGS", Actions.EDIT.name(), Labels.PROFILES.name(), (long) param);
        }

        public static void editBlock(int param) {
            sendEvent("SETTINGS", Actions.EDIT.name(), Labels.BLOCK_NUMBERS.name(), (long) param);
        }

        public static void editShow(int param) {
            sendEvent("SETTINGS", Actions.EDIT.name(), Labels.SHOW_WIDGET.name(), (long) param);
        }

        public static void editWidgetStyle(int param) {
            sendEvent("SETTINGS", Actions.EDIT.name(), Labels.WIDGET_STYLE.name(), (long) param);
        }

        public static void editWidgetSize(int param) {
            sendEvent("SETTINGS", Actions.EDIT.name(), Labels.WIDGET_SIZE.name(), (long) param);
        }

        public static void editShowRate(int param) {
            sendEvent("SETTINGS", Actions.EDIT.name(), Labels.SHOW_APP.name(), (long) param);
        }

        public static void resync() {
            sendEvent("SETTINGS", Actions.RESYNC.name(), null, null);
        }

        public static void show(int param) {
            // Only 1, sent with the ABOUT label, and 2, sent with the AGREEMENT label, produce an
            // event.
            switch (param) {
                case 1:
                    sendEvent("SETTINGS", Actions.SHOW.name(), Labels.ABOUT.name(), null);
                    break;
                case 2:
                    sendEvent("SETTINGS", Actions.SHOW.name(), Labels.AGREEMENT.name(), null);
                    break;
                // Any other value, including 0 and negatives, is dropped without sending.
                default:
                    break;
            }
        }
    }

    /**
     * Messages and CallHistory send the same actions and labels. Only the category string,
     * SMS_HISTORY or CALL_HISTORY, tells them apart in the reports.
     */
    public static class Messages {
        private enum Labels {
            SMS_HISTORY, SMS,
            MASS_SELECTION_SPAM,
            MASS_SELECTION_DELETE,
            MASS_SELECTION_UNSPAM,
            LIKE, DISLIKE, COMMENT, TAG, SUGGEST
        }

        private enum Actions {
            SHOW,
            EDIT,
            SEARCH,
            MASS_SELECTION,
            LIKE, DISLIKE, COMMENT, TAG, SUGGEST
        }

        public static void massSelectionSpam() {
            sendEvent("SMS_HISTORY", Actions.MASS_SELECTION.name(), Labels.MASS_SELECTION_SPAM.name(), null);
        }

        public static void massSelectionDelete() {
            sendEvent("SMS_HISTORY", Actions.MASS_SELECTION.name(), Labels.MASS_SELECTION_DELETE.name(), null);
        }

        public static void like() {
            sendEvent("SMS_HISTORY", Actions.LIKE.name(), Labels.LIKE.name(), null);
        }

        public static void dislike() {
            sendEvent("SMS_HISTORY", Actions.DISLIKE.name(), Labels.DISLIKE.name(), null);
        }

        public static void comment() {
            sendEvent("SMS_HISTORY", Actions.COMMENT.name(), Labels.COMMENT.name(), null);
        }

        public static void tag() {
            sendEvent("SMS_HISTORY", Actions.TAG.name(), Labels.TAG.name(), null);
        }

        public static void suggest() {
            sendEvent("SMS_HISTORY", Actions.SUGGEST.name(), Labels.SUGGEST.name(), null);
        }
    }

    public static class CallHistory {
        private enum Labels {
            CALL_HISTORY, CALL,
            MASS_SELECTION_SPAM,
            MASS_SELECTION_DELETE,
            MASS_SELECTION_UNSPAM,
            LIKE, DISLIKE, COMMENT, TAG, SUGGEST
        }

        private enum Actions {
            SHOW,
            EDIT,
            SEARCH,
            MASS_SELECTION,
            LIKE, DISLIKE, COMMENT, TAG, SUGGEST
        }

        public static void massSelectionSpam() {
            sendEvent("CALL_HISTORY", Actions.MASS_SELECTION.name(), Labels.MASS_SELECTION_SPAM.name(), null);
        }

        public static void massSelectionDelete() {
            sendEvent("CALL_HISTORY", Actions.MASS_SELECTION.name(), Labels.MASS_SELECTION_DELETE.name(), null);
        }

        public static void like() {
            sendEvent("CALL_HISTORY", Actions.LIKE.name(), Labels.LIKE.name(), null);
        }

        public static void dislike() {
            sendEvent("CALL_HISTORY", Actions.DISLIKE.name(), Labels.DISLIKE.name(), null);
        }

        public static void comment() {
            sendEvent("CALL_HISTORY", Actions.COMMENT.name(), Labels.COMMENT.name(), null);
        }

        public static void tag() {
            sendEvent("CALL_HISTORY", Actions.TAG.name(), Labels.TAG.name(), null);
        }

        public static void suggest() {
            sendEvent("CALL_HISTORY", Actions.SUGGEST.name(), Labels.SUGGEST.name(), null);
        }
    }

    public static class MyProfile {
        /**
         * Public so callers can choose the label passed to removeNumber, for instance CONFIRMED or
         * UNCONFIRMED; addNumber always uses PROFILE.
         */
        public enum Labels {
            PROFILE, CONFIRMED, UNCONFIRMED
        }

        private enum Actions {
            SHARE,
            UPDATE,
            ADD_NUMBER,
            REMOVE_NUMBER,
            SPY // обнаружить слежку
        }

        public static void addNumber() {
            sendEvent("MY_PROFILE", Actions.ADD_NUMBER.name(), Labels.PROFILE.name(), null);
        }

        public static void removeNumber(Labels label) {
            // The label is sent by its constant name, so a null label throws NullPointerException
            // before anything is sent.
            sendEvent("MY_PROFILE", Actions.REMOVE_NUMBER.name(), label.name(), null);
        }

    }

    /**
     * Every profile event uses the PROFILE category, and the boolean arguments below choose
     * between labels, actions or values rather than being sent directly.
     */
    public static class Profile {
        private enum Labels {
            NAME, PROFILE, CALL, SMS,
            COMMENT, NOTE,
            USER, USER_PROFILE,
            SUGGEST_NAME, TAG_ADD
        }

        private enum Actions {
            SHOW,
            BAN,
            UNBAN,
            SEND,
            ADD,
            ADD_TO_CONTACTS,
            RATE, EDIT, REMOVE,
            GO_TO, SUGGEST_NAME, TAG_ADD
        }

        public static void suggestName() {
            sendEvent("PROFILE", Actions.SUGGEST_NAME.name(), Labels.SUGGEST_NAME.name(), null);
        }

        public static void tagAdd() {
            sendEvent("PROFILE", Actions.TAG_ADD.name(), Labels.TAG_ADD.name(), null);
        }

        public static void addToContacts() {
            sendEvent("PROFILE", Actions.ADD_TO_CONTACTS.name(), null, null);
        }

        /**
         * Same 1/2 value encoding as AfterCallNotify.rate, but under the USER label.
         */
        public static void rate(boolean like) {
            if (like) {
                sendEvent("PROFILE", Actions.RATE.name(), Labels.USER.name(), 1L);
            } else {
                sendEvent("PROFILE", Actions.RATE.name(), Labels.USER.name(), 2L);
            }
        }

        /**
         * isUser picks the action, BAN when true and UNBAN when false. personAlreadyInDB picks the
         * value, 1 when true and 0 when false. For example, ban(false, true) sends UNBAN with
         * value 1.
         */
        public static void ban(boolean isUser, boolean personAlreadyInDB) {
            if (isUser) {
                sendEvent("PROFILE", Actions.BAN.name(), Labels.PROFILE.name(),
                        personAlreadyInDB ? 1L : 0L);
            } else {
                sendEvent("PROFILE", Actions.UNBAN.name(), Labels.PROFILE.name(),
                        personAlreadyInDB ? 1L : 0L);
            }
        }

        public static void send(boolean call) {
            if (call) {
                sendEvent("PROFILE", Actions.SEND.name(), Labels.CALL.name(), null);
            } else {
                sendEvent("PROFILE", Actions.SEND.name(), Labels.SMS.name(), null);
            }
        }

        /**
         * Differs from editComment(true) only by carrying value 1, so reports must read the value
         * to tell a spam mark from an edit.
         */
        public static void spamComment() {
            sendEvent("PROFILE", Actions.EDIT.name(), Labels.COMMENT.name(), 1L);
        }

        /**
         * isProfile picks the COMMENT label when true and the NOTE label when false. editComment
         * and removeComment follow the same rule with their own actions.
         */
        public static void addComment(boolean isProfile) {
            if (isProfile) {
                sendEvent("PROFILE", Actions.ADD.name(), Labels.COMMENT.name(), null);
            } else {
                sendEvent("PROFILE", Actions.ADD.name(), Labels.NOTE.name(), null);
            }
        }

        public static void editComment(boolean isProfile) {
            if (isProfile) {
                sendEvent("PROFILE", Actions.EDIT.name(), Labels.COMMENT.name(), null);
            } else {
                sendEvent("PROFILE", Actions.EDIT.name(), Labels.NOTE.name(), null);
            }
        }

        public static void removeComment(boolean isProfile) {
            if (isProfile) {
                sendEvent("PROFILE", Actions.REMOVE.name(), Labels.COMMENT.name(), null);
            } else {
                sendEvent("PROFILE", Actions.REMOVE.name(), Labels.NOTE.name(), null);
            }
        }
    }

    public static class Subs {
        public enum Actions {
            SPY_1_MONTH,
            SPY_3_MONTH,
            SPY_12_MONTH,
            ANTISPY_1_MONTH,
            ANTISPY_3_MONTH,
            ANTISPY_12_MONTH,
            PACKAGE_1_MONTH,
            PACKAGE_3_MONTH,
            PACKAGE_12_MONTH
        }

        /**
         * The constant name is sent as both action and label, so SPY_3_MONTH gives action and
         * label "SPY_3_MONTH". A null action throws NullPointerException.
         */
        public static void buySub(Actions action) {
            sendEvent("BUY_SUBSCRIPTIONS", action.name(), action.name(), null);
        }
    }
}
