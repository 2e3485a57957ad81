/*
 * Checks TaskRunner by building it, mostly with a target, an integer kind and that kind's
 * arguments, then calling run() directly and looking at what comes out the other side. Depending
 * on the kind, that is a message on a DartExecutor channel, a callback, a finished effect,
 * fragment reads, stored events, a method-channel result, task results, or pigeon messages.
 * listen() catches channel messages: it stores each one in heard and replies null so that no
 * sender is left waiting.
 */
package com.app.axevpnbh

import analytics.AnalyticsHolder
import android.content.Intent
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.G0_2
import androidx.fragment.app.d_2
import androidx.fragment.app.o_2
import app.backendimpl.DefaultBackend
import app.channel.MethodChannelHolder
import app.emojiinit.EmojiInitializer
import app.pigeon.PendingResult
import app.scheduling.EventScheduler
import app.store.GuardedStore
import app.tasks.TaskRunner
import app.transport.EventInternal
import app.transport.TransportContext
import app.webview.WebViewClientImpl
import com.axevpn.flutter.openvpn.AxeVPNFlutterPlugin
import com.bumptech.glide.c_2
import com.facebook.react.bridge.m
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.messaging.FirebaseMessaging
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.auth.Q_2
import io.flutter.plugins.firebase.auth.q_2
import io.flutter.plugins.firebase.messaging.k_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import store.EventStore
import support.PigeonContext
import webview.FlutterApiHolder
import webview.InstanceManager
import java.io.ByteArrayInputStream
import java.lang.reflect.Proxy
import java.security.PrivateKey
import java.security.cert.X509Certificate
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.logging.Handler
import java.util.logging.LogRecord
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class TaskRunnerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * An executor with no running engine; its dartSide receives whatever the tasks send.
     */
    private val dart = DartExecutor()
    private val heard = ArrayList<Any?>()

    /**
     * reply may be null, so the reply is only sent when one is present.
     */
    private fun listen(channel: String) = dart.dartSide.setMessageHandler(channel) { message, reply -> heard.add(message); reply?.reply(null) }

    @Test
    fun kind0InvokesOnTheChannel() {
        listen("ch")
        // The test checks that the call arrives with the method name and an argument map equal to
        // the one given.
        val arguments = m().apply { put("a", 1) }
        TaskRunner(MethodChannelHolder(MethodChannel(dart, "ch")), 0, "refresh", arguments).run()
        val call = heard.single() as MethodCall
        assertEquals("refresh" to arguments, call.method to call.arguments)
    }

    @Test
    fun kind1FailsWithoutFontConfigElseLoads() {
        val outcome = ArrayList<Any>()
        // Success metadata arrives through R and failure messages through Q; both are collected in
        // outcome.
        val callback = object : c_2() {
            override fun R(metadata: Any) { outcome.add(metadata) }
            override fun Q(error: Throwable) { outcome.add(error.message!!) }
        }
        // Single-thread pool; the test expects the task to shut it down when it is done.
        fun executor() = ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue())
        val first = executor()
        TaskRunner(EmojiInitializer(app), 1, callback, first).run()
        // No emoji font provider is resolved, so the task fails with this message, and the
        // executor is already shut down.
        assertEquals(listOf("EmojiCompat font provider not available on this device."), outcome)
        assertTrue(first.isShutdown)

        val provider = ResolveInfo().apply { providerInfo = ProviderInfo().apply { authority = "fonts" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent("androidx.content.action.LOAD_EMOJI_FONT"), provider)
        shadowOf(app.contentResolver).registerInputStream(Uri.parse("content://fonts/emoji"), ByteArrayInputStream(byteArrayOf(7)))
        outcome.clear()
        val second = executor()
        TaskRunner(EmojiInitializer(app), 1, callback, second).run()
        // The load runs on the executor, so the test waits for it to terminate; a successful wait
        // also shows the pool was shut down.
        assertTrue(second.awaitTermination(5, TimeUnit.SECONDS))
        assertEquals(listOf(7.toByte()), (outcome.single() as ByteArray).toList())
    }

    @Test
    fun kind2EndsTheTransitionThenPassesTheEffect() {
        val container = FrameLayout(app)
        val view = android.view.View(app)
        container.addView(view)
        // Starting a view transition before removal keeps the view's parent set to the container
        // until the transition ends.
        container.startViewTransition(view)
        container.removeView(view)
        val parents = ArrayList<Any?>()
        val controller = object : d_2.Controller() {
            // Records the view's parent at the moment c is called, then passes on to the base
            // class.
            override fun c(effect: d_2) { parents.add(view.parent); super.c(effect) }
        }
        val effect = d_2(d_2.Info(controller))
        TaskRunner(container, 2, view, effect).run()
        // A null parent shows the transition was ended before c ran.
        assertEquals(listOf(null), parents)
        assertEquals(listOf(effect), controller.finished)
    }

    @Test
    fun kind3ReadsTheOutgoingFragmentOnAPop() {
        val reads = ArrayList<String>()
        fun fragment(name: String) = G0_2(object : Fragment() {
            // Each fragment records its name when its enter transition callback is read.
            override fun getEnterTransitionCallback(): Any? = null.also { reads.add(name) }
        })
        // With o_2(true), only the outgoing fragment is read; with o_2(false), only the incoming
        // one; so reads is "out" then "in".
        TaskRunner(fragment("in"), 3, fragment("out"), o_2(true)).run()
        TaskRunner(fragment("in"), 3, fragment("out"), o_2(false)).run()
        assertEquals(listOf("out", "in"), reads)
    }

    @Test
    fun kind4WarnsOrStoresTheDecoratedEvent() {
        val warnings = ArrayList<String>()
        // Collects the scheduler's logged warnings so the unregistered backend can be detected.
        EventScheduler.LOGGER.addHandler(object : Handler() {
            override fun publish(record: LogRecord) { warnings.add(record.message) }
            override fun flush() {}
            override fun close() {}
        })
        val store = EventStore(schema.EventDatabaseHelper(app), EventStore.Config(3))
        val scheduler = EventScheduler(mapOf("cct" to DefaultBackend()), store, GuardedStore(store))
        // A backend name missing from the map produces a warning, and nothing is stored for it.
        TaskRunner(scheduler, 4, TransportContext("none"), EventInternal(byteArrayOf(1))).run()
        assertEquals(listOf("Transport backend 'none' is not registered"), warnings)
        TaskRunner(scheduler, 4, TransportContext("cct"), EventInternal(byteArrayOf(1))).run()
        // Joins each stored event to its metadata rows. The cct event has sdk-version and model
        // entries, so it was decorated before it was stored.
        val names = store.getDatabase().rawQuery("SELECT backend_name, name FROM events JOIN event_metadata ON event_id = events._id", null)
            .use { generateSequence { if (it.moveToNext()) it.getString(0) + ":" + it.getString(1) else null }.toList() }
        assertEquals(listOf("cct:sdk-version", "cct:model"), names)
    }

    @Test
    fun kind5AnswersTheStatus() {
        val answers = ArrayList<Any?>()
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) { answers.add(result) }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        }
        // The status string reaches the wrapped Result's success exactly once.
        TaskRunner(AxeVPNFlutterPlugin(), PendingResult(result), "connected").run()
        assertEquals(listOf("connected"), answers)
    }

    @Test
    fun kinds7To9TokenAutoInitUserId() {
        val api = q_2()
        val replies = ArrayList<Any?>()
        // Runs the task on a separate thread and joins it, so each reply is recorded before the
        // next step.
        fun token() = thread { TaskRunner(api, 7, Q_2(ArrayList(), { replies.add(it) }), true).run() }.join()
        token()
        api.currentUser = FirebaseUser("u1", null).apply { idToken = "t1" }
        token()
        // With no current user, the reply is a list of error code, message and null. Once a user
        // with id token t1 is set, the reply is a map holding that token.
        assertEquals(listOf(listOf("NO_CURRENT_USER", "No user currently signed in.", null), listOf(mapOf("token" to "t1"))), replies)

        val autoInit = TaskCompletionSource<Any?>()
        // The enabled flag is applied and echoed back as isAutoInitEnabled.
        TaskRunner(k_2(), 8, mapOf("enabled" to false), autoInit).run()
        assertEquals(mapOf("isAutoInitEnabled" to false), autoInit.task.result)
        val missing = TaskCompletionSource<Any?>()
        TaskRunner(k_2(), 8, mapOf<String, Any>(), missing).run()
        // Without the enabled key, the task fails with NullPointerException, and auto-init stays
        // off from the previous call.
        assertTrue(missing.task.exception is NullPointerException && !FirebaseMessaging.getInstance().isAutoInitEnabled)

        val holder = AnalyticsHolder(FirebaseAnalytics())
        val userId = TaskCompletionSource<Any?>()
        // The user id is set on the holder's analytics and the task completes successfully.
        TaskRunner(holder, 9, "u1", userId).run()
        assertTrue(userId.task.isSuccessful && holder.analytics.userId == "u1")
    }

    @Test
    fun kinds10And11SendOnlyForARegisteredClient() {
        val manager = InstanceManager(InstanceManager.ApiHolder(webview.PigeonHost(dart)))
        val client = WebViewClientImpl(FlutterApiHolder(PigeonContext(dart, manager)))
        val view = WebView(app)
        val certRequest = object : ClientCertRequest() {
            override fun getKeyTypes() = null
            override fun getPrincipals() = null
            override fun getHost() = "h"
            override fun getPort() = 443
            override fun proceed(k: PrivateKey?, c: Array<X509Certificate>?) {}
            override fun ignore() {}
            override fun cancel() {}
        }
        // A proxy whose only behaviour is identity equality; every other method returns null,
        // which is enough for the request to be matched when sent.
        val loadRequest = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { p, method, a -> if (method.name == "equals") p === a[0] else null } as WebResourceRequest
        // Listens on both pigeon channels so any message from either callback lands in heard.
        listOf("onReceivedClientCertRequest", "requestLoading").forEach { listen("dev.flutter.pigeon.webview_flutter_android.WebViewClient.$it") }
        fun both() {
            client.onReceivedClientCertRequest(view, certRequest)
            client.shouldOverrideUrlLoading(view, loadRequest)
            shadowOf(Looper.getMainLooper()).idle()
        }
        both()
        // Before the client is registered with the manager, neither callback sends anything.
        assertTrue(heard.isEmpty())
        manager.addHostCreatedInstance(client)
        // Once the client is registered, each callback sends one message carrying the client, the
        // view and the request, in that order.
        both()
        // The pigeon codec sends each native object as its identifier in the manager.
        assertEquals(listOf(listOf(client, view, certRequest), listOf(client, view, loadRequest)).map { it.map(manager::getIdentifierForStrongReference) }, heard)
    }
}
