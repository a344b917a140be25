/*
 * Holds app-wide flags, links and screen values taken from a Firebase Remote Config key-to-value
 * map, through one lazily created shared instance. load() stores the map, then runs a fixed series
 * of private loaders. Each loader looks up its keys, whose names come from string resources,
 * converts the values with asBoolean, asLong, asString or Gson, and writes fields. A loader that
 * fails mostly leaves its fields unchanged, so they keep their defaults or the values from an
 * earlier load(). The public getters only return fields and never read the map.
 */
package app.core;

import android.text.TextUtils;

import com.torvevex.android.R;
import com.torvevex.android.api.models.ErrorInfo;
import com.torvevex.android.api.models.FbBannerModel;
import com.torvevex.android.api.models.PayErrorModel;
import com.torvevex.android.api.models.PayWebviewDomains;
import com.torvevex.android.api.models.StaticSmsModel;
import com.torvevex.android.api.models.Tos;
import com.torvevex.android.api.models.TosModel;

import java.util.Map;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import com.torvevex.android.utils.GsonInstance;
import app.util.LayoutUtils;

public class RemoteConfig {
    /**
     * volatile so that the unlocked null check in getInstance sees a fully constructed object from
     * any thread.
     */
    private static volatile RemoteConfig instance;
    /**
     * Replaced on every load() call and read only by the loaders that load() runs.
     */
    private Map<String, FirebaseRemoteConfigValue> remoteValues;
    /**
     * Language code fixed at construction. loadPayErrors matches it against each entry's country
     * and loadTosList against each entry's language; being final, it never follows a later locale
     * change.
     */
    private final String clientId;

    /**
     * Both start empty. loadTosList treats an empty value as the signal to apply its fallbacks.
     */
    private String tosLink = "";
    private String tosPrivacyLink = "";

    private FbBannerModel payBanner;

    private boolean payHomeBannerShow = false;

    private String payErrorLink = "";

    private Boolean payErrorShow = false;
    private Boolean payShowBtnProfile = false;
    private Boolean payShowBtnPaywall = false;
    private Boolean payShowBtnAdditional = false;

    private Boolean payWallShow = false;

    /**
     * Read in the same try as payWallShow inside loadPayWall.
     */
    private long payProfileWall = 0;

    private String webDomain = "";
    private String webHomePath = "";
    private String webAdditionalPath = "";
    private String webSearchPath = "";
    private String webProfilePath = "";

    /**
     * Default used until a remote value is read; a missing or unreadable key keeps it.
     */
    private String profileFullState = "COMMENTS_AND_NAMES";

    private Boolean payShowWebpayment = false;

    private Boolean neurowlShow = false;

    private long paymentMode = 0;

    private Boolean remoteAdOffShow = false;

    private long profileExitPoll = 0;

    /**
     * Starts at 1 rather than 0, so callers see 1 until loadPayWallDefault reads a value.
     */
    private long payWallDefault = 1;

    private boolean prCatalogShow = false;

    private boolean authPhoneShow = false;

    private boolean googleTeamLoginShow = false;

    private boolean adBannerShow = false;
    private boolean adNativeShow = false;

    private long adProfileWall = 0;

    /**
     * These start non-null and are written only from asBoolean(), which yields a primitive, so
     * unboxing them in the is-getters cannot meet null.
     */
    private Boolean onboardingHome = false;
    private Boolean onboardingCalls = false;
    private Boolean onboardingSettings = false;
    private Boolean onboardingProfileMy = false;
    private Boolean onboardingProfileOther = false;

    private StaticSmsModel smsScreenTopping = null;
    private boolean sendGiftButton = false;

    private String payWallType = "WEB";

    /**
     * Holds a long narrowed to int by loadMainMenuState.
     */
    private int mainMenuState = 0;

    /**
     * Starts true, unlike the other show flags, and is written only from asBoolean(), so
     * isIconStoreShow cannot unbox null.
     */
    private Boolean iconStoreShow = true;
    private boolean friendsListShow = false;

    private RemoteConfig() {
        // Captured once, so every later load() matches entries against the same code.
        this.clientId = LayoutUtils.getLanguageCode();
    }

