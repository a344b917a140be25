package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.view.View;

import java.util.Locale;

/**
 * The device's language, locale, network country and screen layout, as the app sends or uses
 * them.
 */
public class LayoutUtils {

    /**
     * The language of the default locale, e.g. "ru" or "en".
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The language of the context's configuration.
     */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /**
     * The country of the default locale, e.g. "RU"; the legal links are chosen by it.
     */
    public static String getLanguageCode() {
        return Locale.getDefault().getCountry();
    }

    /**
     * The device locale as "language_COUNTRY", e.g. "ru_RU", which the ping sends as its locale.
     */
    public static String getInstallId(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).toString();
    }

    /**
     * The ISO country of the mobile network the phone is on, e.g. "ru"; empty when there is none.
     */
    public static String getNetworkCountry(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony != null ? telephony.getNetworkCountryIso() : null;
        return country != null ? country : "";
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
