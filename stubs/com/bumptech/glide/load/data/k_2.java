// Stand-in for Glide's asset path fetcher (obfuscated name): keeps the asset manager and path it fetches.
package com.bumptech.glide.load.data;

import android.content.res.AssetManager;

public class k_2 implements e_2 {
    public final AssetManager manager;
    public final String path;
    public final int kind;

    public k_2(AssetManager manager, String path, int kind) {
        this.manager = manager;
        this.path = path;
        this.kind = kind;
    }
}
