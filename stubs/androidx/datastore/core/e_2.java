// Stand-in for DataStore's Data state (obfuscated name): a value at a version.
package androidx.datastore.core;

public final class e_2 extends t0_2 {
    public final Object value;

    public e_2(Object value, int version) {
        super(version);
        this.value = value;
    }
}
