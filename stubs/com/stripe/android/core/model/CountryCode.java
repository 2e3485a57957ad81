// Stand-in for Stripe's CountryCode: a two-letter country code.
package com.stripe.android.core.model;

public final class CountryCode {
    public final String value;

    public CountryCode(String value) {
        this.value = value;
    }
}
