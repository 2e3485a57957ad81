/*
 * Defers one of two StateFlowsKt helpers until invoke runs. Tag 0 calls e and any other tag calls
 * c, both with the stored Function1 and x0_2. The helper is called again on every invoke.
 */
package com.stripe.android.uicore.utils;

import thunk.ThunkSupplier;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.x0_2;

public final class StateFlowThunk implements ThunkSupplier {
    public final int kind;
    public final Function1 transform;
    public final x0_2 stateFlow;

    public StateFlowThunk(Function1 function1, x0_2 stateFlow, int kind) {
        this.kind = kind;
        this.transform = function1;
        this.stateFlow = stateFlow;
    }

    @Override // thunk.ThunkSupplier
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return StateFlowsKt.e(this.transform, this.stateFlow);
            default:
                return StateFlowsKt.c(this.transform, this.stateFlow);
        }
    }
}
