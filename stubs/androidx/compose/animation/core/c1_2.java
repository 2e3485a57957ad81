// Stand-in for Compose's per-component spring settings (obfuscated name): damping ratio, stiffness and the visibility threshold per component.
package androidx.compose.animation.core;

public class c1_2 {
    public final float a;
    public final float b;
    public final s c;

    public c1_2(float dampingRatio, float stiffness, s visibilityThreshold) {
        a = dampingRatio;
        b = stiffness;
        c = visibilityThreshold;
    }
}
