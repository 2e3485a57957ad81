// Stand-in for the in-app-purchase plugin's pigeon product details record (obfuscated name kept).
package io.flutter.plugins.inapppurchase;

import java.util.List;

public final class F_2 {
    public final String description, name, productId, title;
    public final I_2 productType;
    public final B_2 oneTimePurchaseOfferDetails;
    public final List<B_2> oneTimePurchaseOfferDetailsList;
    public final List<V_2> subscriptionOfferDetails;

    /**
     * Any field may be null here; the plugin's record rejects null in required ones like productId
     * and title.
     */
    public F_2(String description, String name, String productId, I_2 productType, String title,
               B_2 oneTimePurchaseOfferDetails, List<B_2> oneTimePurchaseOfferDetailsList,
               List<V_2> subscriptionOfferDetails) {
        this.description = description;
        this.name = name;
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.oneTimePurchaseOfferDetails = oneTimePurchaseOfferDetails;
        this.oneTimePurchaseOfferDetailsList = oneTimePurchaseOfferDetailsList;
        this.subscriptionOfferDetails = subscriptionOfferDetails;
    }
}
