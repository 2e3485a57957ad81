/*
 * A Runnable that holds four untyped arguments and an integer kind. When run, it casts those
 * arguments to the types that kind expects and performs one action: forwarding an error to an
 * event sink, setting an analytics user property, initializing a Firebase app, or sending one of
 * four WebViewClient callbacks on a Pigeon message channel. Callers must put each argument in the
 * slot the chosen kind reads, because no cast is checked until run() executes. Kinds 1 and 2
 * report their outcome through the TaskCompletionSource in arg4, so callers wait on that task
 * rather than on run().
 */
package app.pigeon

import analytics.AnalyticsHolder
import android.net.http.SslError
import android.os.Looper
import android.os.Message
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.google.android.gms.internal.play_billing.PigeonErrors
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import firebasecore.FirebaseCorePlugin
import firebasecore.FirebaseOptionsData
import firebasecore.InitializeResult
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import support.PigeonContext
import util.WebViewMessageEncoder
import webview.ApiReplyCallback
import webview.FlutterApiHolder
import webview.WebViewInstance

class PluginTask : Runnable {
    /**
     * Argument slots read by run(). Their type and meaning depend on kind, but arg1 is always the
     * receiving object: sink, analytics holder, plugin or WebView instance.
     */
    @JvmField val arg1: Any?
    @JvmField val arg2: Any?
    @JvmField val arg3: Any?
    @JvmField val arg4: Any?
    @JvmField val kind: Int

    // kind selects the action run() performs on the four arguments.
    constructor(
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
        arg4: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
    }

    // Initializes a Firebase app from the given options.
    constructor(
        plugin: FirebaseCorePlugin?,
        optionsArg: FirebaseOptionsData?,
        appNameArg: String?,
        resultSource: TaskCompletionSource<*>?
    ) {
        // Kind is fixed at 2, the app name goes into arg2 and the options into arg3. These are the
        // slots the kind 2 branch reads back, even though the parameters arrive in a different
        // order.
        this.kind = 2
        this.arg1 = plugin
        this.arg3 = optionsArg
        this.arg2 = appNameArg
        this.arg4 = resultSource
    }

