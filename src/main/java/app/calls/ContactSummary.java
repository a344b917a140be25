/*
 * Builds a display summary from a Person2, or copies one from another summary, and notifies
 * listeners after either. For a contact, name and avatar come from the stored profile, with the
 * average profile as fallback. Each setter sends its own flag.
 */
package app.calls;

import android.text.TextUtils;

import app.db.AverageProfilesDb;
import app.db.ProfileStore;
import app.ui.lists.BrandingAdapter;

import java.util.ArrayList;

public class ContactSummary extends ChangeNotifier {

    private String name;

    private String number;

    private String avatar;

    private float rating;

    private String label;

    private BrandingAdapter.BrandingItem theme;

    private boolean favorite;

    private ArrayList<String> tags = new ArrayList<>();


    public ContactSummary(Person2 contact) {
        // No listener can be registered yet during construction, so this first notification
        // reaches no one.
        copyFrom(contact);
    }

    @Override
    public void copyFrom(ChangeNotifier source) {
        if (source instanceof Person2) {
            final Person2 contact = (Person2) source;

            rating = contact.getRatingIndex();
            // number is filled from getProfileAvatar and label from getBranding.
            number = contact.getProfileAvatar();
            label = contact.getBranding();

            ProfileStore.Profile profile = ProfileStore.getInstance2().getByServerId(contact.getProfileServerId());

            // The profile's first and last names go into name and avatar.
            this.name = profile.getFirstName();
            this.avatar = profile.getLastName();

            // Fall back to the averaged profile when the stored one has no names
            if (TextUtils.isEmpty(name) && TextUtils.isEmpty(avatar)) {

                // The average profile is consulted only when both names are null or empty; if
                // either name has text, the stored profile's values stay.
                final AverageProfilesDb.AverageProfile average = AverageProfilesDb.getInstance().findById(contact.getAverageId());

                name = average.getFirstName();
                avatar = average.getLastName();
            }

            // A new list each time, so the summary never shares the contact's list.
            tags = new ArrayList<>();
            tags.addAll(contact.getShowedNumbers());


            notifyListeners(this);

        } else if (source instanceof ContactSummary) {
            final ContactSummary object = (ContactSummary) source;

            // Copies name, avatar, number, label, theme and tags; rating and favorite keep their
            // current values.
            name = object.name;
            avatar = object.avatar;
            number = object.number;
            label = object.label;
            theme = object.theme;
            tags = new ArrayList<>();
            tags.addAll(object.tags);

            notifyListeners(this);
        }
    }


    public String getNumber() {
        return number;
    }

    public String getLabel() {
        return label;
    }


    public String getName() {
        return name;
    }

    public float getRating() {
        return rating;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * The setters send flag 1 for number, 2 for label, 4 for favorite and 0 for name.
     */
    public void setNumber(String number) {
        this.number = number;

        notifyListenersWithFlag(this, 1);
    }

    public void setLabel(String label) {
        this.label = label;

        notifyListenersWithFlag(this, 2);
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;

        notifyListenersWithFlag(this, 4);
    }

    public void setName(String name) {
        this.name = name;

        notifyListenersWithFlag(this, 0);
    }
}
