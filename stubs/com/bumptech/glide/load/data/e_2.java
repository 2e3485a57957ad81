// Stand-in for Glide's DataFetcher (obfuscated name).
package com.bumptech.glide.load.data;

public interface e_2 {
}
