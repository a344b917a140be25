// Stand-in for the Samsung Rich Notification SDK, which no registry here serves. No Samsung wearable
// service runs here, so Srn.initialize reports the device as unsupported and nothing is sent.
package com.samsung.android.sdk.richnotification;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class Srn {
    public void initialize(Context context) throws SsdkUnsupportedException {
        throw new SsdkUnsupportedException("Samsung Rich Notification is not available on this device");
    }
}
