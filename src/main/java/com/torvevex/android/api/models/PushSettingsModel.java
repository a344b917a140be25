package com.torvevex.android.api.models;

import rc.c_2;

/**
 * Every flag starts false, so a new instance has all notifications off until a field is set to
 * true.
 */
public class PushSettingsModel {
    @c_2("notify_call_blocking")
    public boolean notifyCallBLocking = false;
    @c_2("notify_comment")
    public boolean notifyComment = false;
    @c_2("notify_contact")
    public boolean notifyContact = false;
    @c_2("notify_index")
    public boolean notifyIndex = false;
    @c_2("notify_sms_protect")
    public boolean notifySmsProtect = false;
    @c_2("notify_you_was_checked")
    public boolean notifyYouWasChecked = false;
    @c_2("notify_comment_subscription")
    public boolean notifyCommentSub = false;
    @c_2("notify_fof")
    public boolean notifyFOF = false;
}
