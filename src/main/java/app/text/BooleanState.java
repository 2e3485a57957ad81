/*
 * A k1_2 that holds a fixed boolean; getValue returns it boxed.
 */
package app.text;

import androidx.compose.runtime.k1_2;

public final class BooleanState implements k1_2 {
    public final boolean value;

    public BooleanState(boolean value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }
}
