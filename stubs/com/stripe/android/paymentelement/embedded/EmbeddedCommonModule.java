// Stand-in for Stripe's embedded common module: each factory answers with its name and argument.
package com.stripe.android.paymentelement.embedded;

import java.util.Arrays;

import providers.Provider2;

public final class EmbeddedCommonModule {
    public static final class Companion {
        public static Object a(Provider2 p) {
            return Arrays.asList("EmbeddedCommonModule.a", p);
        }

        public static Object b(Provider2 p) {
            return Arrays.asList("EmbeddedCommonModule.b", p);
        }

        public static Object c(Provider2 p) {
            return Arrays.asList("EmbeddedCommonModule.c", p);
        }
    }
}
