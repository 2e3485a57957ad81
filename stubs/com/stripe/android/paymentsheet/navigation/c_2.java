// Stand-in for an obfuscated lambda class; kind 16 gives a ShaderCharacterStyle's shader for its
// current size, none while the size is unspecified (two packed NaN floats).
package com.stripe.android.paymentsheet.navigation;

import galvirio.ShaderCharacterStyle;
import geometry.PackedSize;

import kotlin.jvm.functions.Function0;

public final class c_2 implements Function0<Object> {
    private final Object owner;
    private final int kind;

    public c_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        ShaderCharacterStyle span = (ShaderCharacterStyle) owner;
        long size = ((PackedSize) span.sizeState.getValue()).packed;
        return size == 0x7FC000007FC00000L ? null : span.brush.b(size);
    }
}
