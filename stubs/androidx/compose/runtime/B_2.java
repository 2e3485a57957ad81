// Stand-in for Compose's snapshot state factories: mutableStateOf (y) and derivedStateOf (p).
package androidx.compose.runtime;

import kotlin.jvm.functions.Function0;

public final class B_2 {
    private B_2() {
    }

    public static k0_2 y(Object value) {
        return new a1_2(value);
    }

    public static K_2 p(Function0<?> calculation) {
        return calculation::invoke;
    }
}
