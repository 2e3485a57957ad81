// Stand-in for androidx's fragment-transition implementation holder (obfuscated u0_2).
package androidx.fragment.app;

public final class u0_2 {
    public static final Object a = new Object();
}
