// Stand-in for the in-app-purchase plugin's pigeon product details response (obfuscated name kept).
package io.flutter.plugins.inapppurchase;

import java.util.List;

public final class G_2 {
    public final b0_2 billingResult;
    public final List<F_2> productDetails;
    public final List<W_2> unfetchedProducts;

    public G_2(b0_2 billingResult, List<F_2> productDetails, List<W_2> unfetchedProducts) {
        this.billingResult = billingResult;
        this.productDetails = productDetails;
        this.unfetchedProducts = unfetchedProducts;
    }
}
