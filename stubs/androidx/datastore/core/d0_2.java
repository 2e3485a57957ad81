// Stand-in for DataStore's Final state (obfuscated name).
package androidx.datastore.core;

public final class d0_2 extends t0_2 {
    public final Throwable error;

    public d0_2(Throwable error) {
        super(Integer.MAX_VALUE);
        this.error = error;
    }
}
