package com.torvevex.android.api.models;

import java.util.List;

import rc.c_2;

/**
 * The getters return the stored list and strings themselves, not copies.
 */
public class StaticSmsModel {

    @c_2("sender_name")
    private String senderName;

    @c_2("sender_image")
    private String senderImage;

    /**
     * Stays null until set, so callers iterating messages must handle null.
     */
    @c_2("messages")
    private List<Message> messages;

    public List<Message> getMessages() {
        return messages;
    }

    public String getSenderImage() {
        return senderImage;
    }

    public String getSenderName() {
        return senderName;
    }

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
     * receivedTime is a long with no unit conversion here; text may be null until set.
     */
    public static class Message {
        @c_2("text")
        private String text;

        @c_2("received_time")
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
