// Stand-in for Nimbus JOSE's IntegerOverflowException.
package com.nimbusds.jose.util;

public class IntegerOverflowException extends RuntimeException {
    public IntegerOverflowException() {
        super("Integer overflow");
    }
}
