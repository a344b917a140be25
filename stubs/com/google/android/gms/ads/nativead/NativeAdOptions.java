/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), whose ad network cannot be
 * reached here. Only the members the app calls. No ad is ever served: every load reports no fill.
 */
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static final class Builder {
        public Builder setMediaAspectRatio(int mediaAspectRatio) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
