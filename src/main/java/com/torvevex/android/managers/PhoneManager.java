/*
 * Decides whether an incoming call or SMS should be blocked, and applies a like or dislike to a
 * phone number across several stores. Blocking combines user preferences, blacklist masks and
 * allowed countries from BlacklistDbHelper, and a lookup in the device contacts provider. A rating
 * change first reads the number's row id and current rating from PhoneDbHelper, then writes the
 * new rating and passes the earlier value to the average, comment and local profile managers. All
 * methods are static and keep no state between calls.
 */
package com.torvevex.android.managers;

import app.core.AppCore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.Phonenumber;
import com.torvevex.android.App;
import com.torvevex.android.api.models.LikesModel;
import com.torvevex.android.db.helpers.BlacklistDbHelper;
import com.torvevex.android.db.helpers.PhoneDbHelper;
import com.torvevex.android.ui.models.Person;
import com.torvevex.android.utils.MyPhoneNumberUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PhoneManager {

    public static boolean isBanned(String phone) {

        boolean res = false;
        if (phone != null) {
            // Only a result of exactly 1 counts as banned; any other value, like a null phone,
            // yields false.
            int banned = PhoneDbHelper.getInstance().isBanned(phone, false);
            res = banned == 1;
        }
        return res;
    }

    public static void like(Context ctx, String phoneNumber, boolean needToFire) {

        PhoneDbHelper phoneDbHelper = PhoneDbHelper.getInstance();

        // Both reads happen before phoneDbHelper.like below, so the managers receive the rating as
        // it was before this like.
        long phoneId = phoneDbHelper.findIdByNumber(phoneNumber);
        int myRating = phoneDbHelper.getMyRatingByNumber(phoneNumber);

        Person person = PersonManager.getInstance().assemblePerson(phoneNumber, false);

        phoneDbHelper.like(phoneNumber);
        AverageProfileManager.like(person.getAverageId(), myRating, needToFire);
        CommentManager.like(ctx, App.getPreferences().getOwnProfileId(), phoneId, needToFire);
        LocalProfileManager.like(ctx, person.getLocalId(), myRating, needToFire);
    }

    public static void dislike(Context ctx, String phoneNumber, boolean needToFire) {

        PhoneDbHelper phoneDbHelper = PhoneDbHelper.getInstance();

        // Same order as in like: the prior rating is captured before dislike overwrites it.
        int myRating = phoneDbHelper.getMyRatingByNumber(phoneNumber);
        long phoneId = phoneDbHelper.findIdByNumber(phoneNumber);

        Person person = PersonManager.getInstance().assemblePerson(phoneNumber, false);

        phoneDbHelper.dislike(phoneNumber);
        AverageProfileManager.dislike(person.getAverageId(), myRating, needToFire);
        CommentManager.dislike(ctx, App.getPreferences().getOwnProfileId(), phoneId, needToFire);
        LocalProfileManager.dislike(ctx, person.getLocalId(), myRating, needToFire);
    }

    public static void syncLikes(LikesModel[] likes) {
        PhoneDbHelper dbh = PhoneDbHelper.getInstance();
        dbh.setMyRatingByLikeModels(likes);
    }

    /**
     * Rules are checked in order (hidden number, unknown caller, prefix masks, country) and the
     * first match returns true.
     */
    public static boolean isNeedToBlock(String phone) {

        if (!TextUtils.isEmpty(phone)) {

            // Only this exact literal counts as a hidden number.
            boolean isHiddenNumber = "Privatenumber".equals(phone);

            boolean isHiddenBlock = App.getPreferences().isBlockHidden();
            boolean block = App.getPreferences().isBlockUnknown();
            boolean blockCountry = App.getPreferences().isBlockCountry();

            if (isHiddenBlock && isHiddenNumber) {
                return true;
            } else if (block && !PhoneManager.isInLocalContacts(phone)) {
                return true;
            }

            ArrayList<String> masks = BlacklistDbHelper.getInstance().getAllMasks();
            // Matching is by prefix, so a mask of "+3912" blocks "+39123456" but not "+39912345".
            for (String mask : masks) {

                if (phone.startsWith(mask)) {
                    return true;
                }
            }

            if (blockCountry) {

                String myPhone = App.getPreferences().getProfilePhoneNumber();

                // Without the user's own number there is no home country to compare, so the
                // country rule is skipped and the call is allowed.
                if (TextUtils.isEmpty(myPhone)) {
                    return false;
                } else {

                    String myCountryCode = "";
                    Phonenumber.PhoneNumber number = MyPhoneNumberUtil.getInstance().getPhoneNumber(myPhone);
                    if (number != null) {
                        myCountryCode = number.getCountryCode() + "";
                    }

                    String countryCode = "";
                    number = MyPhoneNumberUtil.getInstance().getPhoneNumber(phone);
                    if (number != null) {
                        countryCode = number.getCountryCode() + "";
                    }

                    // If either number fails to parse, its code stays empty and control falls
                    // through to the final false.
                    if (!TextUtils.isEmpty(myCountryCode) && !TextUtils.isEmpty(countryCode)) {

                        // A parsed country code of 0 is never blocked.
                        if (countryCode.equals("0")) {
                            return false;
                        }
                        if (myCountryCode.equals(countryCode)) {
                            return false;
                        } else {

                            HashMap<String, String> countries = BlacklistDbHelper.getInstance().getAllCountries();
                            // A foreign number is allowed only if its code, prefixed with "+", is
                            // a key of the countries map: code 44 passes only when "+44" is
                            // stored.
                            return !countries.keySet().contains("+" + countryCode);
                        }
                    }
                }
            }
        }
        return false;
    }

    public static boolean isNeedToBlockSms(String phone) {

        // Senders shorter than six characters are never blocked, and only the unknown-contact rule
        // applies to SMS.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 6) {
            boolean block = App.getPreferences().isBlockUnknown();
            if (block && !PhoneManager.isInLocalContacts(phone)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInLocalContacts(String phone) {

        boolean inContacts = false;
        if (phone != null) {
            Context ctx = AppCore.getInstance().getContext();
            // PhoneLookup's filter URI matches the number as the contacts provider normalises it,
            // not by exact string.
            Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
            Cursor cursor = null;
            try {
                cursor = ctx.getContentResolver().query(lookupUri, new String[]{ContactsContract.Contacts._ID}, null, null, null);
            } catch (IllegalArgumentException | SQLiteException e) {
                // a failed lookup counts as not in contacts
            }
            // moveToFirst is false on an empty cursor, so a query with no rows leaves inContacts
            // false.
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                inContacts = true;
            }
            // The cursor is closed whether or not a row was found; a null cursor from a failed
            // query is skipped.
            if ((cursor != null) && (!cursor.isClosed())) {
                cursor.close();
            }
        }
        return inContacts;

    }
}
