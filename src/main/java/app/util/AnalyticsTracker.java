/*
 * A static facade that fans each analytics event out to up to two Google Analytics trackers and to
 * Firebase Analytics. initTrackers fills the three shared static fields once, and every later call
 * reads them. sendEvent is the common path: it builds one Google Analytics event hit and one
 * Firebase bundle from a category, action, label and optional value. Each nested class fixes its
 * own category string and turns enum constant names into the action and label strings it passes to
 * sendEvent. sendScreen and logSelectContent bypass that path, sending screen views to the
 * trackers and a select_content event to Firebase respectively.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvevex.android.App;
import com.torvevex.android.R;

import java.util.Map;

/**
 * Holds only static state and static methods, so every caller in the process shares the same
 * trackers and Firebase instance.
 */
public class AnalyticsTracker {

    /**
     * Stays null until initTrackers succeeds; sendScreen and sendEvent check it and skip this
     * tracker while it is null.
     */
    private static Tracker tracker1;

    /**
     * Created after tracker1 inside the same try, so if the second creation throws, tracker1 can
     * be set while this one stays null.
     */
    private static Tracker tracker2;

    /**
     * Stays null if initFirebase was never called or its lookup threw; sendEvent checks for that,
     * and logSelectContent calls it directly.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    /**
     * Call this before any event is sent. Until it runs, the Google Analytics trackers receive
     * nothing and only a separate initFirebase call can enable Firebase logging.
     */
    public static void initTrackers(Context context) {
        // Any Throwable from creating the trackers is swallowed, so startup continues and the
        // affected fields simply stay null.
        try {
            tracker1 = GoogleAnalytics.getInstance(context).newTracker(context.getString(R.string.ga_trackingId1));
            tracker2 = GoogleAnalytics.getInstance(context).newTracker(context.getString(R.string.ga_trackingId2));
        } catch (Throwable ignore) {}
        // This sits outside the try, so Firebase setup is still attempted when Google Analytics
        // setup fails.
        initFirebase(context);
    }

    /**
     * Can also be called on its own to enable Firebase logging without creating the Google
     * Analytics trackers.
     */
    public static void initFirebase(Context context) {
        try {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        } catch (Throwable ignore) {}
    }

