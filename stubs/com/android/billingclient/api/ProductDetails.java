// Stand-in for Play Billing's ProductDetails: read from the product's JSON, whose keys are the
// getters' names ("productId", "pricingPhases", ...); a missing object or list reads as null.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * This stub has no equals, hashCode or toString, so two details built from the same JSON are
 * unequal; Play Billing's ProductDetails compares and prints its JSON string.
 */
public final class ProductDetails {
    public interface RecurrenceMode {
        int INFINITE_RECURRING = 1;
        int FINITE_RECURRING = 2;
        int NON_RECURRING = 3;
    }

    private final JSONObject o;

    public ProductDetails(String json) throws org.json.JSONException {
        o = new JSONObject(json);
    }

    static <T> List<T> list(JSONArray array, Function<Object, T> make) {
        if (array == null) return null;
        List<T> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) out.add(array.isNull(i) ? null : make.apply(array.opt(i)));
        return out;
    }

    public String getDescription() { return o.optString("description"); }
    public String getName() { return o.optString("name"); }
    public String getProductId() { return o.optString("productId"); }
    public String getProductType() { return o.optString("productType"); }
    public String getTitle() { return o.optString("title"); }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        JSONObject offer = o.optJSONObject("oneTimePurchaseOfferDetails");
        return offer == null ? null : new OneTimePurchaseOfferDetails(offer);
    }

    public List<OneTimePurchaseOfferDetails> getOneTimePurchaseOfferDetailsList() {
        return list(o.optJSONArray("oneTimePurchaseOfferDetailsList"), v -> new OneTimePurchaseOfferDetails((JSONObject) v));
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return list(o.optJSONArray("subscriptionOfferDetails"), v -> new SubscriptionOfferDetails((JSONObject) v));
    }

    public static final class OneTimePurchaseOfferDetails {
        private final JSONObject o;

        OneTimePurchaseOfferDetails(JSONObject o) { this.o = o; }

        public long getPriceAmountMicros() { return o.optLong("priceAmountMicros"); }
        public String getFormattedPrice() { return o.optString("formattedPrice"); }
        public String getPriceCurrencyCode() { return o.optString("priceCurrencyCode"); }
    }

    public static final class SubscriptionOfferDetails {
        private final JSONObject o;

        SubscriptionOfferDetails(JSONObject o) { this.o = o; }

        public String getBasePlanId() { return o.optString("basePlanId"); }
        public String getOfferId() { return o.isNull("offerId") ? null : o.optString("offerId"); }
        public String getOfferToken() { return o.optString("offerToken"); }
        public List<String> getOfferTags() { return list(o.optJSONArray("offerTags"), String::valueOf); }
        public PricingPhases getPricingPhases() { return new PricingPhases(o.optJSONArray("pricingPhases")); }

        public InstallmentPlanDetails getInstallmentPlanDetails() {
            JSONObject plan = o.optJSONObject("installmentPlanDetails");
            return plan == null ? null : new InstallmentPlanDetails(plan);
        }
    }

    public static final class PricingPhases {
        private final JSONArray phases;

        PricingPhases(JSONArray phases) { this.phases = phases; }

        public List<PricingPhase> getPricingPhaseList() {
            List<PricingPhase> list = list(phases, v -> new PricingPhase((JSONObject) v));
            return list == null ? new ArrayList<>() : list;
        }
    }

    public static final class PricingPhase {
        private final JSONObject o;

        PricingPhase(JSONObject o) { this.o = o; }

        public int getBillingCycleCount() { return o.optInt("billingCycleCount"); }
        public int getRecurrenceMode() { return o.optInt("recurrenceMode"); }
        public long getPriceAmountMicros() { return o.optLong("priceAmountMicros"); }
        public String getBillingPeriod() { return o.optString("billingPeriod"); }
        public String getFormattedPrice() { return o.optString("formattedPrice"); }
        public String getPriceCurrencyCode() { return o.optString("priceCurrencyCode"); }
    }

    public static final class InstallmentPlanDetails {
        private final JSONObject o;

        InstallmentPlanDetails(JSONObject o) { this.o = o; }

        public int getInstallmentPlanCommitmentPaymentsCount() { return o.optInt("installmentPlanCommitmentPaymentsCount"); }
        public int getSubsequentInstallmentPlanCommitmentPaymentsCount() { return o.optInt("subsequentInstallmentPlanCommitmentPaymentsCount"); }
    }
}
