/*
 * Records once, at construction, whether a string is non-null and non-empty according to
 * TextUtils.isEmpty.
 */
package app.items;

import android.text.TextUtils;

public class NonBlankCheck {

    private final boolean nonBlank;

    public NonBlankCheck(String value) {
        this.nonBlank = !TextUtils.isEmpty(value);
    }

    public boolean isNonBlank() {
        return this.nonBlank;
    }
}
