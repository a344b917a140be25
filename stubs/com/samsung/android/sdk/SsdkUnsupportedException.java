// Stand-in for the Samsung Rich Notification SDK, which no registry here serves. No Samsung wearable
// service runs here, so Srn.initialize reports the device as unsupported and nothing is sent.
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
    public SsdkUnsupportedException(String message) {
        super(message);
    }
}
