/*
 * Stand-in for Fabric (io.fabric.sdk.android:fabric), which no registry here serves and whose
 * service is shut down: it keeps the kits it is started with and logs errors to the device log.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric instance;
    private static final Logger LOGGER = new Logger();
    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Fabric fabric) {
        if (instance == null) {
            instance = fabric;
        }
        return instance;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    /**
     * A service that Fabric starts, such as Crashlytics.
     */
    public abstract static class Kit {
    }

    public static class Logger {
        public void e(String tag, String msg) {
            Log.e(tag, msg);
        }
    }

    public static class Builder {
        private Kit[] kits = new Kit[0];

        public Builder(Context context) {
        }

        public Builder debuggable(boolean debuggable) {
            return this;
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        public Fabric build() {
            return new Fabric(Arrays.asList(kits));
        }
    }
}
