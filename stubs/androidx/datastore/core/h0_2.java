// Stand-in for DataStore's ReadException state (obfuscated name).
package androidx.datastore.core;

public final class h0_2 extends t0_2 {
    public final Throwable error;

    public h0_2(Throwable error, int version) {
        super(version);
        this.error = error;
    }
}
