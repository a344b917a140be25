/*
 * Cleans, normalizes, formats and parses phone numbers, with libphonenumber for parsing and
 * international formatting. A lazily built singleton holds the default country code, taken from
 * TelephonyInfoManager or, when that is empty, from the locale; the code drives Russian
 * normalization and example numbers. cleanUpNumber reduces a raw contact number to letters and
 * digits. humanize goes the other way, formatting digits for display and caching the results in a
 * static map. Static helpers classify strings as callable, valid or USSD-style, and percent-encode
 * their # signs.
 */
package com.torvevex.android.utils;

import android.content.Context;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.SparseArray;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import app.core.AppCore;
import com.torvevex.android.managers.TelephonyInfoManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.regex.Matcher;

public class MyPhoneNumberUtil {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile MyPhoneNumberUtil instance;
    /**
     * Display-format cache shared by all callers, keyed by the raw number's hashCode().
     */
    private static SparseArray<String> mHumanizedNumbers = new SparseArray<>(100);

    private Context mContext;
    private PhoneNumberUtil mPhoneNumberUtil;
    private String defaultCountryCode;

    public ArrayList<String> humanize(Collection<String> phoneNumbers) {
        ArrayList<String> humanizedPhoneNumbers = new ArrayList<>();

        for (String phoneNumber : phoneNumbers) {
            humanizedPhoneNumbers.add(humanize(phoneNumber));
        }

        return humanizedPhoneNumbers;
    }

    private MyPhoneNumberUtil() {
        mContext = AppCore.getInstance().getContext();
        // toUpperCase runs before the emptiness check, so getMyCountryCode has to return a
        // non-null string here.
        defaultCountryCode = TelephonyInfoManager.getMyCountryCode(mContext).toUpperCase();

        if (TextUtils.isEmpty(defaultCountryCode)) {
            // The fallback takes the part of the locale before the first underscore, so "en_US"
            // gives "EN".
            defaultCountryCode = MyLocaleUtils.getLocale(mContext).split("_")[0].toUpperCase();
        }

        mPhoneNumberUtil = PhoneNumberUtil.getInstance();
    }

    public static MyPhoneNumberUtil getInstance() {
        if (instance == null) {
            synchronized (MyPhoneNumberUtil.class) {
                if (instance == null) {
                    instance = new MyPhoneNumberUtil();
                }
            }
        }

        return instance;
    }

    public static boolean isCallable(String phone) {
        if (phone == null || TextUtils.isEmpty(phone)) {
            return false;
        } else {
            Matcher matcher = Patterns.PHONE.matcher(phone);
            return matcher.matches();
        }
    }

    public String getExampleNumber() {
        return getExampleNumber(defaultCountryCode);
    }

    public String getExampleNumber(String code) {
        Phonenumber.PhoneNumber phoneNumber = mPhoneNumberUtil.getExampleNumber(code);

        if (phoneNumber == null) {
            return "";
        } else {
            return mPhoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        }
    }

    public Phonenumber.PhoneNumber getExamplePhoneNumber() {
        return mPhoneNumberUtil.getExampleNumber(defaultCountryCode);
    }

    public Phonenumber.PhoneNumber getPhoneNumber(String phone) {
        Phonenumber.PhoneNumber phoneNumber = null;

        // Only all-digit strings longer than seven characters are parsed. A leading + is added so
        // the country code comes from the digits. Any other input, or a parse failure, gives null.
        if (!TextUtils.isEmpty(phone) && TextUtils.isDigitsOnly(phone) && phone.length() > 7) {
            try {
                phoneNumber = mPhoneNumberUtil.parse("+" + phone, "");
            } catch (NumberParseException ignored) {
            }
        }

        return phoneNumber;
    }

    /**
     * Empty input gives "", and any string with a non-digit is returned unchanged. A digit string
     * is formatted once and then served from the cache. Over seven digits it is parsed as
     * +<digits> and formatted internationally, falling back to the raw digits on any parse or
     * runtime error; shorter strings use the platform's PhoneNumberUtils.formatNumber.
     */
    public String humanize(String phone) {
        String humanizedPhone;

        if (TextUtils.isEmpty(phone)) {
            humanizedPhone = "";
        } else if (TextUtils.isDigitsOnly(phone)) {

            humanizedPhone = mHumanizedNumbers.get(phone.hashCode());
            if (TextUtils.isEmpty(humanizedPhone)) {

                if (phone.length() > 7) {
                    try {
                        Phonenumber.PhoneNumber phoneNumber = mPhoneNumberUtil.parse("+" + phone, "");
                        humanizedPhone = mPhoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                    } catch (NumberParseException | NoSuchMethodError | ConcurrentModificationException e) {
                        humanizedPhone = phone;
                    } catch (RuntimeException e) {
                        humanizedPhone = phone;
                    }
                } else {
                    humanizedPhone = PhoneNumberUtils.formatNumber(phone);
                }

                mHumanizedNumbers.put(phone.hashCode(), humanizedPhone);
            }
        } else {
            humanizedPhone = phone;
        }

        return humanizedPhone;
    }

