/*
 * Stand-in for Google's User Messaging Platform (com.google.android.ump), whose consent service
 * cannot be reached here. Only the members the app calls. No consent form is required here, so
 * the update succeeds, no form is shown, and ads may be requested.
 */
package com.google.android.ump;

public final class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
