// Stand-in for Play Billing's UnfetchedProduct: the id of a product the query could not fetch.
package com.android.billingclient.api;

public final class UnfetchedProduct {
    private final String productId;

    public UnfetchedProduct(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
