/*
 * Carries a single analysis id that Gson reads from the "neuroanalysisId" key, and because the
 * field is a primitive long it reads 0 when the key is missing.
 */
package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

public class NeuroImageModel {
    @SerializedName(value = "neuroanalysisId")
    private long neuroanalysisId;

    public long getNeuroanalysisId() {
        return neuroanalysisId;
    }

    public void setNeuroanalysisId(long neuroanalysisId) {
        this.neuroanalysisId = neuroanalysisId;
    }
}
