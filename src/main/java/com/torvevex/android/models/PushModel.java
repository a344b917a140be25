/*
 * Read-only holder for a push payload's id, action and alert text; the fields start at 0 and empty
 * strings, and it has no setters.
 */
package com.torvevex.android.models;

public class PushModel {
    private int id = 0;
    private String action = "";
    private String alert = "";

    /* Getter */
    public String getAlert() {
        return this.alert;
    }

    public int getId() {
        return this.id;
    }

    public String getAction() {
        return this.action;
    }
}
