/*
 * Lists the auth options: three on/off flags (accountkit, sms, flashcall) and four string values
 * (whatsapp, telegram, viber, whatsappBusiness). The no-arg constructor leaves the flags false and
 * the strings null, and the setters can change any value.
 */
package com.torvevex.android.api.models;

public class V6AuthDetailsModel {

    /**
     * The boolean fields use is-getters and the String fields use get-getters.
     */
    private boolean accountkit;

    private String whatsapp;

    private String telegram;

    private String viber;

    private boolean sms;

    private boolean flashcall;

    private String whatsappBusiness;

    public String getTelegram() {
        return telegram;
    }

    public String getViber() {
        return viber;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getWhatsappBusiness() {
        return whatsappBusiness;
    }

    public boolean isAccountkit() {
        return accountkit;
    }

    public boolean isFlashcall() {
        return flashcall;
    }

    public boolean isSms() {
        return sms;
    }

    public void setAccountkit(boolean accountkit) {
        this.accountkit = accountkit;
    }

    public void setFlashcall(boolean flashcall) {
        this.flashcall = flashcall;
    }

    public void setSms(boolean sms) {
        this.sms = sms;
    }

    public void setTelegram(String telegram) {
        this.telegram = telegram;
    }

    public void setViber(String viber) {
        this.viber = viber;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }

    public void setWhatsappBusiness(String whatsappBusiness) {
        this.whatsappBusiness = whatsappBusiness;
    }

    /**
     * whatsapp, telegram and viber are adjacent Strings, and sms and flashcall are adjacent
     * booleans, so swapped arguments still compile. whatsappBusiness comes last, apart from the
     * other strings.
     */
    public V6AuthDetailsModel(boolean accountkit, String whatsapp, String telegram, String viber, boolean sms, boolean flashcall, String whatsappBusiness) {
        this.accountkit = accountkit;
        this.whatsapp = whatsapp;
        this.telegram = telegram;
        this.viber = viber;
        this.sms = sms;
        this.flashcall = flashcall;
        this.whatsappBusiness = whatsappBusiness;
    }

    public V6AuthDetailsModel() {
    }
}
