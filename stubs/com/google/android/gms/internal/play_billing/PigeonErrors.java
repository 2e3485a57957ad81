// Stand-in for the pigeon error helper found under Play Billing's internal package: makes the
// error a pigeon call fails with (a code, a message and details).
package com.google.android.gms.internal.play_billing;

public final class PigeonErrors {
    public static final class FlutterError extends RuntimeException {
        public final String code;
        public final Object details;

        FlutterError(String code, String message, Object details) {
            super(message);
            this.code = code;
            this.details = details;
        }
    }

    public static FlutterError createError(String code, String message, Object details) {
        return new FlutterError(code, message, details);
    }
}
