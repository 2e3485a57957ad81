/*
 * Robolectric tests of TypedWrapper, which is built from a target and a kind number, from the kind
 * alone or from a single value, and whose behaviour depends on that choice. The cases cover stored
 * pending URLs, log and event forwarding, big-endian encoding and EnumMap construction, state
 * updates, a node set, crypto engine lookup, webview boundary proxies and messages, task
 * completion into a continuation, status codes and ContentInfo wrapping. Helpers run work on a
 * hub's worker thread and build reflective proxies that answer by method name; reset clears the
 * provider features before each test.
 */
package app.webview.compat

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.webkit.WebView
import androidx.compose.ui.node.T_2
import androidx.datastore.core.*
import app.vpn.*
import com.google.android.gms.tasks.*
import holder.ValueHolder
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog
import webmessage.*
import java.io.ByteArrayOutputStream
import java.lang.reflect.*
import java.security.*
import java.util.EnumMap
import java.util.concurrent.*

@RunWith(RobolectricTestRunner::class)
class TypedWrapperTest {
    private val context = RuntimeEnvironment.getApplication()
    // Its value stays null; only the field's declared generic type is read, to build an EnumMap.
    private val sample: EnumMap<TimeUnit, String>? = null

    @Before
    fun reset() {
        FeatureFlags.providerFeatures = emptySet()
    }

    // FutureTask.get blocks until the worker has run the work and rethrows any failure wrapped in
    // ExecutionException.
    private fun onWorker(hub: ServiceHub, work: () -> Unit) = FutureTask(work, null).also { hub.worker.post(it) }.get()

    private fun bundle() = Bundle().apply { putString("x", "1") }

    // Looks the answer up by method name; a function answer is called with the arguments, and an
    // unknown name answers null.
    private fun handler(vararg answers: Pair<String, Any?>) = InvocationHandler { _, method, args ->
        val answer = mapOf(*answers)[method.name]
        if (answer is Function1<*, *>) (answer as (Array<Any?>) -> Any?)(args) else answer
    }

    @Test
    fun pendingUrlIsStoredWithItsTime() {
        val blocked = ServiceHub(context).apply { blocked = true }
        // On a blocked hub the call has to return without throwing.
        onWorker(blocked) { TypedWrapper(blocked, 0).trackPathWithParams(bundle(), "/a") }
        val hub = ServiceHub(context)
        val urls = TypedWrapper(hub, 0)
        // An empty bundle stores no pending URL time.
        onWorker(hub) { urls.trackPathWithParams(Bundle(), "/a") }
        assertFalse(urls.hasPendingUrlTime() || urls.isPendingUrlExpired())
        // Called off the worker thread, tracking throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { urls.trackPathWithParams(bundle(), "/a") }
        onWorker(hub) { urls.trackPathWithParams(bundle(), "/a") }
        assertEquals("/a?x=1", hub.preferences.pendingUrl.getValue())
        assertTrue(urls.hasPendingUrlTime() && !urls.isPendingUrlExpired())
        val time = hub.preferences.pendingUrlTime
        val maxAge = ConfigParams.storedUrlMaxAge.default
        // A time 60 seconds inside the maximum age is not expired; one millisecond past it is.
        time.set(System.currentTimeMillis() - maxAge + 60_000)
        assertFalse(urls.isPendingUrlExpired())
        time.set(System.currentTimeMillis() - maxAge - 1)
        assertTrue(urls.isPendingUrlExpired())
    }

    @Test
    fun logLinesAndEventsGoWhereTheKindSays() {
        val hub = ServiceHub(context)
        val log = TypedWrapper(LogForwarder(hub), 0)
        // The kinds 1, 2 and 3 log at Android priorities 6, 5 and 4 (ERROR, WARN, INFO); both
        // flags true give the tag ServiceHub.primary, both false with kind 2 give
        // ServiceHub.local, and the arguments are joined with commas after the message, except for
        // kind 3.
        log.zza(1, "one", listOf("a"), false, false)
        log.zza(2, "two", listOf(1, 2), true, true)
        log.zza(2, "two", listOf(1, 2, 3), false, false)
        log.zza(3, "three", listOf(1, 2, 3, 4), false, true)
        val lines = ShadowLog.getLogs().filter { it.tag.startsWith("ServiceHub") }.map { "${it.type} ${it.tag} ${it.msg}" }
        assertEquals(listOf("6 ServiceHub one: a", "5 ServiceHub.primary two: 1, 2", "5 ServiceHub.local two: 1, 2, 3",
            "4 ServiceHub three"), lines)

        val client = ClientAnalytics()
        // With kind 7, an empty origin records the event "_err" under "auto" with no params, and a
        // null name throws.
        TypedWrapper(client, 7).logEvent("", "ignored", null)
        assertEquals(listOf(Triple("auto", "_err", null)), client.events)
        assertThrows(IllegalStateException::class.java) { TypedWrapper(client, 7).logEvent("app", null, null) }

        val params = bundle()
        TypedWrapper(ServiceComponent(hub), 0).logEvent("app", "origin", params)
        // A null app id with a hub records nothing and logs the missing AppId message; the call
        // with no hub adds no ServiceHub line, since the last one still names origin.
        TypedWrapper(ServiceComponent(hub), 0).logEvent(null, "origin", params)
        TypedWrapper(ServiceComponent(null), 0).logEvent(null, "lost", params)
        // Running an empty task on the worker makes sure work posted before it has finished before
        // the assertions.
        onWorker(hub) {}
        assertEquals(listOf(Triple("app", "origin", params)), hub.events)
        assertEquals("AppId not known when logging event: origin", ShadowLog.getLogsForTag("ServiceHub").last().msg)
    }

