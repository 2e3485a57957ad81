/*
 * Holds one delegate object whose expected type depends on kind, and every method casts that
 * delegate to the type it needs and forwards the call or reads from it. The constructors choose
 * the delegate: the kind-only constructor builds a default object per kind, and the others take a
 * ready object, a LongArray, a View with a Window, a ContentInfo, or two floats with an optional
 * vector. Calling a method that does not match the delegate's runtime type fails with
 * ClassCastException, so callers must only use the methods that fit the kind they constructed.
 * Apart from delegate, the only state is the companion's reflectedMethod field.
 */
package app.webview.compat

import animation.SpecAdapter
import app.vpn.ClientAnalytics
import app.vpn.ConfigParams
import app.vpn.LogEventTask
import app.vpn.LogForwarder
import app.vpn.ServiceComponent
import app.vpn.ServiceHub
import app.vpn.StatusCodes
import app.vpn.StatusValue
import boundary.BoundaryReflection
import bounds.IndexChecks
import checks.StateChecks
import crypto.EngineCreator
import crypto.EnginePolicy
import crypto.EngineSelector
import encoding.Encodable
import holder.ValueHolder
import insets.ViewHandle
import results.ResultFactory
import runtime.NoMatchException
import runtime.OutcomeValue
import surface.RendererBinding
import surface.RendererHolder
import webmessage.CompatMessage
import webmessage.MessageCallback
import webmessage.MessageListener

import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.ContentInfo
import android.view.View
import android.view.Window
import android.webkit.WebView

import androidx.compose.animation.core.c1_2
import androidx.compose.animation.core.e1_2
import androidx.compose.animation.core.s
import androidx.compose.runtime.B_2
import androidx.compose.ui.node.T_2
import androidx.compose.ui.node.o1_2
import androidx.compose.ui.node.v_2
import androidx.core.view.O0_2
import androidx.core.view.P0_2
import androidx.core.view.Q0
import androidx.core.view.R0_2
import androidx.datastore.core.h0_2
import androidx.datastore.core.t0_2
import androidx.datastore.core.w0_2

import com.google.android.gms.internal.measurement.zzr
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.datastorage.JavaDataStorage

import java.io.ByteArrayOutputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.EnumMap

import javax.crypto.NoSuchPaddingException

import kotlinx.coroutines.flow.z0_2

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

