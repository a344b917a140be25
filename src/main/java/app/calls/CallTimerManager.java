/*
 * A mutable holder for one timer's label, seconds, title, icon state and text. label and title are
 * set only through the constructors, while seconds, text and state can change later through
 * setters. Nothing here counts time or notifies anyone.
 */
package app.calls;

import app.core.IconManager;

public class CallTimerManager {

    private String label;

    private int seconds;

    private String title;

    private IconManager.IconState state;

    private String text;

    /**
     * Leaves every field null or 0.
     */
    public CallTimerManager() {
    }


    /**
     * state and text stay null with this constructor.
     */
    public CallTimerManager(String label, int seconds, String title) {
        this.label = label;
        this.seconds = seconds;
        this.title = title;
    }

    public CallTimerManager(String label, int seconds, String title, IconManager.IconState state, String text) {
        this.label = label;
        this.seconds = seconds;
        this.title = title;
        this.state = state;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public int getSeconds() {
        return seconds;
    }

    public String getLabel() {
        return label;
    }

    public String getText() {
        return text;
    }


    public IconManager.IconState getState() {
        return state;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setState(IconManager.IconState state) {
        this.state = state;
    }
}
