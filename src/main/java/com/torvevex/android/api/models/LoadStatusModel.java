package com.torvevex.android.api.models;

import rc.c_2;

/**
 * neuroanalysis is false until set.
 */
public class LoadStatusModel {

    @c_2("neuroanalysis")
    private boolean neuroanalysis;

    public boolean isNeuroanalysis() {
        return neuroanalysis;
    }

    public void setNeuroanalysis(boolean neuroanalysis) {
        this.neuroanalysis = neuroanalysis;
    }
}
