/*
 * Wraps the app's default SharedPreferences in typed getters and setters keyed by the PrefKey
 * enum, whose constant names become the stored keys. Every read goes straight to the preferences
 * object, and every write opens its own editor and commits it synchronously. No state is kept in
 * this object beyond the Context, so the stored file is the only shared state. A missing value
 * falls back to a default chosen by each accessor, with -1 as the general sentinel for longs and
 * ints. A few values are stored as JSON or as numeric strings that are parsed on read, and
 * resetSession clears the per-call flags in a single commit.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.torvevex.android.api.models.BrandingModel;
import com.torvevex.android.models.DbUpgradeModel;

import app.calls.SavedState;

import com.torvevex.android.ui.models.RegState;

import model.BannerModel;

import com.google.gson.JsonSyntaxException;
import com.torvevex.android.utils.GsonInstance;

/**
 * Two instances built over the same context read and write the same stored values, because the
 * file carries the state, not the object.
 */
@SuppressWarnings("unused")
public class PreferenceStore {
    /**
     * Used only to resolve the default preferences file on each access, and never reassigned after
     * construction.
     */
    private Context context;

    /**
     * Nothing is read here; getPreferences looks the file up on every call.
     */
    public PreferenceStore(Context context){
        this.context = context;
    }

    /**
     * Each constant's name() is the literal key in the preferences file. Renaming a constant
     * abandons the value stored under the old name. Reordering or adding constants is harmless,
     * because ordinals are never stored.
     */
    public enum PrefKey {
        OWN_PROFILE_ID,
        PROFILE_PHONE_NUMBER,
        ACCESS_TOKEN,
        DEVICE_ID,
        LAST_SYNC,
        LAST_CONTACTS_UPDATE,
        DATA_ORDER,
        CALL_MODE,
        SHARE_CODE,
        SHARE_LINK,

        APP_VERSION,
        USE_AUTOBAN,
        BLOCK_HIDDEN,
        BLOCK_UNKNOWN,
        BLOCK_COUNTRY,
        BLOCK_BY_CALL_TYPE,
        BLOCK_NOTIFICATION,

        SHOW_WIDGET,
        SHOW_WIDGET_FOR_WHATSAPP,
        SHOW_WIDGET_CALL_TYPE,
        SHOW_WIDGET_POSITION,
        SHOW_NOTIFICATION_IN_PANEL,
        WIDGET_STYLE,

        WIDGET_SIZE_NEW,
        PREDEFINED_BRANDING,
        USER_BRANDING,
        ABOUT,
        RESYNC,

        NEED_TO_SYNC_CALLS,
        NEED_TO_SYNC_MESSAGES,
        LAST_CHATS_SYNC,

        USER_NAME,
        IS_NEW_USER,
        EXTRA,
        APP,

        ACCOUNT_SCREEN,
        CALLER_ID_SCREEN,
        SMS_SCREEN,
        APP_SCREEN,
        TOS,
        IM_SCREEN,
        ADVANCED_SCREEN,
        IM_SMS,
        SMS_ABORT_BROADCAST,

        /**
         * REGISTRATION_STATE holds JSON written by both setRegistrationState and saveRegState, so
         * both readers parse whatever was written last.
         */
        REGISTRATION_STATE,
        ADD_PHONE_STATE,
        CHAT_BG,
        SHARE,
        RATE,
        TRYED_PHONE_EXCEPTION_3678_RESYNC,

        SIGN_OUT,
        REGISTRATION_IN_PROGRESS,

        NUMBERS_COUNT,
        RATE_QUESTION,

        INSTALL_TIME,

        CHECKS_COUNT,

        WIDGET_THEME_MODE,
        WIDGET_BIG_THEME,

        ANTISPY_STATE,
        SHOW_RELEASE_NOTE,
        RELEASE_VERSION,

        FIRST_OPEN,
        FIRST_OPEN_MAIN,

        EXCEPTION_DIALOG_SHOW,
        MY_SPY_CHECKED,
        EMOJI_BASE_TAGS_PER_DAY,
        LAST_EMOJI_BASE_TAGS_UPDATE,
        INTRO_STATE,
        CLEAR_CACHE_TIME,
        PRIVACY_SYNC_CALLS_AND_SMS,

        BATTERY_DIALOG_SHOW_COUNT,

        COUNTRY_CODE_PICKER,
        FCM_TOKEN,
        FCM_TOKEN_VALUE,
        FIRST_LOCAL_DELETE,

        SEARCHES_LAST_UPDATE,
        SEARCHES_COUNT_AVAILABLE,

        DEFAULT_DIALER,
        DEFAULT_DIALER_ASK,

        DIALER_DEFAULT_SIM,
        DIALER_THEME,
        DIALER_ANSWER_ACTIONS_VARIANT,
        DIALER_SWITCH_BUTTONS,
        PRO_WARNING,
        DIALER_PROCESS_WIDGET,
        WHATSAPP_DIALER_PROCESS_WIDGET,

        SMS_BLOCKING,
        SMS_DEFAULT_APP_BANNER_DISABLED,
        SMS_NOTIFICATION,
        SMS_NOTIFICATION_SOUND,
        SMS_VIBRO,
        TEXT_TO_SPEECH_NOTIFICATION,
        SMS_CHANGE_DIALOG,

        MAIN_OPEN_COUNT,

        AGREEMENT_ACCEPTED,

        NUMCY_BALANCE,
        SHOW_NUMCY_QUEST,
        NUMCY_LAST_SYNC_BALANCE,
        COUNTRY_CODE,
        COUNTRY_AREA_CODE,

        WHATSAPP_TG_AUTH,
        AUTH_CODE,
        FLASHCALL_AUTH,
        LAST_NUMBERS_SYNC,

        TODAY_OVERLIMIT_SEARCH,

        IS_SHOWED_NUMCY_TUTORIAL,

        ACCEPT_CALL_BTN_LEFT,

        NOTIFY_COMMENT,
        NOTIFY_CONTACT,
        NOTIFY_INDEX,
        NOTIFY_CHECKS,

        EXPIRE_NUMCY_WARNING,
        EXPIRE_NUMCY_LITE_PROFILE_FIRST_TIME,
        NUMCY_WARNING_SHOW_VALUE,

        PROFILE_MY_AVATAR,

        REG_CHOOSE_MODE_OPEN,           // registration state vars
        REG_AGREEMENT_OPEN,
        REG_SELECT_AUTH_OPEN,
        REG_AUTH_SUCCESS,
        REG_PERMISSIONS_OPEN,
        REG_PERMISSIONS_START,

        COUNTRY_LOCALE,
        SHOW_FOF_INCOMING,

        FOF_NOTIFICATION,

        POLL_SCHEME,
        POLL_SCHEME_HASHES,

        FOF_NEW_REQUEST_COUNT,
        FOF_INCOMING_REQUEST_COUNT,
        FOF_REQUEST_COUNT,

        RATING_COLOR,

        SMS_TIME,

        IS_FIRST_COMMENT,

        FEATURED_PROFILES_LAST_HIDE_ACTION,

        IS_DOH_ACTIVE,

        RATE_APP_DELAY,                 // in ms
        NEXT_RATE_TIME,

        DIALER_QUICK_SMS_1,
        DIALER_QUICK_SMS_2,
        DIALER_QUICK_SMS_3,

        IS_FLUSH_DOMAIN_DB,
        DNS_PATH,
        DNS_HOST_1,
        DNS_HOST_2,
        DLRC,

        SHOW_DOH,

        NOTES_COUNT,
        SHOW_NOTES_WELCOME,

