package com.torvevex.android.utils;

import android.net.Uri;
import android.provider.BaseColumns;

public class SmsUtil implements BaseColumns {

    /**
     * The content:// style URL for the table that holds the outbox
     */
    public static final Uri CONTENT_OUTBOX_URI = Uri.parse("content://sms/outbox");
    /**
     * The content:// style URL for the table that holds the failed
     */
    public static final Uri CONTENT_FAILED_URI = Uri.parse("content://sms/failed");
    /**
     * The content:// style URL for the table that holds the queued
     */
    public static final Uri CONTENT_QUEUED_URI = Uri.parse("content://sms/queued");
    /**
     * The content:// style URL for the table that holds the sent
     */
    public static final Uri CONTENT_SENT_URI = Uri.parse("content://sms/sent");
    /**
     * The content:// style URL for the table that holds the draft
     */
    public static final Uri CONTENT_DRAFT_URI = Uri.parse("content://sms/draft");
    /**
     * The content:// style URL for the table that holds the undelivered
     */
    public static final Uri CONTENT_UNDELIVERED_URI = Uri.parse("content://sms/undelivered");
    /**
     * The content:// style URL for the table that holds the all
     */
    public static final Uri CONTENT_ALL_URI = Uri.parse("content://sms/all");
    /**
     * The content:// style URL for the table that holds the conversations
     */
    public static final Uri CONTENT_CONVERSATIONS_URI = Uri.parse("content://sms/conversations");
    /**
     * The content:// style URL for the table that holds the sms
     */
    public static final Uri SMS_CONTENT_URI = Uri.parse("content://sms");
    /**
     * The content:// style URL for the table that holds the inbox
     */
    public static final Uri CONTENT_INBOX_URI = Uri.withAppendedPath(SMS_CONTENT_URI, "inbox");
    /**
     * The content:// style URL for the table that holds the mms
     */
    public static final Uri MMS_CONTENT_URI = Uri.parse("content://mms");
    /**
     * The content:// style URL for the table that holds the mms inbox
     */
    public static final Uri MMS_INBOX_CONTENT_URI = Uri.withAppendedPath(MMS_CONTENT_URI, "inbox");
}
