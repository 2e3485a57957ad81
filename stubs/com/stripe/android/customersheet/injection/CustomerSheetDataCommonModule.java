// Stand-in for Stripe's CustomerSheet data module: each factory answers with its name and argument.
package com.stripe.android.customersheet.injection;

import java.util.Arrays;

import providers.Provider2;

public final class CustomerSheetDataCommonModule {
    public static final class Companion {
        public static Object a(Provider2 p) {
            return Arrays.asList("CustomerSheetDataCommonModule.a", p);
        }

        public static Object c(Provider2 p) {
            return Arrays.asList("CustomerSheetDataCommonModule.c", p);
        }

        public static Object d(Provider2 p) {
            return Arrays.asList("CustomerSheetDataCommonModule.d", p);
        }
    }
}
