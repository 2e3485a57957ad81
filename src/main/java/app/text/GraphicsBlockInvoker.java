/*
 * Stores a p_2 and a long key so that a later invoke() calls b with that key and returns the
 * result.
 */
package app.text;

import thunk.ThunkSupplier;
import androidx.compose.ui.graphics.T_2;
import androidx.compose.ui.graphics.p_2;

public final class GraphicsBlockInvoker implements ThunkSupplier {
    public final p_2 target;
    public final long key;

    public GraphicsBlockInvoker(p_2 block, long key) {
        this.target = block;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        // Throws ClassCastException unless target is actually a T_2.
        return ((T_2) this.target).b(this.key);
    }
}
