/*
 * Holds one boxed Boolean, so isHidden returns null when it is unset, and unboxing that null
 * throws.
 */
package com.torvevex.android.api.models;

public class CursedProfileModel {
    private Boolean isHidden;

    public Boolean isHidden() {
        return this.isHidden;
    }

    public void setHidden(Boolean hidden) {
        this.isHidden = hidden;
    }
}
