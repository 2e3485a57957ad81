// Stand-in for a kotlinx.serialization JSON lookup key (obfuscated name).
package kotlinx.serialization.json.internal;

public class o_2 {
}
