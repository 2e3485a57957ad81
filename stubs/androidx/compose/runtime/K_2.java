// Stand-in for Compose's derived State: recomputed from its calculation on every read.
package androidx.compose.runtime;

public interface K_2 extends k1_2 {
}
