package com.torvevex.android.presenter;

/**
 * A store product as the purchase screen shows it: its id, its price with currency, and the
 * user's status for it (0 can be bought, 1 held, 2 or -1 bought elsewhere, as ProStatus sets it).
 */
public class NumcyProduct {

    private String productId = "";
    private String price = "";
    private int status;

    public NumcyProduct() {
    }

    public NumcyProduct(String productId, String price, int status) {
        this.productId = productId;
        this.price = price;
        this.status = status;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public NumcyProduct copy() {
        return new NumcyProduct(productId, price, status);
    }
}
