package com.torvevex.android.ui.models;

/**
 * A subscription as the store lists it: product id, title, price with currency, period, and the
 * user's status for it (see PurchaseManager.getStatusByNumber).
 */
public class PurchaseModel {

    private String id;
    private String name;
    private String price;
    private String period;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public PurchaseModel copy() {
        PurchaseModel copy = new PurchaseModel();
        copy.id = id;
        copy.name = name;
        copy.price = price;
        copy.period = period;
        copy.status = status;
        return copy;
    }
}
