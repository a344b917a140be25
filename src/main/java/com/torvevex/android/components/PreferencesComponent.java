/*
 * Wraps the app's default SharedPreferences, keying every entry by the name of a Keys constant.
 * Typed setters each write one value and commit it; getters read with fixed defaults. Widget style
 * and size, the block and show-widget call types and the notification variant are stored as
 * strings and parsed to ints on read, while predefined branding is kept as Gson JSON.
 */
package com.torvevex.android.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torvevex.android.api.models.BrandingModel;
import com.torvevex.android.utils.GsonInstance;

public class PreferencesComponent {

    private Context context;

    public PreferencesComponent(Context context) {
        this.context = context;
    }

    /**
     * Entries are stored under these constant names, so renaming a constant leaves its earlier
     * saved value under the old key, unread.
     */
    public enum Keys {
        LICENSE_ACCEPT,
        OWN_PROFILE_ID,
        IS_CONTACT_ACCESS,

        DATA_ORDER,

        ACCESS_TOKEN,
        CALL_MODE,

        SHOW_AFTER_CALL_ACTIVITY,
        SHOW_AFTER_OUTGOING_CALL_ACTIVITY,

        PROFILE_PHONE_NUMBER,

        LAST_SYNC,
        SHARE_CODE,
        SHARE_LINK,
        APP_VERSION,
        DEVICE_ID,

        INCOMING_WIDGET_DELAY,

        USE_AUTOBAN,
        BLOCK_BY_CALL_TYPE,
        SHOW_WIDGET,
        SHOW_WIDGET_CALL_TYPE,
        SHOW_NOTIFICATION_IN_PANEL,
        WIDGET_STYLE,
        WIDGET_SIZE,
        PREDEFINED_BRANDING,
        USER_BRANDING
    }

    /**
     * Looked up on each call rather than held, so every read and write goes to the default
     * preferences of the stored context.
     */
    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    /**
     * commit writes synchronously on the calling thread and its boolean result is not checked; the
     * other setters behave the same.
     */
    public void setPreference(Keys key, long value) {
        SharedPreferences.Editor edit = getEditor();
        edit.putLong(key.name(), value);
        edit.commit();
    }

    public void setPreference(Keys key, int value) {
        SharedPreferences.Editor edit = getEditor();
        edit.putInt(key.name(), value);
        edit.commit();
    }

    public void setPreference(Keys key, String value) {
        SharedPreferences.Editor edit = getEditor();
        edit.putString(key.name(), value);
        edit.commit();
    }

    public void setPreference(Keys key, boolean value) {
        SharedPreferences.Editor edit = getEditor();
        edit.putBoolean(key.name(), value);
        edit.commit();
    }

    /**
     * Gives -1 when the key is unset, which cannot be told apart from a stored -1;
     * getIntPreference works the same.
     */
    public long getLongPreference(Keys key) {
        return getPreferences().getLong(key.name(), -1);
    }

    public int getIntPreference(Keys key) {
        return getPreferences().getInt(key.name(), -1);
    }

    /**
     * Gives null when the key is unset.
     */
    public String getStringPreference(Keys key) {
        return getPreferences().getString(key.name(), null);
    }

    public String getStringPreference(Keys key, String def) {
        return getPreferences().getString(key.name(), def);
    }

    public long getMyProfileId() {
        return this.getLongPreference(Keys.OWN_PROFILE_ID);
    }

    public String getMyProfileNumber() {
        return getStringPreference(Keys.PROFILE_PHONE_NUMBER);
    }

    /**
     * Stored as a string with default "0"; a stored value that is not an integer makes parseInt
     * throw NumberFormatException, as in the other parsed getters.
     */
    public int getWidgetStyle() {
        return Integer.parseInt(getStringPreference(Keys.WIDGET_STYLE, String.valueOf(0)));
    }

