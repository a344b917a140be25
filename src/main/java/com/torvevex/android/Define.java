/*
 * Groups app constants: notification keys for SMS and calls, plus an avatar pool size.
 */
package com.torvevex.android;

public class Define {

    public static class NOTIFY {
        public enum Keys {
            SMS,
            CALLS
        }
    }

    public static class Avatar {
        public static int MAX_POOL = 5;
    }
}
