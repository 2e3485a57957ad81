// Stand-in for Compose's Recomposer state, shrunk: the shutdown states its callers set.
package androidx.compose.runtime;

public enum C0_2 {
    ShuttingDown,
    ShutDown
}
