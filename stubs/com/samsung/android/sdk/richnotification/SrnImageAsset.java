// Stand-in for the Samsung Rich Notification SDK, which no registry here serves. No Samsung wearable
// service runs here, so Srn.initialize reports the device as unsupported and nothing is sent.
package com.samsung.android.sdk.richnotification;

import android.content.Context;
import android.graphics.Bitmap;

public class SrnImageAsset {
    private final String id;
    private final Bitmap bitmap;

    public SrnImageAsset(Context context, String id, Bitmap bitmap) {
        this.id = id;
        this.bitmap = bitmap;
    }
}
