/*
 * Builds one Contact per phone region known to libphonenumber, holding the region's display name,
 * its calling code formatted through a string resource, and a flag emoji. loadCountries does this
 * work on the calling thread. observeCountries runs it on the computation scheduler and posts the
 * sorted list into countriesData, which callers read through the countries LiveData.
 * findCurrentCountry and findCurrentCountryCode match the first locale of the app's configuration
 * against the region list, returning null when nothing matches or anything throws.
 */
package app.core;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torvevex.android.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.calls.Contact;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

public final class CountryCodeRepository {

    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile CountryCodeRepository instance;
    /**
     * Fixed language paired with each region code to build a Locale. Only the region part is read
     * back, through getDisplayCountry and getCountry.
     */
    private final String defaultLocale = "en";
    private final MutableLiveData<List<Contact>> countriesData = new MutableLiveData<>();

    public final LiveData<List<Contact>> countries = countriesData;

    private CountryCodeRepository() {
    }

    public static CountryCodeRepository getInstance() {
        if (instance == null) {
            synchronized (CountryCodeRepository.class) {
                if (instance == null) {
                    instance = new CountryCodeRepository();
                }
            }
        }
        return instance;
    }

    private String getCountryCode(Context context) {
        // A locale without a region gives an empty string, which matches no region code, so both
        // finders then return null.
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    /**
     * Bridges loadCountries into an Observable. Any throwable goes to onError, which
     * observeCountries ignores, so countries keeps its previous value.
     */
    private void emitCountries(Subscriber<? super List<Contact>> subscriber) {
        try {
            List<Contact> result;
            result = loadCountries();
            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (Throwable error) {
            subscriber.onError(error);
        }
    }

    public List<Contact> loadCountries() {
        Set<String> regionsSet = PhoneNumberUtil.getInstance().getSupportedRegions();
        String[] regionCodes = regionsSet.toArray(new String[regionsSet.size()]);
        List<Contact> result = new ArrayList<>();
        for (String regionCode : regionCodes) {
            Locale locale = new Locale(defaultLocale, regionCode);
            int countryCode = 0;
            try {
                // A region the library cannot map gives 0, or throws, and the next check drops it
                // from the list.
                countryCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(regionCode);
            } catch (IllegalStateException ignored) {
            }
            if (countryCode > 0) {
                Contact info = new Contact(
                        locale.getDisplayCountry(),
                        AppCore.getInstance().getContext().getString(R.string.country_phone_code_format, PhoneNumberUtil.getInstance().getCountryCodeForRegion(regionCode)),
                        CountryCodeRepository.getInstance().flagEmoji(locale.getCountry())
                );
                result.add(info);
            }
        }

        // Sorting uses Contact.getSortKey as the key, so the order does not depend on the order of
        // the region set.
        result.sort(Comparator.comparing(Contact::getSortKey));
        return result;
    }

    /**
     * Each call reloads the list from scratch. The returned Subscription is the caller's handle
     * for cancelling that load.
     */
    public Subscription observeCountries() {
        Observable<List<Contact>> observable = Observable.<List<Contact>>create(this::emitCountries);
        return observable
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countriesData::postValue, CountryCodeRepository::ignoreError, CountryCodeRepository::ignoreComplete);
    }

    public Contact findCurrentCountry() {
        try {
            Set<String> regionsSet = PhoneNumberUtil.getInstance().getSupportedRegions();
            String[] regionCodes = regionsSet.toArray(new String[regionsSet.size()]);
            String currentCountryCode = getCountryCode(AppCore.getInstance().getContext());
            for (String regionCode : regionCodes) {
                Locale locale = new Locale(defaultLocale, regionCode);
                // The scan compares ignoring case and stops at the first hit. For example, a
                // configuration locale of en_GB gives "GB", which matches region "GB".
                if (regionCode.equalsIgnoreCase(currentCountryCode)) {
                    return new Contact(
                            locale.getDisplayCountry(),
                            AppCore.getInstance().getContext().getString(R.string.country_phone_code_format, PhoneNumberUtil.getInstance().getCountryCodeForRegion(regionCode)),
                            CountryCodeRepository.getInstance().flagEmoji(locale.getCountry())
                    );
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    public String findCurrentCountryCode() {
        try {
            Set<String> regionsSet = PhoneNumberUtil.getInstance().getSupportedRegions();
            String[] regionCodes = regionsSet.toArray(new String[regionsSet.size()]);
            String currentCountryCode = getCountryCode(AppCore.getInstance().getContext());
            for (String regionCode : regionCodes) {
                if (regionCode.equalsIgnoreCase(currentCountryCode)) {
                    return AppCore.getInstance().getContext().getString(R.string.country_phone_code_format, PhoneNumberUtil.getInstance().getCountryCodeForRegion(regionCode));
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    // Maps the two letters of a region code to regional indicator symbols, which render as a flag.
    public String flagEmoji(String countryCode) {
        int flagOffset = 0x1F1E6;
        int asciiOffset = 0x41;
        char[] chars = countryCode.toCharArray();
        // For example, "US": 'U' (0x55) − 0x41 = 20, plus 0x1F1E6 gives 0x1F1FA, and 'S' gives
        // 0x1F1F8. The input needs at least two characters or codePointAt throws, and lowercase
        // letters land outside the regional indicator range.
        int firstChar = Character.codePointAt(chars, 0) - asciiOffset + flagOffset;
        int secondChar = Character.codePointAt(chars, 1) - asciiOffset + flagOffset;
        return new String(Character.toChars(firstChar)) + new String(Character.toChars(secondChar));
    }

    /**
     * Passing explicit no-op error and completion handlers keeps failures from being rethrown by
     * RxJava as an unhandled-error exception.
     */
    private static void ignoreError(Throwable ignored) {
    }

    private static void ignoreComplete() {
    }
}
