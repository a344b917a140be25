/*
 * A token string with an exp value stored as a raw long; nothing here checks it against the
 * current time.
 */
package com.torvevex.android.api.models;

public class WebviewTokenModel {

    private long exp;
    private String token;

    public long getExp() {
        return exp;
    }

    public String getToken() {
        return token;
    }

    public void setExp(long exp) {
        this.exp = exp;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
