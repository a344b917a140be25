/*
 * Pairs a code string with an auth-details object.
 */
package com.torvevex.android.api.models;

public class V6AuthModel {

    private String code;
    private V6AuthDetailsModel auth;

    /**
     * Gives code a non-null start while auth stays null, so callers must check auth before using
     * it.
     */
    public V6AuthModel() {
        this.code = "";
    }

    public V6AuthDetailsModel getAuth() {
        return auth;
    }

    public String getCode() {
        return code;
    }

    public void setAuth(V6AuthDetailsModel auth) {
        this.auth = auth;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stores both values as given, with no null checks.
     */
    public V6AuthModel(String code, V6AuthDetailsModel auth) {
        this.code = code;
        this.auth = auth;
    }
}
