// Stand-in for Gson's JsonIOException (obfuscated name, shaded in Nimbus JOSE).
package com.nimbusds.jose.shaded.gson;

public class j_2 extends RuntimeException {
    public j_2(String message) {
        super(message);
    }
}
