package com.torvevex.android.api.models;

import java.util.List;

import rc.c_2;

public class TosModel {

    /**
     * Stays null until populated; the getter returns the list itself.
     */
    @c_2("tos")
    private List<Tos> tosList;

    public List<Tos> getTosList() {
        return tosList;
    }
}
