/*
 * Reads the device contacts provider into ContactPerson objects, and filters LocalContactModel
 * lists against the user's own numbers. getContactsWithNumbers first loads every contact that has
 * a phone number, parsing each row through parseContactPersonFromCursor without a phone lookup. It
 * then fetches the numbers for all those ids in batched queries and attaches them. Names fall back
 * to structured-name data rows when the display name is blank, and every number passes through
 * MyPhoneNumberUtil.cleanUpNumber before it is kept. removeMyContacts works on its own, on lists
 * of LocalContactModel.
 */
package com.torvevex.android.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.torvevex.android.App;
import com.torvevex.android.api.models.LocalContactModel;
import com.torvevex.android.api.models.PhoneModel;
import com.torvevex.android.db.helpers.ConfirmedNumberDbHelper;
import com.torvevex.android.models.ContactPerson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyContactUtils {

    /**
     * Caps how many contact ids go into the IN clause of one batched phone query; the ids are
     * split into consecutive groups of at most this size.
     */
    private static final int MAX_NUMBERS_QUERY = 50;

    /**
     * Works in two passes, contacts first and then numbers for their ids, so a contact whose
     * numbers all clean to empty strings never has a phone list set. Returns an empty map when the
     * contacts query fails or finds nothing.
     */
    public static HashMap<String, ContactPerson> getContactsWithNumbers(final Context mContext) {
        HashMap<String, ContactPerson> idsContacts = MyContactUtils.getContacts(mContext);
        // The map's keys are sent as contact ids, so they must equal the provider's CONTACT_ID
        // values as strings for any numbers to be found.
        HashMap<String, ArrayList<String>> idsNumbers = MyContactUtils.getNumbersByContactId(mContext, idsContacts.keySet());

        for (Map.Entry<String, ContactPerson> entry : idsContacts.entrySet()) {
            ArrayList<String> numbers = idsNumbers.get(entry.getKey());
            if (numbers != null) {
                entry.getValue().setPhoneList(numbers);
            }
        }

        return idsContacts;
    }

    /**
     * Builds one person from the row the cursor currently points at; the cursor must expose the
     * _ID, DISPLAY_NAME and PHOTO_URI columns. Phone numbers are queried for this one contact only
     * when refreshNumbers is true; getContacts passes false and fills numbers in bulk afterwards.
     */
    public static ContactPerson parseContactPersonFromCursor(Context context, Cursor cursor, boolean refreshNumbers) {
        long deviceId = MyPreference.getDeviceId();
        String fieldName = ContactsContract.Contacts.DISPLAY_NAME;
        String fieldPhotoUri = ContactsContract.Contacts.PHOTO_URI;

        String serverId;

        ContactPerson contactPerson = new ContactPerson();

        long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));

        // A non-negative device id prefixes the local profile id: device 3 and contact 42 give
        // "3_42", otherwise the id is just "42".
        if (deviceId >= 0) {
            serverId = String.format(Locale.ENGLISH, "%d_%d", deviceId, contactId);
        } else {
            serverId = String.format(Locale.ENGLISH, String.valueOf(contactId));
        }

        String name = cursor.getString(cursor.getColumnIndex(fieldName));
        // The result is never null: a blank display name is rebuilt from structured name rows or
        // becomes an empty string, so the split below always has a string to work on.
        name = getDisplayName(name, context, contactId);

        String photo = cursor.getString(cursor.getColumnIndex(fieldPhotoUri));

        contactPerson.setContactId(contactId);
        contactPerson.setLocalProfileId(serverId);
        contactPerson.setPhotoUri(photo);

        // First name is the text before the first space, and last name is everything after it,
        // trimmed: "Jane Ann Doe" gives "Jane" and "Ann Doe". A single word sets no last name.
        contactPerson.setFirstName(name.split(" ")[0]);
        if (name.split(" ").length > 1) {
            contactPerson.setLastName(name.substring(name.indexOf(" ")).trim());
        }

        if (refreshNumbers) {
            List<String> numbers = getNumbersByContactId(context, contactId);
            contactPerson.setPhones(numbers.toArray(new String[numbers.size()]));
        }

        return contactPerson;
    }

    /**
     * Returns the contact's given, family and middle name from its StructuredName data rows. Each
     * key is preset to null, so callers always find all three keys. When there are several rows,
     * the last row's values overwrite the earlier ones, even with null.
     */
    private static Map<String, String> getNamesByContactId(Context context, long contactId) {
        Map<String, String> nameList = new HashMap<>();
        nameList.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, null);
        nameList.put(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, null);
        nameList.put(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, null);

        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME
        };

        String selection = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE +
                " = ?";
        String[] selectionArgs = {String.valueOf(contactId), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE};
        Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection,
                selection, selectionArgs, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String firstName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                    String lastName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                    String middleName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME));
                    nameList.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, firstName);
                    nameList.put(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, lastName);
                    nameList.put(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, middleName);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return nameList;
    }

    /**
     * Uses the trimmed display name when it has any non-space text; otherwise joins given and
     * family name with a space and ignores the middle name. With only family name "Doe" the result
     * is "Doe" after the trim; with no structured name it is an empty string.
     */
    private static String getDisplayName(String name, Context context, Long contactId) {
        if (!TextUtils.isEmpty(name) && name.trim().length() > 0) {
            name = name.trim();
        } else {
            // try to cobble together a name
            name = "";
            Map<String, String> nameList = getNamesByContactId(context, contactId);
            if (!TextUtils.isEmpty(nameList.get(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME))) {
                name = nameList.get(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);
            }

            if (!TextUtils.isEmpty(nameList.get(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME))) {
                name = name + " " + nameList.get(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME);
            }

            name = name.trim();
        }
        return name;
    }

    /**
     * Single-contact lookup used when refreshNumbers is set. One query returns that contact's
     * phone rows, and each number is cleaned and kept unless it cleans to empty. Duplicates are
     * kept, in row order.
     */
    private static List<String> getNumbersByContactId(Context context, long contactId) {
        ContentResolver cr = context.getContentResolver();

        List<String> contactNumbers = new ArrayList<>();
        Cursor phonesCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{String.valueOf(contactId)}, null);

        if (phonesCursor != null) {
            if (phonesCursor.moveToFirst()) {
                do {
                    String originalNumber = phonesCursor.getString(phonesCursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.NUMBER));

                    String cleanedNumber = MyPhoneNumberUtil.getInstance().cleanUpNumber(originalNumber);
                    phonesCursor.getInt(phonesCursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.TYPE));

                    if (!TextUtils.isEmpty(cleanedNumber)) {
                        contactNumbers.add(cleanedNumber);
                    }


                } while (phonesCursor.moveToNext());
            }

            phonesCursor.close();
        }
        return contactNumbers;
    }

    /**
     * Loads every contact whose HAS_PHONE_NUMBER is above zero, keyed by String.valueOf of the
     * person's getId(). A failing query leaves the cursor null and the map empty. An exception
     * while reading rows stops the loop and returns the contacts parsed up to that point.
     */
    private static HashMap<String, ContactPerson> getContacts(Context mContext) {
        HashMap<String, ContactPerson> contacts = new HashMap<>();

        ContentResolver cr = mContext.getContentResolver();
        String WHERE = ContactsContract.Contacts.HAS_PHONE_NUMBER + " >  0";
        Cursor cursor = null;
        try {
            cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, WHERE, null, null);
        } catch (SQLiteException e) {

        }

        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Passing false avoids one phone query per contact; the caller fetches numbers
                    // in batches instead.
                    ContactPerson contactPerson = MyContactUtils.parseContactPersonFromCursor(mContext, cursor, false);
                    contacts.put(String.valueOf(contactPerson.getId()), contactPerson);
                } while (cursor.moveToNext());
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception ignored) { }

        return contacts;
    }

    /**
     * Returns cleaned numbers grouped by CONTACT_ID string. Ids with no usable number get no
     * entry, and an empty id collection runs no query at all.
     */
    private static HashMap<String, ArrayList<String>> getNumbersByContactId(Context mContext,
                                                                            Collection<String> contactIds) {
        HashMap<String, ArrayList<String>> idNumbers = new HashMap<>();
        // Ceiling division: 120 ids give 2 full groups, and since 2 * 50 = 100 < 120 a third is
        // added, so the ranges are [0,50), [50,100) and [100,120).
        int parts = contactIds.size() / MAX_NUMBERS_QUERY;
        if ((parts * MAX_NUMBERS_QUERY) < contactIds.size()) {
            parts++;
        }

        // Copied into a list so that consecutive index ranges can be taken with subList.
        List<String> contactIdsList = new ArrayList<>(contactIds);


        for (int i = 0; i < parts; i++) {
            int from = i * MAX_NUMBERS_QUERY;
            int to = Math.min(contactIdsList.size(), (i + 1) * MAX_NUMBERS_QUERY);
            List<String> numberList = contactIdsList.subList(from, to);
            // Holds this group's contact ids, bound in order as the selection arguments for the IN
            // placeholders.
            String[] numbersArray = numberList.toArray(new String[numberList.size()]);

            Cursor phonesCursor = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID},
                    String.format(Locale.ENGLISH, "%s IN (%s)", ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            MyStringUtils.makePlaceholders(numberList.size())),
                    numbersArray, null);
            if (phonesCursor != null) {
                if (phonesCursor.moveToFirst()) {
                    do {
                        String phone = phonesCursor.getString(phonesCursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER));

                        String cleanedNumber = MyPhoneNumberUtil.getInstance().cleanUpNumber(phone);

                        // CONTACT_ID is read as a string so that it matches the string keys of the
                        // contacts map.
                        String contactId = phonesCursor.getString(phonesCursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID));


                        if (!TextUtils.isEmpty(cleanedNumber)) {
                            ArrayList<String> numbers = idNumbers.get(contactId);
                            if (numbers == null) {
                                // Each id's list is created when its first non-empty number
                                // arrives, with room for two.
                                numbers = new ArrayList<>(2);
                                idNumbers.put(contactId, numbers);
                            }
                            numbers.add(cleanedNumber);
                        }

                    } while (phonesCursor.moveToNext());
                }

                phonesCursor.close();
            }
        }

        return idNumbers;
    }

    /**
     * Returns a new list without the contacts that carry one of the user's own numbers: the
     * profile number plus every confirmed number from ConfirmedNumberDbHelper, with duplicates
     * skipped. Matching is exact string equality on PhoneModel numbers, with no cleaning. With no
     * own numbers at all, every model is copied through, and the input list is never changed.
     */
    public static List<LocalContactModel> removeMyContacts(List<LocalContactModel> list) {
        List<LocalContactModel> array = new ArrayList<>();
        ArrayList<String> myNumbers = new ArrayList<>();
        String myNumber = App.getPreferences().getProfilePhoneNumber();

        if (!TextUtils.isEmpty(myNumber)) {
            myNumbers.add(myNumber);
        }

        ArrayList<ConfirmedNumberDbHelper.ConfirmedPhoneModel> myConfirmedNumbers = ConfirmedNumberDbHelper.getInstance().getNumbers();
        for (ConfirmedNumberDbHelper.ConfirmedPhoneModel model : myConfirmedNumbers) {

            if (model.isConfirmed() && !myNumbers.contains(model.getNumber())) {
                myNumbers.add(model.getNumber());
            }
        }

        if (myNumbers.isEmpty()) {
            array.addAll(list);
        } else {
            for (LocalContactModel model : list) {
                boolean mustAdd = true;
                // One matching phone is enough to drop the whole contact.
                for (PhoneModel phone : model.getPhones()) {
                    if (myNumbers.contains(phone.getNumber())) {
                        mustAdd = false;
                        break;
                    }
                }

                if (mustAdd) {
                    array.add(model);
                }
            }
        }

        return array;
    }

}
