// Stand-in for Stripe's customer adapter module: the factory answers with its name and arguments.
package com.stripe.android.customersheet.injection;

import android.content.Context;

import com.stripe.android.customersheet.CustomerEphemeralKey;

import java.util.Arrays;

import session.CustomerSessionComponent;

public final class StripeCustomerAdapterModule {
    public static final class Companion {
        public static Object a(Context context, CustomerSessionComponent component, CustomerEphemeralKey key) {
            return Arrays.asList("StripeCustomerAdapterModule.a", context, component, key);
        }
    }
}