    public void setWidgetStyle(int style) {
        setPreference(Keys.WIDGET_STYLE, String.valueOf(style));
    }

    public int getWidgetSize() {
        return Integer.parseInt(getStringPreference(Keys.WIDGET_SIZE, String.valueOf(0)));
    }

    public void setWidgetSize(int size) {
        setPreference(Keys.WIDGET_SIZE, String.valueOf(size));
    }

    /**
     * True once any share code has been stored, even an empty string, because only null counts as
     * unpublished.
     */
    public boolean isPublished() {
        return getSharedCode() != null;
    }

    /**
     * Defaults to 1 when nothing is stored, which makes both isBlockIncomingCall and
     * isBlockOutgoingCall true.
     */
    public int getBlockByCallType() {
        return Integer.parseInt(getStringPreference(Keys.BLOCK_BY_CALL_TYPE, String.valueOf(1)));
    }

    /**
     * Type 1 blocks both directions, 2 only incoming and 3 only outgoing; for example, type 3
     * gives false here and true in isBlockOutgoingCall.
     */
    public boolean isBlockIncomingCall() {
        int type = getBlockByCallType();
        return type == 1 || type == 2;
    }

    public boolean isBlockOutgoingCall() {
        int type = getBlockByCallType();
        return type == 1 || type == 3;
    }

    public boolean isAutoban() {
        return false;
    }

    public void setAutoBan(boolean ban) {
        setPreference(Keys.USE_AUTOBAN, ban);
    }

    public String getSharedCode() {
        return getStringPreference(Keys.SHARE_CODE);
    }

    public String getSharedLink() {
        return getStringPreference(Keys.SHARE_LINK);
    }

    public void setSharedCode(String code) {
        setPreference(Keys.SHARE_CODE, code);
    }

    public void setSharedLink(String link) {
        setPreference(Keys.SHARE_LINK, link);
    }

    /**
     * Reads SHOW_WIDGET_CALL_TYPE, the key written by setShowWidgetCallType, with default 1.
     */
    public int getShowWidget() {
        return Integer.parseInt(getStringPreference(Keys.SHOW_WIDGET_CALL_TYPE, String.valueOf(1)));
    }

    /**
     * Same encoding as the block type: 1 shows the widget for both directions, 3 for outgoing only
     * and 2 for incoming only.
     */
    public boolean isShowWidgetOutgoing() {
        int type = getShowWidget();
        return type == 1 || type == 3;
    }

    public boolean isShowWidgetIncoming() {
        int type = getShowWidget();
        return type == 1 || type == 2;
    }

    /**
     * Defaults to 0 when nothing is stored.
     */
    public int showVariantsAfterWidget() {
        return Integer.parseInt(getStringPreference(Keys.SHOW_NOTIFICATION_IN_PANEL, String.valueOf(0)));
    }

    public void setShowWidgetCallType(int type) {
        setPreference(Keys.SHOW_WIDGET_CALL_TYPE, String.valueOf(type));
    }

    public void setBlockCallType(int type) {
        setPreference(Keys.BLOCK_BY_CALL_TYPE, String.valueOf(type));
    }

    public void setVariantsAfterWidget(int type) {
        setPreference(Keys.SHOW_NOTIFICATION_IN_PANEL, String.valueOf(type));
    }

    /**
     * Serialized as a JSON array through the shared Gson instance and stored as a string.
     */
    public void savePredefinedBranding(BrandingModel[] models) {
        setPreference(Keys.PREDEFINED_BRANDING, GsonInstance.get().toJson(models, BrandingModel[].class));
    }

    /**
     * With nothing stored, the "[]" default parses to an empty array, so an unset entry gives a
     * zero-length array rather than null.
     */
    public BrandingModel[] getPredefinedBranding() {
        String json = getPreferences().getString(Keys.PREDEFINED_BRANDING.name(), "[]");
        return GsonInstance.get().fromJson(json, BrandingModel[].class);
    }


}
