// Stand-in for a shrunk androidx.lifecycle class (passed through only).
package androidx.lifecycle;

public class k0_2 {
}
