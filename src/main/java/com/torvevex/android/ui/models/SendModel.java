/*
 * Holds an outgoing message draft: recipient, list of numbers, body text, an extension, and flags
 * for new message, group chat, error and default SMS status. Only some setters notify listeners:
 * body (1, when asked), error (2), clearing the extension (3) and the jabber flag (4). setTo,
 * setNumbers, setMUC and setNewMessage change state without notifying anyone.
 */
package com.torvevex.android.ui.models;

import android.text.TextUtils;

import app.core.AppCore;
import com.torvevex.android.models.extension.Extension;

import java.util.ArrayList;
import java.util.List;

public class SendModel extends ObservableModel {
    private String mTo = "";
    private List<String> mNumbers;

    private String mBody = "";
    private boolean mNewMessage = false;
    private boolean mJabberMessage = false;
    private boolean mDefaultManager = false;
    private boolean mMUC = false;
    private boolean mError = false;
    private Extension mExtension = new Extension();

    public SendModel() {
        mNumbers = new ArrayList<>();
    }

    public SendModel(String to, List<String> numbers, String body, boolean newMessage, boolean muc) {
        mNumbers = new ArrayList<>();

        mTo = to;
        // Stores the caller's list object itself, so later changes to that list show up here.
        mNumbers = numbers;
        mBody = body;

        mNewMessage = newMessage;
        mMUC = muc;
        // True when AppCore reports a default SMS status of 0 or more; only this constructor sets
        // it.
        mDefaultManager = AppCore.getDefaultSmsStatus() >= 0;
    }

    @Override
    public void set(ObservableModel source) {
    }

    public String getTo() {
        return mTo;
    }

    public void setTo(String to) {
        // Null becomes an empty string, so getTo does not return null after this call.
        this.mTo = to == null ? "" : to;
    }

    public List<String> getNumbers() {
        return mNumbers;
    }

    public void setNumbers(List<String> numbers) {
        this.mNumbers = numbers;
    }

    public boolean isMUC() {
        return mMUC;
    }

    public void setMUC(boolean isMUC) {
        this.mMUC = isMUC;
    }

    public void clearExtension() {
        if(mExtension != null) {
            mExtension.clear();
        }

        // Listeners are notified even when there is no extension to clear.
        notifyModelChanged(this, 3);
    }

    public String getBody() {
        // The body is trimmed on read, while the stored body keeps its spaces; for example, "  hi
        // " is returned as "hi".
        return this.mBody.trim();
    }

    public void setBody(String body, boolean notify) {
        this.mBody = body == null ? "" : body;
        if (notify) {
            notifyModelChanged(this, 1);
        }
    }

    public boolean getError() {
        return mError;
    }

    public void setError(boolean error) {
        mError = error;
        notifyModelChanged(this, 2);
    }

    public boolean isEmpty() {
        // True only when the body is empty or whitespace and the extension is empty too, so a
        // draft holding only an extension is not empty.
        return (TextUtils.isEmpty(mBody) || TextUtils.isEmpty(mBody.trim())) && mExtension.isEmpty();
    }

    public void setJabberMessage(boolean jabberMessage) {
        this.mJabberMessage = jabberMessage;
        notifyModelChanged(this, 4);
    }

    public boolean isNewMessage() {
        return mNewMessage;
    }

    public void setNewMessage(boolean newMessage) {
        this.mNewMessage = newMessage;
    }
}
