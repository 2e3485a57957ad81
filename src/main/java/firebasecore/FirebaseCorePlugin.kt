/*
 * The Firebase core plugin. The Dart side's initializeApp ([app name, options list]) runs a
 * PluginTask on the shared Firebase pool; the reply is [InitializeResult as a list] or the
 * wrapped error. customSettings keeps each app's custom setting by app name.
 */
package firebasecore

import android.content.Context
import app.pigeon.PluginTask
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import plugins.PluginRegistrant
import java.util.Collections

class FirebaseCorePlugin : FlutterPlugin {
    lateinit var context: Context

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        binding.binaryMessenger.setMessageHandler(INITIALIZE_APP) { message, reply ->
            val arguments = message as List<*>
            val source = TaskCompletionSource<InitializeResult>()
            source.task.addOnCompleteListener { task ->
                reply.reply(if (task.isSuccessful) listOf(task.result.toList()) else PluginRegistrant.wrapError(task.exception))
            }
            FlutterFirebasePlugin.cachedThreadPool.execute(
                PluginTask(this, FirebaseOptionsData.fromList(arguments[1] as List<*>), arguments[0] as String?, source)
            )
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        binding.binaryMessenger.setMessageHandler(INITIALIZE_APP, null)
    }

    /** Completes source with the app's name and options. */
    fun completeInitialization(app: FirebaseApp, source: TaskCompletionSource<InitializeResult>) {
        val options = app.options
        source.setResult(InitializeResult(app.name, FirebaseOptionsData(
            options.apiKey, options.applicationId, options.databaseUrl, options.gcmSenderId, options.projectId, options.storageBucket, options.gaTrackingId,
            customSettings[app.name]
        )))
    }

    companion object {
        const val INITIALIZE_APP = "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseCoreHostApi.initializeApp"

        @JvmField
        val customSettings: MutableMap<String?, String> = Collections.synchronizedMap(HashMap())
    }
}
