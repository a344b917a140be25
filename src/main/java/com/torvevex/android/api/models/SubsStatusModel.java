/*
 * Holds two sub-statuses under the names spy and antispy.
 */
package com.torvevex.android.api.models;

public class SubsStatusModel {

    /**
     * The field initializer runs before any constructor body, so the no-arg constructor leaves
     * both fields non-null.
     */
    private SubStatusModel spy = new SubStatusModel();
    private SubStatusModel antispy;

    public SubsStatusModel() {
        this.antispy = new SubStatusModel();
    }

    /**
     * Replaces both initial objects; unlike the no-arg constructor, it accepts null, and so do the
     * setters.
     */
    public SubsStatusModel(SubStatusModel spy, SubStatusModel antispy) {
        this.spy = spy;
        this.antispy = antispy;
    }

    public SubStatusModel getAntispy() {
        return antispy;
    }

    public SubStatusModel getSpy() {
        return spy;
    }

    public void setAntispy(SubStatusModel antispy) {
        this.antispy = antispy;
    }

    public void setSpy(SubStatusModel spy) {
        this.spy = spy;
    }
}
