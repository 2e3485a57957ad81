// Stand-in for Stripe's StateFlow helpers: each answers with its name and arguments.
package com.stripe.android.uicore.utils;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.x0_2;

public final class StateFlowsKt {
    private StateFlowsKt() {
    }

    public static Object c(Function1<?, ?> transform, x0_2 flow) {
        return Arrays.asList("StateFlowsKt.c", transform, flow);
    }

    public static Object e(Function1<?, ?> transform, x0_2 flow) {
        return Arrays.asList("StateFlowsKt.e", transform, flow);
    }
}