        MY_PROFILE_AVATAR_ID,
        MY_PROFILE_SHOW_NAMES,

        NIGHT_MODE,

        TRANSIT_TO_MY_PROFILE,

        SHOW_PAYWALL_LAST_TIME,

        OPENED_PROFILE_COUNT,

        MY_DETAILS_COUNT,
        NUMCY_BALANCE_FETCHED,
        UPDATE_APK_TIME,

        WEBVIEW_TOKEN,
        WEBVIEW_TOKEN_EXP,

        SHOW_SEARCH_HISTORY_REMOVING,       // search history
        SHOW_SEARCH_HISTORY_REMOVING_COUNT,

        IS_RU_MARKET,
        CHECK_MARKET_DATE,

        IS_NEURO_INFO_SHOWED,
        IS_NEURO_REVIEW_SHOWED,

        PAID_ACTIVE_USER_TIME,

        AD_PROFILE_WALL_COUNT,

        UUID,
        NOTIFICATION_PERMISSION_ASK,

        TEXT_TO_SPEECH_CALL,
        SHOW_POLL_AFTER_CALL,
        DATE_POLL_AFTER_CALL,

        IS_BANNER_CLOSED,
        BANNER_MODEL,
        COMPONENT_NAME,
        REMOTE_DEFAULT_UUID,
        LOCAL_DEFAULT_UUID,

        UNREAD_MISSED_CALLS_COUNT,

        ONBOARDING,
        ONBOARDING_MAIN,
        ONBOARDING_CALL_HISTORY,
        ONBOARDING_PROFILE_MY,
        ONBOARDING_PROFILE_OTHER,
        ONBOARDING_PROFILE_OTHER_WITHOUT_NAMES,
        ONBOARDING_PROFILE_OTHER_NAMES,
        ONBOARDING_SETTINGS,
        ONBOARDING_SETTINGS_WITHOUT_CALLS_WIDGETS,
        ONBOARDING_SETTINGS_CALLS_WIDGETS,

        TIER_0,
        TIER_1,
        TIER_2,

        REGISTRATION_NOT_COMPLETED_NOTIFICATION_ID,
        REGISTRATION_NOT_COMPLETED_NOTIFICATION_TIME,
        PROFILE_COMPLETION_PERCENTAGE,

        IS_NEED_REFRESH_MY_PERSON,
        LAST_GOT_FRIENDS_FROM_SERVER_TIME,
        FIRST_SUCCESSFUL_RESPONSE_GET_FRIENDS_FROM_SERVER_HAPPENED,

        NEW_ICONS_SEEN,
        FRIENDS_CONSENT_WAS_OBTAINED,

        FIRST_MY_PROFILE_NEURO_OWL,
        WIDGET_COMMENTS_MODE,
        DB_UPGRADE_MODEL,
        DIALER_AUTO_OPEN,
        PLACES_BUTTON,
        SMS_AUTO_REFRESH,
        SMS_FOUND_IN_PROVIDER,
        HISTORY_CLEARED,
        PROFILE_FLAG,
        NO_TRANSITION,
        SHOW_CLEARING_LOGS_INFO,
        PROXY_ENABLED,

        IN_CALL_MODE,                   // reset by resetSession()
        LOOKUP_IN_PROGRESS,
        CALL_REMOVED,
        REVIEWS_COUNT
    }

