// Stand-in for DataStore's State (obfuscated name): a with the state's version.
package androidx.datastore.core;

public abstract class t0_2 {
    public final int a;

    protected t0_2(int version) {
        a = version;
    }
}
