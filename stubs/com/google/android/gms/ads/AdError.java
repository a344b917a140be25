/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), whose ad network cannot be
 * reached here. Only the members the app calls. No ad is ever served: every load reports no fill.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