    @Test
    fun encodingWritesBigEndianAndConstructsEnumMaps() {
        // writeInt writes the high byte first, so 0x01020304 becomes 1, 2, 3, 4.
        val out = TypedWrapper(0).apply { writeInt(0x01020304); writeBytes(byteArrayOf(5)) }
        out.writeEncoded { byteArrayOf(6, -1) }
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 5, 6, -1), (out.delegate as ByteArrayOutputStream).toByteArray())

        @Suppress("UNCHECKED_CAST")
        val map = TypedWrapper(javaClass.getDeclaredField("sample").genericType, 0).construct() as EnumMap<TimeUnit, String>
        assertTrue(map.isEmpty() && map.put(TimeUnit.SECONDS, "s") == null)
        assertThrows(com.nimbusds.jose.shaded.gson.j_2::class.java) { TypedWrapper(EnumMap::class.java, 0).construct() }
    }

    @Test
    fun updateStateFollowsTheStateRules() {
        val state = TypedWrapper(23)
        val (first, final) = e_2("a", 1) to d0_2(RuntimeException())
        // The second update carries the same number 1 and is not taken.
        listOf(first, e_2("same version", 1)).forEach { state.updateState(it) }
        assertSame(first, state.currentState())
        // After the value built from the exception, a later update with number 5 is still refused.
        listOf(final, e_2("later", 5)).forEach { state.updateState(it) }
        assertSame(final, state.currentState())

        val failed = TypedWrapper(23).apply { updateState(h0_2(RuntimeException(), 9)) }
        val older = e_2("older", 0)
        // After the failed value, an update with a lower number 0 is taken.
        failed.updateState(older)
        assertSame(older, failed.currentState())
        val unknown = TypedWrapper(kotlinx.coroutines.flow.l_2.b<t0_2>(object : t0_2(0) {}), 0)
        // A wrapper around an unmatched state type throws NoMatchException.
        assertThrows(runtime.NoMatchException::class.java) { unknown.updateState(older) }
    }

    @Test
    fun depthSortedSetRefusesUnattachedNodes() {
        val set = TypedWrapper(18)
        val node = T_2(1, true)
        set.addNode(node)
        assertEquals(listOf(node).toString(), set.toString())
        // Kind 18 refuses a node that is not attached, and it refuses to remove a node while it is
        // detached.
        assertThrows(IllegalStateException::class.java) { set.addNode(T_2(2, false)) }
        node.attached = false
        assertThrows(IllegalStateException::class.java) { set.removeNode(node) }
        node.attached = true
        assertTrue(set.removeNode(node) && set.toString() == "[]")
    }

    @Test
    fun getInstanceTriesTrustedProvidersThenTheDefault() {
        val trusted = object : Provider("GmsCore_OpenSSL", "1", "trusted") {}
        Security.addProvider(trusted)
        try {
            val asked = mutableListOf<String?>()
            // The creator is asked with the added provider first and, when that throws, with null,
            // which gives "default".
            val failing = TypedWrapper(crypto.EngineCreator { _, p -> asked.add(p?.name); p?.let { throw Exception() } ?: "default" }, 0)
            assertTrue(failing.getInstance("AES") == "default" && asked.first() == "GmsCore_OpenSSL" && asked.last() == null)
            assertSame(trusted, TypedWrapper(crypto.EngineCreator { _, p -> p }, 0).getInstance("AES"))
        } finally {
            Security.removeProvider("GmsCore_OpenSSL")
        }
        // With kind 20 the lookup returns a real Cipher.
        assertTrue(TypedWrapper(20).getInstance("AES/GCM/NoPadding") is javax.crypto.Cipher)
    }

    @Test
    fun webViewBoundaryObjectsAndMessages() {
        val view = WebView(context)
        val made = List(4) { handler() }
        val factory = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebViewProviderFactoryBoundaryInterface::class.java),
            handler("createWebView" to { a: Array<Any?> -> made[0].takeIf { a[0] === view } }, "getStatics" to made[1],
                "getProfileStore" to made[2], "getWebkitToCompatConverter" to made[3], "getSupportedFeatures" to arrayOf("X")))
        val w = TypedWrapper(factory, 0)
        val cast = listOf(w.createWebView(view), w.getStatics(), w.getProfileStore(), w.getWebkitToCompatConverter())
        // Each result is a proxy over the matching handler, so casting keeps the boundary object.
        assertEquals(made, cast.map { Proxy.getInvocationHandler(it) })
        assertArrayEquals(arrayOf("X"), w.getProviderFeatures())
        // This list is fixed and does not come from the factory.
        assertArrayEquals(arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"), w.supportedFeatures)

        val got = mutableListOf<Pair<CompatMessage, ReplyProxy>>()
        val listener = TypedWrapper(MessageListener { _, message, _, _, reply -> got.add(message to reply) }, 0)
        val (port, reply) = handler() to handler("getOrCreatePeer" to { a: Array<Any?> -> (a[0] as Callable<*>).call() })
        fun post(type: Int) = listener.onPostMessage(view, handler("getData" to "plain", "getPorts" to arrayOf(port),
            "getMessagePayload" to handler("getType" to type, "getAsString" to "text", "getAsArrayBuffer" to byteArrayOf(7))),
            Uri.parse("https://a.test"), true, reply)
        // Four posts lead to three listener calls, so one payload type produces no message once
        // the flag is on.
        post(0)
        FeatureFlags.providerFeatures = setOf("WEB_MESSAGE_ARRAY_BUFFER")
        listOf(0, 1, 2).forEach { post(it) }
        assertEquals(listOf("plain", "text", null), got.map { it.first.data })
        assertArrayEquals(byteArrayOf(7), got[2].first.arrayBuffer)
        // Ports come back wrapped in ValueHolder around a proxy over the port handler, and the
        // reply keeps its boundary.
        assertSame(port, Proxy.getInvocationHandler((got[0].first.ports.single() as ValueHolder).value))
        assertSame(reply, Proxy.getInvocationHandler(got[0].second.boundary))
    }

    @Test
    fun onCompleteResumesTheContinuation() {
        val results = mutableListOf<Any>()
        val done = TypedWrapper(object : kotlinx.coroutines.m<Any?> {
            override val context = kotlin.coroutines.EmptyCoroutineContext
            override fun resumeWith(result: Result<Any?>) { results.add(result) }
            override fun f(cause: Throwable?): Boolean = results.add("cancelled $cause")
        }, 0)
        done.onComplete(TaskCompletionSource<Any?>().apply { setResult("ok") }.task)
        val error = RuntimeException()
        done.onComplete(TaskCompletionSource<Any?>().apply { setException(error) }.task)
        val cancelled = Task<Any?>()
        // Setting the private field marks the task cancelled without completing it.
        Task::class.java.getDeclaredField("canceled").apply { isAccessible = true }.setBoolean(cancelled, true)
        done.onComplete(cancelled)
        // Success and failure resume the continuation; cancellation calls f with a null cause
        // instead.
        assertEquals(listOf(Result.success("ok"), Result.failure<Any?>(error), "cancelled null"), results)
    }

    @Test
    fun statusCodesToStringAndContentInfo() {
        // "1" maps to GRANTED with kind 5; null, empty, out-of-range and non-numeric codes all map
        // to UNINITIALIZED.
        assertTrue(TypedWrapper.fromStatusCode("1").let { it.delegate == StatusValue.GRANTED && it.kind == 5 })
        assertEquals(setOf(StatusValue.UNINITIALIZED), listOf(null, "", "11", "x").map { TypedWrapper.fromStatusCode(it).delegate }.toSet())

        val clip = ClipData.newPlainText("label", "text")
        val info = ContentInfo.Builder(clip, ContentInfo.SOURCE_CLIPBOARD).setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT).build()
        val wrapped = TypedWrapper(info)
        assertEquals("ContentInfoCompat{$info}", wrapped.toString())
        // The assertions require d and g to return the same info and clip, and e and o to give its
        // source and flags.
        assertTrue(wrapped.d() === info && wrapped.g() === clip)
        assertEquals(listOf(ContentInfo.SOURCE_CLIPBOARD, ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT), listOf(wrapped.e(), wrapped.o()))
        // Built from a kind alone, the wrapper keeps the default Object toString.
        assertTrue(TypedWrapper(0).toString().startsWith("app.webview.compat.TypedWrapper@"))
    }
}
