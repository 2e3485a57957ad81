// Stand-in for Compose's content-capture event type.
package androidx.compose.ui.contentcapture;

public enum h_2 {
    VIEW_APPEAR,
    VIEW_DISAPPEAR
}
