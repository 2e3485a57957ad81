// Stand-in for the in-app-purchase plugin's pigeon one-time offer record (obfuscated name kept).
package io.flutter.plugins.inapppurchase;

public final class B_2 {
    public final long priceAmountMicros;
    public final String formattedPrice, priceCurrencyCode;

    public B_2(long priceAmountMicros, String formattedPrice, String priceCurrencyCode) {
        this.priceAmountMicros = priceAmountMicros;
        this.formattedPrice = formattedPrice;
        this.priceCurrencyCode = priceCurrencyCode;
    }
}
