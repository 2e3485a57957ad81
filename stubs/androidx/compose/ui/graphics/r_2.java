// Stand-in for Compose's Canvas: the translate call (g) text drawing makes.
package androidx.compose.ui.graphics;

public interface r_2 {
    void g(float dx, float dy);
}
