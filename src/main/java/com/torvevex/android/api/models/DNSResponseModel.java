/*
 * Maps a DNS response in JSON form: the response code, the header flags, an optional comment, and
 * the question and answer records. Every field carries @Expose with its exact JSON key, so a Gson
 * instance built to skip unexposed fields still reads all of them. The question and answer lists
 * start empty rather than null, so a reply with no Answer key yields an empty list.
 */
package com.torvevex.android.api.models;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DNSResponseModel {

    /**
     * DNS response code, as defined in the DNS standard: 0 means NOERROR and 3 means NXDOMAIN.
     */
    @Expose
    @SerializedName("Status")
    private long status;

    /**
     * TC, RD, RA, AD and CD are the DNS header bits for truncated, recursion desired, recursion
     * available, authenticated data and checking disabled.
     */
    @Expose
    @SerializedName("TC")
    private boolean tc;

    @Expose
    @SerializedName("RD")
    private boolean rd;

    @Expose
    @SerializedName("RA")
    private boolean ra;

    @Expose
    @SerializedName("AD")
    private boolean ad;

    @Expose
    @SerializedName("CD")
    private boolean cd;

    @Expose
    @SerializedName("Comment")
    private String comment;

    /**
     * The setters can replace these lists with null, and the getters then return that null
     * unchanged.
     */
    @Expose
    @SerializedName("Question")
    private List<Question> question = new ArrayList<>();

    @Expose
    @SerializedName("Answer")
    private List<Answer> answer = new ArrayList<>();

    public List<Answer> getAnswer() {
        return this.answer;
    }

    public String getComment() {
        return this.comment;
    }

    public List<Question> getQuestion() {
        return this.question;
    }

    public long getStatus() {
        return this.status;
    }

    public boolean isAd() {
        return this.ad;
    }

    public boolean isCd() {
        return this.cd;
    }

    public boolean isRa() {
        return this.ra;
    }

    public boolean isRd() {
        return this.rd;
    }

    public boolean isTc() {
        return this.tc;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public void setAnswer(List<Answer> answer) {
        this.answer = answer;
    }

    public void setCd(boolean cd) {
        this.cd = cd;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setQuestion(List<Question> question) {
        this.question = question;
    }

    public void setRa(boolean ra) {
        this.ra = ra;
    }

    public void setRd(boolean rd) {
        this.rd = rd;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public void setTc(boolean tc) {
        this.tc = tc;
    }

    /**
     * type is the numeric record type, for example 1 for an A record and 28 for AAAA.
     */
    public static class Question {
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("type")
        private long type;

        public String getName() {
            return this.name;
        }

        public long getType() {
            return this.type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(long type) {
            this.type = type;
        }
    }

    public static class Answer {

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("type")
        private long type;

        /**
         * Time to live of the record, in seconds.
         */
        @Expose
        @SerializedName("TTL")
        private long ttl;

        /**
         * Record payload as text; for type 1 this is a dotted IPv4 address such as 192.0.2.1.
         */
        @Expose
        @SerializedName("data")
        private String data;

        public String getData() {
            return this.data;
        }

        public String getName() {
            return this.name;
        }

        public long getTtl() {
            return this.ttl;
        }

        public long getType() {
            return this.type;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTtl(long ttl) {
            this.ttl = ttl;
        }

        public void setType(long type) {
            this.type = type;
        }
    }
}
