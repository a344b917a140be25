/*
 * Stand-in for androidx.media3:media3-common's MediaItem: the served media3 needs AndroidX versions that this
 * build's aapt can't read. Only what the app calls: a Builder with a URI, read back by the ExoPlayer stand-in.
 */
package androidx.media3.common;

import android.net.Uri;

public final class MediaItem {

    public static final class LocalConfiguration {
        public final Uri uri;

        LocalConfiguration(Uri uri) {
            this.uri = uri;
        }
    }

    public static final class Builder {
        private Uri uri;

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public MediaItem build() {
            return new MediaItem(uri == null ? null : new LocalConfiguration(uri));
        }
    }

    public final LocalConfiguration localConfiguration;

    private MediaItem(LocalConfiguration localConfiguration) {
        this.localConfiguration = localConfiguration;
    }
}
