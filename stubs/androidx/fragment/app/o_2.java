// Stand-in for androidx's fragment transition record (obfuscated o_2): o tells a pop.
package androidx.fragment.app;

public class o_2 {
    public final boolean o;

    public o_2(boolean o) {
        this.o = o;
    }
}
