// Stand-in for the reader of an emoji font's metadata table, which can't be had here: it keeps the
// mapped font bytes as they are, read-only.
package com.bumptech.glide;

import java.nio.ByteBuffer;

public final class e_2 {
    private e_2() {
    }

    public static Object x0(ByteBuffer buffer) {
        return buffer.asReadOnlyBuffer();
    }
}
