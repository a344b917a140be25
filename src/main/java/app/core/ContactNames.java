/*
 * Looks up a contact name for the phone number and sets it as the person's local name, but only
 * when the lookup returns a non-empty name.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.torvevex.android.api.models.PersonModel;

public class ContactNames {

    public static void applyLocalName(Context context, PersonModel person, String phone) {
        String name = ContactFilter.lookupContactName(context, phone);
        if (!TextUtils.isEmpty(name)) {
            person.setLocalName(name);
        }
    }
}