    override fun run() {
        when(this.kind){
            0 -> {
                // Kind 0: arg1 must be a non-null ErrorEventSink or the !! throws on the running
                // thread. arg4 passes through uncast as the error details.
                val errorSink = this.arg1 as ErrorEventSink?
                val codeArg = arg2 as String?
                val messageArg = arg3 as String?
                errorSink!!.events.error(codeArg, messageArg, arg4)
            }
            1 -> {
                // Kind 1: success completes the task in arg4 with null. An exception from the
                // holder or name null checks, or from setUserProperty, completes it exceptionally
                // instead. The property value itself may be null.
                val holder = this.arg1 as AnalyticsHolder?
                val inNameArg = arg2 as String?
                val inPropertyArg = arg3 as String?
                val taskCompletionSource = arg4 as TaskCompletionSource<Void>?
                try {
                    holder!!.analytics.setUserProperty(inNameArg!!, inPropertyArg)
                    taskCompletionSource!!.setResult(null)
                } catch (exception: Exception) {
                    taskCompletionSource!!.setException(exception)
                }
            }
            2 -> {
                val plugin = this.arg1 as FirebaseCorePlugin?
                val optionsArg = this.arg3 as FirebaseOptionsData?
                val appNameArg = this.arg2 as String?
                val resultSource = this.arg4 as TaskCompletionSource<InitializeResult>?
                val cache = FirebaseCorePlugin.customSettings
                try {
                    // Copies seven fields of optionsArg into a FirebaseOptions. A null optionsArg
                    // throws here, and the catch below reports that through resultSource.
                    val options = FirebaseOptions.Builder()
                        .setApiKey(optionsArg!!.apiKey)
                        .setApplicationId(optionsArg.applicationId)
                        .setDatabaseUrl(optionsArg.databaseUrl)
                        .setGcmSenderId(optionsArg.gcmSenderId)
                        .setProjectId(optionsArg.projectId)
                        .setStorageBucket(optionsArg.storageBucket)
                        .setGaTrackingId(optionsArg.trackingId)
                        .build()
                    // Looper.prepare throws when the current thread already has a looper.
                    // Swallowing that exception leaves the thread with exactly one looper in both
                    // cases.
                    try {
                        Looper.prepare()
                    } catch (ignored: Exception) {
                        // Already prepared, nothing to do.
                    }
                    // The setting is stored only when present, so a missing setting leaves any
                    // earlier entry under the same name in place.
                    val customSetting = optionsArg.customSetting
                    if (customSetting != null) {
                        cache.put(appNameArg, customSetting)
                    }
                    // plugin and appNameArg must be non-null. FirebaseApp.initializeApp throws if
                    // an app with this name already exists, and that exception reaches
                    // resultSource.
                    val firebaseApp =
                        FirebaseApp.initializeApp(plugin!!.context, options, appNameArg!!)

                    // completeInitialization runs on the shared cached thread pool while this
                    // thread blocks in Tasks.await, so resultSource is set only after it finishes.
                    // Tasks.await throws when called on the main thread, and that error also goes
                    // to resultSource.
                    val taskCompletionSource = TaskCompletionSource<InitializeResult>()
                    FlutterFirebasePlugin.cachedThreadPool.execute {
                        plugin.completeInitialization(firebaseApp, taskCompletionSource)
                    }
                    resultSource!!.setResult(Tasks.await(taskCompletionSource.task))
                } catch (exception: Exception) {
                    resultSource!!.setException(exception)
                }
            }
            3 -> {
                // Kind 3 and the three WebView kinds after it follow one pattern. Each confirms
                // the instance is registered with the instance manager, then sends the instance,
                // the WebView and two event objects on a channel named after the callback.
                val instance = arg1 as WebViewInstance?
                val webViewArg = arg2 as WebView?
                val dontResendArg = arg3 as Message?
                val resendArg = arg4 as Message?
                val api: FlutterApiHolder = instance!!.api
                val callback: (Result<Unit>) -> Unit = {
                    // Response is ignored as this callback doesn't return values.
                }
                val registrar: PigeonContext = api.pigeonContext
                // The registration check comes before anything is sent. When the instance is
                // absent, only the error is created and no message goes out.
                if (!registrar.instanceManager.containsInstance(instance)) {
                    PigeonErrors.createError(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    // Messenger and codec both come from the instance's Pigeon context, so the
                    // arguments are encoded with that context's codec.
                    val binaryMessenger = registrar.binaryMessenger
                    val codec: MessageCodec<Any?> = registrar.codec()
                    // A new channel object is made for each send. The name string must match the
                    // handler registered on the Flutter side exactly, or nothing receives the
                    // message.
                    BasicMessageChannel<Any?>(
                        binaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission",
                        codec
                    ).send(
                        WebViewMessageEncoder.argumentsOf(instance, webViewArg, dontResendArg, resendArg),
                        ApiReplyCallback(callback, 16)
                    )
                }
            }
            4 -> {
                // Kind 4 sends onReceivedSslError, with the SslErrorHandler from arg3 and the
                // SslError from arg4.
                val instance = arg1 as WebViewInstance?
                val webViewArg = arg2 as WebView?
                val handlerArg = arg3 as SslErrorHandler?
                val errorArg = arg4 as SslError?
                val api: FlutterApiHolder = instance!!.api
                val callback: (Result<Unit>) -> Unit = {
                    // Response is ignored as this callback doesn't return values.
                }
                val registrar: PigeonContext = api.pigeonContext
                if (!registrar.instanceManager.containsInstance(instance)) {
                    PigeonErrors.createError(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    val binaryMessenger = registrar.binaryMessenger
                    val codec: MessageCodec<Any?> = registrar.codec()
                    BasicMessageChannel<Any?>(
                        binaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError",
                        codec
                    ).send(
                        WebViewMessageEncoder.argumentsOf(instance, webViewArg, handlerArg, errorArg),
                        ApiReplyCallback(callback, 17)
                    )
                }
            }
            5 -> {
                // Kind 5 sends onReceivedRequestError for a WebResourceRequest and its
                // WebResourceError.
                val instance = arg1 as WebViewInstance?
                val webViewArg = arg2 as WebView?
                val requestArg = arg3 as WebResourceRequest?
                val errorArg = arg4 as WebResourceError?
                val api: FlutterApiHolder = instance!!.api
                val callback: (Result<Unit>) -> Unit = {
                    // Response is ignored as this callback doesn't return values.
                }
                val registrar: PigeonContext = api.pigeonContext
                if (!registrar.instanceManager.containsInstance(instance)) {
                    PigeonErrors.createError(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    val binaryMessenger = registrar.binaryMessenger
                    val codec: MessageCodec<Any?> = registrar.codec()
                    BasicMessageChannel<Any?>(
                        binaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
                        codec
                    ).send(
                        WebViewMessageEncoder.argumentsOf(instance, webViewArg, requestArg, errorArg),
                        ApiReplyCallback(callback, 13)
                    )
                }
            }
            else -> {
                // Every kind outside 0 to 5 ends up here and is treated as onReceivedHttpError,
                // carrying a WebResourceRequest and a WebResourceResponse.
                val instance = arg1 as WebViewInstance?
                val webViewArg = arg2 as WebView?
                val requestArg = arg3 as WebResourceRequest?
                val responseArg = arg4 as WebResourceResponse?
                val api: FlutterApiHolder = instance!!.api
                val callback: (Result<Unit>) -> Unit = {
                    // Response is ignored as this callback doesn't return values.
                }
                val registrar: PigeonContext = api.pigeonContext
                if (!registrar.instanceManager.containsInstance(instance)) {
                    PigeonErrors.createError(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    val binaryMessenger = registrar.binaryMessenger
                    val codec: MessageCodec<Any?> = registrar.codec()
                    BasicMessageChannel<Any?>(
                        binaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError",
                        codec
                    ).send(
                        WebViewMessageEncoder.argumentsOf(instance, webViewArg, requestArg, responseArg),
                        ApiReplyCallback(callback, 6)
                    )
                }
            }
        }
    }


}
