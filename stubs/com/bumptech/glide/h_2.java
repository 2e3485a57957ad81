// Stand-in for a Glide model cache (obfuscated name): keeps the size it was made with.
package com.bumptech.glide;

public class h_2 {
    public final int size;

    public h_2(int size) {
        this.size = size;
    }
}
