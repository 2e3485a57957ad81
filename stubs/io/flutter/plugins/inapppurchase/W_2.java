// Stand-in for the in-app-purchase plugin's pigeon record of a product not fetched (obfuscated name kept).
package io.flutter.plugins.inapppurchase;

public final class W_2 {
    public final String productId;

    public W_2(String productId) {
        this.productId = productId;
    }
}
