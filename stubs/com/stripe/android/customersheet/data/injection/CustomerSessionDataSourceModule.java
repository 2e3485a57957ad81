// Stand-in for Stripe's customer session data source module: the factory answers with its name and arguments.
package com.stripe.android.customersheet.data.injection;

import android.content.Context;

import java.util.Arrays;

import session.CustomerSessionComponent;

public final class CustomerSessionDataSourceModule {
    public static final class Companion {
        public static Object a(Context context, CustomerSessionComponent component, String value) {
            return Arrays.asList("CustomerSessionDataSourceModule.a", context, component, value);
        }
    }
}
