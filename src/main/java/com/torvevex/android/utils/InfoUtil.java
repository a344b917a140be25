/*
 * Returns the blocked-entry count straight from BlockedDbHelper's shared instance.
 */
package com.torvevex.android.utils;

import com.torvevex.android.db.helpers.BlockedDbHelper;

public class InfoUtil {
    public static int getBlockedCount() {
        return BlockedDbHelper.getInstance().getBlockedCount();
    }
}