    /**
     * All keys share the app's default preferences file. The framework hands back its cached
     * instance for that file, so calling this on every access does not reload it from disk.
     */
    public SharedPreferences getPreferences() {
        return  PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns a fresh editor on each call, and changes made through it take effect only when that
     * editor is committed. This is why resetSession chains its removals on one editor.
     */
    public SharedPreferences.Editor edit() {
        return getPreferences().edit();
    }

    /**
     * Throws ClassCastException if the key holds a non-string value, for example after putInt on
     * the same key. Unlike getBoolean, no fallback is caught here.
     */
    public String getString(PrefKey key, String defValue) {
        return getPreferences().getString(key.name(), defValue);
    }

    /**
     * commit writes to disk synchronously before returning, so a caller on the main thread waits
     * for the I/O. Its boolean result is not passed back, so a failed write is not reported.
     * Passing null removes the key, after which getStringOrNull returns null.
     */
    public void putString(PrefKey key, String value) {
        SharedPreferences.Editor prefsEditor = edit();
        prefsEditor.putString(key.name(), value);
        prefsEditor.commit();
    }

    /**
     * Returns -1 both when the key is absent and when -1 was stored; containsKey tells the two
     * apart. Timestamps and counts read through this, such as getInstallTime or getSmsTime,
     * therefore read -1 until first written.
     */
    public long getLong(PrefKey key) {
        return getPreferences().getLong(key.name(), -1);
    }

    /**
     * Each call is its own commit, so two consecutive setters make two separate disk writes that
     * are not applied together.
     */
    public void putLong(PrefKey key, long value) {
        SharedPreferences.Editor prefsEditor = edit();
        prefsEditor.putLong(key.name(), value);
        prefsEditor.commit();
    }

    /**
     * Uses the same -1 sentinel as getLong; callers that need a different default use
     * getIntOrDefault.
     */
    public int getInt(PrefKey key) {
        return getPreferences().getInt(key.name(), -1);
    }

    /**
     * The default applies only when the key is absent, so a stored 0 or -1 is returned as is. A
     * key holding a non-int, such as the numeric strings kept for WIDGET_STYLE, throws
     * ClassCastException.
     */
    public int getIntOrDefault(PrefKey key, int value) {
        return getPreferences().getInt(key.name(), value);
    }

    public void putInt(PrefKey key, int value) {
        SharedPreferences.Editor prefsEditor = edit();
        prefsEditor.putInt(key.name(), value);
        prefsEditor.commit();
    }

    /**
     * The catch turns a type mismatch, such as a key holding a string, into the caller's default
     * instead of a ClassCastException. It is the only primitive reader here that does so.
     */
    public boolean getBoolean(PrefKey key, boolean value) {
        try {
            return getPreferences().getBoolean(key.name(), value);
        } catch (Exception e) {
            return value;
        }
    }

    public void putBoolean(PrefKey key, boolean value) {
        SharedPreferences.Editor prefsEditor = edit();
        prefsEditor.putBoolean(key.name(), value);
        prefsEditor.commit();
    }

    /**
     * True for any stored value, including -1, 0 or false. That lets a caller tell a value written
     * as the sentinel from one never written.
     */
    public boolean containsKey(PrefKey key) {
        return getPreferences().contains(key.name());
    }

    /**
     * Null until a number has been stored, not an empty string.
     */
    public String getProfilePhoneNumber() {
        return getStringOrNull(PreferenceStore.PrefKey.PROFILE_PHONE_NUMBER);
    }

    public boolean isFirstSuccessfulResponseGetFriendsFromServerHappened() {
        return getBoolean(PrefKey.FIRST_SUCCESSFUL_RESPONSE_GET_FRIENDS_FROM_SERVER_HAPPENED, false);
    }

    /**
     * The only dedicated setter for this key writes true. The getter defaults to false, so the
     * flag stays false until this runs.
     */
    public void setFirstSuccessfulResponseHappened() {
        putBoolean(PrefKey.FIRST_SUCCESSFUL_RESPONSE_GET_FRIENDS_FROM_SERVER_HAPPENED, true);
    }

    /**
     * Defaults to true, so a refresh is requested until false is stored.
     */
    public boolean isNeedRefreshMyPerson() {
        return getBoolean(PrefKey.IS_NEED_REFRESH_MY_PERSON, true);
    }

    public void setNeedRefreshMyPerson(boolean value) {
        putBoolean(PrefKey.IS_NEED_REFRESH_MY_PERSON, value);
    }

    /**
     * Clamps the -1 sentinel to 0. For an absent key, getLong gives -1 and max(-1, 0) = 0, the
     * same value that resetLastGotFriendsFromServerTime writes.
     */
    public long getLastGotFriendsFromServerTime() {
        return Math.max(getLong(PrefKey.LAST_GOT_FRIENDS_FROM_SERVER_TIME), 0);
    }

    public void setLastGotFriendsFromServerTime(long time) {
        putLong(PrefKey.LAST_GOT_FRIENDS_FROM_SERVER_TIME, time);
    }

    public void resetLastGotFriendsFromServerTime() {
        setLastGotFriendsFromServerTime(0);
    }

    public boolean isFriendsConsentWasObtained() {
        return getBoolean(PrefKey.FRIENDS_CONSENT_WAS_OBTAINED, false);
    }

    public void setFriendsConsentWasObtained(boolean value) {
        putBoolean(PrefKey.FRIENDS_CONSENT_WAS_OBTAINED, value);
    }

    public boolean isNewIconsSeen() {
        return getBoolean(PrefKey.NEW_ICONS_SEEN, false);
    }

    public void setNewIconsSeen(boolean value) {
        putBoolean(PrefKey.NEW_ICONS_SEEN, value);
    }

    /**
     * The explicit -1 default matches getInt's sentinel, so -1 means no notification id has been
     * stored.
     */
    public int getRegistrationNotCompletedNotificationId() {
        return getIntOrDefault(PrefKey.REGISTRATION_NOT_COMPLETED_NOTIFICATION_ID, -1);
    }

    public void setRegistrationNotCompletedNotificationId(int id) {
        putInt(PrefKey.REGISTRATION_NOT_COMPLETED_NOTIFICATION_ID, id);
    }

    public long getRegistrationNotCompletedNotificationTime() {
        return getLong(PrefKey.REGISTRATION_NOT_COMPLETED_NOTIFICATION_TIME);
    }

    public void setRegistrationNotCompletedNotificationTime(long time) {
        putLong(PrefKey.REGISTRATION_NOT_COMPLETED_NOTIFICATION_TIME, time);
    }

    /**
     * Stores 0 rather than removing the key. Afterwards
     * getRegistrationNotCompletedNotificationTime returns 0, while a key that was never set
     * returns -1.
     */
    public void clearRegistrationNotificationTime() {
        setRegistrationNotCompletedNotificationTime(0);
    }

    /**
     * Returns an empty string, not null, when no code is stored.
     */
    public String getAuthCode() {
        return getString(PrefKey.AUTH_CODE, "");
    }

    public boolean isOnboardingProfileMy() {
        return getBoolean(PrefKey.ONBOARDING_PROFILE_MY, false);
    }

    /**
     * Each onboarding setter in this class only ever writes true, and the matching getters default
     * to false. So each step reads as not done until its setter runs, and none is ever cleared
     * here.
     */
    public void setOnboardingProfileMy() {
        putBoolean(PrefKey.ONBOARDING_PROFILE_MY, true);
    }

    public boolean isOnboardingProfileOther() {
        return getBoolean(PrefKey.ONBOARDING_PROFILE_OTHER, false);
    }

    public void setOnboardingProfileOther() {
        putBoolean(PrefKey.ONBOARDING_PROFILE_OTHER, true);
    }

    public boolean isOnboardingProfileOtherNames() {
        return getBoolean(PrefKey.ONBOARDING_PROFILE_OTHER_NAMES, false);
    }

    public void setOnboardingProfileOtherNames() {
        putBoolean(PrefKey.ONBOARDING_PROFILE_OTHER_NAMES, true);
    }

    public boolean isOnboardingProfileOtherWithoutNames() {
        return getBoolean(PrefKey.ONBOARDING_PROFILE_OTHER_WITHOUT_NAMES, false);
    }

    public void setOnboardingProfileOtherWithoutNames() {
        putBoolean(PrefKey.ONBOARDING_PROFILE_OTHER_WITHOUT_NAMES, true);
    }

    public boolean isOnboardingCallHistory() {
        return getBoolean(PrefKey.ONBOARDING_CALL_HISTORY, false);
    }

    public void setOnboardingCallHistory() {
        putBoolean(PrefKey.ONBOARDING_CALL_HISTORY, true);
    }

    /**
     * Returns -1 when never set.
     */
    public long getPaidActiveUserTime() {
        return getLong(PrefKey.PAID_ACTIVE_USER_TIME);
    }

    public void setPaidActiveUserTime(long time) {
        putLong(PrefKey.PAID_ACTIVE_USER_TIME, time);
    }

    /**
     * Defaults to true, so the flag reads true until false is stored.
     */
    public boolean isExpireNumcyWarning() {
        return getBoolean(PrefKey.EXPIRE_NUMCY_WARNING, true);
    }

    public void setExpireNumcyWarning(boolean value) {
        putBoolean(PrefKey.EXPIRE_NUMCY_WARNING, value);
    }

    /**
     * Defaults to 1 when absent, not the 0 or -1 used by most int accessors.
     */
    public int getShowNumcyQuest() {
        return getIntOrDefault(PrefKey.SHOW_NUMCY_QUEST, 1);
    }

    public void setShowNumcyQuest(int value) {
        putInt(PrefKey.SHOW_NUMCY_QUEST, value);
    }

    public boolean isOnboardingMain() {
        return getBoolean(PrefKey.ONBOARDING_MAIN, false);
    }

    public void setOnboardingMain() {
        putBoolean(PrefKey.ONBOARDING_MAIN, true);
    }

    /**
     * Defaults to 0, so an unset balance looks like a zero balance unless containsKey is checked.
     */
    public int getNumcyBalance() {
        return getIntOrDefault(PrefKey.NUMCY_BALANCE, 0);
    }

    public void setNumcyBalance(int balance) {
        putInt(PrefKey.NUMCY_BALANCE, balance);
    }

    public boolean isOnboardingSettings() {
        return getBoolean(PrefKey.ONBOARDING_SETTINGS, false);
    }

    public void setOnboardingSettings() {
        putBoolean(PrefKey.ONBOARDING_SETTINGS, true);
    }

    public boolean isOnboardingSettingsWithoutCallsWidgets() {
        return getBoolean(PrefKey.ONBOARDING_SETTINGS_WITHOUT_CALLS_WIDGETS, false);
    }

    public void setOnboardingSettingsWithoutCallsWidgets() {
        putBoolean(PrefKey.ONBOARDING_SETTINGS_WITHOUT_CALLS_WIDGETS, true);
    }

    public boolean isOnboardingSettingsCallsWidgets() {
        return getBoolean(PrefKey.ONBOARDING_SETTINGS_CALLS_WIDGETS, false);
    }

    public void setOnboardingSettingsCallsWidgets() {
        putBoolean(PrefKey.ONBOARDING_SETTINGS_CALLS_WIDGETS, true);
    }

    // defaults to 40% of the screen height
    public int getShowWidgetPosition() {
        // The fallback comes from the system display metrics on every call and is truncated by the
        // int cast. For example, a display 2400 pixels high gives 2400 * 0.4 = 960. A stored
        // position always wins over it.
        return getIntOrDefault(PrefKey.SHOW_WIDGET_POSITION, (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.4f));
    }

    public int getShowWidgetCallType() {
        // The value is stored as a decimal string, and the default "2" parses to 2. A stored value
        // that is not a decimal integer makes Integer.parseInt throw NumberFormatException to the
        // caller.
        return (Integer.parseInt(getString(PreferenceStore.PrefKey.SHOW_WIDGET_CALL_TYPE, String.valueOf(2))));
    }

    public void setShowWidgetCallType(int callType) {
        // Writes the string form, so 1 becomes "1" and the getter's parse reads it back. Writing
        // an int under this key would instead make getString throw ClassCastException.
        putString(PrefKey.SHOW_WIDGET_CALL_TYPE, String.valueOf(callType));
    }

    public boolean isShowWidget() {
        return getBoolean(PreferenceStore.PrefKey.SHOW_WIDGET, false);
    }

    public boolean isShowWidgetForWhatsapp() {
        return getBoolean(PreferenceStore.PrefKey.SHOW_WIDGET_FOR_WHATSAPP, false);
    }

    /**
     * Returns -1 until the profile id is stored; isRegistrationComplete relies on this.
     */
    public long getOwnProfileId() {
        return getLong(PreferenceStore.PrefKey.OWN_PROFILE_ID);
    }

    public int getDialerTheme() {
        // #9 is default theme
        return getIntOrDefault(PrefKey.DIALER_THEME, 9);
    }

    public void setDialerTheme(int theme) {
        putInt(PrefKey.DIALER_THEME, theme);
    }

    public boolean isTransitToMyProfile() {
        return getBoolean(PrefKey.TRANSIT_TO_MY_PROFILE, false);
    }

    public String getComponentName() {
        // Returns an empty string when absent.
        return getString(PrefKey.COMPONENT_NAME, "");
    }
    public void setComponentName(String componentName) {
        putString(PrefKey.COMPONENT_NAME, componentName);
    }

    public void resetSearchesCountAvailable() {
        // Writes 30 but, unlike setSearchesCountAvailable, leaves SEARCHES_LAST_UPDATE unchanged.
        putInt(PreferenceStore.PrefKey.SEARCHES_COUNT_AVAILABLE, 30);
    }

    public int getSearchesCountAvailable() {
        // Returns -1 until either setter has run.
        return getInt(PrefKey.SEARCHES_COUNT_AVAILABLE);
    }

    public void setRemoteDefaultUuid(String remoteDefaultUuid) {
        putString(PrefKey.REMOTE_DEFAULT_UUID, remoteDefaultUuid);
    }

    public String getRemoteDefaultUuid() {
        return getString(PrefKey.REMOTE_DEFAULT_UUID, "");
    }
    public void setLocalDefaultUuid(String localDefaultUuid) {
        putString(PrefKey.LOCAL_DEFAULT_UUID, localDefaultUuid);
    }

    public String getLocalDefaultUuid() {
        return getString(PrefKey.LOCAL_DEFAULT_UUID, "");
    }

    public boolean isOnboarding() {
        return getBoolean(PrefKey.ONBOARDING, false);
    }

    public void setOnboarding() {
        putBoolean(PrefKey.ONBOARDING, true);
    }

    public long getSmsTime() {
        return getLong(PreferenceStore.PrefKey.SMS_TIME);
    }

    public int getProfileCompletionPercentage() {
        return getIntOrDefault(PrefKey.PROFILE_COMPLETION_PERCENTAGE, 0);
    }

    public boolean isNumcyBalanceFetched() {
        return getBoolean(PrefKey.NUMCY_BALANCE_FETCHED, false);
    }

    public String getProfileMyAvatar() {
        return getStringOrNull(PrefKey.PROFILE_MY_AVATAR);
    }

    public void setProfileMyAvatar(String avatar) {
        putString(PrefKey.PROFILE_MY_AVATAR, avatar);
    }

    public void setSearchesCountAvailable(int searchesCountAvailable) {
        // Negative counts are ignored, leaving both the count and the timestamp untouched. For 0
        // or more, the count is written first and SEARCHES_LAST_UPDATE is then set to the current
        // time, in two separate commits. For example, -3 writes nothing, while 5 stores 5 and
        // stamps the current time.
        if (searchesCountAvailable >= 0) {
            putInt(PrefKey.SEARCHES_COUNT_AVAILABLE, searchesCountAvailable);
            putLong(PrefKey.SEARCHES_LAST_UPDATE, System.currentTimeMillis());
        }
    }

    public void setProfileMyAvatarId(long avatarId) {
        putLong(PrefKey.MY_PROFILE_AVATAR_ID, avatarId);
    }

    public boolean isMyProfileShowNames() {
        return getBoolean(PrefKey.MY_PROFILE_SHOW_NAMES, false);
    }

    public void setMyProfileShowNames(boolean myProfileShowNames) {
        putBoolean(PrefKey.MY_PROFILE_SHOW_NAMES, myProfileShowNames);
    }

    public int getNightMode() {
        return getIntOrDefault(PrefKey.NIGHT_MODE, -1);
    }

    public void setNightMode(int nightMode) {
        putInt(PrefKey.NIGHT_MODE, nightMode);
    }

    public int getOpenedProfileCount() {
        return getIntOrDefault(PreferenceStore.PrefKey.OPENED_PROFILE_COUNT, 0);
    }

    public void setOpenedProfileCount(int openedProfileCount) {
        putInt(PreferenceStore.PrefKey.OPENED_PROFILE_COUNT, openedProfileCount);
    }

    public int getNumcyWarningShowValue() {
        return getIntOrDefault(PrefKey.NUMCY_WARNING_SHOW_VALUE, -1);
    }

    public void setNumcyWarningShowValue(int value) {
        putInt(PrefKey.NUMCY_WARNING_SHOW_VALUE, value);
    }

    public int getNotesCount() {
        return getIntOrDefault(PrefKey.NOTES_COUNT, 0);
    }

    public void setNotesCount(int count) {
        putInt(PrefKey.NOTES_COUNT, count);
    }

    public long getClearCacheTime() {
        return getLong(PreferenceStore.PrefKey.CLEAR_CACHE_TIME);
    }

    public long getLastEmojiBaseTagsUpdate() {
        return getLong(PreferenceStore.PrefKey.LAST_EMOJI_BASE_TAGS_UPDATE);
    }

    public int getShowNotificationInPanel() {
        // Uses the same numeric-string storage as SHOW_WIDGET_CALL_TYPE. The default "0" parses to
        // 0, and a non-numeric stored string throws NumberFormatException.
        String value = getString(PrefKey.SHOW_NOTIFICATION_IN_PANEL,
                String.valueOf(0));
        return Integer.parseInt(value);
    }

    public void setShowNotificationInPanel(int value) {
        putString(PrefKey.SHOW_NOTIFICATION_IN_PANEL, String.valueOf(value));
    }

    public int getWidgetThemeMode() {
        return getIntOrDefault(PreferenceStore.PrefKey.WIDGET_THEME_MODE, 0);
    }

    public int getWidgetSizeNew() {
        return getIntOrDefault(PreferenceStore.PrefKey.WIDGET_SIZE_NEW, 0);
    }

    public void setWidgetSizeNew(int widgetSize) {
        putInt(PrefKey.WIDGET_SIZE_NEW, widgetSize);
    }

    public void setWidgetStyle(int style) {
        // Stored as a string to match the parse in getWidgetStyle. Storing an int here would make
        // that reader throw ClassCastException.
        putString(PrefKey.WIDGET_STYLE, String.valueOf(style));
    }

    public int getBatteryDialogShowCount() {
        return getIntOrDefault(PrefKey.BATTERY_DIALOG_SHOW_COUNT, 0);
    }

    public Uri getSmsNotificationSound() {
        // When the key is absent, getString returns the null default and the system's default
        // notification sound URI is used. Any stored string is parsed as it stands.
        String stringUri = getString(PrefKey.SMS_NOTIFICATION_SOUND, null);
        return (stringUri == null) ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                : Uri.parse(stringUri);
    }

    public void setAcceptCallBtnLeft(boolean value) {
        putBoolean(PrefKey.ACCEPT_CALL_BTN_LEFT, value);
    }

    public String getCountryAreaCode() {
        // Defaults to the string "0", not null, when no area code is stored; getCountryCode below
        // does the same.
        return getString(PreferenceStore.PrefKey.COUNTRY_AREA_CODE, "0");
    }

    public void setCountryAreaCode(String areaCode) {
        putString(PrefKey.COUNTRY_AREA_CODE, areaCode);
    }

    public String getCountryCode() {
        return getString(PreferenceStore.PrefKey.COUNTRY_CODE, "0");
    }

    public void setCountryCode(String countryCode) {
        putString(PrefKey.COUNTRY_CODE, countryCode);
    }

    public void setDefaultDialer(boolean defaultDialer) {
        putBoolean(PreferenceStore.PrefKey.DEFAULT_DIALER, defaultDialer);
    }

    public void setDefaultDialerAsk() {
        putBoolean(PrefKey.DEFAULT_DIALER_ASK, true);
    }

    public int getDialerDefaultSim() {
        return getIntOrDefault(PrefKey.DIALER_DEFAULT_SIM, -1);
    }

    public void setDialerDefaultSim(int sim) {
        putInt(PrefKey.DIALER_DEFAULT_SIM, sim);
    }

    public boolean isSmsBlocking() {
        return getBoolean(PrefKey.SMS_BLOCKING, true);
    }

    public boolean isSmsNotification() {
        return getBoolean(PrefKey.SMS_NOTIFICATION, true);
    }

    public boolean isSmsVibro() {
        return getBoolean(PrefKey.SMS_VIBRO, true);
    }

    public String getPollScheme() {
        return getStringOrNull(PrefKey.POLL_SCHEME);
    }

    public String getStringOrNull(PreferenceStore.PrefKey key) {
        // The null default lets callers detect an absent key, where getString callers elsewhere
        // pass an empty string.
        return getPreferences().getString(key.name(), null);
    }

    public void setPollScheme(String scheme) {
        putString(PrefKey.POLL_SCHEME, scheme);
    }

    public String getPollSchemeHashes() {
        return getStringOrNull(PrefKey.POLL_SCHEME_HASHES);
    }

    public void setPollSchemeHashes(String hashes) {
        putString(PrefKey.POLL_SCHEME_HASHES, hashes);
    }

    public boolean isNeuroInfoShowed() {
        return getBoolean(PrefKey.IS_NEURO_INFO_SHOWED, false);
    }

    public void setNeuroInfoShowed(boolean newValue) {
        putBoolean(PrefKey.IS_NEURO_INFO_SHOWED, newValue);
    }

    public boolean isWhatsappTgAuth() {
        return getBoolean(PrefKey.WHATSAPP_TG_AUTH, false);
    }

    public boolean isNeedToSyncCalls() {
        return getBoolean(PreferenceStore.PrefKey.NEED_TO_SYNC_CALLS, true);
    }

    public void setNeedToSyncCalls(boolean newValue) {
        putBoolean(PreferenceStore.PrefKey.NEED_TO_SYNC_CALLS, newValue);
    }

    public boolean isNeedToSyncMessages() {
        return getBoolean(PreferenceStore.PrefKey.NEED_TO_SYNC_MESSAGES, true);
    }

    public void setProfileCompletionPercentage(int profileCompletionPercentage) {
        putInt(PrefKey.PROFILE_COMPLETION_PERCENTAGE, profileCompletionPercentage);
    }

    public boolean isBlockNotification() {
        return getBoolean(PreferenceStore.PrefKey.BLOCK_NOTIFICATION, true);
    }

    public int getTier0() {
        return getIntOrDefault(PrefKey.TIER_0, -1);
    }

    public void setTier0(int tier) {
        putInt(PrefKey.TIER_0, tier);
    }

    public int getTier1() {
        return getIntOrDefault(PrefKey.TIER_1, -1);
    }

    public void setTier1(int tier) {
        putInt(PrefKey.TIER_1, tier);
    }

    public int getTier2() {
        return getIntOrDefault(PrefKey.TIER_2, -1);
    }

    public void setTier2(int tier) {
        putInt(PrefKey.TIER_2, tier);
    }

    public boolean isNotifyComment() {
        return getBoolean(PrefKey.NOTIFY_COMMENT, true);
    }

    public void setNotifyComment(boolean value) {
        putBoolean(PrefKey.NOTIFY_COMMENT, value);
    }

    public boolean isNotifyContact() {
        return getBoolean(PrefKey.NOTIFY_CONTACT, true);
    }

    public void setNotifyContact(boolean value) {
        putBoolean(PrefKey.NOTIFY_CONTACT, value);
    }

    public boolean isNotifyIndex() {
        return getBoolean(PrefKey.NOTIFY_INDEX, true);
    }

    public void setNotifyIndex(boolean value) {
        putBoolean(PrefKey.NOTIFY_INDEX, value);
    }

    public boolean isNotifyChecks() {
        return getBoolean(PrefKey.NOTIFY_CHECKS, false);
    }

    public void setNotifyChecks(boolean value) {
        putBoolean(PrefKey.NOTIFY_CHECKS, value);
    }

    /**
     *
     * @return time in millis, seven days if not set
     */
    public long getRateAppDelay() {
        long delay = getLong(PrefKey.RATE_APP_DELAY);
        // -1 is the absent sentinel, so the fallback is 7 * 86,400,000 = 604,800,000 ms. Storing
        // -1 explicitly also yields seven days.
        return delay == -1 ? 7 * DateUtils.DAY_IN_MILLIS : delay;
    }

    public void setRateAppDelay(long delay) {
        putLong(PrefKey.RATE_APP_DELAY, delay);
    }

    public long getNextRateTime() {
        return getLong(PrefKey.NEXT_RATE_TIME);
    }

    public void setNextRateTime(long time) {
        putLong(PrefKey.NEXT_RATE_TIME, time);
    }

    public boolean isShowPollAfterCall() {
        return getBoolean(PrefKey.SHOW_POLL_AFTER_CALL, true);
    }

    public long getUnreadMissedCallsCount() {
        // Clamped to 0, so the counter never reads negative, even if a negative value was stored.
        return Math.max(getLong(PrefKey.UNREAD_MISSED_CALLS_COUNT), 0);
    }

    public boolean isBannerClosed() {
        return getBoolean(PrefKey.IS_BANNER_CLOSED, false);
    }

    public void setBannerClosed(boolean value) {
        putBoolean(PrefKey.IS_BANNER_CLOSED, value);
    }

    public BannerModel getBannerModel() {
        // An absent key yields a freshly constructed BannerModel; otherwise the stored JSON goes
        // through BannerModel.fromJson.
        String bannerJson = getString(PrefKey.BANNER_MODEL, null);
        return bannerJson == null ? new BannerModel() : BannerModel.fromJson(bannerJson);
    }

    public void setBannerModel(BannerModel bannerModel) {
        // A null model is replaced by a default model's JSON. After this the key is present, so
        // getBannerModel parses JSON instead of constructing a model.
        if (bannerModel == null) {
            putString(PrefKey.BANNER_MODEL, new BannerModel().toJson());
        } else {
            putString(PrefKey.BANNER_MODEL, bannerModel.toJson());
        }
    }

    public long getLastContactsUpdate() {
        return getLong(PrefKey.LAST_CONTACTS_UPDATE);
    }

    public boolean isBlockHidden() {
        return getBoolean(PrefKey.BLOCK_HIDDEN, false);
    }

    public boolean isBlockUnknown() {
        return getBoolean(PrefKey.BLOCK_UNKNOWN, false);
    }

    public void setBlockByCallType(int callType) {
        putString(PrefKey.BLOCK_BY_CALL_TYPE, String.valueOf(callType));
    }

    public long  getInstallTime() {
        return getLong(PreferenceStore.PrefKey.INSTALL_TIME);
    }

    public int getIntroState() {
        return getIntOrDefault(PreferenceStore.PrefKey.INTRO_STATE, 1);
    }

    public boolean isBlockCountry() {
        return getBoolean(PrefKey.BLOCK_COUNTRY, false);
    }

    public int getDialerAnswerActionsVariant() {
        return getIntOrDefault(PrefKey.DIALER_ANSWER_ACTIONS_VARIANT, 0);
    }

    public void setDialerAnswerActionsVariant(int variant) {
        putInt(PrefKey.DIALER_ANSWER_ACTIONS_VARIANT, variant);
    }

    public boolean isSmsDefaultAppBannerDisabled() {
        return getBoolean(PrefKey.SMS_DEFAULT_APP_BANNER_DISABLED, false);
    }

    public int getAppVersion() {
        return getIntOrDefault(PreferenceStore.PrefKey.APP_VERSION, 0);
    }

    public void setAppVersion(int version) {
        putInt(PrefKey.APP_VERSION, version);
    }

    public boolean isFofNotification() {
        return getBoolean(PrefKey.FOF_NOTIFICATION, true);
    }

    public boolean isDialerSwitchButtons() {
        return getBoolean(PrefKey.DIALER_SWITCH_BUTTONS, false);
    }

    public void setDialerSwitchButtons(boolean value) {
        putBoolean(PrefKey.DIALER_SWITCH_BUTTONS, value);
    }

    public int getDialerProcessWidget() {
        return getIntOrDefault(PrefKey.DIALER_PROCESS_WIDGET, 0);
    }

    public void setDialerProcessWidget(int value) {
        putInt(PrefKey.DIALER_PROCESS_WIDGET, value);
    }

    public int getWhatsappDialerProcessWidget() {
        // Defaults to 2, while getDialerProcessWidget defaults to 0.
        return getIntOrDefault(PrefKey.WHATSAPP_DIALER_PROCESS_WIDGET, 2);
    }

    public void setWhatsappDialerProcessWidget(int value) {
        putInt(PrefKey.WHATSAPP_DIALER_PROCESS_WIDGET, value);
    }

    public String getDialerQuickSms1() {
        // Returns null when unset. Passing null to the matching setter removes the key, because
        // SharedPreferences treats a null string as a removal; the same holds for the other two
        // quick SMS slots.
        return getString(PrefKey.DIALER_QUICK_SMS_1, null);
    }

    public void setDialerQuickSms1(String text) {
        putString(PrefKey.DIALER_QUICK_SMS_1, text);
    }

    public String getDialerQuickSms2() {
        return getString(PrefKey.DIALER_QUICK_SMS_2, null);
    }

    public void setDialerQuickSms2(String text) {
        putString(PrefKey.DIALER_QUICK_SMS_2, text);
    }

    public String getDialerQuickSms3() {
        return getString(PrefKey.DIALER_QUICK_SMS_3, null);
    }

    public void setDialerQuickSms3(String text) {
        putString(PrefKey.DIALER_QUICK_SMS_3, text);
    }

    public long getSearchesLastUpdate() {
        return getLong(PrefKey.SEARCHES_LAST_UPDATE);
    }

    public int getAdProfileWallCount() {
        return getIntOrDefault(PrefKey.AD_PROFILE_WALL_COUNT, 1);
    }

    public void setAdProfileWallCount(int count) {
        putInt(PrefKey.AD_PROFILE_WALL_COUNT, count);
    }

    public int getMyDetailsCount() {
        return getIntOrDefault(PrefKey.MY_DETAILS_COUNT, -1);
    }

    public void setMyDetailsCount(int value) {
        putInt(PreferenceStore.PrefKey.MY_DETAILS_COUNT, value);
    }

    public long getShowPaywallLastTime() {
        return getLong(PreferenceStore.PrefKey.SHOW_PAYWALL_LAST_TIME);
    }

    public boolean isFirstComment() {
        // Defaults to true, so it reads true until false is stored.
        return getBoolean(PreferenceStore.PrefKey.IS_FIRST_COMMENT, true);
    }

    public void setFirstComment(boolean value) {
        putBoolean(PrefKey.IS_FIRST_COMMENT, value);
    }

    public void setUseAutoban(boolean value) {
        putBoolean(PrefKey.USE_AUTOBAN, value);
    }

    public boolean isRuMarket() {
        return getBoolean(PreferenceStore.PrefKey.IS_RU_MARKET, false);
    }

    public void setRuMarket(boolean value) {
        putBoolean(PrefKey.IS_RU_MARKET, value);
    }

    public long getCheckMarketDate() {
        // Returns -1 until a date has been stored.
        return getLong(PreferenceStore.PrefKey.CHECK_MARKET_DATE);
    }

    public void setCheckMarketDate(long date) {
        putLong(PrefKey.CHECK_MARKET_DATE, date);
    }

    public boolean isTextToSpeechCall() {
        return getBoolean(PrefKey.TEXT_TO_SPEECH_CALL, false);
    }

    public boolean isTextToSpeechNotification() {
        return getBoolean(PrefKey.TEXT_TO_SPEECH_NOTIFICATION, false);
    }

    public SavedState getRegistrationState(){
        // When the key is absent, the literal string "null" is passed to SavedState.fromJson, not
        // a Java null. Whatever fromJson returns is handed back, and only a non-null result gets
        // dirty set to true.
        String registrationStateJson = getPreferences().getString(PrefKey.REGISTRATION_STATE.name(), "null");
        SavedState result = SavedState.fromJson(registrationStateJson);
        if (result != null) {
            result.dirty = true;
        }
        return result;
    }

    public void setRegistrationState(SavedState mSavedState) {
        // Writes to the same REGISTRATION_STATE key as saveRegState, so either reader sees the
        // JSON from whichever setter ran last. A null argument throws NullPointerException on
        // toJson.
        putString(PrefKey.REGISTRATION_STATE, mSavedState.toJson());
    }

    /**
     * The older registration flow's state, kept under the same key. restored is set only on a
     * non-null result.
     */
    public RegState restoreRegState() {
        // Uses the same "null" string default as getRegistrationState.
        RegState state = RegState.fromJson(getPreferences().getString(PrefKey.REGISTRATION_STATE.name(), "null"));
        if (state != null) {
            state.restored = true;
        }
        return state;
    }

    public void saveRegState(RegState state) {
        putString(PrefKey.REGISTRATION_STATE, state.toJson());
    }

    public void setNumcyBalanceFetched() {
        putBoolean(PrefKey.NUMCY_BALANCE_FETCHED, true);
    }

    public boolean isFirstLocalDelete() {
        return getBoolean(PrefKey.FIRST_LOCAL_DELETE, true);
    }

    public void setTransitToMyProfile(boolean value) {
        putBoolean(PrefKey.TRANSIT_TO_MY_PROFILE, value);
    }

    public void incrementUnreadMissedCallsCount() {
        // getUnreadMissedCallsCount already clamps to 0 or more, so the count rises by one from
        // its clamped value. For example, an absent key reads -1, is clamped to 0 and becomes 1,
        // and 4 becomes 5.
        long current = getUnreadMissedCallsCount();
        if (current >= 0) {
            current++;
        } else {
            current = 1;
        }
        putLong(PrefKey.UNREAD_MISSED_CALLS_COUNT, current);
    }

    public void decrementUnreadMissedCallsCount() {
        // Stops at zero: 2 becomes 1 and 1 becomes 0. A 0 or an absent key stays 0, and that 0 is
        // written back, so the key exists afterwards.
        long current = getUnreadMissedCallsCount();
        if (current > 0) {
            current--;
        } else {
            current = 0;
        }
        putLong(PrefKey.UNREAD_MISSED_CALLS_COUNT, current);
    }

    public void resetUnreadMissedCallsCount() {
        putLong(PrefKey.UNREAD_MISSED_CALLS_COUNT, 0);
    }

    public boolean isNewUser() {
        return getBoolean(PrefKey.IS_NEW_USER, false);
    }

    public BrandingModel[] getPredefinedBranding() {
        // An absent key defaults to "[]", which Gson parses to an empty array.
        String brandModels = getPreferences().getString(PrefKey.PREDEFINED_BRANDING.name(), "[]");

        try {
            // If this call throws IncompatibleClassChangeError or JsonSyntaxException, an empty array is returned
            // instead. Other exceptions propagate to the caller.
            return GsonInstance.get().fromJson(brandModels, BrandingModel[].class);
        } catch (IncompatibleClassChangeError | JsonSyntaxException e) {
            return new BrandingModel[0];
        }
    }

    public boolean isRegSelectAuthOpen() {
        return getBoolean(PreferenceStore.PrefKey.REG_SELECT_AUTH_OPEN, false);
    }

    public boolean isRegChooseModeOpen() {
        return getBoolean(PrefKey.REG_CHOOSE_MODE_OPEN, false);
    }

    public boolean isRegAgreementOpen() {
        return getBoolean(PrefKey.REG_AGREEMENT_OPEN, false);
    }

    public boolean isRegAuthSuccess() {
        return getBoolean(PrefKey.REG_AUTH_SUCCESS, false);
    }

    public boolean isRegPermissionsOpen() {
        return getBoolean(PrefKey.REG_PERMISSIONS_OPEN, false);
    }

    public boolean isRegPermissionsStart() {
        return getBoolean(PrefKey.REG_PERMISSIONS_START, false);
    }

    public void setNeedToSyncMessages(boolean value) {
        putBoolean(PrefKey.NEED_TO_SYNC_MESSAGES, value);
    }

    public void setSmsTime(long value) {
        putLong(PrefKey.SMS_TIME, value);
    }

    public boolean isRegistrationInProgress() {
        return getBoolean(PreferenceStore.PrefKey.REGISTRATION_IN_PROGRESS, false);
    }

    public String getFcmTokenValue() {
        // Returns an empty string when no token value is stored.
        return getString(PreferenceStore.PrefKey.FCM_TOKEN_VALUE, "");
    }

    public void setFcmTokenValue(String value) {
        putString(PrefKey.FCM_TOKEN_VALUE, value);
    }

    public long getFofIncomingRequestCount() {
        // These request counts are stored as longs and read with the -1 sentinel, so an unset
        // count reads -1, not 0.
        return getLong(PrefKey.FOF_INCOMING_REQUEST_COUNT);
    }

    public void setFofIncomingRequestCount(long count) {
        putLong(PrefKey.FOF_INCOMING_REQUEST_COUNT, count);
    }

    public long getFofNewRequestCount() {
        return getLong(PrefKey.FOF_NEW_REQUEST_COUNT);
    }

    public void setFofNewRequestCount(long count) {
        putLong(PrefKey.FOF_NEW_REQUEST_COUNT, count);
    }

    public long getFofRequestCount() {
        return getLong(PrefKey.FOF_REQUEST_COUNT);
    }

    public void setFofRequestCount(long count) {
        putLong(PrefKey.FOF_REQUEST_COUNT, count);
    }

    public long getFeaturedProfilesLastHideAction() {
        return getLong(PreferenceStore.PrefKey.FEATURED_PROFILES_LAST_HIDE_ACTION);
    }

    public void setFirstLocalDelete(boolean value) {
        putBoolean(PrefKey.FIRST_LOCAL_DELETE, value);
    }

    public boolean isDohActive() {
        return getBoolean(PreferenceStore.PrefKey.IS_DOH_ACTIVE, false);
    }

    public void setDohActive(boolean active) {
        putBoolean(PrefKey.IS_DOH_ACTIVE, active);
    }

    public void setFeaturedProfilesLastHideAction(long time) {
        putLong(PreferenceStore.PrefKey.FEATURED_PROFILES_LAST_HIDE_ACTION, time);
    }

    public void setShowPaywallLastTime(long time) {
        putLong(PreferenceStore.PrefKey.SHOW_PAYWALL_LAST_TIME, time);
    }

    public long getLastNumbersSync() {
        return getLong(PrefKey.LAST_NUMBERS_SYNC);
    }

    public void setLastNumbersSync(long time) {
        putLong(PrefKey.LAST_NUMBERS_SYNC, time);
    }

    public boolean isTodayOverlimitSearch() {
        return getBoolean(PrefKey.TODAY_OVERLIMIT_SEARCH, false);
    }

    public void setTodayOverlimitSearch(boolean value) {
        putBoolean(PrefKey.TODAY_OVERLIMIT_SEARCH, value);
    }

    public long getNumcyLastSyncBalance() {
        // Returns -1 until the first sync time is stored.
        return getLong(PrefKey.NUMCY_LAST_SYNC_BALANCE);
    }

    public void setNumcyLastSyncBalance(long time) {
        putLong(PrefKey.NUMCY_LAST_SYNC_BALANCE, time);
    }

    public boolean isShowedNumcyTutorial() {
        return getBoolean(PrefKey.IS_SHOWED_NUMCY_TUTORIAL, false);
    }

    public void setShowedNumcyTutorial(boolean value) {
        putBoolean(PrefKey.IS_SHOWED_NUMCY_TUTORIAL, value);
    }

    public String getWebviewToken() {
        // Returns an empty string when absent, while getWebviewTokenExp returns -1 in that case.
        return getString(PrefKey.WEBVIEW_TOKEN, "");
    }

    public long getWebviewTokenExp() {
        return getLong(PrefKey.WEBVIEW_TOKEN_EXP);
    }

    public boolean isAntispyState() {
        return getBoolean(PrefKey.ANTISPY_STATE, false);
    }

    public boolean isNotificationPermissionAsk() {
        return getBoolean(PrefKey.NOTIFICATION_PERMISSION_ASK, false);
    }

    public void setNotificationPermissionAsk(boolean value) {
        putBoolean(PrefKey.NOTIFICATION_PERMISSION_ASK, value);
    }

    public String getCountryLocale() {
        return getString(PrefKey.COUNTRY_LOCALE, "");
    }

    public void setCountryLocale(String locale) {
        putString(PrefKey.COUNTRY_LOCALE, locale);
    }

    public boolean isFirstOpen() {
        // Defaults to true, so it reads true until false is stored.
        return getBoolean(PrefKey.FIRST_OPEN, true);
    }

    public boolean isFirstOpenMain() {
        return getBoolean(PrefKey.FIRST_OPEN_MAIN, false);
    }

    public boolean isFlashcallAuth() {
        return getBoolean(PrefKey.FLASHCALL_AUTH, true);
    }

    public String getRatingColor() {
        // Returns null when no color is stored.
        return getString(PrefKey.RATING_COLOR, null);
    }

    public void setRatingColor(String color) {
        putString(PrefKey.RATING_COLOR, color);
    }

    public boolean isPrivacySyncCallsAndSms() {
        return getBoolean(PrefKey.PRIVACY_SYNC_CALLS_AND_SMS, true);
    }

    public void setPrivacySyncCallsAndSms(boolean value) {
        putBoolean(PrefKey.PRIVACY_SYNC_CALLS_AND_SMS, value);
    }

    public boolean isRateQuestion() {
        return getBoolean(PrefKey.RATE_QUESTION, false);
    }

    public boolean isExceptionDialogShow() {
        return getBoolean(PrefKey.EXCEPTION_DIALOG_SHOW, true);
    }

    public boolean isRegistrationComplete() {
        // True only for a stored id above 0. An unset key reads -1, and a stored 0 also counts as
        // not complete.
        return getOwnProfileId() > 0;
    }

    public int getChecksCount() {
        return getIntOrDefault(PrefKey.CHECKS_COUNT, 0);
    }

    public boolean isAcceptCallBtnLeft() {
        return getBoolean(PrefKey.ACCEPT_CALL_BTN_LEFT, false);
    }

    public int getWidgetStyle() {
        // Parses the numeric string written by setWidgetStyle; the default "0" gives 0.
        return Integer.parseInt(getString(PrefKey.WIDGET_STYLE, String.valueOf(0)));
    }

    public boolean isUseAutoban() {
        return getBoolean(PrefKey.USE_AUTOBAN, false);
    }

    public SavedState loadPhoneState() {
        // Follows the same pattern as getRegistrationState but under ADD_PHONE_STATE, so the two
        // saved states never overwrite each other.
        SavedState result = SavedState.fromJson(getPreferences().getString(PrefKey.ADD_PHONE_STATE.name(), "null"));
        if (result != null) {
            result.dirty = true;
        }
        return result;
    }

    public void savePhoneState(SavedState state) {
        // A null state throws NullPointerException on toJson.
        putString(PrefKey.ADD_PHONE_STATE, state.toJson());
    }

    public void setContactsCount(long count) {
        // Stored under NUMBERS_COUNT.
        putLong(PrefKey.NUMBERS_COUNT, count);
    }

    public boolean isShowExpireOnStart() {
        // Backed by EXPIRE_NUMCY_LITE_PROFILE_FIRST_TIME with a true default, so it reads true
        // until false is stored.
        return getBoolean(PrefKey.EXPIRE_NUMCY_LITE_PROFILE_FIRST_TIME, true);
    }

    public void setShowExpireOnStart(boolean value) {
        putBoolean(PrefKey.EXPIRE_NUMCY_LITE_PROFILE_FIRST_TIME, value);
    }

    public boolean isReportShown() {
        // Backed by IS_NEURO_REVIEW_SHOWED.
        return getBoolean(PrefKey.IS_NEURO_REVIEW_SHOWED, false);
    }

    public void setReportShown(boolean value) {
        putBoolean(PrefKey.IS_NEURO_REVIEW_SHOWED, value);
    }

    /**
     * 0 shows the call widget's comments expanded, 1 collapsed.
     */
    public int getWidgetCommentsMode() {
        return getIntOrDefault(PrefKey.WIDGET_COMMENTS_MODE, 0);
    }

    public void setWidgetCommentsMode(int mode) {
        putInt(PrefKey.WIDGET_COMMENTS_MODE, mode);
    }

    public DbUpgradeModel getDbUpgradeModel() {
        String json = getString(PrefKey.DB_UPGRADE_MODEL, null);
        // An absent key gives a freshly constructed DbUpgradeModel.
        return json == null ? new DbUpgradeModel() : DbUpgradeModel.fromJson(json);
    }

    public void setDbUpgradeModel(DbUpgradeModel model) {
        // Unlike setBannerModel, a null model is not replaced, so it throws NullPointerException
        // on toJson.
        putString(PrefKey.DB_UPGRADE_MODEL, model.toJson());
    }

    /**
     * 0: the app's own dialer screen, 1: the system screen with the widget, 2: the system screen
     * alone.
     */
    public int getCallScreenMode() {
        return getIntOrDefault(PrefKey.CALL_MODE, 0);
    }

    public void setCallScreenMode(int mode) {
        putInt(PrefKey.CALL_MODE, mode);
    }

    public boolean isAutoOpenEnabled() {
        return getBoolean(PrefKey.DIALER_AUTO_OPEN, false);
    }

    public boolean isPlacesButtonEnabled() {
        return getBoolean(PrefKey.PLACES_BUTTON, false);
    }

    public void setPlacesButtonEnabled(boolean value) {
        putBoolean(PrefKey.PLACES_BUTTON, value);
    }

    public boolean isSmsAutoRefreshEnabled() {
        // Defaults to true, unlike most flags in this group.
        return getBoolean(PrefKey.SMS_AUTO_REFRESH, true);
    }

    public void setSmsFoundInProvider(boolean value) {
        putBoolean(PrefKey.SMS_FOUND_IN_PROVIDER, value);
    }

    public void setHistoryCleared(boolean value) {
        putBoolean(PrefKey.HISTORY_CLEARED, value);
    }

    public void setProfileFlag(boolean value) {
        putBoolean(PrefKey.PROFILE_FLAG, value);
    }

    public boolean isNoTransitionEnabled() {
        return getBoolean(PrefKey.NO_TRANSITION, false);
    }

    public void setNoTransitionEnabled(boolean value) {
        putBoolean(PrefKey.NO_TRANSITION, value);
    }

    /**
     * True until the clearing-logs note has been shown once.
     */
    public boolean shouldShowClearingLogsInfo() {
        return getBoolean(PrefKey.SHOW_CLEARING_LOGS_INFO, true);
    }

    public void setShowClearingLogsInfo(boolean value) {
        putBoolean(PrefKey.SHOW_CLEARING_LOGS_INFO, value);
    }

    public boolean isProxyEnabled() {
        return getBoolean(PrefKey.PROXY_ENABLED, false);
    }

    public void setProxyEnabled(boolean value) {
        putBoolean(PrefKey.PROXY_ENABLED, value);
    }

    public void setInCallMode(boolean value) {
        // This setter and the next two write the per-call keys that resetSession removes.
        putBoolean(PrefKey.IN_CALL_MODE, value);
    }

    public void setLookupInProgress(boolean value) {
        putBoolean(PrefKey.LOOKUP_IN_PROGRESS, value);
    }

    public void notifyCallRemoved(boolean value) {
        putBoolean(PrefKey.CALL_REMOVED, value);
    }

    /**
     * Clears the per-call flags, which a reboot leaves stale.
     */
    public void resetSession() {
        // All three removals go through one editor and one commit, so they take effect together.
        // Afterwards each key is absent, and a later getBoolean on any of them returns the
        // caller's default.
        edit().remove(PrefKey.IN_CALL_MODE.name())
                .remove(PrefKey.LOOKUP_IN_PROGRESS.name())
                .remove(PrefKey.CALL_REMOVED.name())
                .commit();
    }

    /**
     * The app-wide reviews count that the profile screen's rating and review prompts check.
     */
    public int getReviewsCount() {
        // Defaults to 0 when absent.
        return getIntOrDefault(PrefKey.REVIEWS_COUNT, 0);
    }
}
