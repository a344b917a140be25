/*
 * Reads the device address book through ContactsContract into RawContact models, resolves names
 * and numbers, opens or deletes a contact by phone number, and filters LocalContactModel lists
 * against the user's own numbers. The bulk path is loadContactsWithPhones. loadAllContacts builds
 * one RawContact per contact that has a phone number, without querying numbers.
 * queryPhoneNumbersByContactIds then fetches all numbers in batches and attaches them by contact
 * id. buildContact can also be called alone with addPhones set, which costs one extra query per
 * contact. All methods are static and keep no state between calls.
 */
package app.util;

import app.db.ConfirmedNumberDao;
import app.db.LocalProfileStore;
import app.db.PhoneProfileDbHelper;
import model.RawContact;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.torvevex.android.App;
import com.torvevex.android.api.models.LocalContactModel;
import com.torvevex.android.api.models.PhoneModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ContactHelper {

    /**
     * Returns false at once without the WRITE_CONTACTS permission. Otherwise it looks up contacts
     * matching the number and deletes only the first whose display name equals name, ignoring
     * case. It then removes the local profile records for localProfile from PhoneProfileDbHelper
     * and LocalProfileStore. Any exception, such as a null cursor or display name, is printed and
     * swallowed, and the flag is returned as it stood.
     */
    public static boolean deleteContactByName(String number, String name, Context cntx, long localProfile) {
        boolean foundAndDeleted = false;
        int hasPermission = ContextCompat.checkSelfPermission(cntx, Manifest.permission.WRITE_CONTACTS);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            return foundAndDeleted;
        }
        Uri u = ContactsContract.PhoneLookup.CONTENT_FILTER_URI;
        Uri contactUri = Uri.withAppendedPath(u, Uri.encode(number));
        try (Cursor c = cntx.getContentResolver().query(contactUri, null, null, null, null)) {
            if (c.moveToFirst()) {
                do {
                    String contactName = c.getString(c.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                    if (contactName.equalsIgnoreCase(name)) {
                        String lookup = c.getString(c.getColumnIndex(ContactsContract.Data.LOOKUP_KEY));
                        Uri lookupUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookup);
                        cntx.getContentResolver().delete(lookupUri, null, null);
                        // The profile id is passed as a one-element list of its decimal string, so
                        // 42 becomes ["42"].
                        PhoneProfileDbHelper.getInstance().deleteByLocalProfileIds(Collections.singletonList(String.valueOf(localProfile)));
                        LocalProfileStore.getInstance().deleteProfile(localProfile);
                        foundAndDeleted = true;
                        break;
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return foundAndDeleted;
    }

    /**
     * Returns the _ID of a contact whose number matches phone. It returns null for a null or empty
     * phone, a null cursor or no match.
     */
    public static String getContactId(Context context, String phone) {
        String phoneId = null;
        if (phone != null && phone.length() > 0) {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
            String[] projection = new String[]{ContactsContract.PhoneLookup._ID};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                // Each row overwrites phoneId, so with several matching contacts the last row's id
                // is returned.
                while (cursor.moveToNext()) {
                    phoneId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                }
                cursor.close();
            }

        }
        return phoneId;
    }

    /**
     * Maps contact id, as a decimal string, to a RawContact for every contact with at least one
     * phone number. A SQLiteException from the query leaves the cursor null and gives an empty
     * map. An exception while reading rows is swallowed, and the contacts read so far are
     * returned.
     */
    private static HashMap<String, RawContact> loadAllContacts(Context context) {
        HashMap<String, RawContact> contacts = new HashMap<>();
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                    ContactsContract.Contacts.CONTENT_URI,
                    null,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER + " >  0",
                    null,
                    null
            );
        } catch (SQLiteException e) {
        }
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Phones are not queried here; loadContactsWithPhones fills them in batches
                    // keyed by the same string id.
                    RawContact contactModel = buildContact(context, cursor, false);
                    contacts.put(String.valueOf(contactModel.getContactId()), contactModel);
                } while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return contacts;
    }

    /**
     * Makes one contacts query plus one phone query per 50 contacts, rounded up, instead of one
     * phone query per contact.
     */
    public static HashMap<String, RawContact> loadContactsWithPhones(Context context) {
        HashMap<String, RawContact> contacts = loadAllContacts(context);
        HashMap<String, ArrayList<String>> phones = queryPhoneNumbersByContactIds(context, contacts.keySet());
        Iterator<HashMap.Entry<String, RawContact>> it = contacts.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, RawContact> item = it.next();
            // A contact whose numbers all normalized to empty has no entry here, so setPhoneList
            // is not called for it.
            ArrayList<String> phns = phones.get(item.getKey());
            if (phns != null) {
                item.getValue().setPhoneList(phns);
            }
        }
        return contacts;
    }

    /**
     * Returns the given display name, trimmed, when it has any non-space text. Otherwise it joins
     * the given and family names from the contact's structured-name data. Given "Ann" and family
     * "Lee" give "Ann Lee"; only family "Lee" gives " Lee", trimmed to "Lee"; neither gives "".
     * contactId is unboxed in that fallback, so it must not be null when fullName is blank.
     */
    public static String resolveDisplayName(String fullName, Context context, Long contactId) {
        if (!TextUtils.isEmpty(fullName) && fullName.trim().length() > 0) {
            return fullName.trim();
        }
        final Map<String, String> nameParts = queryNameParts(context, contactId);
        if (!TextUtils.isEmpty(nameParts.get(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME))) {
            fullName = "" + nameParts.get(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);
        } else {
            fullName = "";
        }
        if (!TextUtils.isEmpty(nameParts.get(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME))) {
            fullName += " " + nameParts.get(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME);
        }
        return fullName.trim();
    }

    /**
     * The returned map always holds the given, family and middle name keys, with null where no row
     * supplies a value. With several structured-name rows for the contact, the last row's values
     * win, nulls included.
     */
    private static Map<String, String> queryNameParts(Context context, long contactId) {
        final Map<String, String> currentContactNames = new HashMap<>();
        currentContactNames.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, null);
        currentContactNames.put(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, null);
        currentContactNames.put(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, null);

        final String[] columns = new String[]{
                ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME};

        // Selects this contact's Data rows whose MIME type is the structured-name item type; both
        // values are bound as arguments.
        final String name = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
        final String[] params = new String[]{
                String.valueOf(contactId),
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE};

        final ContentResolver resolver = context.getContentResolver();
        final Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, columns, name, params, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String givenName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                    String familyName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                    String middleName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME));
                    currentContactNames.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, givenName);
                    currentContactNames.put(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, familyName);
                    currentContactNames.put(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, middleName);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return currentContactNames;
    }

    /**
     * Returns a map from contact id string to normalized numbers, for the given ids only. Each
     * query's IN list holds at most 50 ids. An empty collection runs no query and returns an empty
     * map, and a chunk whose query gives a null cursor is skipped.
     */
    private static HashMap<String, ArrayList<String>> queryPhoneNumbersByContactIds(Context context, Collection<String> ids) {
        final HashMap<String, ArrayList<String>> numbers = new HashMap<>();
        // ids are queried in chunks of this size
        final int multiples = 50;
        // Rounds the chunk count up. For 120 ids, 120 / 50 = 2, and since 2 * 50 = 100 < 120 a
        // third request is added, covering indexes 0-50, 50-100 and 100-120.
        int requests = ids.size() / multiples;
        if (requests * multiples < ids.size()) {
            requests += 1;
        }
        final List<String> listIds = new ArrayList<>(ids);
        for (int i = 0; i < requests; i++) {
            int from = i * multiples;
            // The last chunk ends at the list size, so it may be shorter than 50.
            int to = Math.min(listIds.size(), (i + 1) * multiples);
            List<String> part = listIds.subList(from, to);
            final String[] criteria = part.toArray(new String[part.size()]);
            final String[] columns = {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
            final String selection = String.format(Locale.ENGLISH, "%s IN (%s)",
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID, StringUtils.buildPlaceholders(part.size()));
            Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, selection, criteria, null);
            if (cursor == null) {
                continue;
            }
            if (cursor.moveToFirst()) {
                do {
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Numbers pass through both normalizers in this order. queryPhoneNumbers
                    // applies only the first, so the two paths can return the same number in
                    // different forms.
                    number = PhoneNumberHelper.getInstance().normalize(number);
                    number = PhoneNormalizer.normalizeNumber(number);
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    // Numbers that normalize to empty are dropped; a contact's list is created
                    // only when its first number is kept.
                    if (!TextUtils.isEmpty(number)) {
                        ArrayList<String> ns = numbers.get(contactId);
                        if (ns == null) {
                            ns = new ArrayList<>(2);
                            numbers.put(contactId, ns);
                        }
                        ns.add(number);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return numbers;
    }

    /**
     * Returns one contact's numbers after PhoneNumberHelper normalization, skipping empty results.
     * The list is empty when there is no cursor or no row.
     */
    private static List<String> queryPhoneNumbers(Context context, long contactId) {
        final List<String> numbers = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{String.valueOf(contactId)},
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    number = PhoneNumberHelper.getInstance().normalize(number);
                    if (!TextUtils.isEmpty(number)) {
                        numbers.add(number);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return numbers;
    }

    /**
     * Finds contacts matching phone through the contacts filter URI and opens the system view
     * screen for the first match's id in a new task. When nothing matches, nothing is started.
     */
    public static void openContact(Activity cntx, String phone) {
        Long contactId = null;
        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(phone));
        String[] projection = new String[]{ContactsContract.Contacts._ID};
        Cursor cursor = cntx.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null && cursor.moveToNext()) {
            contactId = cursor.getLong(0);
            final Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId)));
            cntx.startActivity(i);
            cursor.close();
        }
    }

    /**
     * The cursor must sit on a row with the Contacts _ID, DISPLAY_NAME and PHOTO_URI columns; it
     * is read but not moved.
     */
    public static RawContact buildContact(Context context, Cursor cursor, boolean addPhones) {
        long deviceId = AppPrefs.getDeviceId();
        RawContact contactModel = new RawContact();
        long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        // With device id 7 and contact id 42 the local profile id is "7_42"; a negative device id
        // leaves just "42".
        String localProfileId = deviceId >= 0 ? String.format(Locale.ENGLISH, "%d_%d", deviceId, contactId) : String.format(Locale.ENGLISH, String.valueOf(contactId));
        String fullName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        fullName = resolveDisplayName(fullName, context, contactId);
        String photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
        contactModel.setContactId(contactId);
        contactModel.setLocalProfileId(localProfileId);
        contactModel.setPhotoUri(photoUri);
        // The first name is the text before the first space, and the last name is everything after
        // it, trimmed. "Ann Marie Lee" gives "Ann" and "Marie Lee". A one-word name sets only the
        // first name, and an empty name gives a first name of "".
        contactModel.setFirstName(fullName.split(" ")[0]);
        if (fullName.split(" ").length > 1) {
            contactModel.setLastName(fullName.substring(fullName.indexOf(" ")).trim());
        }
        // Costs one more query per contact, which is why the bulk loader passes false.
        if (addPhones) {
            List<String> numbers = queryPhoneNumbers(context, contactId);
            contactModel.setPhones(numbers.toArray(new String[numbers.size()]));
        }
        return contactModel;
    }

    /**
     * Collects the user's own numbers: the profile number plus each confirmed entry from
     * ConfirmedNumberDao, without duplicates. It returns a new list of the contacts none of whose
     * phones equals one of them, and copies the input as is when there are no own numbers.
     * Matching is exact string equality, so numbers must be in the same form on both sides.
     */
    public static List<LocalContactModel> filterContacts(List<LocalContactModel> localContacts) {
        final List<LocalContactModel> filteredContact = new ArrayList<>();
        boolean exclude;
        final List<String> confirmedNumbers = new ArrayList<>();
        String number = App.getAppComponent().getProfilePhoneNumber();
        if (!TextUtils.isEmpty(number)) {
            confirmedNumbers.add(number);
        }
        List<ConfirmedNumberDao.ConfirmedNumber> confirmeds = ConfirmedNumberDao.getInstance().getAllConfirmed();
        for (ConfirmedNumberDao.ConfirmedNumber confirmedNumber : confirmeds) {
            if (confirmedNumber.isConfirmed()) {
                if (!confirmedNumbers.contains(confirmedNumber.getNumber())) {
                    confirmedNumbers.add(confirmedNumber.getNumber());
                }
            }
        }
        if (confirmedNumbers.isEmpty()) {
            filteredContact.addAll(localContacts);
        } else {
            // keep only contacts that have none of the user's own numbers
            for (LocalContactModel con : localContacts) {
                exclude = true;
                // Each contact needs a non-null phones array here.
                PhoneModel[] phones = con.getPhones();
                for (PhoneModel pm : phones) {
                    if (confirmedNumbers.contains(pm.getNumber())) {
                        exclude = false;
                        break;
                    }
                }
                if (exclude) {
                    filteredContact.add(con);
                }
            }
        }
        return filteredContact;
    }
}
