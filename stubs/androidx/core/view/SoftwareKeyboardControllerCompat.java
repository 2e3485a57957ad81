// Stand-in for androidx's SoftwareKeyboardControllerCompat: b is the implementation it uses.
package androidx.core.view;

public class SoftwareKeyboardControllerCompat {
    public final Object b;

    public SoftwareKeyboardControllerCompat(Object b) {
        this.b = b;
    }
}
