// Stand-in for Compose's VectorizedAnimationSpec (obfuscated name).
package androidx.compose.animation.core;

public interface e1_2<V extends s> {
    boolean a();

    long b(V initialValue, V targetValue, V initialVelocity);

    V i(V initialValue, V targetValue, V initialVelocity);

    V n(long playTimeNanos, V initialValue, V targetValue, V initialVelocity);

    V q(long playTimeNanos, V initialValue, V targetValue, V initialVelocity);
}
