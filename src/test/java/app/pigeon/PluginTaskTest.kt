/*
 * Robolectric tests that drive PluginTask, the Firebase core initialize channel and a webview
 * client through a Host, then check what reaches the Dart side of the engine's binary messenger.
 * The Host exposes both the activity's engine messenger and a Dart-side endpoint, so one side can
 * register handlers and the other can send. reset runs before each test and rebuilds the Host
 * after clearing FirebaseApp instances and FirebaseCorePlugin.customSettings, so app names and
 * settings never carry over between tests.
 */
package app.pigeon

import analytics.AnalyticsHolder
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Looper
import android.os.Message
import android.webkit.*
import com.app.axevpnbh.Host
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import firebasecore.FirebaseCorePlugin
import io.flutter.plugin.common.EventChannel
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.PigeonContext
import webview.FlutterApiHolder
import webview.InstanceManager
import webview.WebViewInstance
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PluginTaskTest {
    private lateinit var host: Host
    /**
     * A getter rather than a stored value, so each use reads through the Host that reset has just
     * created; the !! fails the test outright if the activity has no engine fragment.
     */
    private val messenger get() = host.activity.engineFragment!!.delegate.engine.dartExecutor.binaryMessenger

    @Before
    fun reset() {
        // firebaseAppIsInitialisedOnceFromTheDartSide needs "main" to be absent at first; a
        // leftover app would make its first initialize reply with the already-exists error.
        FirebaseApp.clearInstancesForTest()
        FirebaseCorePlugin.customSettings.clear()
        host = Host()
    }

    @Test
    fun errorReachesTheDartEventSink() {
        val sink = ErrorEventSink()
        // The stream handler is registered first and the Dart side then sends "listen" on the same
        // channel name, which opens the sink before the task runs.
        EventChannel(messenger, "errors").setStreamHandler(sink)
        val received = ArrayList<Any?>()
        host.dartSide.setMessageHandler("errors") { message, _ -> received.add(message) }
        host.call("errors", "listen")
        // With kind 0 the task emits an error to the sink, and the Dart side receives it as a
        // single list of code, message and details.
        PluginTask(sink, "E1", "failed", mapOf("k" to 1), 0).run()
        assertEquals(listOf(listOf("E1", "failed", mapOf("k" to 1))), received)
    }

    @Test
    fun userPropertyIsSetAndTheTaskCompletesOrFails() {
        val holder = AnalyticsHolder(FirebaseAnalytics())
        val set = TaskCompletionSource<Void>()
        // With kind 1 the task sets the user property "plan" to "pro" and completes the source; a
        // null name leaves the source failed with NullPointerException instead of escaping from
        // run.
        PluginTask(holder, "plan", "pro", set, 1).run()
        assertEquals("pro", holder.analytics.userProperties["plan"])
        assertTrue(set.task.isSuccessful)
        val failed = TaskCompletionSource<Void>()
        PluginTask(holder, null, "pro", failed, 1).run()
        assertTrue(failed.task.exception is NullPointerException)
    }

    private fun initializeApp(name: String, options: List<Any?>): Any? {
        val latch = CountDownLatch(1)
        var answer: Any? = null
        // The reply arrives on a callback, so the latch waits up to ten seconds and the assertion
        // fails if no reply comes back.
        host.dartSide.send(FirebaseCorePlugin.INITIALIZE_APP, listOf(name, options)) { answer = it; latch.countDown() }
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        return answer
    }

    @Test
    fun firebaseAppIsInitialisedOnceFromTheDartSide() {
        val options = listOf("key", "app", "db", "sender", "project", "bucket", "ga", "eu")
        // A successful initialize replies with a one-element list that echoes the app name and
        // options, and the last option is stored in customSettings under that name.
        assertEquals(listOf(listOf("main", options)), initializeApp("main", options))
        assertEquals("eu", FirebaseCorePlugin.customSettings["main"])
        // Re-initializing "main" replies with an error list whose second entry is the exception
        // text, and the earlier "eu" setting is kept.
        val again = initializeApp("main", options.dropLast(1) + null) as List<*>
        assertEquals("java.lang.IllegalStateException: FirebaseApp name main already exists!", again[1])
        // A null last option stores nothing for "second", so customSettings still holds only the
        // entry for "main".
        assertEquals(listOf(listOf("second", options.dropLast(1) + null)), initializeApp("second", options.dropLast(1) + null))
        assertEquals(mapOf("main" to "eu"), FirebaseCorePlugin.customSettings)
    }

    @Test
    fun webViewClientCallbacksGoOutOnlyForManagedInstances() {
        val manager = InstanceManager(InstanceManager.ApiHolder(webview.PigeonHost(messenger)))
        val client = WebViewInstance(FlutterApiHolder(PigeonContext(messenger, manager)))
        val names = listOf("onFormResubmission", "onReceivedSslError", "onReceivedRequestError", "onReceivedHttpError")
        val sent = ArrayList<Pair<String, List<*>>>()
        // One handler for each pigeon channel; replying with an empty list lets each send complete
        // as a success.
        for (name in names) host.dartSide.setMessageHandler("dev.flutter.pigeon.webview_flutter_android.WebViewClient.$name") { message, reply ->
            sent.add(name to message as List<*>)
            reply.reply(listOf<Any>())
        }
        val view = WebView(host.activity)
        // Every method of this proxy request returns null.
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> null } as WebResourceRequest
        val error = object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = "host lookup"
        }
        // The arguments are listed in the order the four callbacks pass them after the view, so
        // flattening each payload after its first two entries must give the same sequence of
        // identifiers.
        val arguments = listOf(Message(), Message(), SslErrorHandler(), SslError(SslError.SSL_UNTRUSTED, null as SslCertificate?, "https://localhost/"),
            request, error, request, WebResourceResponse("text/html", "utf-8", null))
        // Idling the main looper runs any sends that the callbacks posted, so sent is complete
        // when fire returns.
        fun fire() {
            client.onFormResubmission(view, arguments[0] as Message, arguments[1] as Message)
            client.onReceivedSslError(view, arguments[2] as SslErrorHandler, arguments[3] as SslError)
            client.onReceivedError(view, request, error)
            client.onReceivedHttpError(view, request, arguments[7] as WebResourceResponse)
            shadowOf(Looper.getMainLooper()).idle()
        }
        fire()
        // The client is not yet known to the manager, so none of the four callbacks sends
        // anything.
        assertTrue(sent.isEmpty())
        val id = manager.addHostCreatedInstance(client)
        fire()
        assertEquals(names, sent.map { it.first })
        val viewId = manager.getIdentifierForStrongReference(view)
        // Once registered, every payload starts with the client's identifier and then the view's,
        // which the manager hands out on request.
        assertTrue(sent.all { it.second[0] == id && it.second[1] == viewId })
        assertEquals(arguments.map { manager.getIdentifierForStrongReference(it) }, sent.flatMap { it.second.drop(2) })
    }
}
