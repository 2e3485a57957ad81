// Stand-in for the in-app-purchase plugin's pigeon billing response record (obfuscated name
// kept); a(billingResult) maps a BillingResult to it.
package io.flutter.plugins.inapppurchase;

import com.android.billingclient.api.BillingResult;

public final class b0_2 {
    public final long responseCode;
    public final String debugMessage;

    public b0_2(long responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public static b0_2 a(BillingResult billingResult) {
        return new b0_2(billingResult.getResponseCode(), billingResult.getDebugMessage());
    }
}
