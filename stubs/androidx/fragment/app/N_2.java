// Stand-in for androidx's shrunk name of a fragment activity: one with a support fragment manager.
package androidx.fragment.app;

public interface N_2 {
    FragmentManager getSupportFragmentManager();
}