    private void loadAdNativeShow() {
        try {
            // When the key is absent from the map, get() returns null and asBoolean() throws; the
            // catch then leaves adNativeShow at its previous value. The other single-value loaders
            // fail the same way.
            adNativeShow = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_ad_native_show))
                    .asBoolean();
        } catch (Exception ignored) {
        }
    }

    private void loadRemoteAdOff() {
        try {
            remoteAdOffShow = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_remote_ad_off_show)).asBoolean();
        } catch (Throwable ignored) {
        }
    }

    private void loadAdProfileWall() {
        try {
            adProfileWall = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_ad_profile_wall))
                    .asLong();
        } catch (Exception ignored) {
        }
    }

    private void loadGoogleTeamLogin() {
        try {
            googleTeamLoginShow = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_auth_google_team_login)).asBoolean();
        } catch (Throwable ignored) {
        }
    }

    private void loadAuthPhoneShow() {
        try {
            authPhoneShow = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_auth_phone_show)).asBoolean();
        } catch (Throwable ignored) {
        }
    }

    private void loadPayBanner() {
        try {
            final FirebaseRemoteConfigValue remoteConfigValue = remoteValues.get(AppCore.getInstance().getContext()
                    .getString(R.string.fb_pr_banner));
            // Parses the string value as JSON into the banner model.
            payBanner = GsonInstance.get().fromJson(remoteConfigValue.asString(), FbBannerModel.class);
        } catch (Throwable ignored) {
            // Unlike most loaders, any failure here resets payBanner to null, so a missing or bad
            // value drops a banner set by an earlier load().
            payBanner = null;
        }
    }

    private void loadMainMenuState() {
        try {
            // The cast keeps only the low 32 bits: 4294967297 becomes 1. An out-of-range value
            // wraps instead of throwing.
            mainMenuState = (int) remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_main_menu_state))
                    .asLong();
        } catch (Throwable ignored) {
        }
    }

    private void loadOnboardingCalls() {
        try {
            onboardingCalls = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_onboarding_calls)).asBoolean();
        } catch (Throwable ignored) {
        }
    }

    private void loadOnboardingHome() {
        try {
            onboardingHome = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_onboarding_home)).asBoolean();
        } catch (Throwable ignored) {
        }
    }

    private void loadOnboardingProfileMy() {
        try {
            onboardingProfileMy = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_onboarding_profile_my)).asBoolean();
        } catch (Throwable ignored) {
        }
    }

    private void loadOnboardingProfileOther() {
        try {
            onboardingProfileOther = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_onboarding_profile_other)).asBoolean();
        } catch (Throwable ignored) {
        }
    }

    private void loadOnboardingSettings() {
        try {
            onboardingSettings = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_onboarding_settings))
                    .asBoolean();
        } catch (Throwable ignored) {
        }
    }

    /**
     * This method and loadWebviewDomains have no try block of their own. A missing key or bad JSON
     * throws into load(), which catches it and goes on with the next loader.
     */
    private void loadPayErrors() {
        // Unlike the guarded loaders, a missing key makes remoteConfigValue null here.
        final FirebaseRemoteConfigValue remoteConfigValue = remoteValues.get(AppCore.getInstance().getContext()
                .getString(R.string.fb_remote_pay_error));
        final PayErrorModel payErrorModel = GsonInstance.get().fromJson(remoteConfigValue.asString(), PayErrorModel.class);

        // A null model, or a null or empty list, returns before the loop, so all five pay-error
        // fields keep their earlier values.
        if (payErrorModel == null
                || payErrorModel.getErrorInfoList() == null
                || payErrorModel.getErrorInfoList().size() <= 0) {
            return;
        }

        for (ErrorInfo link : payErrorModel.getErrorInfoList()) {
            // Entries are compared by equals on getCountry(), so a null country in an entry
            // reached before the match throws out of this method.
            if (!link.getCountry().equals(clientId)) continue;

            // The first matching entry sets all five fields together; the break means any later
            // entry for the same country is ignored.
            payErrorLink = link.getLink();
            payErrorShow = link.isShow();
            payShowBtnPaywall = link.isShowBtnPaywall();
            payShowBtnProfile = link.isShowBtnProfile();
            payShowBtnAdditional = link.isShowBtnAdditional();
            break;
        }

        // No matching entry: fall back to the last one in the list
        if (payErrorLink.isEmpty()) {
            // The test reads payErrorLink, not whether a match was found. So a matching entry with
            // an empty link also ends up taking the last entry. Example: with clientId "fr" and
            // entries "de" then "en", the "en" entry is used. Because payErrorLink keeps its value
            // between calls, a later load() with no match keeps the old link instead.
            final ErrorInfo link = payErrorModel.getErrorInfoList().get(payErrorModel.getErrorInfoList()
                    .size() - 1);
            payErrorLink = link.getLink();
            payErrorShow = link.isShow();
            payShowBtnPaywall = link.isShowBtnPaywall();
            payShowBtnProfile = link.isShowBtnProfile();
            payShowBtnAdditional = link.isShowBtnAdditional();
        }
    }

    private void loadPayHomeBanner() {
        final String key = AppCore.getInstance().getContext().getString(R.string.fb_remote_pay_home_banner);
        // An absent key returns early and keeps the previous value. Only a key that is present but
        // unreadable forces the flag to false.
        if (!remoteValues.containsKey(key)) return;
        try {
            payHomeBannerShow = remoteValues.get(key).asBoolean();
        } catch (Exception ex) {
            ex.printStackTrace();
            payHomeBannerShow = false;
        }
    }

    private void loadPayWall() {
        try {
            payWallShow = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_remote_pay_wall)).asBoolean();
            // Both reads share one try. If payWallShow cannot be read, this line never runs and
            // payProfileWall keeps its value.
            payProfileWall = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_remote_pay_profile_wall)).asLong();
        } catch (Throwable ignored) {
        }
    }

    private void loadPaymentMode() {
        try {
            paymentMode = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_remote_payment_mode)).asLong();
        } catch (Throwable ignored) {
        }
    }

    private void loadPayWallDefault() {
        try {
            payWallDefault = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_remote_pay_wall_default)).asLong();
        } catch (Throwable ignored) {
        }
    }

    private void loadPayWallType() {
        try {
            // Stays "WEB" until a remote string is read.
            payWallType = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_pay_wall_type)).asString();
        } catch (Exception ignored) {
        }
    }

    private void loadProfileExitPoll() {
        try {
            profileExitPoll = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_remote_profile_exit_poll)).asLong();
        } catch (Exception ignored) {
        }
    }

    private void loadProfileFullState() {
        try {
            profileFullState = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_remote_profile_full_state)).asString();
        } catch (Exception ignored) {
        }
    }

    private void loadPrCatalog() {
        try {
            prCatalogShow = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_pr_show_catalog)).asBoolean();
        } catch (Throwable ignored) {
        }
    }

    private void loadFriendsList() {
        try {
            friendsListShow = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_friends_list_show)).asBoolean();
        } catch (Throwable ignored) {
        }
    }

    private void loadIconStore() {
        try {
            iconStoreShow = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_icon_store_show)).asBoolean();
        } catch (Exception ignored) {
        }
    }

    private void loadNeurowl() {
        try {
            neurowlShow = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_remote_neurowl_show)).asBoolean();
        } catch (Throwable ignored) {
        }
    }

    private void loadSendGiftButton() {
        try {
            sendGiftButton = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_show_send_gift_button)).asBoolean();
        } catch (Exception ignored) {
        }
    }

    private void loadPayWebpayment() {
        try {
            payShowWebpayment = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_remote_pay_show_webpayment)).asBoolean();
        } catch (Throwable ignored) {
        }
    }

    private void loadSmsTopping() {
        try {
            final FirebaseRemoteConfigValue remoteConfigValue = remoteValues.get(AppCore.getInstance().getContext()
                    .getString(R.string.fb_sms_screen_topping));
            // On failure smsScreenTopping keeps its previous value, unlike payBanner. A null parse
            // result still replaces it with null.
            smsScreenTopping = GsonInstance.get().fromJson(remoteConfigValue.asString(),
                    StaticSmsModel.class);
        } catch (Throwable ignored) {
        }
    }

    public static RemoteConfig getInstance() {
        // The first check skips locking once the instance exists. The second check, made under the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    private void loadTosList() {
        try {
            final FirebaseRemoteConfigValue remoteConfigValue = remoteValues.get(AppCore.getInstance().getContext()
                    .getString(R.string.fb_remote_tos_list_key));
            final TosModel tos = GsonInstance.get()
                    .fromJson(remoteConfigValue.asString(),
                            TosModel.class);
            // Matching and the last-entry fallback run only when the parsed model has a non-empty
            // list. Otherwise control goes straight to the resource fallback below.
            if (tos != null
                    && tos.getTosList() != null
                    && tos.getTosList().size() > 0) {
                for (Tos link : tos.getTosList()) {
                    // The first entry whose language equals clientId supplies both links. A null
                    // language in an entry reached before the match throws into the catch at the
                    // end.
                    if (link.getLanguage().equals(clientId)) {
                        tosLink = link.getLink();
                        tosPrivacyLink = link.getPrivacy_link();
                        break;
                    }
                }

                // No matching language: fall back to the last entry
                if (TextUtils.isEmpty(tosLink)) {
                    tosLink = tos.getTosList().get(tos.getTosList().size() - 1).getLink();
                }

                // Each link falls back on its own. A matched entry with a link but no privacy link
                // takes only the privacy link from the last entry.
                if (TextUtils.isEmpty(tosPrivacyLink)) {
                    tosPrivacyLink = tos.getTosList().get(tos.getTosList().size() - 1).getPrivacy_link();
                }
            }
            // Last resort: the tos string resource, formatted with clientId, fills whichever link
            // is still empty. A null link also counts as empty here.
            if (TextUtils.isEmpty(tosLink)) {
                tosLink = AppCore.getInstance().getContext().getString(R.string.tos, clientId);
            }
            if (TextUtils.isEmpty(tosPrivacyLink)) {
                tosPrivacyLink = AppCore.getInstance().getContext().getString(R.string.tos, clientId);
            }
        } catch (Exception ex) {
            // Any failure, including a missing key, sets both links to the formatted resource.
            // This replaces anything the loop already wrote in this call.
            tosLink = AppCore.getInstance().getContext().getString(R.string.tos, clientId);
            tosPrivacyLink = AppCore.getInstance().getContext().getString(R.string.tos, clientId);
        }
    }

    private void loadWebviewDomains() {
        final FirebaseRemoteConfigValue remoteConfigValue = remoteValues.get(AppCore.getInstance().getContext()
                .getString(R.string.fb_remote_web_view_domains));
        final PayWebviewDomains domains = GsonInstance.get()
                .fromJson(remoteConfigValue.asString(), PayWebviewDomains.class);

        // A null model leaves all five web fields unchanged. Otherwise each field takes whatever
        // the model returns, all from the same value.
        if (domains != null) {
            webDomain = domains.getDomain();
            webHomePath = domains.getHomePath();
            webAdditionalPath = domains.getAdditionalPath();
            webSearchPath = domains.getSearchPath();
            webProfilePath = domains.getProfilePath();
        }
    }

    private void loadAdBanner() {
        try {
            adBannerShow = remoteValues.get(AppCore.getInstance().getContext().getString(R.string.fb_ad_banner_show)).asBoolean();
        } catch (Exception ignored) {
        }
    }

    public void load(final Map<String, FirebaseRemoteConfigValue> remoteValues) {
        // Every call replaces the map and re-runs all loaders against it. Keys missing from the
        // new map mostly keep earlier values. The exceptions are payBanner, reset to null, and the
        // tos links, reset to the resource link.
        this.remoteValues = remoteValues;
        // This outer catch covers loaders that throw outside their own try. With a null map,
        // loadTosList falls back to the resource link, then containsKey in loadPayHomeBanner
        // throws, and every loader after it is skipped.
        try {
            loadTosList();
            loadPayHomeBanner();
            loadPayWall();
            // These two get their own catch, so bad JSON or a missing key in either one does not
            // skip the loaders after them.
            try {
                loadPayErrors();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                loadWebviewDomains();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            loadPayWebpayment();
            loadPaymentMode();
            loadNeurowl();
            loadRemoteAdOff();
            loadProfileExitPoll();
            loadPayWallDefault();
            loadProfileFullState();
            loadPayBanner();
            loadPrCatalog();
            loadAuthPhoneShow();
            loadGoogleTeamLogin();
            loadPayWallType();
            loadAdBanner();
            loadAdNativeShow();
            loadAdProfileWall();
            loadMainMenuState();
            loadOnboardingHome();
            loadOnboardingCalls();
            loadOnboardingSettings();
            loadOnboardingProfileMy();
            loadOnboardingProfileOther();
            loadIconStore();
            loadFriendsList();
            loadSmsTopping();
            loadSendGiftButton();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public long getAdProfileWall() {
        return adProfileWall;
    }

    /**
     * Null when the banner value was missing, unreadable or parsed to null.
     */
    public FbBannerModel getPayBanner() {
        return payBanner;
    }

    /**
     * Already narrowed from the remote long, so very large remote values arrive wrapped.
     */
    public int getMainMenuState() {
        return mainMenuState;
    }

    public Boolean getNeurowlShow() {
        return neurowlShow;
    }

    public boolean isAdBannerShow() {
        return this.adBannerShow;
    }

    public String getPayErrorLink() {
        return payErrorLink;
    }

    public boolean isAdNativeShow() {
        return adNativeShow;
    }

    public long getPayProfileWall() {
        return payProfileWall;
    }

    public Boolean getRemoteAdOffShow() {
        return remoteAdOffShow;
    }

    public long getPayWallDefault() {
        return payWallDefault;
    }

    public boolean isGoogleTeamLogin() {
        return googleTeamLoginShow;
    }

    public long getPaymentMode() {
        return paymentMode;
    }

    public boolean isAuthPhoneShow() {
        return authPhoneShow;
    }

    /**
     * "WEB" until a remote string is read; it can hold any string the remote value supplies.
     */
    public String getPayWallType() {
        return payWallType;
    }

    public Boolean getPayShowWebpayment() {
        return payShowWebpayment;
    }

    public String getTosPrivacyLink() {
        return tosPrivacyLink;
    }

    public boolean isPrCatalogShow() {
        return prCatalogShow;
    }

    public long getProfileExitPoll() {
        return profileExitPoll;
    }

    public boolean isFriendsListShow() {
        return friendsListShow;
    }

    public String getProfileFullState() {
        return profileFullState;
    }

    public boolean isOnboardingCalls() {
        return onboardingCalls;
    }

    public boolean isIconStoreShow() {
        return iconStoreShow;
    }

    public boolean isOnboardingHome() {
        return onboardingHome;
    }

    /**
     * Set together with getPayErrorLink and the three button flags, all from the same chosen
     * entry.
     */
    public Boolean getPayErrorShow() {
        return payErrorShow;
    }

    public boolean isOnboardingProfileMy() {
        return onboardingProfileMy;
    }

    public Boolean getPayWallShow() {
        return payWallShow;
    }

    public boolean isOnboardingProfileOther() {
        return onboardingProfileOther;
    }

    public Boolean getPayShowBtnPaywall() {
        return payShowBtnPaywall;
    }

    public boolean isOnboardingSettings() {
        return onboardingSettings;
    }

    public Boolean getPayShowBtnProfile() {
        return payShowBtnProfile;
    }

    public boolean isPayHomeBanner() {
        return payHomeBannerShow;
    }

    /**
     * Null before any successful read, or when the parsed value is null.
     */
    public StaticSmsModel getSmsScreenTopping() {
        return smsScreenTopping;
    }

    public boolean isSendGiftButton() {
        return sendGiftButton;
    }

    /**
     * Empty before the first load(). Afterwards it holds a matched link, the last entry's link or
     * the resource-formatted link.
     */
    public String getTosLink() {
        return tosLink;
    }

    public String getAdditionalPath() {
        return webAdditionalPath;
    }

    /**
     * Empty until a web-domain model is parsed. The four path getters below come from that same
     * model.
     */
    public String getDomain() {
        return webDomain;
    }

    public String getHomePath() {
        return webHomePath;
    }

    public String getProfilePath() {
        return webProfilePath;
    }

    public String getSearchPath() {
        return webSearchPath;
    }
}
