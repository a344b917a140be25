/*
 * Wraps one boolean read from the JSON key neuroanalysis; it is false until the payload or the
 * setter sets it.
 */
package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

public class LoadStatusModel {

    @SerializedName("neuroanalysis")
    private boolean neuroanalysis;

    public boolean isNeuroanalysis() {
        return neuroanalysis;
    }

    public void setNeuroanalysis(boolean neuroanalysis) {
        this.neuroanalysis = neuroanalysis;
    }
}
