// Stand-in for the auth plugin's pigeon FlutterError: a code, a message and details for the Dart side.
package io.flutter.plugins.firebase.auth;

public class FlutterError extends RuntimeException {
    public final String code;
    public final Object details;

    public FlutterError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
