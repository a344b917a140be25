/*
 * Reads and writes app settings in the context's default SharedPreferences, using each Keys
 * constant's name as the storage key. Each typed setter opens a new editor and commits at once.
 * Getters fall back to a default when a key is absent: -1 for longs and ints, and null for strings
 * unless a default is passed. Some integer settings are stored as strings and parsed back on read,
 * and branding lists and registration states are stored as JSON text. Named accessors on top of
 * these fix the key and default for each setting.
 */
package com.torvevex.android.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.gson.JsonSyntaxException;
import com.torvevex.android.api.models.BrandingModel;
import com.torvevex.android.ui.models.RegState;
import com.torvevex.android.utils.GsonInstance;

import static com.torvevex.android.managers.SettingsManager.Keys.*;

public class SettingsManager
{

    /**
     * Serializes the whole array with the shared Gson instance into one JSON string under
     * PREDEFINED_BRANDING, replacing any earlier list.
     */
    public void savePredefinedBranding(BrandingModel[] brandings)
    {
        setPreference(PREDEFINED_BRANDING, GsonInstance.get().toJson(brandings, BrandingModel[].class));
    }

    /**
     * An absent key reads as "[]", which parses to an empty array. If the stored text is not valid
     * JSON, or Gson hits an IncompatibleClassChangeError, the empty array set up before the try is
     * returned instead.
     */
    public BrandingModel[] getPredefinedBranding()
    {
        String brandingList = getPreferences().getString(PREDEFINED_BRANDING.name(), "[]");
        BrandingModel[] result = new BrandingModel[0];
        try
        {
            result = GsonInstance.get().fromJson(brandingList, BrandingModel[].class);
        } catch (IncompatibleClassChangeError | JsonSyntaxException ignore) {}
        return result;
    }

    /**
     * Values are stored under name(), not ordinal, so constants can be reordered or added freely.
     * Renaming one leaves data saved under the old name unread.
     */
    public enum Keys
    {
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
        SHOW_WIDGET_CALL_TYPE,
        SHOW_WIDGET_POSITION,
        SHOW_AFTERCALL_WIDGET,
        SHOW_NOTIFICATION_IN_PANEL,
        WIDGET_STYLE,
        WIDGET_SIZE,
        PREDEFINED_BRANDING,
        USER_BRANDING,
        SMS_DEFAULT_APP,
        SMS_NOTIFICATION,
        SMS_NOTIFICATION_SOUND,
        SMS_VIBRO,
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
        REGISTRATION_STATE,
        ADD_PHONE_STATE,
        CHAT_BG,
        SHARE,
        RATE,
        TRYED_PHONE_EXCEPTION_3678_RESYNC,
        SIGN_OUT,
        SMS_BLOCKING,
        SMS_DEFAULT_APP_BANNER_DISABLED,
        TEXT_TO_SPEECH_NOTIFICATION,
        REGISTRATION_IN_PROGRESS,

        NUMBERS_COUNT,
        RATE_QUESTION,
        RATE_QUESTION_DELAY,
        INSTALL_TIME,
        CHECKS_COUNT,
        WIDGET_DARK_THEME,
        WIDGET_BIG_THEME,
        ANTISPY_STATE,

        SHOW_RELEASE_NOTE,
        RELEASE_VERSION
    }

    private Context context;

    public SettingsManager(Context context){
        this.context = context;
    }