    /**
     * Requires a successful initFirebase beforehand, because it calls the Firebase instance
     * without checking it. The same event string is stored as both item id and item name, under a
     * fixed content type.
     */
    public static void logSelectContent(String event){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, event);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, event);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "custom events");
        firebaseAnalytics.logEvent("select_content", bundle);
    }

    /**
     * Each tracker gets its own screen name and its own freshly built screen-view hit. Any tracker
     * that is still null is skipped.
     */
    public static void sendScreen(String screenName) {
        if (tracker1 != null) {
            // The screen name is set on the tracker object itself before the hit is built, so the
            // view is reported under this name.
            tracker1.setScreenName(screenName);
            tracker1.send(new HitBuilders.ScreenViewBuilder().build());
        }
        if (tracker2 != null) {
            tracker2.setScreenName(screenName);
            tracker2.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public static void sendEvent(String category, String action, String label, Long value) {
        // The label may be null or empty; callers such as ProfileEvents.open pass null and
        // ServerEvents passes an empty string.
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label);
        Bundle bundle = new Bundle();
        // When value is null, both the hit and the bundle omit it entirely rather than sending
        // zero.
        if (value != null) {
            builder.setValue(value);
            bundle.putLong("value", (long) value);
        }
        // The hit map is built once and the same map is passed to both trackers, so both receive
        // identical parameters.
        Map<String, String> params = builder.build();
        if (tracker1 != null) {
            tracker1.send(params);
        }
        if (tracker2 != null) {
            tracker2.send(params);
        }
        // These keys are added after the value check, so the bundle ends up holding value only
        // when one was given.
        bundle.putString("category", category);
        bundle.putString("action", action);
        bundle.putString("label", label);
        // Concatenation happens before lowercasing. For example, category CALL_HISTORY and action
        // MASS_SELECTION produce call_history_mass_selection.
        String eventName = category + "_" + action;
        // The same bundle object is logged twice: once under the combined category_action name and
        // once under the bare lowercased category.
        if (firebaseAnalytics != null) firebaseAnalytics.logEvent(eventName.toLowerCase(), bundle);
        if (firebaseAnalytics != null) firebaseAnalytics.logEvent(category.toLowerCase(), bundle);
    }

    /**
     * Logs call direction under the DIALER category. Each action has a matching label, so action
     * and label carry the same information.
     */
    public static class DialerEvents {
        private enum DialerAction {
            CALL_INCOMING, CALL_OUTGOING
        }

        private enum DialerDetail {
            INCOMING, OUTGOING
        }

        private static final String DIALER = "DIALER";

        /**
         * Produces the Firebase events "dialer_call_incoming" and "dialer".
         */
        public static void callIncoming() {
            sendEvent(DIALER, DialerAction.CALL_INCOMING.name(), DialerDetail.INCOMING.name(), null);
        }

        public static void callOutgoing() {
            sendEvent(DIALER, DialerAction.CALL_OUTGOING.name(), DialerDetail.OUTGOING.name(), null);
        }
    }

    /**
     * Profile screen interactions, all logged under the PROFILE category. Many menu, options and
     * messenger actions share the label SMS, so the action string is what tells them apart.
     */
    public static class ProfileEvents {
        /**
         * Private, but still reachable from MyProfileEvents, because private members of nested
         * types are visible throughout the enclosing top-level class.
         */
        private enum ProfileAction {
            SHOW, BAN, UNBAN, SEND, ADD, ADD_TO_CONTACTS, RATE, EDIT, REMOVE, GO_TO,
            SUGGEST_NAME, TAG_ADD, NUMBUST, OPEN,
            // Details
            DETAILS_OPEN, DETAILS_BUY_BUTTON_TAP, SPY_LIST_UNAVAILABLE,
            NEURO_OWL_OPEN, OPEN_WITH_REVIEWS, REVIEW_GOTO_PROFILE,
            CATALOG_CALL_BIO, CATALOG_WHATSAPP_BIO,
            CATALOG_CALL_MENU, CATALOG_WHATSAPP_MENU, CATALOG_SMS_MENU, CATALOG_TELEGRAM_MENU,
            TELEGRAM_OPTIONS_MENU, VIBER_OPTIONS_MENU, WHATSAPP_OPTIONS_MENU,
            CATALOG_TELEGRAM_OPTIONS_MENU, CATALOG_VIBER_OPTIONS_MENU, CATALOG_WHATSAPP_OPTIONS_MENU,
            SEND_GIFT_MENU, CATALOG_WHATSAPP_MENU_LARGE_BTN, CATALOG_TELEGRAM_MENU_LARGE_BTN,
            WHATSAPP_MENU_LARGE_BTN, TELEGRAM_MENU_LARGE_BTN, WHATSAPP_PROFILE_CALLS, TELEGRAM_PROFILE_CALLS, VIBER_PROFILE_CALLS,
            CATALOG_WHATSAPP_PROFILE_CALLS, CATALOG_TELEGRAM_PROFILE_CALLS, CATALOG_VIBER_PROFILE_CALLS
        }

        private enum ProfileDetail {
            NAME, PROFILE, CALL, SMS, COMMENT, NOTE, USER, USER_PROFILE, SUGGEST_NAME, TAG_ADD, NUMBUST
        }

        private static final String PROFILE = "PROFILE";

        /**
         * The Viber, Telegram and WhatsApp call variants below differ only in action name, and all
         * are labelled SMS.
         */
        public static void catalogViberProfileCalls() {
            sendEvent(PROFILE, ProfileAction.CATALOG_VIBER_PROFILE_CALLS.name(), ProfileDetail.SMS.name(), null);
        }

        public static void catalogTelegramProfileCalls() {
            sendEvent(PROFILE, ProfileAction.CATALOG_TELEGRAM_PROFILE_CALLS.name(), ProfileDetail.SMS.name(), null);
        }

        public static void catalogWhatsappProfileCalls() {
            sendEvent(PROFILE, ProfileAction.CATALOG_WHATSAPP_PROFILE_CALLS.name(), ProfileDetail.SMS.name(), null);
        }

        public static void viberProfileCalls() {
            sendEvent(PROFILE, ProfileAction.VIBER_PROFILE_CALLS.name(), ProfileDetail.SMS.name(), null);
        }

        public static void telegramProfileCalls() {
            sendEvent(PROFILE, ProfileAction.TELEGRAM_PROFILE_CALLS.name(), ProfileDetail.SMS.name(), null);
        }

        public static void whatsappProfileCalls() {
            sendEvent(PROFILE, ProfileAction.WHATSAPP_PROFILE_CALLS.name(), ProfileDetail.SMS.name(), null);
        }

        public static void telegramMenuLargeButton() {
            sendEvent(PROFILE, ProfileAction.TELEGRAM_MENU_LARGE_BTN.name(), ProfileDetail.SMS.name(), null);
        }

        public static void whatsappMenuLargeButton() {
            sendEvent(PROFILE, ProfileAction.WHATSAPP_MENU_LARGE_BTN.name(), ProfileDetail.SMS.name(), null);
        }

        public static void catalogWhatsappOptionsMenu() {
            sendEvent(PROFILE, ProfileAction.CATALOG_WHATSAPP_OPTIONS_MENU.name(), ProfileDetail.SMS.name(), null);
        }

        public static void catalogViberOptionsMenu() {
            sendEvent(PROFILE, ProfileAction.CATALOG_VIBER_OPTIONS_MENU.name(), ProfileDetail.SMS.name(), null);
        }

        public static void catalogTelegramOptionsMenu() {
            sendEvent(PROFILE, ProfileAction.CATALOG_TELEGRAM_OPTIONS_MENU.name(), ProfileDetail.SMS.name(), null);
        }

        public static void whatsappOptionsMenu() {
            sendEvent(PROFILE, ProfileAction.WHATSAPP_OPTIONS_MENU.name(), ProfileDetail.SMS.name(), null);
        }

        public static void telegramOptionsMenu() {
            sendEvent(PROFILE, ProfileAction.TELEGRAM_OPTIONS_MENU.name(), ProfileDetail.SMS.name(), null);
        }

        public static void viberOptionsMenu() {
            sendEvent(PROFILE, ProfileAction.VIBER_OPTIONS_MENU.name(), ProfileDetail.SMS.name(), null);
        }

        public static void catalogTelegramMenu() {
            sendEvent(PROFILE, ProfileAction.CATALOG_TELEGRAM_MENU.name(), ProfileDetail.SMS.name(), null);
        }

        /**
         * One of the few catalog events labelled CALL instead of SMS; catalogCallMenu is the
         * other.
         */
        public static void catalogCallBio() {
            sendEvent(PROFILE, ProfileAction.CATALOG_CALL_BIO.name(), ProfileDetail.CALL.name(), null);
        }

        public static void catalogWhatsappBio() {
            sendEvent(PROFILE, ProfileAction.CATALOG_WHATSAPP_BIO.name(), ProfileDetail.SMS.name(), null);
        }

        /**
         * Uses a null label, so the Firebase bundle stores null under label.
         */
        public static void detailsBuyButtonTap() {
            sendEvent(PROFILE, ProfileAction.DETAILS_BUY_BUTTON_TAP.name(), null, null);
        }

        public static void spyListUnavailable() {
            sendEvent(PROFILE, ProfileAction.SPY_LIST_UNAVAILABLE.name(), null, null);
        }

        public static void suggestName() {
            sendEvent(PROFILE, ProfileAction.SUGGEST_NAME.name(), ProfileDetail.SUGGEST_NAME.name(), null);
        }

        public static void catalogSmsMenu() {
            sendEvent(PROFILE, ProfileAction.CATALOG_SMS_MENU.name(), ProfileDetail.SMS.name(), null);
        }

        /**
         * The action is the same for both branches; only the label, CALL or SMS, records which
         * kind was sent.
         */
        public static void send(boolean isCall) {
            if (isCall) {
                sendEvent(PROFILE, ProfileAction.SEND.name(), ProfileDetail.CALL.name(), null);
            } else {
                sendEvent(PROFILE, ProfileAction.SEND.name(), ProfileDetail.SMS.name(), null);
            }
        }

        public static void openWithReviews() {
            sendEvent(PROFILE, ProfileAction.OPEN_WITH_REVIEWS.name(), null, null);
        }

        public static void sendGiftMenu() {
            sendEvent(PROFILE, ProfileAction.SEND_GIFT_MENU.name(), null, null);
        }

        public static void catalogWhatsappMenuLargeButton() {
            sendEvent(PROFILE, ProfileAction.CATALOG_WHATSAPP_MENU_LARGE_BTN.name(), ProfileDetail.SMS.name(), null);
        }

        public static void catalogTelegramMenuLargeButton() {
            sendEvent(PROFILE, ProfileAction.CATALOG_TELEGRAM_MENU_LARGE_BTN.name(), ProfileDetail.SMS.name(), null);
        }

        /**
         * Reuses the SEND action with the PROFILE label, so in Firebase this is counted under the
         * same "profile_send" name as send(). Only the label distinguishes the two.
         */
        public static void shareProfile() {
            sendEvent(PROFILE, ProfileAction.SEND.name(), ProfileDetail.PROFILE.name(), null);
        }

        public static void reviewGotoProfile() {
            sendEvent(PROFILE, ProfileAction.REVIEW_GOTO_PROFILE.name(), null, null);
        }

        public static void open() {
            sendEvent(PROFILE, ProfileAction.OPEN.name(), null, null);
        }

        public static void catalogCallMenu() {
            sendEvent(PROFILE, ProfileAction.CATALOG_CALL_MENU.name(), ProfileDetail.CALL.name(), null);
        }

        public static void catalogWhatsappMenu() {
            sendEvent(PROFILE, ProfileAction.CATALOG_WHATSAPP_MENU.name(), ProfileDetail.SMS.name(), null);
        }

        /**
         * The value records the flag: 1 when isProfile is true, 0 otherwise. For example, ban=true
         * and isProfile=false logs action BAN, label PROFILE, value 0, and Firebase events
         * "profile_ban" and "profile".
         */
        public static void banOrUnban(boolean ban, boolean isProfile) {
            if (ban) {
                // In the mixed conditional 1L and 0, the 0 is widened to long, so the result boxes
                // to a Long and fits the value parameter.
                sendEvent(PROFILE, ProfileAction.BAN.name(), ProfileDetail.PROFILE.name(), isProfile ? 1L : 0);
            } else {
                sendEvent(PROFILE, ProfileAction.UNBAN.name(), ProfileDetail.PROFILE.name(), isProfile ? 1L : 0);
            }
        }

        public static void addToContacts() {
            sendEvent(PROFILE, ProfileAction.ADD_TO_CONTACTS.name(), null, null);
        }

        public static void detailsOpen() {
            sendEvent(PROFILE, ProfileAction.DETAILS_OPEN.name(), null, null);
        }

        public static void neuroOwlOpen() {
            sendEvent(PROFILE, ProfileAction.NEURO_OWL_OPEN.name(), null, null);
        }

    }

    /**
     * Widget events under the WIDGET category. Only the SHOW and WHATSAPP actions are sent from
     * this class.
     */
    public static class WidgetEvents {
        private enum WidgetAction {
            SHOW, WHATSAPP, BAN, UNBAN, SEND, ADD, ADD_TO_CONTACTS, RATE, EDIT, REMOVE, GO_TO
        }

        private enum WidgetDetail {
            NAME, PROFILE, WIDGET, USER, USER_PROFILE
        }

        private static final String WIDGET = "WIDGET";

        /**
         * The widget id is widened from int to long and sent as the event value, so it also
         * appears under value in the Firebase bundle.
         */
        public static void showWidget(int widgetId) {
            sendEvent(WIDGET, WidgetAction.SHOW.name(), WidgetDetail.NAME.name(), (long) widgetId);
        }

        public static void sendWhatsapp() {
            sendEvent(WIDGET, WidgetAction.WHATSAPP.name(), WidgetDetail.NAME.name(), null);
        }
    }

    /**
     * Both methods share the MASS_SELECTION action, so Firebase groups them under
     * "call_history_mass_selection" and only the label tells spam from delete.
     */
    public static class CallHistoryEvents {
        private enum CallHistoryAction {
            SHOW, EDIT, SEARCH, MASS_SELECTION, LIKE, DISLIKE, COMMENT, TAG, SUGGEST
        }

        private enum CallHistoryDetail {
            CALL_HISTORY, CALL, MASS_SELECTION_SPAM, MASS_SELECTION_DELETE, MASS_SELECTION_UNSPAM, LIKE, DISLIKE, COMMENT, TAG, SUGGEST
        }

        private static final String CALL_HISTORY = "CALL_HISTORY";

        public static void massSpam() {
            sendEvent(CALL_HISTORY, CallHistoryAction.MASS_SELECTION.name(), CallHistoryDetail.MASS_SELECTION_SPAM.name(), null);
        }

        public static void massDelete() {
            sendEvent(CALL_HISTORY, CallHistoryAction.MASS_SELECTION.name(), CallHistoryDetail.MASS_SELECTION_DELETE.name(), null);
        }
    }

    /**
     * Mirrors CallHistoryEvents under its own SMS_HISTORY category string, with the same pairing
     * of one action and two labels.
     */
    public static class SmsHistoryEvents {
        private enum SmsHistoryAction {
            SHOW, EDIT, SEARCH, MASS_SELECTION, LIKE, DISLIKE, COMMENT, TAG, SUGGEST
        }

        private enum SmsHistoryDetail {
            SMS_HISTORY, SMS, MASS_SELECTION_SPAM, MASS_SELECTION_DELETE, MASS_SELECTION_UNSPAM, LIKE, DISLIKE, COMMENT, TAG, SUGGEST
        }

        private static final String SMS_HISTORY = "SMS_HISTORY";

        public static void massSpam() {
            sendEvent(SMS_HISTORY, SmsHistoryAction.MASS_SELECTION.name(), SmsHistoryDetail.MASS_SELECTION_SPAM.name(), null);
        }

        public static void massDelete() {
            sendEvent(SMS_HISTORY, SmsHistoryAction.MASS_SELECTION.name(), SmsHistoryDetail.MASS_SELECTION_DELETE.name(), null);
        }
    }

    /**
     * Settings changes are logged as EDIT with the setting as the label and the new int value
     * widened to long as the event value.
     */
    public static class SettingsEvents {
        private static final String SETTINGS = "SETTINGS";

        private enum SettingsAction {
            EDIT, RESYNC, SHOW, SIGN_OUT, ICON_DISABLE
        }

        private enum SettingsDetail {
            PROFILES, BLOCK_NUMBERS, SHOW_WIDGET, WIDGET_STYLE, WIDGET_SIZE, SHOW_APP, ABOUT, AGREEMENT, ICONS
        }

        /**
         * Cases 1 and 2 send the same event. Any other value of which matches no case and sends
         * nothing.
         */
        public static void showAbout(int which) {
            switch (which) {
                case 1:
                    sendEvent(SETTINGS, SettingsAction.SHOW.name(), SettingsDetail.ABOUT.name(), null);
                    break;
                case 2:
                    sendEvent(SETTINGS, SettingsAction.SHOW.name(), SettingsDetail.ABOUT.name(), null);
                    break;
            }
        }

        public static void resync() {
            sendEvent(SETTINGS, SettingsAction.RESYNC.name(), null, null);
        }

        /**
         * For example, editWidgetStyle(3) logs SETTINGS / EDIT / WIDGET_STYLE with value 3, and
         * Firebase events "settings_edit" and "settings".
         */
        public static void editWidgetStyle(int value) {
            sendEvent(SETTINGS, SettingsAction.EDIT.name(), SettingsDetail.WIDGET_STYLE.name(), (long) value);
        }

        public static void editWidgetSize(int value) {
            sendEvent(SETTINGS, SettingsAction.EDIT.name(), SettingsDetail.WIDGET_SIZE.name(), (long) value);
        }

        public static void editShowApp(int value) {
            sendEvent(SETTINGS, SettingsAction.EDIT.name(), SettingsDetail.SHOW_APP.name(), (long) value);
        }

        public static void editShowWidget(int value) {
            sendEvent(SETTINGS, SettingsAction.EDIT.name(), SettingsDetail.SHOW_WIDGET.name(), (long) value);
        }

        public static void editProfiles(int value) {
            sendEvent(SETTINGS, SettingsAction.EDIT.name(), SettingsDetail.PROFILES.name(), (long) value);
        }

        public static void editBlockNumbers(int value) {
            sendEvent(SETTINGS, SettingsAction.EDIT.name(), SettingsDetail.BLOCK_NUMBERS.name(), (long) value);
        }

        public static void iconDisable() {
            sendEvent(SETTINGS, SettingsAction.ICON_DISABLE.name(), SettingsDetail.ICONS.name(), null);
        }
    }

    /**
     * Events for the user's own profile under MY_PROFILE. Some methods take their action strings
     * from ProfileEvents.ProfileAction rather than from MyProfileAction.
     */
    public static class MyProfileEvents {
        private enum MyProfileAction {
            SHARE, UPDATE, ADD_NUMBER, REMOVE_NUMBER, SPY, OPEN,
            // Details
            DETAILS_OPEN, DETAILS_BUY_BUTTON_TAP,
            NEURO_OWL_OPEN, OPEN_WITH_REVIEWS, REVIEW_GOTO_PROFILE
        }

        public enum MyProfileDetail {
            PROFILE, CONFIRMED, UNCONFIRMED
        }

        private static final String MY_PROFILE = "MY_PROFILE";

        /**
         * The action name comes from ProfileEvents, but the category is MY_PROFILE, so Firebase
         * logs "my_profile_review_goto_profile" rather than a profile_ event.
         */
        public static void reviewGotoProfile() {
            sendEvent(MY_PROFILE, ProfileEvents.ProfileAction.REVIEW_GOTO_PROFILE.name(), null, null);
        }

        public static void openWithReviews() {
            sendEvent(MY_PROFILE, ProfileEvents.ProfileAction.OPEN_WITH_REVIEWS.name(), null, null);
        }

        public static void openProfile() {
            sendEvent(MY_PROFILE, ProfileEvents.ProfileAction.OPEN.name(), null, null);
        }

        public static void detailsOpen() {
            sendEvent(MY_PROFILE, MyProfileAction.DETAILS_OPEN.name(), null, null);
        }

        public static void neuroOwlOpen() {
            sendEvent(MY_PROFILE, MyProfileAction.NEURO_OWL_OPEN.name(), null, null);
        }

        public static void addNumber() {
            sendEvent(MY_PROFILE, MyProfileAction.ADD_NUMBER.name(), MyProfileDetail.PROFILE.name(), null);
        }
    }

    public static class RegistrationEvents {
        /**
         * Public so that callers can pass a step into sendRegistrationStep.
         */
        public enum RegistrationAction {
            NEW_USER, CALL_ME, FIRST_SYNC, SKIP_REGISTRATION, RETURN_REGISTRATION, FLASH_CALL, FACEBOOK,
            CHOOSE_MODE_OPEN, AGREEMENT_OPEN, SELECT_AUTH_OPEN, AUTH_SUCCESS, PERMISSIONS_OPEN, PERMISSIONS_START,
        }

        private enum RegistrationDetail {
            REGISTRATION, AUTHORIZATION, FLASH_CALL_SUCCESS, FLASH_CALL_NOT_INITIATED, FLASH_CALL_FAILED,
            FACEBOOK_SUCCESS, FACEBOOK_FAILED, FACEBOOK_CANCELED
        }

        private static final String REGISTRATION = "REGISTRATION";

        /**
         * Both flash-call methods share the FLASH_CALL action and differ only in the label that
         * records the outcome.
         */
        public static void flashCallFailed() {
            sendEvent(REGISTRATION, RegistrationAction.FLASH_CALL.name(), RegistrationDetail.FLASH_CALL_FAILED.name(), null);
        }

        public static void flashCallNotInitiated() {
            sendEvent(REGISTRATION, RegistrationAction.FLASH_CALL.name(), RegistrationDetail.FLASH_CALL_NOT_INITIATED.name(), null);
        }

        public static void firstSync() {
            sendEvent(REGISTRATION, RegistrationAction.FIRST_SYNC.name(), null, null);
        }

        /**
         * The step name is used as both action and label. For example, AUTH_SUCCESS produces
         * Firebase events "registration_auth_success" and "registration".
         */
        public static void sendRegistrationStep(RegistrationAction step){
            sendEvent(REGISTRATION, step.name(), step.name(), null);
        }
    }

    /**
     * Server-side outcomes under the SERVER category.
     */
    public static class ServerEvents {
        private enum ServerError {
            Error404, Error400, Error
        }

        public enum ServerAction {
            NUMBER_NOT_FOUND_IN_DB, SERVER_NOT_REACHABLE
        }

        private static final String SERVER = "SERVER";

        /**
         * Takes a free-form action string, so Firebase event names here depend on whatever the
         * caller passes. The label is an empty string, not null.
         */
        public static void sendServerEvent(String action) {
            sendEvent(SERVER, action, "", null);
        }

        /**
         * Fixed action, the Error400 label and a value of 400.
         */
        public static void sendNumberNotFound() {
            sendEvent(SERVER, ServerAction.NUMBER_NOT_FOUND_IN_DB.name(), ServerError.Error400.name(), 400L);
        }
    }

    /**
     * Purchase outcomes under BUY_SUBSCRIPTIONS. SERVER_ERROR shares the product enum so that it
     * flows through the same action-and-label pattern.
     */
    public static class SubscriptionEvents {
        public enum SubscriptionProduct {
            SPY_1_MONTH, SPY_1_MONTH_APPGALLERY, SPY_3_MONTH, SPY_3_MONTH_APPGALLERY, SPY_12_MONTH,
            ANTISPY_1_MONTH, ANTISPY_3_MONTH, ANTISPY_12_MONTH, PACKAGE_1_MONTH, PACKAGE_1_MONTH_APPGALLERY, PACKAGE_3_MONTH,
            PACKAGE_3_MONTH_APPGALLERY, PACKAGE_12_MONTH, PRO_INAPP, PRO_INAPP_APPGALLERY, NUMCY_6, NUMCY_6_APPGALLERY, NUMCY_25,
            NUMCY_25_APPGALLERY, NUMCY_100, NUMCY_100_APPGALLERY, NUMCY_1000, NUMCY_1000_APPGALLERY,
            SERVER_ERROR
        }

        private static final String BUY_SUBSCRIPTIONS = "BUY_SUBSCRIPTIONS";

        /**
         * The product name is used as both action and label. For example, SPY_3_MONTH yields the
         * Firebase event "buy_subscriptions_spy_3_month".
         */
        public static void logBuy(SubscriptionProduct subscriptionProduct) {
            sendEvent(BUY_SUBSCRIPTIONS, subscriptionProduct.name(), subscriptionProduct.name(), null);
        }

        public static void logServerError() {
            sendEvent(BUY_SUBSCRIPTIONS, SubscriptionProduct.SERVER_ERROR.name(), SubscriptionProduct.SERVER_ERROR.name(), null);
        }
    }

    /**
     * Reports failed API calls. The category is a lowercase hyphenated string rather than an
     * upper-case constant like the other groups.
     */
    public static class ServerApiEvents {
        private enum ServerApiError {
            Error
        }

        /**
         * Constants keep mixed case, an HTTP method prefix followed by an endpoint-like name, and
         * name() passes them through unchanged as the action.
         */
        public enum ServerApiAction {
            POST_ping, GET_comments, GET_person_by_phone, GET_person_by_phones, GET_person_by_profile, GET_likes,
            PUT_likes, POST_comments, PUT_comments, POST_bans, DELETE_bans, POST_profiles, POST_profiles_confirm, POST_contacts,
            POST_contacts_avatar, GET_contacts, POST_person_numbusted_by_phones, PUT_avatar_profiles, GET_like_by_number,
            GET_bans, POST_share_profiles, DELETE_comments, POST_comments_spam, POST_profiles_phones, POST_profiles_phones_confirm,
            POST_profiles_phones_remove, POST_profiles_callme, GET_branding_predefined, GET_jabber_auth, GET_feed,
            GET_social_badges_by_profile, POST_profiles_suggested, GET_profiles_suggested, POST_upload_image,
            GET_identified_persons_count, GET_contacts_me, POST_tag_add, GET_drop_chat, POST_sub_add, GET_subs_status, POST_ping2,
            POST_antispy, POST_tag_add_v3, POST_tag_remove_v3, POST_phone_type_add, POST_phone_type_remove, POST_delete_data,
            POST_report_spam_name, POST_auth_fb, POST_FCM_token, POST_get_search_counter,
            POST_set_my_profile_name, POST_my_profile_avatar, POST_my_profile_branding, GET_daily_quest, POST_daily_quest,
            GET_numcy_balance, GET_comment_list, GET_comment_list_my, POST_comment_v6, POST_edit_comment_v6, POST_delete_comment_v6,
            POST_buy_numcy, POST_hide_comment, POST_report_comment, POST_renew_comment, POST_cancel_hide_comment,
            GET_numcy_subscriptions_comments, POST_show_daily_quest, POST_agreement_accept,
            POST_daily_quest_finish, GET_quest_calendar, POST_notice_v6, POST_edit_notice_v6, POST_delete_notice_v6, GET_auth_details,
            POST_auth_agreement, GET_auth_check, POST_auth_precheck, GET_v6_contacts, POST_checks_overlimit_enable, POST_ping_v6,
            GET_push_settings, POST_push_settings, GET_person_profile_v11_search, POST_checks_overlimit_disable,
            GET_person_my_profile_v16, GET_v9_main_load, POST_v9_poll_add, GET_v9_poll_scheme,
            GET_v9_poll_get, GET_person_by_phone_incoming, GET_person_by_phone_outgoing, POST_report_spam_name_by_profile_id,
            GET_comment_list_by_profile_id, POST_poll_add_by_profile_id, GET_details_by_profile_id, GET_person_profile_by_id,
            GET_profile_going_get, POST_profile_going_set, GET_main_history, POST_history_delete,
            GET_version_to_update, GET_apk, GET_webview_token, GET_catalog_list, POST_friends_list,
            POST_ban_profile_by_id, POST_ban_profile_by_phone, GET_search_daily_limit
        }

        private static final String SERVER_ERROR = "server-api-error";

        /**
         * The response code goes in as the event value. For example, GET_feed with code 500 logs
         * action GET_feed, label Error, value 500, and Firebase events "server-api-error_get_feed"
         * and "server-api-error".
         */
        public static void sendApiError(ServerApiAction action, int code) {
            sendEvent(SERVER_ERROR, action.name(), ServerApiError.Error.name(), (long) code);
        }
    }

    public static class MessengerEvents {
        private enum MessengerAction {
            OPEN, SEND, ADD, REMOVE, SHOW,
            CREATE, SELECT
        }

        private enum MessengerDetail {
            CHATLIST, CHAT, ATTACHMENT,
            MENU
        }

        private static final String MESSENGER = "MESSENGER";

        /**
         * Encodes the flag as 1 for true and 2 for false, not 1 and 0 as banOrUnban does.
         */
        public static void sendChat(boolean add) {
            sendEvent(MESSENGER, MessengerAction.SEND.name(), MessengerDetail.CHAT.name(), add ? 1L : 2L);
        }

        /**
         * The menu index is sent as the event value, widened to long.
         */
        public static void selectMenu(int which) {
            sendEvent(MESSENGER, MessengerAction.SELECT.name(), MessengerDetail.MENU.name(), (long) which);
        }

        public static void openChatList() {
            sendEvent(MESSENGER, MessengerAction.OPEN.name(), MessengerDetail.CHATLIST.name(), null);
        }

        /**
         * Shares the same 1/2 value encoding as sendChat, under the OPEN action instead of SEND.
         */
        public static void openChat(boolean add) {
            sendEvent(MESSENGER, MessengerAction.OPEN.name(), MessengerDetail.CHAT.name(), add ? 1L : 2L);
        }

        public static void createChat() {
            sendEvent(MESSENGER, MessengerAction.CREATE.name(), MessengerDetail.CHAT.name(), null);
        }
    }

    /**
     * Notes feature events under NOTES. None of them sets a label or a value.
     */
    public static class NotesEvents {
        private enum NotesAction {
            OPEN, MORE, GOTO_PROFILE, SEARCH_START, SYNC_FILED, DELETED, SHOW_WELCOME_WINDOW, NOTES_CREATE_FROM_LIST_START, NOTES_CREATE_FROM_LIST_WRITE
        }

        private static final String NOTES = "NOTES";

        public static void more() {
            sendEvent(NOTES, NotesAction.MORE.name(), null, null);
        }

        public static void gotoProfile() {
            sendEvent(NOTES, NotesAction.GOTO_PROFILE.name(), null, null);
        }

        public static void open() {
            sendEvent(NOTES, NotesAction.OPEN.name(), null, null);
        }

        public static void searchStart() {
            sendEvent(NOTES, NotesAction.SEARCH_START.name(), null, null);
        }

        public static void deleted() {
            sendEvent(NOTES, NotesAction.DELETED.name(), null, null);
        }

        public static void createFromListStart() {
            sendEvent(NOTES, NotesAction.NOTES_CREATE_FROM_LIST_START.name(), null, null);
        }

        public static void createFromListWrite() {
            sendEvent(NOTES, NotesAction.NOTES_CREATE_FROM_LIST_WRITE.name(), null, null);
        }

        public static void showWelcomeWindow() {
            sendEvent(NOTES, NotesAction.SHOW_WELCOME_WINDOW.name(), null, null);
        }

        /**
         * Sends the constant's name exactly as spelled, SYNC_FILED, so that string is the action
         * that gets recorded.
         */
        public static void syncFailed() {
            sendEvent(NOTES, NotesAction.SYNC_FILED.name(), null, null);
        }
    }

    /**
     * NeuroOwl report interactions. Each action name already carries the NEUROOWL_REPORT prefix,
     * so Firebase names repeat it, as in "neuro_owl_neurowl_report_share".
     */
    public static class NeuroOwlEvents {
        private enum NeuroOwlAction {
            NEUROOWL_REPORT_NO_SUBS, NEUROOWL_REPORT_FIRST, NEUROOWL_REPORT_GENERATE,
            NEUROOWL_REPORT_OPEN, NEUROOWL_REPORT_LIKE, NEUROOWL_REPORT_DISLIKE, NEUROOWL_REPORT_SHARE,
            NEUROOWL_REPORT_PAGE_RIGHT, NEUROOWL_REPORT_PAGE_LEFT
        }

        private static final String NEURO_OWL = "NEURO_OWL";

        /**
         * The flag chooses between two distinct actions instead of setting a label or value.
         */
        public static void reportPageTurn(boolean isRight) {
            sendEvent(NEURO_OWL, isRight ? NeuroOwlAction.NEUROOWL_REPORT_PAGE_RIGHT.name() : NeuroOwlAction.NEUROOWL_REPORT_PAGE_LEFT.name(), null, null);
        }

        public static void reportShare() {
            sendEvent(NEURO_OWL, NeuroOwlAction.NEUROOWL_REPORT_SHARE.name(), null, null);
        }

        public static void reportNoSubs() {
            sendEvent(NEURO_OWL, NeuroOwlAction.NEUROOWL_REPORT_NO_SUBS.name(), null, null);
        }

        public static void reportLikeOrDislike(boolean isLike) {
            sendEvent(NEURO_OWL, isLike ? NeuroOwlAction.NEUROOWL_REPORT_LIKE.name() : NeuroOwlAction.NEUROOWL_REPORT_DISLIKE.name(), null, null);
        }

        public static void reportGenerate() {
            sendEvent(NEURO_OWL, NeuroOwlAction.NEUROOWL_REPORT_GENERATE.name(), null, null);
        }

        public static void reportFirst() {
            sendEvent(NEURO_OWL, NeuroOwlAction.NEUROOWL_REPORT_FIRST.name(), null, null);
        }
    }

    /**
     * Paid-traffic and mobile ad lifecycle events under PAID. Only sendActiveUser keeps any state
     * between calls.
     */
    public static class PaidEvents {
        private enum PaidAction {
            ACTIVE_USER, MOBILE_AD_START, MOBILE_AD_IMPRESSION, MOBILE_AD_CLICK, MOBILE_AD_ERROR
        }

        private static final String PAID = "PAID";

        // Sent at most once per week
        public static void sendActiveUser(boolean test) {
            // When test is false, nothing is read, stored or sent.
            long currentTime = System.currentTimeMillis();
            // The window is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms. The final operand is a long
            // literal, so the last multiplication happens in long arithmetic.
            if (test && currentTime - App.getAppComponent().getPaidActiveUserTime() > 7 * 24 * 60 * 60 * 1000L) {
                // The timestamp is stored before the event is sent, so the next week-long window
                // starts from this call.
                App.getAppComponent().setPaidActiveUserTime(currentTime);
                sendEvent(PAID, PaidAction.ACTIVE_USER.name(), null, null);
            }
        }

        /**
         * The four mobile ad methods below differ only in their action, with no label or value.
         */
        public static void sendMobileAdStart() {
            sendEvent(PAID, PaidAction.MOBILE_AD_START.name(), null, null);
        }

        public static void sendMobileAdImpression() {
            sendEvent(PAID, PaidAction.MOBILE_AD_IMPRESSION.name(), null, null);
        }

        public static void sendMobileAdClick() {
            sendEvent(PAID, PaidAction.MOBILE_AD_CLICK.name(), null, null);
        }

        public static void sendMobileAdError() {
            sendEvent(PAID, PaidAction.MOBILE_AD_ERROR.name(), null, null);
        }
    }
}
