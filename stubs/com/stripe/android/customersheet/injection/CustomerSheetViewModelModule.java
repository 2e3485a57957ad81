// Stand-in for Stripe's CustomerSheet view model module: each factory answers with its name and argument.
package com.stripe.android.customersheet.injection;

import java.util.Arrays;

import providers.Provider2;

public final class CustomerSheetViewModelModule {
    public static final class Companion {
        public static Object a(Provider2 p) {
            return Arrays.asList("CustomerSheetViewModelModule.a", p);
        }

        public static Object b(Provider2 p) {
            return Arrays.asList("CustomerSheetViewModelModule.b", p);
        }

        public static Object c(Provider2 p) {
            return Arrays.asList("CustomerSheetViewModelModule.c", p);
        }

        public static Object d(Provider2 p) {
            return Arrays.asList("CustomerSheetViewModelModule.d", p);
        }
    }
}
