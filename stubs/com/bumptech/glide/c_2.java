// Stand-in for the emoji library's metadata-loader callback (obfuscated c_2): R on load, Q on failure.
package com.bumptech.glide;

public abstract class c_2 {
    public abstract void R(Object metadata);

    public abstract void Q(Throwable error);
}
