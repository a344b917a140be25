/*
 * Normalizes, formats, parses and masks phone numbers around one region code, ownCountry, fixed
 * when the singleton is built. That region comes from the stored user key read as an international
 * number, with the SIM or network country as fallback. normalize checks cases in a fixed order:
 * service codes first, then six country helpers, then Russia and Kazakhstan, then other numbers of
 * seven or more characters parsed against ownCountry. Where parsing fails, the methods that catch
 * it return the input, an empty string or null instead of throwing.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.util.Patterns;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.core.AppCore;
import app.core.Permissions;
import app.core.PhoneInfo;

public class PhoneNumberHelper {
    private String ownCountry;
    private volatile static PhoneNumberHelper instance;
    private PhoneNormalizer.BrazilHelper primaryFormatter;
    private PhoneNormalizer.MexicoHelper secondaryFormatter;
    private PhoneNormalizer.UsHelper thirdFormatter;
    private PhoneNormalizer.ArgentinaHelper fourthFormatter;
    private PhoneNormalizer.ItalyHelper fifthFormatter;
    private PhoneNormalizer.EmiratesHelper sixthFormatter;
    private PhoneNumberUtil phoneUtil;
    private Context context;

    private PhoneNumberHelper() {
        ownCountry = "";
        primaryFormatter = PhoneNormalizer.BrazilHelper.getInstance();
        secondaryFormatter = PhoneNormalizer.MexicoHelper.getInstance();
        thirdFormatter = PhoneNormalizer.UsHelper.getInstance();
        fourthFormatter = PhoneNormalizer.ArgentinaHelper.getInstance();
        fifthFormatter = PhoneNormalizer.ItalyHelper.getInstance();
        sixthFormatter = PhoneNormalizer.EmiratesHelper.getInstance();
        context = AppCore.getInstance().getContext();
        phoneUtil = PhoneNumberUtil.getInstance();

        // The uppercased SIM country is the first fallback. When it is empty, the network country
        // is split on "_" and its second part is used, or its only part; for example "ab_CD" gives
        // "CD".
        String simCountryIso = PhoneInfo.getSimCountry(context).toUpperCase();
        if (TextUtils.isEmpty(simCountryIso)) {
            final String network = LayoutUtils.getNetworkCountry(context);
            if (network == null || network.isEmpty()) {
                // With neither SIM nor network country known, only the stored key below can set
                // ownCountry; phoneUtil is already set.
                simCountryIso = "";
            } else {
                String[] split = network.split("_");
                if (split.length > 1) {
                    simCountryIso = split[1].toUpperCase();
                } else if (split.length == 1) {
                    simCountryIso = split[0].toUpperCase();
                }
            }
        }

        try {
            // The user key is parsed with a "+" and no default region, so its own country code
            // decides ownCountry. Only when that parse throws does the SIM or network value apply,
            // and only if it is non-empty.
            PhoneNumber parse = phoneUtil.parse("+" + AppPrefs.getUserKey(), "");
            ownCountry = phoneUtil.getRegionCodeForNumber(parse);
        } catch (Exception e) {
            if (!simCountryIso.isEmpty()) {
                ownCountry = simCountryIso;
            }
        }

        // Keeps ownCountry a non-null string even when the region lookup returns null, as the
        // equals checks in normalize need.
        if (ownCountry == null) {
            ownCountry = "";
        }
    }

    private String toE164(String phone) {
        boolean retry = true;
        String region = null;
        String numberToParse = phone;
        String result = phone;
        PhoneNumber phoneNumber;
        int i = 0;

        // Parsing uses no default region, so the input must carry its country code after "+". On
        // an invalid country code, it retries once with every non-alphanumeric character removed
        // and then stops. Success returns E.164 without "+", e.g. "+7 (912) 345-67-89" gives
        // "79123456789"; failure returns the input as given.
        do {
            try {
                phoneNumber = phoneUtil.parse(numberToParse, region);
                result = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164).substring(1);
                retry = false;
            } catch (NumberParseException e) {
                if (e.getErrorType().equals(NumberParseException.ErrorType.INVALID_COUNTRY_CODE) && i < 1) {
                    //Retry once with all special signs removed
                    numberToParse = phone.replaceAll("[^a-zA-Z0-9]", "");
                    i++;
                } else {
                    retry = false;
                }
            }
        } while (retry);

        return result;
    }

    public static String encodeHash(String number) {
        // Only service codes change: each "#" becomes Uri.encode's "%23", so "*100#" becomes
        // "*100%23".
        if (isSpecialCode(number)) {
            String replacement = Uri.encode("#");
            number = number.replaceAll("#", replacement);
        }

        return number;
    }

    public static PhoneNumberHelper getInstance() {
        if (instance == null) {
            synchronized (PhoneNumberHelper.class) {
                if (instance == null) instance = new PhoneNumberHelper();
            }
        }
        return instance;
    }

    public static boolean isPhoneNumber(String phone) {
        // The whole string must match Patterns.PHONE, not just contain a number.
        return phone != null && !TextUtils.isEmpty(phone) && Patterns.PHONE.matcher(phone).matches();
    }

    public static boolean isNumeric(String number) {
        // An empty string gives false, since the pattern needs at least one digit.
        return number.matches("[0-9]+");
    }

    /* Detects service codes: numbers that contain * or # after the first character.
     */
    public static boolean isSpecialCode(final String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        } else if (TextUtils.isDigitsOnly(number)) {
            return false;
        } else if (TextUtils.isEmpty(number)) {
            return false;
        } else return number.indexOf("*") > 0 || number.indexOf("#") > 0;
    }

    public static boolean isLongEnough(String number) {
        if (TextUtils.isEmpty(number)) return false;
        // Any three characters pass; digits are not checked.
        return number.length() >= 3;
    }

    private String parseWithCountry(String phone) {
        PhoneNumber phoneNumber;
        boolean retry = true;
        String result = phone;
        String numberToParse = "+" + phone;
        int i = 0;

        // First tries the input with a "+" prefix; if the country code is invalid, it tries once
        // more without it, using ownCountry as default region. The E.164 digits are returned only
        // when the number is valid for ownCountry, otherwise the input comes back unchanged.
        // Example: with "GB", "02079460000" fails as "+020…", then parses nationally and returns
        // "442079460000" if libphonenumber judges it valid for GB.
        do {
            try {
                phoneNumber = phoneUtil.parse(numberToParse, ownCountry);
                if (phoneUtil.isValidNumberForRegion(phoneNumber, ownCountry)) {
                    result = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164).substring(1);
                }
                retry = false;
            } catch (NumberParseException e) {
                if (e.getErrorType().equals(NumberParseException.ErrorType.INVALID_COUNTRY_CODE) && i < 1) {
                    //Retry once without the leading plus
                    numberToParse = phone;
                    i++;
                } else {
                    retry = false;
                }
            }
        } while (retry);

        return result;
    }

    private String normalizeRussian(String phone) {

        //Replace 8 to country prefix
        if (phone.startsWith("8") && phone.length() == 11) {
            // An 11-digit number starting with 8 has that 8 replaced by 7, so "89123456789"
            // becomes "79123456789" before the usual parse.
            phone = phone.replaceFirst("^8+(\\d{10})", "\\7$1");
            return parseWithCountry(phone);
        }
        return parseWithCountry(phone);
    }

    /**
     * Format to E164 standart without the leading plus.
     */
    public String normalize(String phone) {
        // Null, empty and blank input all give an empty string.
        if (phone == null || TextUtils.isEmpty(phone.trim())) return "";

        //Check is number already as E164
        if (phone.startsWith("+")) return toE164(phone);

        // Input starting with "+", untrimmed, has already gone to toE164. From here the number is
        // trimmed and stripped to letters and digits.
        final String trimmed = phone.trim();

        //Cleanup from all special signs
        final String digits = trimmed.replaceAll("[^a-zA-Z0-9]", "");

        // The code check uses the raw input, where "*" and "#" are still present, and a code comes
        // back only trimmed. The later branches get the stripped form, e.g. "(495) 123-45-67"
        // arrives as "4951234567".
        if (isSpecialCode(phone)) {
            return (trimmed);
        } else if (primaryFormatter.isCountryBrazil()) {
            return primaryFormatter.toE164Digits(digits);
        } else if (secondaryFormatter.isCountryMexico()) {
            return secondaryFormatter.toE164(digits);
        } else if (thirdFormatter.isCountryUs()) {
            return thirdFormatter.toE164(digits);
        } else if (fourthFormatter.isCountryArgentina()) {
            return fourthFormatter.toE164(digits);
        } else if (fifthFormatter.isCountryItaly()) {
            return fifthFormatter.toE164(digits);
        } else if (sixthFormatter.isCountryUae()) {
            return sixthFormatter.toE164(digits);
        } else if (ownCountry != null && (ownCountry.equals("RU") || ownCountry.equals("KZ"))) {
            return normalizeRussian(digits);
        } else if (digits.length() >= 7) { //At least 7 characters
            return parseWithCountry(digits);
        }

        return digits;
    }

    public String getCountryName(final String phone) {
        final String regionCode = getRegionCode(phone);
        if (!TextUtils.isEmpty(regionCode)) {
            // The name is in the device's default language; region "DE" with an English locale
            // gives "Germany".
            final String language = Locale.getDefault().getLanguage();
            final Locale locale = new Locale(language, regionCode);
            return locale.getDisplayCountry();
        }

        return "";
    }

    public String getOwnNumber() {
        // Passes a region code, not a number, so the result is libphonenumber's example number for
        // ownCountry, or empty if it has none.
        return formatInternational(ownCountry);
    }

    /**
     * Returns the example number of the given region in international format,
     * or an empty string if there is none.
     */
    public String formatInternational(final String phone) {
        PhoneNumber parse = phoneUtil.getExampleNumber(phone);
        if (parse == null) {
            return "";
        }
        return phoneUtil.format(parse, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }

    public PhoneNumber parseOwnNumber() {
        // Like getOwnNumber, this is the example number for ownCountry, not the user's; null when
        // the region has none.
        return phoneUtil.getExampleNumber(ownCountry);
    }

    public List<SubscriptionInfo> getSubscriptions(Context context) {
        // Without phone-state permission an empty list comes back. Otherwise the system list is
        // returned as is.
        if (!Permissions.hasPhoneStatePermission(context)) return new ArrayList<>();
        SubscriptionManager subscriptionManager =
                (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        return subscriptionManager.getActiveSubscriptionInfoList();
    }

    public String maskNumber(String phone, float value) {
        // Only strings of five or more characters are masked, with the digit count set from the
        // raw length times value, rounded. The number is first put in international format if it
        // parses, then digits are starred from the end while other characters are skipped.
        // Example: "79123456789" with 0.3 masks round(3.3)=3 digits: "+7 912 345-67-89" becomes
        // "+7 912 345-6*-**".
        if (!TextUtils.isEmpty(phone) && phone.length() >= 5) {
            int counter = 0;
            int maskCount = Math.round(phone.length() * value);
            PhoneNumberUtil phoneNumberUtils = PhoneNumberUtil.getInstance();

            try {
                String number = "+" + phone;
                PhoneNumber record = phoneNumberUtils.parse(number, "");
                phone = phoneNumberUtils.format(record, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            } catch (Exception ignored) {
                //Do nothing
            }

            char[] symbols = phone.toCharArray();
            for (int symbolIndex = symbols.length - 1; symbolIndex >= 0; symbolIndex--) {
                if (counter >= maskCount) break;
                if (Character.isDigit(symbols[symbolIndex])) {
                    symbols[symbolIndex] = '*';
                    counter++;
                }
            }
            phone = new String(symbols);
        }
        return phone;
    }

    public PhoneNumber parseDigits(String digits) {
        // Only all-digit strings longer than seven characters are parsed, as international numbers
        // with an implied "+". Anything else, or a failed parse, gives null.
        if (TextUtils.isEmpty(digits)) return null;
        if (!TextUtils.isDigitsOnly(digits)) return null;

        //Short digit strings are not treated as numbers
        if (digits.length() <= 7) return null;

        try {
            return phoneUtil.parse("+" + digits, "");
        } catch (NumberParseException e) {
            return null;
        }
    }

    /**
     * Gets country calling code like "7" for Russian Federation.
     */
    public String getCallingCode(final String internationalFormattedNumber) {
        if (TextUtils.isEmpty(internationalFormattedNumber)) return "";
        String number = internationalFormattedNumber;
        // A missing "+" is added so the leading digits are read as the country code. Any failure
        // gives an empty string.
        if (!number.startsWith("+")) number = "+" + number;

        try {
            final PhoneNumber parsed = phoneUtil.parse(number, "");
            if (parsed == null) return "";
            return String.valueOf(parsed.getCountryCode());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Gets region code like "RU" for Russian Federation.
     */
    public String getRegionCode(final String internationalFormattedNumber) {
        if (TextUtils.isEmpty(internationalFormattedNumber)) return "";
        String number = internationalFormattedNumber;
        if (!number.startsWith("+")) number = "+" + number;

        final PhoneNumber parsed;
        try {
            parsed = phoneUtil.parse(number, "");
            if (parsed == null) return "";
        } catch (Exception e) {
            return "";
        }
        // Parse failures give an empty string. A parsed number is passed on to the region lookup
        // and its answer returned as is.
        return phoneUtil.getRegionCodeForNumber(parsed);
    }

    public String formatNumber(final String phoneNumberOrSignature) {
        String result = phoneNumberOrSignature;

        if (TextUtils.isEmpty(phoneNumberOrSignature)) return "";

        try {
            // Only all-digit input is reformatted; anything else is returned as given. The first
            // country helper that claims applicability formats nationally. Otherwise numbers over
            // seven digits get international format with an implied "+", and shorter ones
            // Android's format for ownCountry. An empty or failed format leaves the input
            // unchanged.
            if (TextUtils.isDigitsOnly(phoneNumberOrSignature)) {
                String maybePhone = null;
                if (PhoneNormalizer.BrazilHelper.getInstance().isCountryBrazil()) {
                    maybePhone = PhoneNormalizer.BrazilHelper.getInstance().formatNational(phoneNumberOrSignature);
                } else if (PhoneNormalizer.MexicoHelper.getInstance().isCountryMexico()) {
                    maybePhone = PhoneNormalizer.MexicoHelper.getInstance().formatNational(phoneNumberOrSignature);
                } else if (PhoneNormalizer.UsHelper.getInstance().isCountryUs()) {
                    maybePhone = PhoneNormalizer.UsHelper.getInstance().formatNational(phoneNumberOrSignature);
                } else if (PhoneNormalizer.ArgentinaHelper.getInstance().isCountryArgentina()) {
                    maybePhone = PhoneNormalizer.ArgentinaHelper.getInstance().formatNational(phoneNumberOrSignature);
                } else if (PhoneNormalizer.ItalyHelper.getInstance().isCountryItaly()) {
                    maybePhone = PhoneNormalizer.ItalyHelper.getInstance().formatNational(phoneNumberOrSignature);
                } else if (PhoneNormalizer.EmiratesHelper.getInstance().isCountryUae()) {
                    maybePhone = PhoneNormalizer.EmiratesHelper.getInstance().formatNational(phoneNumberOrSignature);
                } else {
                    if (phoneNumberOrSignature.length() > 7) {
                        try {
                            final String signature = "+" + phoneNumberOrSignature;
                            final PhoneNumber parsed = phoneUtil.parse(signature, "");
                            maybePhone = phoneUtil.format(parsed, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                        } catch (NumberParseException | NoSuchMethodError | RuntimeException ignored) {
                            //Do nothing
                        }
                    } else {
                        maybePhone = PhoneNumberUtils.formatNumber(phoneNumberOrSignature, ownCountry);
                    }
                }

                if (!TextUtils.isEmpty(maybePhone)) {
                    result = maybePhone;
                }
            }
        } catch (Exception ignored) {
            //Do nothing
        }

        return result;
    }

    public ArrayList<String> formatAll(Collection<String> processedNumbers) {
        final ArrayList<String> result = new ArrayList<>();
        {
            for (final String e : processedNumbers) result.add(formatNumber(e));
        }
        return result;
    }

    public boolean isSameNumber(final String first, final String second) {
        // Only the first argument is normalized, so the second must already be in normalized form,
        // i.e. E.164 digits without "+".
        return normalize(first).equals(second);
    }

    public String maskLastDigits(final String number) {
        // Inputs under five characters are formatted but not masked.
        if (number.length() < 5) return formatNumber(number);

        final char[] symbols = formatNumber(number).toCharArray();
        // Stars the last four digits of the formatted number. Each non-digit met moves the stop
        // one place further left, so separators do not use up the four. Example: "+7 912
        // 345-67-89" becomes "+7 912 345-**-**".
        for (int i = (symbols.length - 4), symbolIndex = symbols.length - 1; symbolIndex >= i && symbolIndex >= 0; symbolIndex--) {
            if (Character.isDigit(symbols[symbolIndex])) {
                symbols[symbolIndex] = '*';
            } else {
                i -= 1;
            }
        }
        return new String(symbols);
    }

    public static class SimSlotComparator implements Comparator<SubscriptionInfo> {
        @Override
        public int compare(SubscriptionInfo o1, SubscriptionInfo o2) {
            // Sorts by ascending SIM slot index, so slot 0 comes before slot 1.
            return o1.getSimSlotIndex() - o2.getSimSlotIndex();
        }
    }
}
