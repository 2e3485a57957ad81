// Stand-in for androidx's process lifecycle owner: its counters (a started, b resumed), the flags
// c (pause sent) and d (stop sent), and its registry f.
package androidx.lifecycle;

public class d0_2 {
    public int a;
    public int b;
    public boolean c;
    public boolean d;
    public final LifecycleRegistry f = new LifecycleRegistry();
}
