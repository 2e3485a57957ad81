// Stand-in for the in-app-purchase plugin's pigeon subscription offer record (obfuscated name kept).
package io.flutter.plugins.inapppurchase;

import java.util.List;

public final class V_2 {
    public final String basePlanId, offerId, offerToken;
    public final List<String> offerTags;
    public final List<E_2> pricingPhases;
    public final A_2 installmentPlanDetails;

    /**
     * Stores null as given; the plugin's record requires basePlanId, offerToken and pricingPhases.
     */
    public V_2(String basePlanId, String offerId, String offerToken, List<String> offerTags,
               List<E_2> pricingPhases, A_2 installmentPlanDetails) {
        this.basePlanId = basePlanId;
        this.offerId = offerId;
        this.offerToken = offerToken;
        this.offerTags = offerTags;
        this.pricingPhases = pricingPhases;
        this.installmentPlanDetails = installmentPlanDetails;
    }
}