    /**
     * True when phone, after cleanUpNumber, equals normalizedPhone exactly: "+7 916 123-45-67"
     * matches "79161234567".
     */
    public boolean isHumanized(String phone, String normalizedPhone) {
        phone = cleanUpNumber(phone);
        return phone.equals(normalizedPhone);
    }

    public static String encodeUSDDNumber(String phone) {
        if (isUSDDNumber(phone)) {
            phone = phone.replaceAll("#", Uri.encode("#"));
        }
        return phone;
    }

    private String normalizeRu(String phone) {
        if (phone.startsWith("8") && phone.length() == 11) {
            // The replacement \7 is a literal 7, so in RU an 11-digit "89161234567" becomes
            // "79161234567".
            phone = phone.replaceFirst("^8+(\\d{10})", "\\7$1");
        }

        return phone;
    }

    public String normalize(String phone) {
        String normalizedPhone = phone;

        if (defaultCountryCode.equals("RU")) {
            normalizedPhone = normalizeRu(normalizedPhone);
        }

        return normalizedPhone;
    }

    /**
     * Returns "" for null or blank input, and the trimmed original for USSD-style codes. Otherwise
     * only ASCII letters and digits are kept, and results longer than ten characters go through
     * normalize: "8 (916) 123-45-67" becomes "89161234567", which in RU turns into "79161234567".
     */
    public String cleanUpNumber(String phone) {
        String normalizedPhone;

        if (phone != null && !TextUtils.isEmpty(phone.trim())) {
            normalizedPhone = phone.trim();

            // keep only letters and digits
            String cleanedPhone = normalizedPhone.replaceAll("[^a-zA-Z0-9]", "");

            // Checked on the original string, because the cleaned copy has already lost its * and
            // # characters.
            boolean isUSSD = isUSDDNumber(phone);
            if (!isUSSD) {
                if (cleanedPhone.length() > 10) {
                    normalizedPhone = normalize(cleanedPhone);
                } else {
                    normalizedPhone = cleanedPhone;
                }
            }

        } else {
            normalizedPhone = "";
        }

        return normalizedPhone;
    }

    public static boolean isValidNumber(String numberText) {
        return !TextUtils.isEmpty(numberText) && numberText.length() >= 3;
    }

    /**
     * True for a string that is not all digits and has a * or # after its first character: "*100#"
     * qualifies through its #, while "*100" does not.
     */
    public static boolean isUSDDNumber(String number) {
        boolean isUSDDNumber = false;
        if (!TextUtils.isEmpty(number) && !TextUtils.isDigitsOnly(number)) {
            if (!TextUtils.isEmpty(number)) {
                isUSDDNumber = number.indexOf("*") > 0 || number.indexOf("#") > 0;
            }
        }
        return isUSDDNumber;
    }

    /**
     * The numbers in a comma-separated list ("1555, 1666" gives both); null or blank gives none.
     */
    public static ArrayList<String> parseFromString(String numbers) {
        ArrayList<String> result = new ArrayList<>();
        if (numbers == null) return result;
        for (String number : numbers.split(",")) {
            if (!TextUtils.isEmpty(number.trim())) {
                result.add(number.trim());
            }
        }
        return result;
    }

    /**
     * Keeps only matches whose cleaned form is longer than ten characters, which drops short codes
     * found in the text.
     */
    public ArrayList<String> getPhoneNumbersFromText(String smsText) {
        ArrayList<String> result = new ArrayList<>();
        Matcher matcher = Patterns.PHONE.matcher(smsText);
        while (matcher.find()) {
            String phoneNumber = matcher.group();
            String cleanUpNumber = cleanUpNumber(phoneNumber);
            if (cleanUpNumber.length() > 10) {
                result.add(cleanUpNumber);
            }
        }

        return result;
    }
}
