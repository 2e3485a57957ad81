// Stand-in for kotlinx.coroutines' MutableStateFlow factory (obfuscated name), over an AtomicReference.
package kotlinx.coroutines.flow;

import java.util.concurrent.atomic.AtomicReference;

public final class l_2 {
    private l_2() {
    }

    public static <T> z0_2<T> b(T initial) {
        AtomicReference<T> ref = new AtomicReference<>(initial);
        return new z0_2<T>() {
            public T getValue() {
                return ref.get();
            }

            public boolean i(T expect, T update) {
                // Compares by identity; kotlinx's StateFlow compares with equals.
                return ref.compareAndSet(expect, update);
            }
        };
    }
}
