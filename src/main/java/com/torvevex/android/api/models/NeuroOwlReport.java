/*
 * Describes a report offer: whether to show it, whether a new report can be generated, whether an
 * old one can be bought, how many free requests remain, and the prices of the new and old report.
 * The class has no setters and no constructor arguments, so its fields are set only by reflection,
 * such as a JSON library. Until then they read false and 0. toString, equals and hashCode all
 * cover the same six fields.
 */
package com.torvevex.android.api.models;

import java.util.Objects;

public class NeuroOwlReport {
    private boolean show;
    private boolean canGenerateNewReport;
    private boolean canBuyOldReport;
    private int leftFreeRequests;
    private int priceNewReport;
    private int priceOldReport;

    public int getLeftFreeRequests() {
        return leftFreeRequests;
    }

    public int getPriceNewReport() {
        return priceNewReport;
    }

    public int getPriceOldReport() {
        return priceOldReport;
    }

    public boolean isCanBuyOldReport() {
        return canBuyOldReport;
    }

    public boolean isCanGenerateNewReport() {
        return canGenerateNewReport;
    }

    public boolean isShow() {
        return show;
    }

    @Override
    public String toString() {
        return "NeuroOwlReport{" +
                "show=" + show +
                ", canGenerateNewReport=" + canGenerateNewReport +
                ", canBuyOldReport=" + canBuyOldReport +
                ", leftFreeRequests=" + leftFreeRequests +
                ", priceNewReport=" + priceNewReport +
                ", priceOldReport=" + priceOldReport +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NeuroOwlReport that = (NeuroOwlReport) o;
        // Every field is a primitive, so a plain == comparison of each field is exact and needs no
        // null handling.
        return show == that.show &&
                canGenerateNewReport == that.canGenerateNewReport &&
                canBuyOldReport == that.canBuyOldReport &&
                leftFreeRequests == that.leftFreeRequests &&
                priceNewReport == that.priceNewReport &&
                priceOldReport == that.priceOldReport;
    }

    @Override
    public int hashCode() {
        return Objects.hash(show, canGenerateNewReport, canBuyOldReport, leftFreeRequests, priceNewReport, priceOldReport);
    }
}
