/*
 * Normalizes and formats phone numbers for a stored home country using the libphonenumber
 * PhoneNumberUtil. detectCountry and normalizeNumber derive the country's calling code, region and
 * area code from the profile number and save them through the app component. formatNumber and the
 * nested helpers read those saved values back to choose their rules, so their results follow the
 * user's country only after detection has run. Each nested helper is a lazily created singleton
 * with its own normalizing, national formatting and E.164 conversion, and each sends numbers
 * starting with '+' through parseWithRetry. In the normalizing and formatting methods a failed
 * parse is caught, and the input or its digits come back instead.
 */
package app.util;

import android.text.TextUtils;

import app.calls.Tag;
import app.db.PhoneDao;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import com.torvevex.android.App;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhoneNormalizer {

    /**
     * Each country has a calling code, compared with the stored country code to pick rules, and a
     * region code passed to the library. The fields are public and not final, so assigning one
     * changes every comparison and parse below.
     */
    public static String brazilCode = "55";
    public static String brazilRegion = "BR";

    public static String mexicoCode = "52";
    public static String mexicoRegion = "MX";

    public static String usCode = "1";
    public static String usRegion = "US";

    public static String argentinaCode = "54";
    public static String argentinaRegion = "AR";

    public static String italyCode = "39";
    public static String italyRegion = "IT";

    public static String uaeCode = "971";
    public static String uaeRegion = "AE";

    /**
     * Runs only while the stored country code is still "0": it stores the calling code of the
     * profile number, then an area code for Brazil, the US or Argentina, and "-1" for any other
     * country. A null profile number leaves everything as it is.
     */
    public static void detectCountry() {
        try {

            if (App.getAppComponent().getCountryCode().equals("0")) {
                final String myNumber = App.getAppComponent().getProfilePhoneNumber();
                if (myNumber == null) return;
                // A profile number that cannot be parsed yields "-1", which is still stored, so
                // the "0" check above stops later calls from retrying.
                final String code = getCountryCallingCode(myNumber);
                App.getAppComponent().setCountryCode(code);

                // For example, a profile number 5511912345678 parses as +5511912345678, gives code
                // 55, and BrazilHelper then stores area code 11.
                if (code.equals(brazilCode)) {
                    String areaCode = BrazilHelper.getInstance().getAreaCode(myNumber);
                    App.getAppComponent().setCountryAreaCode(areaCode);
                } else if (code.equals(usCode)) {
                    String areaCode = UsHelper.getInstance().getAreaCode(myNumber);
                    App.getAppComponent().setCountryAreaCode(areaCode);
                } else if (code.equals(argentinaCode)) {
                    String areaCode = ArgentinaHelper.getInstance().getAreaCode(myNumber);
                    App.getAppComponent().setCountryAreaCode(areaCode);
                } else {
                    App.getAppComponent().setCountryAreaCode("-1");
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Picks the first helper whose country check matches the stored country code, in the order
     * Brazil, Mexico, US, Argentina, Italy, UAE; the codes are distinct, so at most one applies.
     * Mexico only has its leading 52 stripped, and any other country gets the number back
     * unchanged.
     */
    public static String formatNumber(String originalNumber) {
        String formattedNumber;
        if (BrazilHelper.getInstance().isCountryBrazil()) {
            formattedNumber = BrazilHelper.getInstance().normalize(originalNumber);
        } else if (MexicoHelper.getInstance().isCountryMexico()) {
            formattedNumber = MexicoHelper.getInstance().stripPrefix(originalNumber);
        } else if (UsHelper.getInstance().isCountryUs()) {
            formattedNumber = UsHelper.getInstance().normalize(originalNumber);
        } else if (ArgentinaHelper.getInstance().isCountryArgentina()) {
            formattedNumber = ArgentinaHelper.getInstance().normalize(originalNumber);
        } else if (ItalyHelper.getInstance().isCountryItaly()) {
            formattedNumber = ItalyHelper.getInstance().normalize(originalNumber);
        } else if (EmiratesHelper.getInstance().isCountryUae()) {
            formattedNumber = EmiratesHelper.getInstance().normalize(originalNumber);
        } else {
            formattedNumber = originalNumber;
        }
        return formattedNumber;
    }

    /**
     * A leading '+' is added so the library reads the digits as international, with no default
     * region. For 14155550123 the result is "1"; a parse failure gives "-1".
     */
    public static String getCountryCallingCode(String phoneNumber) {
        String countryCode = "-1";
        try {
            if (!phoneNumber.startsWith("+")) {
                phoneNumber = "+" + phoneNumber;
            }
            PhoneNumber numberProto = PhoneNumberUtil.getInstance().parse(phoneNumber, null);
            countryCode = String.valueOf(numberProto.getCountryCode());
        } catch (NumberParseException e) {
        }
        return countryCode;
    }

    /**
     * Converts a number to E.164 digits without '+' for home regions outside the seven listed
     * below. For those regions, for short input and on any exception, the input comes back
     * unchanged.
     */
    public static String normalizeNumber(String phoneNumber) {
        try {
            // Inputs under six characters, including the empty string, are returned before any
            // lookup; a null input throws inside the try and is returned as null by the catch.
            if ((phoneNumber.isEmpty()) || (phoneNumber.length() < 6)) {
                return phoneNumber;
            }

            String region = App.getAppComponent().getCountryLocale();

            // With no stored region, region and code are taken from the profile number via
            // parseRegionAndCode and saved; an empty or missing profile number returns the input
            // unchanged.
            if (region.isEmpty()) {
                final String myNumber = App.getAppComponent().getProfilePhoneNumber();
                if (myNumber == null || myNumber.isEmpty()) return phoneNumber;
                List<String> list = PhoneNormalizer.parseRegionAndCode(myNumber);
                try {
                    App.getAppComponent().setCountryCode(list.get(1));
                    App.getAppComponent().setCountryLocale(list.get(0));
                    region = list.get(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // For these home regions, including RU, which parseRegionAndCode stores when the
            // profile number cannot be parsed, the number is returned untouched.
            if (region.equals(usRegion)) {
                return phoneNumber;
            }

            if (region.equals(argentinaRegion)) {
                return phoneNumber;
            }

            if (region.equals(brazilRegion)) {
                return phoneNumber;
            }

            if (region.equals(italyRegion)) {
                return phoneNumber;
            }

            if (region.equals(mexicoRegion)) {
                return phoneNumber;
            }

            if (region.equals(uaeRegion)) {
                return phoneNumber;
            }

            if (region.equals("RU")) {
                return phoneNumber;
            }

            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

            // The number is first read as international. Only when that fails or is not a possible
            // number is the original string reparsed in the device region, which handles numbers
            // written in national form.
            String withPlus = !phoneNumber.startsWith("+") ? "+" + phoneNumber : phoneNumber;
            PhoneNumber phoneNumberProto;
            try {
                phoneNumberProto = phoneUtil.parse(withPlus, null);
            } catch (NumberParseException e) {
                // For example, in region DE the input 0301234567 becomes +0301234567, which has no
                // valid country code, so it is reparsed as a national German number.
                phoneNumberProto = phoneUtil.parse(phoneNumber, region);
            }

            // A parse that succeeds but gives an impossible length is also redone in the home
            // region; if that reparse throws, the outer catch returns the original input.
            if(!phoneUtil.isPossibleNumberWithReason(phoneNumberProto).equals(PhoneNumberUtil.ValidationResult.IS_POSSIBLE)) {
                phoneNumberProto = phoneUtil.parse(phoneNumber, region);
            }

            // Only a valid number is rewritten: an E.164 form such as +49301234567 loses its '+',
            // giving 49301234567; an invalid one stays as typed.
            if (phoneUtil.isValidNumber(phoneNumberProto)) {
                phoneNumber = phoneUtil.format(phoneNumberProto, PhoneNumberFormat.E164);
                phoneNumber = phoneNumber.substring(1);
            }

        } catch (Exception e) {

        }
        return phoneNumber;
    }

    // Parses the number with a leading '+'; on an invalid country code it retries once with the raw input.
    private static String parseWithRetry(String rawNumber, String region) {
        // Every character other than letters and digits is removed before the '+' is added: +55
        // (11) 91234-5678 becomes 5511912345678 and is parsed as +5511912345678.
        String cleaned = rawNumber.replaceAll("[^a-zA-Z0-9]", "");
        String withPlus = "+" + cleaned;
        // The cleaned digits are the fallback result whenever parsing fails or the number is not
        // valid for the region.
        String result = cleaned;

        boolean retry = true;
        boolean addedPlus = false;

        // The loop runs at most twice: a second INVALID_COUNTRY_CODE, or any other parse error,
        // ends it.
        do {
            try {
                PhoneNumber recPhoneNumber = PhoneNumberUtil.getInstance().parse(withPlus, region);
                if (PhoneNumberUtil.getInstance().isValidNumberForRegion(recPhoneNumber, region)) {
                    result = PhoneNumberUtil.getInstance().format(recPhoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164).substring(1);
                }
                retry = false;
            } catch (NumberParseException e) {
                // The single retry parses the raw input as given, without the added '+', so the
                // library can apply the region to it.
                if (e.getErrorType().equals(NumberParseException.ErrorType.INVALID_COUNTRY_CODE) && !addedPlus) {
                    addedPlus = true;
                    withPlus = rawNumber;
                } else {
                    retry = false;
                }
            }
        } while (retry);

        return result;
    }

    /**
     * Applies normalizeNumber to each entry, keeping order and size; each call may read and save
     * the stored region.
     */
    public static List<String> normalizeAll(List<String> phones) {
        List<String> result = new ArrayList<>();
        for (String p : phones) {
            result.add(normalizeNumber(p));
        }

        return result;
    }

    /**
     * Returns a two-element list: the library's region for the number's calling code, then the
     * code itself, so 4930123456 gives [DE, 49]. The digits are read as international after a '+'
     * is prepended.
     */
    public static List<String> parseRegionAndCode(String phoneNumber) {
        List<String> result = new ArrayList<>();
        try {
            if (!phoneNumber.startsWith("+")) {
                phoneNumber = "+" + phoneNumber;
            }
            PhoneNumber phoneNumberProto = PhoneNumberUtil.getInstance().parse(phoneNumber, null);
            result.add(PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(phoneNumberProto.getCountryCode()));
            result.add(String.valueOf(phoneNumberProto.getCountryCode()));
        } catch (NumberParseException e) {
            // Only the parse can throw, and it does so before anything is added, so a failure
            // always yields [RU, -1].
            if (result.size() == 0) {
                result.add("RU");
            }
            result.add("-1");
        }
        return result;
    }

    /**
     * Brazilian rules: numbers in the home area are shortened to the local part, and numbers from
     * other areas can be replaced by a matching stored number from the contact cache or phone DAO.
     */
    public static class BrazilHelper {

        private PhoneNumberUtil phoneUtil;
        /**
         * Candidate numbers for matchFromEntries; it is filled on demand and added to by addEntry,
         * and nothing here removes from it.
         */
        private Set<Tag> entries;
        private static BrazilHelper instance;

        private BrazilHelper() {
            phoneUtil = PhoneNumberUtil.getInstance();
            entries = new HashSet<>();
        }

        /**
         * Returns the digits of the first stored number that ends with the given digits, is longer
         * than them and does not start with 55, or "" when none does. Because entries is a
         * HashSet, which match comes first is not fixed when several qualify.
         */
        private String matchFromEntries(String number) {
            entries.addAll(ContactCache.getInstance().getContacts());
            entries.addAll(ContactCache.getInstance().getSpamContacts());
            // The DAO numbers are loaded only when the cache supplied nothing and no entries were
            // added earlier.
            if (entries.size() == 0) {
                entries.addAll(PhoneDao.getInstance().getCallLogNumbers());
                entries.addAll(PhoneDao.getInstance().getContactNumbers());
            }

            for (Tag t : entries) {
                String s = PhoneNumberUtil.normalizeDigitsOnly(t.getKey());
                // For number 11912345678 the stored 02111912345678 matches, while 11912345678
                // alone does not, since .+ needs at least one leading character.
                if (s.matches(".+" + number + "$") && !s.startsWith(brazilCode)) {
                    return s;
                }
            }

            return "";
        }

        /**
         * Created on the first call and reused, so the entries set persists across calls.
         */
        public static BrazilHelper getInstance() {
            if (instance == null) {
                instance = new BrazilHelper();
            }

            return instance;
        }

        // Non-geographic numbers (0300/0500/0800/0900 and 300x/400x), with or without the country code.
        private boolean isSpecialNumber(String number) {
            // Examples: 550800123456 (12 digits, 0800 at index 2), 08001234567 (11 digits, 0800 at
            // start), 5540041234 (10 digits, 4004 at index 2) and 40041234 (8 digits). The length
            // tests run first, so shorter strings never reach substring.
            if (((number.length() == 12) || (number.length() == 13)) && number.substring(2, 6).matches("0[3589]0[03]")) {
                return true;
            } else if (((number.length() == 10) || (number.length() == 11)) && number.substring(0, 4).matches("0[3589]0[03]")) {
                return true;
            } else if ((number.length() == 10) && number.substring(2, 6).matches("[34]00[\\d.]")) {
                return true;
            } else if ((number.length() == 8) && number.substring(0, 4).matches("[34]00[\\d.]")) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Adds the key, wrapped in a Tag with an empty first argument, to the candidates searched
         * by matchFromEntries.
         */
        public void addEntry(String key) {
            if (entries != null) {
                Tag tag = new Tag("", key);
                entries.add(tag);
            }
        }

        /**
         * Returns "0" for special numbers, otherwise the first two digits of the national number
         * parsed with region BR, so +5511912345678 gives 11.
         */
        public String getAreaCode(String myNumber) {

            if (isSpecialNumber(myNumber)) {
                return "0";
            }

            String areaCode;
            try {
                PhoneNumber phoneNumberProto = phoneUtil.parse(myNumber, brazilRegion);
                areaCode = String.valueOf(phoneNumberProto.getNationalNumber()).substring(0, 2);
            } catch (NumberParseException e) {
                // If parsing fails, the number is assumed to begin with +55 or 55, and the two
                // characters after that prefix are taken.
                if (myNumber.startsWith("+")) {
                    areaCode = myNumber.substring(3, 5);
                } else {
                    areaCode = myNumber.substring(2, 4);
                }
            }
            return areaCode;
        }

        /**
         * For ordinary numbers, returns local digits when the number is in the stored home area, a
         * matching stored number's digits for other areas when one exists, and otherwise the
         * 55-prefixed E.164 digits.
         */
        public String normalize(String rawNumber) {
            if (TextUtils.isEmpty(rawNumber)) return rawNumber;
            String normalized = PhoneNumberUtil.normalizeDigitsOnly(rawNumber);

            // Digit strings of 13 or 14 characters starting with 0 are kept exactly as given;
            // formatNational treats the same form specially.
            if (normalized.startsWith("0") && ((normalized.length() == 14) || (normalized.length() == 13))) {
                return normalized;
            }

            // Anything not already 55-prefixed with at least 12 digits is converted first, so
            // 11912345678 becomes 5511912345678 when the library finds it valid.
            if ((!normalized.startsWith(brazilCode)) || (normalized.length() < 12)) {
                normalized = toE164Digits(PhoneNumberUtil.normalizeDigitsOnly(normalized));
            }

            // Worked case with stored area code 11: 5511912345678 is not special, has 13 digits,
            // and its characters 2 to 4 are 11, so 912345678 is returned.
            if (isSpecialNumber(normalized)) {
                normalized = normalized.substring(2);
            } else if ((normalized.length() == 12) || (normalized.length() == 13)) {
                String extracted = normalized.substring(2, 4);
                if (extracted.equals(App.getAppComponent().getCountryAreaCode())) {
                    normalized = normalized.substring(4);
                } else {
                    // For another area, the part after 55 is matched against stored numbers, and
                    // the input stays in 55 form if nothing matches.
                    String checked = matchFromEntries(normalized.substring(2));
                    if (!checked.equals("")) {
                        normalized = checked;
                    }
                }
            }
            return normalized;
        }

        /**
         * Formats for display in Brazilian national style; a parse failure returns the input.
         */
        public String formatNational(String phoneTo) {
            // A 10-digit special number with a 55 prefix, such as 5540041234, loses the prefix
            // first, leaving 40041234.
            if (isSpecialNumber(phoneTo) && (phoneTo.length() == 10) && phoneTo.startsWith(brazilCode)) {
                phoneTo = phoneTo.substring(2);
            }
            String formattedNumber;
            try {
                PhoneNumber phoneNumberProto = phoneUtil.parse(phoneTo, brazilRegion);
                formattedNumber = phoneUtil.format(phoneNumberProto, PhoneNumberFormat.NATIONAL);
            } catch (Exception e) {
                formattedNumber = phoneTo;
            }

            // For a 13- or 14-character input starting with 0, its first three characters and a
            // space are put before the formatted number.
            if (((phoneTo.length() == 13) || (phoneTo.length() == 14)) && phoneTo.startsWith("0")) {
                return phoneTo.substring(0, 3) + " " + formattedNumber;
            }
            return formattedNumber;
        }

        /**
         * Compares the stored country code, read on each call, with 55.
         */
        public boolean isCountryBrazil() {
            return App.getAppComponent().getCountryCode().equals(brazilCode);
        }

        /**
         * Returns E.164 digits without '+' when the number is valid for Brazil, otherwise the
         * cleaned input. Numbers starting with '+', or with 55 and at least 12 characters after
         * cleaning, go through parseWithRetry.
         */
        public String toE164Digits(String number) {
            // For example, +55 11 91234-5678 starts with '+' and goes to parseWithRetry, while 11
            // 91234-5678 is cleaned to 11912345678 and parsed as a national number.
            if (number.startsWith("+") || (number.startsWith(brazilCode) && number.replaceAll("[^a-zA-Z0-9]", "").length() >= 12)) {
                return parseWithRetry(number, brazilRegion);
            }

            number = number.replaceAll("[^a-zA-Z0-9]", "");

            try {
                PhoneNumber recPhoneNumber = phoneUtil.parse(number, brazilRegion);
                if (phoneUtil.isValidNumberForRegion(recPhoneNumber, brazilRegion)) {
                    number = phoneUtil.format(recPhoneNumber, PhoneNumberFormat.E164).substring(1);
                }
            } catch (Exception ignored) {
            }
            return number;
        }
    }

    /**
     * The area code and country code are reread from the stored values each time the singleton is
     * obtained.
     */
    public static class UsHelper {

        /**
         * isCountryUs and the seven-digit case of getAreaCode read these copies rather than the
         * store, so they show the stored values as of the last getInstance call.
         */
        private String areaCode;
        private String country;
        private static UsHelper instance;

        private UsHelper() {
            areaCode = App.getAppComponent().getCountryAreaCode();
            country = App.getAppComponent().getCountryCode();
        }

        public static UsHelper getInstance() {
            if (instance == null) {
                instance = new UsHelper();
            }
            instance.areaCode = App.getAppComponent().getCountryAreaCode();
            instance.country = App.getAppComponent().getCountryCode();

            return instance;
        }

        /**
         * Returns the stored area code for 7 digits, the first three of 10 digits, and otherwise
         * characters 1 to 4, which skips a leading 1: 14155550123 gives 415. Other lengths below
         * four digits make substring throw.
         */
        public String getAreaCode(String number) {
            if (TextUtils.isEmpty(number)) return "";
            number = PhoneNumberUtil.normalizeDigitsOnly(number);
            if (number.length() == 7) {
                return areaCode;
            } else if (number.length() == 10) {
                return number.substring(0, 3);
            } else {
                return number.substring(1, 4);
            }
        }

        /**
         * An empty input returns ""; seven-digit numbers, and ten-digit numbers in the home area,
         * come back as bare digits. Others go through the library's mobile-dialing format, with
         * the calling code constant passed as the calling-from region.
         */
        public String normalize(String rawNumber) {
            if (TextUtils.isEmpty(rawNumber)) return "";

            String normalized = PhoneNumberUtil.normalizeDigitsOnly(rawNumber);
            if (normalized.length() == 7) return normalized;

            if (normalized.length() == 10 && getAreaCode(normalized).equals(areaCode)) return normalized;

            try {
                PhoneNumber phoneNumberProto = PhoneNumberUtil.getInstance().parse(normalized, usRegion);
                String dialing = PhoneNumberUtil.getInstance().formatNumberForMobileDialing(phoneNumberProto, usCode, false);
                // If the dialing string carries the stored area code, its first two characters are
                // dropped; an empty dialing string leaves the digits-only form.
                if (getAreaCode(dialing).equals(areaCode)) {
                    dialing = dialing.substring(2);
                }
                if (!TextUtils.isEmpty(dialing)) {
                    normalized = dialing;
                }
            } catch (NumberParseException e) {
            }
            return normalized;
        }

        /**
         * Formats in US national style, returning the input unchanged when it cannot be parsed.
         */
        public String formatNational(String phoneTo) {
            try {

                PhoneNumber phoneNumberProto = PhoneNumberUtil.getInstance().parse(phoneTo, usRegion);
                phoneTo = PhoneNumberUtil.getInstance().format(phoneNumberProto, PhoneNumberFormat.NATIONAL);

            } catch (NumberParseException e) {

            }
            return phoneTo;
        }

        /**
         * Uses the country code cached by the last getInstance call.
         */
        public boolean isCountryUs() {
            return country.equals(usCode);
        }

        /**
         * Numbers with '+' go through parseWithRetry; others are parsed with region US and
         * replaced by E.164 digits only when valid, so an invalid input keeps its punctuation.
         */
        public String toE164(String number) {

            if (number.startsWith("+")) {
                return parseWithRetry(number, usRegion);
            }

            try {
                PhoneNumber recPhoneNumber = PhoneNumberUtil.getInstance().parse(number, usRegion);
                if (PhoneNumberUtil.getInstance().isValidNumberForRegion(recPhoneNumber, usRegion)) {
                    number = PhoneNumberUtil.getInstance().format(recPhoneNumber, PhoneNumberFormat.E164).substring(1);
                }
            } catch (NumberParseException ignored) {
            }
            return number;
        }
    }

    /**
     * Argentine rules: home-area numbers are cut to one group of the mobile-dialing format, and
     * 11- or 13-digit numbers in the 08 or 06 forms get no area code.
     */
    public static class ArgentinaHelper {

        private PhoneNumberUtil phoneUtil;
        private static ArgentinaHelper instance;

        private ArgentinaHelper() {
            phoneUtil = PhoneNumberUtil.getInstance();
        }

        public static ArgentinaHelper getInstance() {
            if (instance == null) {
                instance = new ArgentinaHelper();
            }

            return instance;
        }

        /**
         * Because && binds tighter than ||, this is true for 11 digits starting with 08 or 06, or
         * for 13 digits whose third and fourth digits are 08 or 06; 06123456789 qualifies.
         */
        private boolean isMobileLocal(String number) {
            return ((number.length() == 11) && (number.startsWith("08") || number.startsWith("06")) ||
                    (number.length() == 13) && ((number.substring(2).startsWith("08")) || number.substring(2).startsWith("06")));
        }

        /**
         * Returns "-1" for numbers of eight digits or fewer, for the local 08 and 06 forms and
         * when parsing fails, and otherwise the area group of the international format.
         */
        public String getAreaCode(String number) {
            if (TextUtils.isEmpty(number)) return "";

            String areaCode = "-1";
            number = PhoneNumberUtil.normalizeDigitsOnly(number);
            if (number.length() > 8) {
                if (isMobileLocal(number)) {
                    return areaCode;
                }

                try {
                    PhoneNumber phoneNumberProto = phoneUtil.parse(number, argentinaRegion);

                    // The international format is split on spaces; for a format such as +54 11
                    // 4123-4567 the second token 11 is taken, and when that token is 9, as in +54
                    // 9 11 …, the third token is used instead.
                    String[] breakUp = phoneUtil.format(phoneNumberProto, PhoneNumberFormat.INTERNATIONAL).split(" ");

                    areaCode = breakUp[1];
                    if (areaCode.equals("9")) {
                        areaCode = breakUp[2];
                    }
                } catch (NumberParseException e) {
                }
            }
            return areaCode;
        }

        /**
         * Returns digits when parsing fails; otherwise it returns the mobile-dialing format, cut
         * to its second space-separated group when the number's area code equals the stored one.
         */
        public String normalize(String rawNumber) {
            if (TextUtils.isEmpty(rawNumber)) return rawNumber;
            String normalized = rawNumber;

            normalized = PhoneNumberUtil.normalizeDigitsOnly(normalized);

            try {
                PhoneNumber phoneNumberProto = phoneUtil.parse(PhoneNumberUtil.normalizeDigitsOnly(normalized), argentinaRegion);
                if (getAreaCode(normalized).equals(App.getAppComponent().getCountryAreaCode())) {
                    // If the formatted string has no second group, the index throws and the catch
                    // returns the digits-only form.
                    return phoneUtil.formatNumberForMobileDialing(phoneNumberProto, argentinaRegion, true).split(" ")[1];
                } else {
                    normalized = phoneUtil.formatNumberForMobileDialing(phoneNumberProto, argentinaRegion, true);
                }
            } catch (Exception e) {
            }
            return normalized;
        }

        public String formatNational(String phoneTo) {
            String formattedNumber;
            try {
                PhoneNumber phoneNumberProto = phoneUtil.parse(phoneTo, argentinaRegion);
                formattedNumber = phoneUtil.format(phoneNumberProto, PhoneNumberFormat.NATIONAL);
            } catch (Exception e) {
                formattedNumber = phoneTo;
            }
            return formattedNumber;
        }

        public boolean isCountryArgentina() {
            return App.getAppComponent().getCountryCode().equals(argentinaCode);
        }

        /**
         * Numbers starting with '+' or 54 go through parseWithRetry; local 08 and 06 forms get 54
         * prepended without validation.
         */
        public String toE164(String number) {

            if (number.startsWith("+") || number.startsWith(argentinaCode)) {
                return parseWithRetry(number, argentinaRegion);
            }

            if (isMobileLocal(number)) {
                number = argentinaCode + number;
            } else {
                try {
                    // Numbers under ten characters are taken to lack an area code and get the
                    // stored one prepended: with area 11, 41234567 becomes 1141234567 and, if
                    // valid, 541141234567.
                    if (number.length() < 10) {
                        number = App.getAppComponent().getCountryAreaCode() + number;
                    }
                    PhoneNumber recPhoneNumber = phoneUtil.parse(number, argentinaRegion);
                    if (phoneUtil.isValidNumberForRegion(recPhoneNumber, argentinaRegion)) {
                        number = phoneUtil.format(recPhoneNumber, PhoneNumberFormat.E164).substring(1);
                    }
                } catch (Exception ignored) {
                }
            }
            return number;
        }
    }

    public static class MexicoHelper {

        private static MexicoHelper instance;

        private MexicoHelper() {
        }

        public static MexicoHelper getInstance() {
            if (instance == null) {
                instance = new MexicoHelper();
            }

            return instance;
        }

        /**
         * Keeps digits only and removes a leading 52 from 12-digit results: +52 55 1234 5678
         * becomes 5512345678, while other lengths keep any 52.
         */
        public String stripPrefix(String rawNumber) {
            if (TextUtils.isEmpty(rawNumber)) return rawNumber;
            String stripped = PhoneNumberUtil.normalizeDigitsOnly(rawNumber);
            if ((stripped.length() == 12) && (stripped.startsWith(mexicoCode))) {
                stripped = stripped.substring(2);
            }
            return stripped;
        }

        /**
         * Mexican national format, or the input unchanged when parsing fails.
         */
        public String formatNational(String phoneTo) {
            try {
                PhoneNumber phoneNumberProto = PhoneNumberUtil.getInstance().parse(phoneTo, mexicoRegion);
                phoneTo = PhoneNumberUtil.getInstance().format(phoneNumberProto, PhoneNumberFormat.NATIONAL);
            } catch (NumberParseException e) {
            }
            return phoneTo;
        }

        public boolean isCountryMexico() {
            return App.getAppComponent().getCountryCode().equals(mexicoCode);
        }

        /**
         * Numbers starting with '+' or 52 go through parseWithRetry. Of the rest, exactly 10
         * characters get 52 prepended, so 5512345678 is parsed as 525512345678; an invalid result
         * returns the original input, not the prefixed one.
         */
        public String toE164(String number) {

            if (number.startsWith("+") || number.startsWith(mexicoCode)) {
                return parseWithRetry(number, mexicoRegion);
            }

            String candidate = ((number.length() == 12) && (number.startsWith(mexicoCode))) || number.length() != 10
                    ? number
                    : mexicoCode + number;

            try {
                PhoneNumber recPhoneNumber = PhoneNumberUtil.getInstance().parse(candidate, mexicoRegion);
                if (PhoneNumberUtil.getInstance().isValidNumberForRegion(recPhoneNumber, mexicoRegion)) {
                    number = PhoneNumberUtil.getInstance().format(recPhoneNumber, PhoneNumberFormat.E164).substring(1);
                }
            } catch (Exception ignored) {
            }
            return number;
        }
    }

    /**
     * Italian rules: numbers starting with 1 or 8 after the country code keep their bare digits,
     * and others use the library's mobile-dialing format.
     */
    public static class ItalyHelper {

        private PhoneNumberUtil phoneUtil;
        private static ItalyHelper instance;

        private ItalyHelper() {
            phoneUtil = PhoneNumberUtil.getInstance();
        }

        /**
         * Removes one leading 39 if present, with no length check, so any string starting with 39
         * loses it.
         */
        private String stripCountryCode(String rawNumber) {
            String stripped = rawNumber;
            if (stripped.startsWith(italyCode)) {
                stripped = stripped.substring(2);
            }

            return stripped;
        }

        public static ItalyHelper getInstance() {
            if (instance == null) {
                instance = new ItalyHelper();
            }

            return instance;
        }

        /**
         * Works on digits only: +39 800 123456 becomes 39800123456, then 800123456, which starts
         * with 8 and is returned. On parse failure the digits are returned.
         */
        public String normalize(String rawNumber) {
            if (TextUtils.isEmpty(rawNumber)) return rawNumber;

            String normalized = rawNumber;
            normalized = PhoneNumberUtil.normalizeDigitsOnly(normalized);
            String stripped = stripCountryCode(normalized);
            if (stripped.startsWith("1") || stripCountryCode(normalized).startsWith("8")) {
                return stripped;
            }

            try {
                PhoneNumber phoneNumberProto = phoneUtil.parse(PhoneNumberUtil.normalizeDigitsOnly(normalized), italyRegion);
                normalized = phoneUtil.formatNumberForMobileDialing(phoneNumberProto, italyRegion, true);
            } catch (Exception e) {
            }
            return normalized;
        }

        public String formatNational(String phoneTo) {
            String formattedNumber;
            try {
                PhoneNumber phoneNumberProto = phoneUtil.parse(phoneTo, italyRegion);
                formattedNumber = phoneUtil.format(phoneNumberProto, PhoneNumberFormat.NATIONAL);
            } catch (Exception e) {
                formattedNumber = phoneTo;
            }
            return formattedNumber;
        }

        // True when the digits form a valid Italian number read in national form.
        private boolean isValidNational(String number) {
            try {
                // parseAndKeepRawInput records where the country code came from;
                // FROM_DEFAULT_COUNTRY means the library found no country code in the digits and
                // applied IT.
                PhoneNumber parsed = phoneUtil.parseAndKeepRawInput(number, italyRegion);
                return parsed.getCountryCodeSource() == PhoneNumber.CountryCodeSource.FROM_DEFAULT_COUNTRY
                        && phoneUtil.isValidNumberForRegion(parsed, italyRegion);
            } catch (NumberParseException e) {
                return false;
            }
        }

        public boolean isCountryItaly() {
            return App.getAppComponent().getCountryCode().equals(italyCode);
        }

        public String toE164(String number) {
            // Numbers with '+' go through parseWithRetry before any cleaning.
            if (number.startsWith("+")) {
                return parseWithRetry(number, italyRegion);
            }

            // After cleaning, numbers starting with 39 that are not valid Italian numbers in
            // national form are returned without validation.
            number = number.trim().replaceAll("[^a-zA-Z0-9]", "");

            if (number.startsWith(italyCode) && !isValidNational(number)) {
                return number;
            }

            // The remaining cleaned digits are parsed with region IT; 0612345678, if valid,
            // becomes 390612345678, and an invalid number stays cleaned.
            try {
                PhoneNumber recPhoneNumber = PhoneNumberUtil.getInstance().parse(number, italyRegion);
                if (PhoneNumberUtil.getInstance().isValidNumberForRegion(recPhoneNumber, italyRegion)) {
                    number = PhoneNumberUtil.getInstance().format(recPhoneNumber, PhoneNumberFormat.E164).substring(1);
                }
            } catch (NumberParseException ignored) {
            }
            return number;
        }
    }

    /**
     * Emirates rules: three-character short codes starting with 9, and numbers starting with 200,
     * skip the library and keep the country code stripped; others are parsed with region AE.
     */
    public static class EmiratesHelper {

        private PhoneNumberUtil phoneUtil;
        private static EmiratesHelper instance;

        private EmiratesHelper() {
            phoneUtil = PhoneNumberUtil.getInstance();
        }

        /**
         * Works on the string as given, so +971… keeps its prefix, and only inputs starting with
         * 971 lose three characters.
         */
        private String stripCountryCode(String rawNumber) {
            String stripped = rawNumber;
            if (stripped.startsWith(uaeCode)) {
                stripped = stripped.substring(3);
            }

            return stripped;
        }

        public static EmiratesHelper getInstance() {
            if (instance == null) {
                instance = new EmiratesHelper();
            }

            return instance;
        }

        /**
         * A short code is exactly three characters starting with 9, for example 901.
         */
        private boolean isShortCode(String number) {
            return number.startsWith("9") && number.length() == 3;
        }

        /**
         * Unlike the other helpers, the input is not reduced to digits before the short-code test,
         * and a parse failure returns the raw input. Example: 971200123 loses 971 and is returned
         * as 200123.
         */
        public String normalize(String rawNumber) {
            if (TextUtils.isEmpty(rawNumber)) return rawNumber;

            String normalized = rawNumber;
            String stripped = stripCountryCode(normalized);
            if (isShortCode(stripped) || stripped.startsWith("200")) {
                return stripped;
            }

            try {
                // Only the library parse sees the digits-only form; its mobile-dialing format
                // replaces the input.
                PhoneNumber phoneNumberProto = phoneUtil.parse(PhoneNumberUtil.normalizeDigitsOnly(rawNumber), uaeRegion);
                normalized = phoneUtil.formatNumberForMobileDialing(phoneNumberProto, uaeRegion, true);
            } catch (Exception e) {
            }
            return normalized;
        }

        /**
         * Applies the same short-code and 200 bypass as normalize, then the UAE national format; a
         * parse failure returns the input.
         */
        public String formatNational(String phoneTo) {
            String stripped = stripCountryCode(phoneTo);
            if (isShortCode(stripped) || stripped.startsWith("200")) {
                return stripped;
            }
            String formattedNumber;
            try {
                PhoneNumber phoneNumberProto = phoneUtil.parse(phoneTo, uaeRegion);
                formattedNumber = phoneUtil.format(phoneNumberProto, PhoneNumberFormat.NATIONAL);
            } catch (Exception e) {
                formattedNumber = phoneTo;
            }
            return formattedNumber;
        }

        public boolean isCountryUae() {
            return App.getAppComponent().getCountryCode().equals(uaeCode);
        }

        /**
         * Numbers starting with '+' or 971 go through parseWithRetry; the rest are parsed with
         * region AE and become E.164 digits only when valid.
         */
        public String toE164(String number) {

            if (number.startsWith("+") || number.startsWith(uaeCode)) {
                return parseWithRetry(number, uaeRegion);
            }

            try {
                PhoneNumber recPhoneNumber = PhoneNumberUtil.getInstance().parse(number, uaeRegion);
                if (PhoneNumberUtil.getInstance().isValidNumberForRegion(recPhoneNumber, uaeRegion)) {
                    number = PhoneNumberUtil.getInstance().format(recPhoneNumber, PhoneNumberFormat.E164).substring(1);
                }
            } catch (NumberParseException ignored) {
            }
            return number;
        }
    }

}
