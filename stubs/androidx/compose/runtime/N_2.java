// Stand-in for Compose's shrunk DisposableEffectScope (passed through only).
package androidx.compose.runtime;

public class N_2 {
}
