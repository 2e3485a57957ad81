// Stand-in for DataStore's data source interface (obfuscated name).
package androidx.datastore.core;

public interface d_2 {
    Object f(c_2 continuation);
}
