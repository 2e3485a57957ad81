// Stand-in for the pigeon error helper (obfuscated in Play Billing's package): an error with a code.
package com.google.android.gms.internal.play_billing;

public final class PigeonErrors {
    public static RuntimeException createError(String code, String message, Object details) {
        return new RuntimeException(code + ": " + message);
    }
}
