/*
 * Gson-mapped switches, one per notification kind, each read from its snake_case JSON key through
 * the SerializedName annotations. Every flag starts false, so a key missing from the payload reads
 * as off.
 */
package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

public class PushSettingsModel {
    @SerializedName("notify_call_blocking")
    public boolean notifyCallBLocking = false;
    @SerializedName("notify_comment")
    public boolean notifyComment = false;
    @SerializedName("notify_contact")
    public boolean notifyContact = false;
    @SerializedName("notify_index")
    public boolean notifyIndex = false;
    @SerializedName("notify_sms_protect")
    public boolean notifySmsProtect = false;
    @SerializedName("notify_you_was_checked")
    public boolean notifyYouWasChecked = false;
    @SerializedName("notify_comment_subscription")
    public boolean notifyCommentSub = false;
    @SerializedName("notify_fof")
    public boolean notifyFOF = false;
}
