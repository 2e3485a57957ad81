// Stand-in for Compose's AnimationVector (obfuscated name): a fixed number of float components.
package androidx.compose.animation.core;

public class s {
    public final float[] values;

    public s(float... values) {
        this.values = values.clone();
    }

    /** The component at i. */
    public float a(int i) {
        return values[i];
    }

    /** The number of components. */
    public int b() {
        return values.length;
    }

    /** A new vector of the same size, all zero. */
    public s c() {
        return new s(new float[values.length]);
    }

    /** Sets the component at i. */
    public void e(int i, float value) {
        values[i] = value;
    }
}
