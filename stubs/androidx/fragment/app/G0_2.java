// Stand-in for androidx's fragment-transition state (obfuscated G0_2): c is its fragment.
package androidx.fragment.app;

public class G0_2 {
    public final Fragment c;

    public G0_2(Fragment c) {
        this.c = c;
    }
}
