package app.util;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URIs of the Android SMS provider.
 */
public class SmsProvider implements BaseColumns {

    /**
     * Root content URI of the system SMS provider.
     */
    public static final Uri smsUri = Uri.parse("content://sms");
    public static final Uri inboxUri = Uri.withAppendedPath(smsUri, "inbox");
}
