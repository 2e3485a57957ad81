// Stand-in for Compose's ProvidableCompositionLocal.
package androidx.compose.runtime;

public abstract class y0 {
}
