// Stand-in for Compose's mutable state factory (obfuscated name): a state holding one value.
package androidx.compose.runtime;

import java.util.concurrent.atomic.AtomicReference;

public final class B_2 {
    private B_2() {
    }

    public static AtomicReference<Object> y(Object value) {
        return new AtomicReference<>(value);
    }
}
