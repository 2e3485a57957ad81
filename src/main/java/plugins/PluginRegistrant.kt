/*
 * Registers the plugins the project holds with an engine, and wraps errors for pigeon replies.
 */
package plugins

import android.util.Log
import com.axevpn.flutter.openvpn.AxeVPNFlutterPlugin
import com.google.android.gms.internal.play_billing.PigeonErrors
import firebasecore.FirebaseCorePlugin
import io.flutter.embedding.engine.FlutterEngine
import openconnect.OpenConnectPlugin

object PluginRegistrant {
    @JvmStatic
    fun registerWith(flutterEngine: FlutterEngine) {
        flutterEngine.plugins.add(AxeVPNFlutterPlugin())
        flutterEngine.plugins.add(FirebaseCorePlugin())
        flutterEngine.plugins.add(OpenConnectPlugin())
    }

    /** A pigeon error reply: [code, message, details], from the error's own fields for a pigeon error. */
    @JvmStatic
    fun wrapError(exception: Throwable?): List<Any?> =
        if (exception is PigeonErrors.FlutterError) listOf(exception.code, exception.message, exception.details)
        else listOf(exception?.javaClass?.simpleName, exception.toString(), "Cause: ${exception?.cause}, Stacktrace: ${Log.getStackTraceString(exception)}")
}