    public SharedPreferences getPreferences(){
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public Editor getEditor(){
        return getPreferences().edit();
    }

    /**
     * commit applies the change synchronously on the calling thread, and its success result is
     * dropped.
     */
    public void setPreference(Keys key, long value){
        Editor editor = getEditor();
        editor.putLong(key.name(), value);
        editor.commit();
    }

    public void setPreference(Keys key, int value){
        Editor editor = getEditor();
        editor.putInt(key.name(), value);
        editor.commit();
    }

    public void setPreference(Keys key, String value){
        Editor editor = getEditor();
        editor.putString(key.name(), value);
        editor.commit();
    }

    public void setPreference(Keys key, boolean value){
        Editor editor = getEditor();
        editor.putBoolean(key.name(), value);
        editor.commit();
    }
    
    /**
     * -1 doubles as the result for an absent key, so a stored -1 can't be told from a missing
     * entry without hasPreference.
     */
    public long getLongPreference(Keys key){
        return getPreferences().getLong(key.name(), -1);
    }

    public int getIntPreference(Keys key){
        return getPreferences().getInt(key.name(), -1);
    }

    public int getIntPreference(Keys key, int def)
    {
        return getPreferences().getInt(key.name(), def);
    }

    public String getStringPreference(Keys key){
        return getPreferences().getString(key.name(), null);
    }

    public String getStringPreference(Keys key, String def)
    {
        return getPreferences().getString(key.name(), def);
    }

    /**
     * Any exception from the read is swallowed and the passed default returned. For example, a
     * ClassCastException when the key holds a non-boolean value.
     */
    public boolean getBooleanPreference(Keys key, boolean def){
        try
        {
            def = getPreferences().getBoolean(key.name(), def);
        }
        catch (Exception e)
        {

        }
        return def;
    }

    public boolean hasPreference(Keys key){
        return getPreferences().contains(key.name());
    }

    public long getLastContactsUpdate()
    {
        return getLongPreference(LAST_CONTACTS_UPDATE);
    }

    public long getMyProfileId(){
        return getLongPreference(OWN_PROFILE_ID);
    }

    public long getNumbersCount()
    {
        return getLongPreference(NUMBERS_COUNT);
    }

    public String getMyProfileNumber(){
        return getStringPreference(PROFILE_PHONE_NUMBER);
    }

    public boolean isRegistrationInProgress()
    {
        return getBooleanPreference(REGISTRATION_IN_PROGRESS, false);
    }

    public boolean isRateQuestionAsked()
    {
        return getBooleanPreference(RATE_QUESTION, false);
    }

    public long getInstallTime()
    {
        return getLongPreference(INSTALL_TIME);
    }

    public int getRateQuestionDelay()
    {
        return getIntPreference(RATE_QUESTION_DELAY, 0);
    }

    /**
     * Style is kept as a string, so the default is "0" and a stored "2" yields 2. Stored text that
     * is not a number makes parseInt throw NumberFormatException.
     */
    public int getWidgetStyle()
    {
        return Integer.parseInt(getStringPreference(WIDGET_STYLE, String.valueOf(0)));
    }

    public void setWidgetStyle(int style)
    {
        setPreference(WIDGET_STYLE, String.valueOf(style));
    }

    public int getWidgetSize()
    {
        return Integer.parseInt(getStringPreference(WIDGET_SIZE, String.valueOf(0)));
    }

    public void setWidgetSize(int size)
    {
        setPreference(WIDGET_SIZE, String.valueOf(size));
    }

    public boolean isWidgetDarkTheme()
    {
        return getBooleanPreference(WIDGET_DARK_THEME, false);
    }

    public boolean isWidgetBigTheme()
    {
        return getBooleanPreference(WIDGET_BIG_THEME, false);
    }

    public boolean isNewUser()
    {
        return getBooleanPreference(IS_NEW_USER, false);
    }

    public int getChecksCount()
    {
        return getIntPreference(CHECKS_COUNT, 0);
    }

    /**
     * Reads the current count, 0 if unset, and writes back the sum. For example, 3 stored plus a
     * count of 2 stores 5.
     */
    public void addChecks(int count)
    {
        int checks = getChecksCount();
        setPreference(CHECKS_COUNT, checks + count);
    }

    public boolean isBlockHidden(){
        return getBooleanPreference(BLOCK_HIDDEN, false);
    }

    public boolean isBlockUnknown(){
        return getBooleanPreference(BLOCK_UNKNOWN, false);
    }

    public boolean isBlockCountry(){
        return getBooleanPreference(BLOCK_COUNTRY, false);
    }

    public boolean isBlockNotificationsEnabled()
    {
        return getBooleanPreference(BLOCK_NOTIFICATION, true);
    }

    public boolean isSmsNotificationsEnabled()
    {
        return getBooleanPreference(SMS_NOTIFICATION, true);
    }

    public boolean isTexToSpeechNotificationsEnabled()
    {
        return getBooleanPreference(TEXT_TO_SPEECH_NOTIFICATION, false);
    }

    /**
     * When unset, blocking defaults to on below KitKat (API 19) and off from KitKat upward.
     */
    public boolean isSmsBlockingEnabled()
    {
        return getBooleanPreference(SMS_BLOCKING, Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT);
    }

    /**
     * Below KitKat the banner counts as disabled whatever is stored. From KitKat on, the stored
     * flag decides, and it is false if unset.
     */
    public boolean isDefaultSmsBannerDisabled(){
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || getBooleanPreference(SMS_DEFAULT_APP_BANNER_DISABLED, false);
    }

    public boolean isVibrationEnabled(){
        return getBooleanPreference(SMS_VIBRO, true);
    }

    /**
     * With no stored sound URI, returns the system default notification sound; otherwise the
     * stored text is parsed as a URI.
     */
    public Uri getSmsNotification()
    {
        String uri = getStringPreference(SMS_NOTIFICATION_SOUND, null);
        if(uri == null){
            return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }else{
            return Uri.parse(uri);
        }
    }

    public void setAutoBan(boolean autoBan){
        setPreference(USE_AUTOBAN, autoBan);
    }

    /**
     * Call type is stored as a string, so an unset value reads as "1" and parses to 1.
     */
    public int getShowWidget()
    {
        String value = getStringPreference(SHOW_WIDGET_CALL_TYPE, String.valueOf(1));
        return Integer.parseInt(value);
    }

    /**
     * Position is read as an int, unlike the call type, and is 30 when unset.
     */
    public int getShowWidgetPosition()
    {
        return getIntPreference(SHOW_WIDGET_POSITION, 30);
    }

    public boolean getShowWidgetEnabled()
    {
        return getBooleanPreference(SHOW_WIDGET, true);
    }

    /**
     * Stored as a string like the call type; unset reads as "1", giving 1.
     */
    public int showVariantsAfterWidget()
    {
        String value = getStringPreference(SHOW_NOTIFICATION_IN_PANEL, String.valueOf(1));
        return Integer.parseInt(value);
    }

    public boolean getAfterWidgetEnabled()
    {
        return getBooleanPreference(SHOW_AFTERCALL_WIDGET, true);
    }

    public void setShowWidgetCallType(int showWidgetType)
    {
        setPreference(SHOW_WIDGET_CALL_TYPE, String.valueOf(showWidgetType));
    }

    public void setBlockCallType(int blockType)
    {
        setPreference(BLOCK_BY_CALL_TYPE, String.valueOf(blockType));
    }

    public void setVariantsAfterWidget(int variant)
    {
        setPreference(SHOW_NOTIFICATION_IN_PANEL, String.valueOf(variant));
    }

    public boolean isNeedToSyncCalls(){
        return getBooleanPreference(NEED_TO_SYNC_CALLS, true);
    }

    public void setNeedToSyncCalls(boolean needToSyncCalls){
        setPreference(NEED_TO_SYNC_CALLS, needToSyncCalls);
    }

    public boolean isNeedToSyncMessages(){
        return getBooleanPreference(NEED_TO_SYNC_MESSAGES, true);
    }

    public void setNeedToSyncMessages(boolean needToSyncCalls){
        setPreference(NEED_TO_SYNC_MESSAGES, needToSyncCalls);
    }

    /**
     * Stores the state's own JSON form under REGISTRATION_STATE.
     */
    public void saveRegState(RegState state){
        setPreference(REGISTRATION_STATE, state.toJson());
    }

    /**
     * An absent key hands the text "null" to RegState.fromJson. A non-null result gets restored
     * set to true before it is returned, marking it as loaded from storage.
     */
    public RegState restoreRegState(){
        RegState state = RegState.fromJson(getPreferences().getString(REGISTRATION_STATE.name(), "null"));
        if(state != null){
            state.restored = true;
        }
        return state;
    }

    public void saveAddPhoneState(RegState state){
        setPreference(ADD_PHONE_STATE, state.toJson());
    }

    /**
     * Same steps as restoreRegState, but reading ADD_PHONE_STATE.
     */
    public RegState restoreAddPhoneState(){
        RegState state = RegState.fromJson(getPreferences().getString(ADD_PHONE_STATE.name(), "null"));
        if(state != null){
            state.restored = true;
        }
        return state;
    }

    public boolean isAntySpyEnabled()
    {
        return getBooleanPreference(ANTISPY_STATE, false);
    }

    public boolean showReleaseNoteState()
    {
        return getBooleanPreference(SHOW_RELEASE_NOTE, false);
    }

    /**
     * Returns an empty string, not null, when no release version is stored.
     */
    public String getReleaseVersion()
    {
        return getStringPreference(RELEASE_VERSION, "");
    }
}
