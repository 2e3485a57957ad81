/*
 * The errors the auth plugin replies with over its pigeon channel.
 */
package app.errors

import io.flutter.plugins.firebase.auth.FlutterError

object ErrorFactory {
    @JvmStatic
    fun noUserError() = FlutterError("NO_CURRENT_USER", "No user currently signed in.", null)

    @JvmStatic
    fun fromException(e: Exception): FlutterError =
        e as? FlutterError ?: FlutterError("UNKNOWN", (e.cause ?: e).message ?: e.toString(), null)
}
