// Stand-in for the lifecycle event enum under its shrunk name.
package androidx.lifecycle;

public enum u {
    ON_PAUSE,
    ON_STOP
}
