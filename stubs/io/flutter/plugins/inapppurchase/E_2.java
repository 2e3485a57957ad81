// Stand-in for the in-app-purchase plugin's pigeon pricing phase record (obfuscated name kept).
package io.flutter.plugins.inapppurchase;

public final class E_2 {
    public final long billingCycleCount, priceAmountMicros;
    public final S recurrenceMode;
    public final String billingPeriod, formattedPrice, priceCurrencyCode;

    /**
     * Stores null as given; the plugin's record rejects null in required fields.
     */
    public E_2(long billingCycleCount, S recurrenceMode, long priceAmountMicros, String billingPeriod,
               String formattedPrice, String priceCurrencyCode) {
        this.billingCycleCount = billingCycleCount;
        this.recurrenceMode = recurrenceMode;
        this.priceAmountMicros = priceAmountMicros;
        this.billingPeriod = billingPeriod;
        this.formattedPrice = formattedPrice;
        this.priceCurrencyCode = priceCurrencyCode;
    }
}
