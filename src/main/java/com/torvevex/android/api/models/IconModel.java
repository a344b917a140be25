/*
 * Carries a price, a string id and an int purchase flag, all read-only through getters.
 */
package com.torvevex.android.api.models;

public class IconModel extends BaseModel {

    private int price;
    private String id;
    private int purchaseFlag;

    public String getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public int getPurchaseFlag() {
        return purchaseFlag;
    }
}
