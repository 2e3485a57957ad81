// Stand-in for DataStore's UnInitialized state (obfuscated name).
package androidx.datastore.core;

public final class w0_2 extends t0_2 {
    public static final w0_2 b = new w0_2();

    private w0_2() {
        super(-1);
    }
}
