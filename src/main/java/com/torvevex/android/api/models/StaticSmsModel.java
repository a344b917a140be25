/*
 * Sender name, sender image and a list of messages, mapped from snake_case JSON keys. Each message
 * holds its text and a received time kept as a long.
 */
package com.torvevex.android.api.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StaticSmsModel {

    @SerializedName("sender_name")
    private String senderName;

    @SerializedName("sender_image")
    private String senderImage;

    /**
     * Null when the key is absent.
     */
    @SerializedName("messages")
    private List<Message> messages;

    /**
     * Returns the stored list itself, not a copy, so adding to it or removing from it changes this
     * model.
     */
    public List<Message> getMessages() {
        return messages;
    }

    public String getSenderImage() {
        return senderImage;
    }

    public String getSenderName() {
        return senderName;
    }

    /**
     * Keeps the given reference and does not copy it; later changes to that list show through
     * getMessages.
     */
    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public void setSenderImage(String senderImage) {
        this.senderImage = senderImage;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /**
     * Static nested type, so a Message can be built without an outer StaticSmsModel.
     */
    public static class Message {
        @SerializedName("text")
        private String text;

        /**
         * Stored as a raw long; nothing here converts it to a date.
         */
        @SerializedName("received_time")
        private long receivedTime;

        public long getReceivedTime() {
            return receivedTime;
        }

        public String getText() {
            return text;
        }

        public void setReceivedTime(long receivedTime) {
            this.receivedTime = receivedTime;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
