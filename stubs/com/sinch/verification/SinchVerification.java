// Stand-in for the Sinch Verification SDK (com.sinch.verification), which no registry here serves.
// A flash-call verification needs Sinch's service and a real phone line: here it can't be made, so
// initiate() reports onInitiationFailed and the app falls back to its SMS code.
package com.sinch.verification;

import android.content.Context;

public final class SinchVerification {

    private SinchVerification() {
    }

    public static ConfigBuilder config() {
        return new ConfigBuilder();
    }

    public static Verification createFlashCallVerification(Config config, String phoneNumber, String custom,
                                                           VerificationListener listener) {
        return new Verification(config, phoneNumber, custom, listener);
    }

    public static final class Config {
        final String applicationKey;
        final Context context;

        Config(String applicationKey, Context context) {
            this.applicationKey = applicationKey;
            this.context = context;
        }
    }

    public static final class ConfigBuilder {
        private String applicationKey;
        private Context context;

        public ConfigBuilder applicationKey(String applicationKey) {
            this.applicationKey = applicationKey;
            return this;
        }

        public ConfigBuilder context(Context context) {
            this.context = context;
            return this;
        }

        public Config build() {
            return new Config(applicationKey, context);
        }
    }
}
