package com.torvevex.android;

/**
 * Limits of the requests the app sends in batches.
 */
public final class Config {

    private Config() {
    }

    public static final class BatchLimits {
        /**
         * Most contacts sent to the server in one request.
         */
        public static final int MAX_SIZE = 50;

        private BatchLimits() {
        }
    }
}