/** Holds one of several delegates, selected by [kind], and forwards the implemented interfaces to it. */
class TypedWrapper : WebMessageListenerBoundaryInterface, MessageCallback, ProviderFactory,
    androidx.datastore.core.d_2, zzr, RendererBinding, EnginePolicy, OnCompleteListener<Any?>, e1_2<s>,
    androidx.core.view.i_2, com.facebook.react.bridge.j_2, com.nimbusds.jose.shaded.gson.internal.o_2<Any> {
    /**
     * Fixed by the constructor. It selects the default delegate in the kind-only constructor and
     * picks the branch in toString and logEvent; the other constructors set it to 14, 17, 21 or 22
     * themselves.
     */
    @JvmField
    val kind: Int

    /**
     * The object every method casts and forwards to. Its runtime type must match the methods that
     * are called on this instance, otherwise the cast throws ClassCastException.
     */
    @JvmField
    val delegate: Any?

    constructor(kind: Int) {
        this.kind = kind
        // Any kind not listed here, for example 0 or 7, gets an empty ByteArrayOutputStream, which
        // is the delegate that writeInt, writeBytes and writeEncoded expect.
        delegate = when (kind) {
            15 -> androidx.compose.runtime.collection.e_2(arrayOfNulls<androidx.compose.foundation.lazy.layout.m>(16))
            18 -> o1_2(v_2.a)
            19 -> B_2.y(false)
            // On API 28 and newer EngineSelector is built with 10, on older releases with 11.
            20 -> if (Build.VERSION.SDK_INT >= 28) EngineSelector(10) else EngineSelector(11)
            23 -> kotlinx.coroutines.flow.l_2.b(w0_2.b)
            else -> ByteArrayOutputStream()
        }
    }

    /**
     * Stores the given object unchanged. Because delegate is Any?, a null or mismatched object is
     * accepted here and only fails at the first cast in a method.
     */
    constructor(wrapped: Any?, kind: Int) {
        this.kind = kind
        this.delegate = wrapped
    }

    /**
     * Kind 17. A non-null array seeds a list with a copy of its values, and null gives an empty
     * list with initial capacity 16.
     */
    constructor(values: LongArray?) {
        kind = 17
        val list: androidx.collection.B_2
        if (values != null) {
            // Works on a copy, so later writes to the caller's array do not reach the list.
            val copy = values.copyOf()
            list = androidx.collection.B_2(copy.size)
            // The insertion point is the list's current element count. For the freshly created
            // list this is the end, so new values are appended.
            val size = list.b
            if (size < 0) {
                IndexChecks.fail("")
            }
            // An empty array leaves the list empty and skips all copying.
            if (copy.isNotEmpty()) {
                val required = copy.size + size
                val content = list.a
                // Grow the backing array by half when it is too small.
                if (content.size < required) {
                    // The new capacity is the larger of the required size and 1.5 times the old
                    // size. For example, capacity 10 with 12 required gives 15, and capacity 4
                    // with 7 required gives 7.
                    list.a = content.copyOf(Math.max(required, content.size * 3 / 2))
                }
                val target = list.a
                val currentSize = list.b
                // Elements from the insertion point onward are shifted right by copy.size to open
                // a gap. This is skipped when the insertion point already equals the count.
                if (size != currentSize) {
                    target.copyInto(target, copy.size + size, size, currentSize)
                }
                // Fills the positions from size up to size + copy.size.
                copy.copyInto(target, size, 0, copy.size)
                list.b += copy.size
            }
        } else {
            list = androidx.collection.B_2(16)
        }
        delegate = list
    }

    /**
     * Kind 22. The controller type is chosen by SDK level: 35 and up R0_2, 30 to 34 Q0, 26 to 29
     * P0_2, and anything below O0_2. Each one gets the same window and a ViewHandle built from the
     * view.
     */
    constructor(view: View, window: Window) {
        kind = 22
        val controller = ViewHandle(view)
        delegate = if (Build.VERSION.SDK_INT >= 35) {
            R0_2(window, controller)
        } else if (Build.VERSION.SDK_INT >= 30) {
            Q0(window, controller)
        } else if (Build.VERSION.SDK_INT >= 26) {
            P0_2(window, controller)
        } else {
            O0_2(window, controller)
        }
    }

    /**
     * Kind 21. The methods d, e, g, o and toString read from this ContentInfo.
     */
    constructor(info: ContentInfo) {
        kind = 21
        delegate = info
    }

    /**
     * Kind 14. With a vector, the floats go into c1_2 together with it; without one, they go into
     * a ValueHolder. Either result is wrapped in SpecAdapter with 12, and b, i, n and q forward to
     * that adapter.
     */
    constructor(firstValue: Float, secondValue: Float, vector: s?) {
        kind = 14
        val animations: Any = if (vector != null) c1_2(firstValue, secondValue, vector) else ValueHolder(firstValue, secondValue)
        delegate = SpecAdapter(animations, 12)
    }

    /**
     * Returns true only when a time is recorded and its age is strictly greater than
     * storedUrlMaxAge. For example, a time stored at 1000 with now at 5000 and a limit of 3000
     * gives an age of 4000, so true; an age of exactly 3000 gives false.
     */
    fun isPendingUrlExpired(): Boolean {
        if (hasPendingUrlTime()) {
            val service = delegate as ServiceHub
            val currentTimeMillis = System.currentTimeMillis()
            val prefs = service.preferences
            ServiceHub.checkPresent(prefs)
            // The limit is read from the config with a null first argument on every call, so
            // changes to the config take effect on the next check.
            if (currentTimeMillis - prefs.pendingUrlTime.get() > service.config.getLong(null, ConfigParams.storedUrlMaxAge)) {
                return true
            }
        }
        return false
    }

    /**
     * A stored time of 0 or less counts as no pending URL. trackPathWithParams sets the time to
     * the current clock.
     */
    fun hasPendingUrlTime(): Boolean {
        val prefs = (delegate as ServiceHub).preferences
        ServiceHub.checkPresent(prefs)
        return prefs.pendingUrlTime.get() > 0L
    }

    /**
     * Picks a logger from the service log by i and the two flags, then passes str and up to three
     * objects to it. The when subtracts one from i, so i=1 uses levelOne, i=2 the levelTwo family,
     * i=4 levelFour, i=5 the levelFive family, and every other value, including 3, uses
     * defaultLevel.
     */
    override fun zza(i: Int, str: String?, objectList: List<*>, primaryFlag: Boolean, secondaryFlag: Boolean) {
        val forwarder = delegate as LogForwarder
        val service = forwarder.owner as ServiceHub
        val log = service.log
        ServiceHub.checkInitialized(log)
        val (logger, logString) =
            when (i - 1) {
                0 ->
                    Pair(
                        log.levelOne,
                        str
                    )

                // primaryFlag wins over secondaryFlag. Primary set gives levelTwoPrimary; neither
                // set gives levelTwoNoSecondary; only secondary set gives levelTwo.
                1 ->
                    if (primaryFlag) {
                        Pair(
                            log.levelTwoPrimary,
                            str
                        )
                    } else if (!secondaryFlag) {
                        Pair(
                            log.levelTwoNoSecondary,
                            str
                        )
                    } else {
                        Pair(
                            log.levelTwo,
                            str
                        )
                    }

                3 ->
                    Pair(
                        log.levelFour,
                        str
                    )

                // Same flag order as the levelTwo branch, applied to the levelFive loggers.
                4 ->
                    if (primaryFlag) {
                        Pair(
                            log.levelFivePrimary,
                            str
                        )
                    } else if (!secondaryFlag) {
                        Pair(
                            log.levelFiveNoSecondary,
                            str
                        )
                    } else {
                        Pair(
                            log.levelFive,
                            str
                        )
                    }

                else ->
                    Pair(
                        log.defaultLevel,
                        str
                    )
            }
        // Only lists of one to three objects are passed on. An empty list, or one with four or
        // more entries, logs the string alone and drops the objects.
        when (objectList.size) {
            1 -> logger.logOne(logString, objectList[0])
            2 -> logger.logTwo(logString, objectList[0], objectList[1])
            3 -> logger.logThree(logString, objectList[0], objectList[1], objectList[2])

            else -> logger.log(logString)
        }
    }

    /**
     * Always returns false, whatever the delegate.
     */
    override fun a(): Boolean {
        return false
    }

    /**
     * b, i, n and q need the SpecAdapter delegate that the float constructor builds.
     */
    override fun b(initialValue: s, targetValue: s, initialVelocity: s): Long {
        return (delegate as SpecAdapter).getDurationNanos(initialValue, targetValue, initialVelocity)
    }

    /**
     * Sets the renderer on the RendererHolder delegate; detachRenderer clears it back to null.
     */
    override fun attachRenderer(callback: io.flutter.embedding.engine.renderer.k_2?) {
        (delegate as RendererHolder).renderer = callback
    }

    /**
     * Builds an empty EnumMap keyed by the first type argument of the parameterized type held in
     * delegate. For example, EnumMap<Color, String> gives a map keyed by Color. A raw type, or a
     * first argument that is not a Class such as a wildcard, throws j_2 with the type in the
     * message.
     */
    override fun construct(): Any {
        val rawType = delegate as Type
        if (rawType !is ParameterizedType) {
            throw com.nimbusds.jose.shaded.gson.j_2("Invalid EnumMap type: $rawType")
        }
        val keyType = rawType.actualTypeArguments[0]
        if (keyType !is Class<*>) {
            throw com.nimbusds.jose.shaded.gson.j_2("Invalid EnumMap type: $rawType")
        }
        @Suppress("UNCHECKED_CAST")
        return EnumMap<Nothing, Any>(keyType as Class<Nothing>)
    }

    /**
     * The factory's result is passed through BoundaryReflection.castTo to get the boundary
     * interface. getProfileStore, getStatics and getWebkitToCompatConverter follow the same
     * pattern.
     */
    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface {
        val boundaryInterface = delegate as WebViewProviderFactoryBoundaryInterface
        val d = boundaryInterface.createWebView(view)
        return BoundaryReflection.castTo(WebViewProviderBoundaryInterface::class.java, d) as WebViewProviderBoundaryInterface
    }

    /**
     * d, e, g and o expose the wrapped ContentInfo itself, its source, its clip and its flags.
     */
    override fun d(): ContentInfo {
        return delegate as ContentInfo
    }

    override fun e(): Int {
        val info = delegate as ContentInfo
        return info.source
    }

    override fun f(continuation: androidx.datastore.core.c_2): Any? {
        return JavaDataStorage.b((delegate as com.google.firebase.datastorage.a_2).b, continuation)
    }

    override fun g(): ClipData? {
        return (delegate as ContentInfo).clip
    }

    override fun getProfileStore(): ProfileStoreBoundaryInterface {
        val boundaryInterface = delegate as WebViewProviderFactoryBoundaryInterface
        val c = boundaryInterface.profileStore
        return BoundaryReflection.castTo(ProfileStoreBoundaryInterface::class.java, c) as ProfileStoreBoundaryInterface
    }

    override fun getStatics(): StaticsBoundaryInterface {
        val boundaryInterface = delegate as WebViewProviderFactoryBoundaryInterface
        val statics = boundaryInterface.statics
        return BoundaryReflection.castTo(StaticsBoundaryInterface::class.java, statics) as StaticsBoundaryInterface
    }

    /**
     * Returns a fixed pair of names that does not depend on the delegate, unlike
     * getProviderFeatures, which asks the wrapped factory.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf(
            "WEB_MESSAGE_LISTENER",
            "WEB_MESSAGE_ARRAY_BUFFER",
        )
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        val boundaryInterface = delegate as WebViewProviderFactoryBoundaryInterface
        val converter = boundaryInterface.webkitToCompatConverter
        return BoundaryReflection.castTo(
            WebkitToCompatConverterBoundaryInterface::class.java,
            converter,
        ) as WebkitToCompatConverterBoundaryInterface
    }

    override fun i(initialValue: s, targetValue: s, initialVelocity: s): s {
        return (delegate as SpecAdapter).getEndVelocity(initialValue, targetValue, initialVelocity)
    }

    override fun getProviderFeatures(): Array<String> {
        val factory = delegate as WebViewProviderFactoryBoundaryInterface
        return factory.supportedFeatures
    }

    override fun detachRenderer() {
        (delegate as RendererHolder).renderer = null
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getInstance(algorithm: String): Any? {
        val strategy = delegate as EngineCreator
        val trustedProviders = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")
        val providers: MutableList<Provider> = ArrayList<Provider>(2)
        for (i in 0..1) {
            val provider: Provider? = Security.getProvider(trustedProviders[i])
            if (provider != null) {
                providers.add(provider)
            }
        }
        var failure: Exception? = null
        for (provider in providers) {
            try {
                return strategy.create(algorithm, provider)
            } catch (ex: Exception) {
                if (failure == null) {
                    failure = ex
                }
            }
        }
        // Fall back to the default provider.
        return strategy.create(algorithm, null)
    }

    override fun n(playTimeNanos: Long, initialValue: s, targetValue: s, initialVelocity: s): s {
        return (delegate as SpecAdapter).getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun o(): Int {
        val info = delegate as ContentInfo
        return info.flags
    }

    /**
     * Resumes the continuation from the finished task. An exception is checked first and becomes a
     * failure result; a cancellation without an exception calls f(null); otherwise the task's
     * result is passed on.
     */
    override fun onComplete(updateTask: Task<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val continuation = delegate as kotlinx.coroutines.m<Any?>
        val e = updateTask.exception
        if (e == null) {
            if (updateTask.isCanceled) {
                continuation.f(null)
            } else {
                continuation.resumeWith(OutcomeValue.wrap(updateTask.result))
            }
        } else {
            continuation.resumeWith(OutcomeValue.wrap(ResultFactory.failure(e)))
        }
    }

    /**
     * Converts the boundary objects into compat types and forwards them to the MessageListener
     * delegate.
     */
    override fun onPostMessage(
        view: WebView,
        webMessageObject: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler,
    ) {
        val boundaryInterface = BoundaryReflection.castTo(
            WebMessageBoundaryInterface::class.java,
            webMessageObject
        ) as WebMessageBoundaryInterface
        val compatPorts =
            boundaryInterface.ports.map {
                // Each port is cast to the port boundary interface and stored as the value of a
                // ValueHolder(1).
                val compatMessagePort = ValueHolder(1)
                compatMessagePort.value = BoundaryReflection.castTo(
                    WebMessagePortBoundaryInterface::class.java,
                    it
                ) as WebMessagePortBoundaryInterface
                compatMessagePort
            }
                .toTypedArray()
        // When the payload feature is supported, type 0 becomes a string message and type 1 an
        // array-buffer message. Any other type yields null, and the listener is then not called.
        // Without the feature, the message is built from the data string.
        val message = if (FeatureFlags.payloadFeature.isSupported()) {
            val payload =
                BoundaryReflection.castTo(
                    WebMessagePayloadBoundaryInterface::class.java,
                    boundaryInterface.messagePayload
                ) as WebMessagePayloadBoundaryInterface
            when (payload.type) {
                0 ->
                    CompatMessage(payload.asString, compatPorts)

                1 ->
                    CompatMessage(payload.asArrayBuffer, compatPorts)

                else -> null
            }
        } else {
            CompatMessage(boundaryInterface.data, compatPorts)
        }
        message?.let {
            val replyProxyBoundary: IsomorphicObjectBoundaryInterface = BoundaryReflection.castTo(
                JsReplyProxyBoundaryInterface::class.java,
                replyProxy
            ) as JsReplyProxyBoundaryInterface
            // The reply proxy comes from getOrCreatePeer with a PeerFactory and is cast to
            // ReplyProxy before it is handed to the listener.
            val reply =
                replyProxyBoundary.getOrCreatePeer(PeerFactory(replyProxyBoundary, 0)) as ReplyProxy
            (delegate as MessageListener).onPostMessage(view, it, sourceOrigin, isMainFrame, reply)
        }
    }

    /**
     * Does nothing, for any kind.
     */
    override fun onResume() {
        return
    }

    override fun q(playTimeNanos: Long, initialValue: s, targetValue: s, initialVelocity: s): s {
        return (delegate as SpecAdapter).getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    /**
     * Appends the element's encoded bytes to the stream. Any exception, including a failed cast,
     * is rethrown as RuntimeException with the same message and cause; writeBytes does the same
     * for raw bytes.
     */
    fun writeEncoded(cborElement: Encodable) {
        try {
            val output = delegate as ByteArrayOutputStream
            output.write(cborElement.getEncoded())
        } catch (ex: Exception) {
            throw RuntimeException(ex.message, ex)
        }
    }

    fun writeBytes(cborElement: ByteArray) {
        try {
            val output = delegate as ByteArrayOutputStream
            output.write(cborElement)
        } catch (ex: Exception) {
            throw RuntimeException(ex.message, ex)
        }
    }

    /**
     * Reads the current state without changing it; updateState is the method that writes it.
     */
    fun currentState(): t0_2 {
        @Suppress("UNCHECKED_CAST")
        return (delegate as z0_2<t0_2>).value
    }

    override fun toString(): String {
        // Only kinds 21 and 18 produce custom text. Every other kind falls back to the default
        // Object text.
        return when (kind) {
            21 -> {
                "ContentInfoCompat{$delegate}"
            }

            18 -> {
                @Suppress("UNCHECKED_CAST")
                val set: o1_2<T_2> = delegate as o1_2<T_2>
                set.toString()
            }

            else -> {
                super.toString()
            }
        }
    }

    /** Adds a [node] to the set. */
    fun addNode(node: T_2) {
        // The check runs before the set is touched, so a node for which H() returns false fails
        // with the state error and is never added.
        if (!node.H()) {
            StateChecks.fail("DepthSortedSet.add called on an unattached node")
        }
        @Suppress("UNCHECKED_CAST")
        val set: o1_2<T_2> = delegate as o1_2<T_2>
        set.add(node)
    }

    /** Removes the [node] from the set and returns the set's result. */
    fun removeNode(node: T_2): Boolean {
        // The same check applies to removal, so the state error comes before any remove attempt.
        if (!node.H()) {
            StateChecks.fail("DepthSortedSet.remove called on an unattached node")
        }
        @Suppress("UNCHECKED_CAST")
        val set: o1_2<T_2> = delegate as o1_2<T_2>
        return set.remove(node)
    }

    /**
     * Loops until stateFlow.i(prevState, newState) returns true. The decision is recomputed from a
     * fresh read on every retry. Example: if the current value is an e_2 with a=3, a new state
     * with a=5 replaces it, while one with a=3 leaves it. A d0_2 is never replaced, and an h0_2 or
     * w0_2.b always is. Any other type throws NoMatchException.
     */
    fun updateState(state: t0_2) {
        @Suppress("UNCHECKED_CAST")
        val stateFlow = delegate as z0_2<t0_2>
        var prevState: t0_2
        var newState: t0_2
        do {
            prevState = stateFlow.value
            newState = prevState
            // A final state is kept; a versioned state is only replaced by a newer one.
            val replace =
                when {
                    newState is h0_2 || newState == w0_2.b -> true
                    newState is androidx.datastore.core.e_2 -> state.a > newState.a
                    newState is androidx.datastore.core.d0_2 -> false
                    else -> throw NoMatchException()
                }
            if (replace) {
                newState = state
            }
        } while (!stateFlow.i(prevState, newState))
    }

    /**
     * Writes the int as four bytes, most significant first. For example, 0x01020304 gives the
     * bytes 01 02 03 04. Each write keeps only the low 8 bits of its argument.
     */
    fun writeInt(value: Int) {
        val outputStream = delegate as ByteArrayOutputStream
        outputStream.write((value ushr 24).toByte().toInt())
        outputStream.write((value ushr 16).toByte().toInt())
        outputStream.write((value ushr 8).toByte().toInt())
        outputStream.write(value.toByte().toInt())
    }

    /**
     * For kind 7 the delegate is ClientAnalytics: a non-empty source throws, otherwise params are
     * logged as "_err" with "auto" and origin is ignored. Every other kind uses a
     * ServiceComponent: an empty source logs origin as a warning, or does nothing when service is
     * null, and a non-empty source posts a LogEventTask carrying this wrapper to the worker
     * thread.
     */
    fun logEvent(source: String?, origin: String?, params: Bundle?) {
        when (kind) {
            7 -> {
                val client = delegate as ClientAnalytics
                if (!TextUtils.isEmpty(source)) {
                    throw IllegalStateException("Unexpected call on client side")
                }
                client.logEvent("auto", "_err", params)
            }
            else -> {
                val component = delegate as ServiceComponent
                component.apply {
                    if (TextUtils.isEmpty(source)) {
                        service?.let {
                            val log = it.log
                            ServiceHub.checkInitialized(log)
                            log.levelTwo.logOne("AppId not known when logging event", origin)
                        }
                    } else {
                        workerThread()
                            .post(
                                LogEventTask(
                                    this@TypedWrapper,
                                    source,
                                    origin,
                                    params
                                )
                            )
                    }
                }
            }
        }
    }

    /**
     * Must run on the worker thread, which checkOnThread enforces. When the service is not
     * blocked, the params are turned into a path with a query, and that URL and the current time
     * are stored. For example, basePath "/a" with x="1" gives "/a?x=1". An empty bundle gives null
     * and returns without touching the preferences.
     */
    fun trackPathWithParams(params: Bundle, basePath: String?) {
        val service = delegate as ServiceHub
        val prefs = service.preferences
        ServiceHub.checkInitialized(service.worker)
        service.worker.checkOnThread()
        if (!service.isBlocked()) {
            val url =
                if (params.isEmpty) {
                    null
                } else {
                    val uriBuilder = Uri.Builder().path(basePath)
                    // Build URL for the edited path
                    params
                        .keySet()
                        .fold(uriBuilder) { builder, key ->
                            val value = params.getString(key)
                            builder.appendQueryParameter(key, value)
                        }
                        .build()
                        .toString()
                        .takeUnless { it.isEmpty() }
                }

            if (url.isNullOrEmpty()) {
                return
            }
            ServiceHub.checkPresent(prefs)
            // The URL and its time are stored together, so hasPendingUrlTime and
            // isPendingUrlExpired see a time that matches this URL.
            prefs.pendingUrl.setValue(url)
            prefs.pendingUrlTime.set(System.currentTimeMillis())
        }
    }

    companion object {
        @JvmField
        var reflectedMethod: Method? = null

        @JvmStatic
        fun fromStatusCode(code: String?): TypedWrapper {
            val status = if (!TextUtils.isEmpty(code) && code!!.length <= 1) StatusCodes.fromCode(code[0]) else StatusValue.UNINITIALIZED
            return TypedWrapper(status, 5)
        }
    }
}
