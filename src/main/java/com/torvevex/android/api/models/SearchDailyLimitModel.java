package com.torvevex.android.api.models;

/**
 * Three daily limits, one per tier, fixed at construction. No setters exist, so an instance never
 * changes after it is built.
 */
public class SearchDailyLimitModel extends BaseModel {
    private final int tier0;
    private final int tier1;
    private final int tier2;

    public SearchDailyLimitModel(int tier0, int tier1, int tier2) {
        this.tier0 = tier0;
        this.tier1 = tier1;
        this.tier2 = tier2;
    }

    public int getTier0() {
        return tier0;
    }

    public int getTier1() {
        return tier1;
    }

    public int getTier2() {
        return tier2;
    }
}
