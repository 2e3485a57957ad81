// Stand-in for the Stripe Android SDK's error JSON parser: a reads a field as text, null when absent or null.
package com.stripe.android.core.model.parsers;

import org.json.JSONObject;

public final class StripeErrorJsonParser {
    public static String a(JSONObject json, String field) {
        return json.isNull(field) ? null : json.optString(field);
    }
}
