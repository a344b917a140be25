package com.torvevex.android.api.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Maps the JSON key "tos" to a list of Tos entries, which is null when the key is absent.
 */
public class TosModel {

    @SerializedName("tos")
    private List<Tos> tosList;

    public List<Tos> getTosList() {
        return tosList;
    }
}
