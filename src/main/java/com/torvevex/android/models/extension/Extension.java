/*
 * Carries lists of image and location attachments plus an error message, converts to and from JSON
 * through the GsonInstance helper, and compares instances by content.
 */
package com.torvevex.android.models.extension;

import android.text.TextUtils;

import com.torvevex.android.utils.GsonInstance;

import java.util.ArrayList;
import java.util.List;

public class Extension {

    public List<ImageAttach> images = new ArrayList<>();

    public List<LocationAttach> locations = new ArrayList<>();

    public String errorMessage = "";

    /**
     * Null and empty lists both count as empty, and errorMessage is not consulted, so an instance
     * that holds only an error still reports empty.
     */
    public boolean isEmpty() {
        return (images == null || images.size() == 0) && (locations == null || locations.size() == 0);
    }

    @Override
    public String toString() {
        return GsonInstance.get().toJson(this);
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == null)
            return false;

        if (obj == this)
            return true;

        if (!(obj instanceof Extension))
            return false;

        Extension s = (Extension)obj;


        // Error messages are compared first, then each list pairwise by index, so images [a, b]
        // and [b, a] make two extensions unequal.
        if (!errorMessage.equals(s.errorMessage)) {
            return false;
        } else {
            if (images.size() == s.images.size()) {
                for (int i = 0; i < images.size(); i++) {
                    if (!images.get(i).equals(s.images.get(i))) return false;
                }
            } else {
                return false;
            }

            if (locations.size() == s.locations.size()) {
                for (int i = 0; i < locations.size(); i++) {
                    if (!locations.get(i).equals(s.locations.get(i))) return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Empties the existing lists in place rather than replacing them, so anyone holding those same
     * list references sees them cleared too.
     */
    public void clear() {
        if (images != null) {
            images.clear();
        }

        if (locations != null) {
            locations.clear();
        }

        if (!TextUtils.isEmpty(errorMessage)) errorMessage = "";
    }

    /**
     * Parses JSON of the shape toString produces back into an Extension.
     */
    public static Extension fromJSON(String json) {
        return GsonInstance.get().fromJson(json, Extension.class);
    }
}
