// Stand-in for Compose's static composition local: keeps the factory of its default value.
package androidx.compose.runtime;

import kotlin.jvm.functions.Function0;

public class l1_2 extends y0 {
    public final Function0<?> defaultFactory;

    public l1_2(Function0<?> defaultFactory) {
        this.defaultFactory = defaultFactory;
    }
}
