// Stand-in for a Compose Material ripple internal, which can't be had here.
// It only counts the call the app makes on it.
package androidx.compose.material.ripple;

public class o_2 {
    public int calls;

    public static void a(o_2 target) {
        target.calls++;
    }
}
