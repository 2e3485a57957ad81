// Stand-in for the continuation DataStore's suspending calls take (obfuscated name).
package androidx.datastore.core;

public interface c_2 {
}
