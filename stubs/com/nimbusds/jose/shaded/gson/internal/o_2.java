// Stand-in for Gson's ObjectConstructor (obfuscated name, shaded in Nimbus JOSE).
package com.nimbusds.jose.shaded.gson.internal;

public interface o_2<T> {
    T construct();
}
