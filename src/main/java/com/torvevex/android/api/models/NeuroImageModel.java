package com.torvevex.android.api.models;

import rc.c_2;

public class NeuroImageModel {
    /**
     * A primitive long, so an unset id reads as 0, never null.
     */
    @c_2(value = "neuroanalysisId")
    private long neuroanalysisId;

    public long getNeuroanalysisId() {
        return neuroanalysisId;
    }

    public void setNeuroanalysisId(long neuroanalysisId) {
        this.neuroanalysisId = neuroanalysisId;
    }
}
