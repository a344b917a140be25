/*
 * Scores a profile as the percentage of PersonField entries that hold a non-empty value. forModel
 * makes one NonBlankCheck per field, then keeps only the non-blank ones. getPercent divides the
 * kept count times 100 by the number of fields. An avatar URL containing "autoavatars/", in any
 * case, counts as empty.
 */
package app.items;

import android.text.TextUtils;

import com.torvevex.android.api.models.PersonV11Model;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ProfileCompleteness {

    private List<NonBlankCheck> fields;

    private ProfileCompleteness(PersonV11Model profile) {
        initFields(profile);
    }

    private void initFields(PersonV11Model profile) {
        fields = new ArrayList<>();

        collectFields(profile);
        removeEmptyFields();
    }

    private NonBlankCheck buildField(PersonV11Model profile, PersonField field) {
        switch (field) {
            case FIRST_NAME:
                return new NonBlankCheck(profile.getProfile().getFirstName());
            case AVATAR:
                String avatar = profile.getUi().getAvatar();

                // A matching avatar is blanked so it does not count toward completeness.
                if (isAutoAvatar(avatar)) {
                    avatar = "";
                }

                return new NonBlankCheck(avatar);
            case BRANDING:
                return new NonBlankCheck(profile.getUi().getBranding());
        }

        // Reached only by an enum constant that has no case above; adding a field without a case
        // makes construction throw.
        throw new IllegalArgumentException("Field required type not found");
    }

    private void collectFields(PersonV11Model profile) {
        for (PersonField field : PersonField.values()) {
            fields.add(buildField(profile, field));
        }
    }

    private void removeEmptyFields() {
        fields = fields.stream().filter(NonBlankCheck::isNonBlank).collect(Collectors.toList());
    }

    private boolean isAutoAvatar(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // toLowerCase uses the default locale.
        return url.toLowerCase().contains("autoavatars/");
    }

    public static ProfileCompleteness forModel(PersonV11Model profile) {
        return new ProfileCompleteness(profile);
    }

    public int getPercent() {
        try {
            // Integer division: 1, 2 or 3 filled fields out of 3 give 33, 66 or 100.
            return fields.size() * 100 / PersonField.values().length;
        } catch (Throwable e) {
            return 0;
        }
    }
}
