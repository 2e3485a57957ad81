/*
 * Records the outcome of an initialization in a shared holder. On success it sets the state to
 * true and stores a true BooleanState. On failure it stores the shared false state instead.
 */
package app.text;

import androidx.compose.runtime.k0_2;

public final class FontStateCallback extends initialization.InitListener {
    public final k0_2 state;
    public final support.StatusHolder result;

    public FontStateCallback(k0_2 state, support.StatusHolder result) {
        this.state = state;
        this.result = result;
    }

    @Override
    public final void onFailed(Throwable throwable) {
        this.result.status = DrawingUtils.noneState;
    }

    @Override
    public final void onInitialized() {
        this.state.setValue(Boolean.TRUE);
        this.result.status = new BooleanState(true);
    }
}
