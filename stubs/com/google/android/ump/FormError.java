/*
 * Stand-in for Google's User Messaging Platform (com.google.android.ump), whose consent service
 * cannot be reached here. Only the members the app calls. No consent form is required here, so
 * the update succeeds, no form is shown, and ads may be requested.
 */
package com.google.android.ump;

public final class FormError {
    private final String message;

    public FormError(int errorCode, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
