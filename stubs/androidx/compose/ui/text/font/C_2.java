// Stand-in for Compose's shrunk typeface request: five fields, a to e.
package androidx.compose.ui.text.font;

public final class C_2 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;

    public C_2(Object a, Object b, Object c, Object d, Object e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
