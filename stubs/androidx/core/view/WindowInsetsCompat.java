// Stand-in for androidx.core's WindowInsetsCompat: a top system-window inset and whether the insets are consumed.
package androidx.core.view;

public class WindowInsetsCompat {
    /** The implementation the insets are read through; here the insets themselves. */
    public final WindowInsetsCompat a = this;
    private final int top;
    private final boolean consumed;

    public WindowInsetsCompat(int top, boolean consumed) {
        this.top = top;
        this.consumed = consumed;
    }

    /** The top system-window inset. */
    public int d() {
        return top;
    }

    /** Whether the insets are consumed. */
    public boolean s() {
        return consumed;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WindowInsetsCompat && ((WindowInsetsCompat) o).top == top && ((WindowInsetsCompat) o).consumed == consumed;
    }

    @Override
    public int hashCode() {
        return top * 2 + (consumed ? 1 : 0);
    }
}
