/*
 * Robolectric tests for small pieces of glue across the app: serialization defaults, work
 * enqueueing, payment-SDK callbacks and module lookups, text drawing and spans, initialization
 * status and coroutine defaults. Several tests share the log list, which fakes and paint callbacks
 * append to and assertions compare in order. JUnit makes a new instance for each test, so log
 * starts empty every time. The brush field caches one shader per packed size in shaders, so tests
 * can check by identity which size a shader came from.
 */
package app

import android.graphics.*
import android.text.SpannedString
import android.text.TextPaint
import androidx.compose.runtime.*
import androidx.compose.ui.graphics.*
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.work.*
import app.lifecycle.LifecycleLocals
import app.lifecycle.LifecycleOwnerAdapter
import app.serialization.*
import app.text.*
import com.facebook.react.bridge.ReactContext
import com.lorbelor.*
import com.stripe.android.core.model.CountryCode
import com.stripe.android.customersheet.data.injection.SessionModuleFactory
import com.stripe.android.customersheet.injection.ModuleProvider
import com.stripe.android.customersheet.injection.ModuleThunk
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.uicore.utils.StateFlowThunk
import descriptors.SerialDescriptor
import dispatch.DispatcherHolder
import galvirio.ShaderCharacterStyle
import geometry.PackedSize
import initialization.InitRegistry
import io.flutter.plugin.common.MethodChannel
import ixlanex.NullShaderStyle
import java.lang.reflect.*
import java.util.concurrent.*
import kotlinx.coroutines.flow.x0_2
import logging.DiagnosticsLog
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import providers.Provider2
import serializers.DeserializationStrategy
import serializers.SerialSaver
import session.CustomerSessionComponent
import style.DecorationStyle
import support.RenderStyle
import support.StatusHolder
import textlayout.*
import workimpl.WorkManagerBase

@RunWith(RobolectricTestRunner::class)
class GlueTest {
    private val log = mutableListOf<String>()

    /**
     * Builds a dynamic proxy for interface T. Default interface methods run their real bodies
     * through invokeDefault. Every other method logs its name and returns null, so a test can see
     * which abstract calls the default code made, and in what order.
     */
    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            if (method.isDefault) InvocationHandler.invokeDefault(proxy, method, *(args ?: arrayOf()))
            else null.also { log += method.name }
        } as T

    /**
     * The descriptor reports the given nullability, and serialize only logs the value. This lets
     * serializationDefaults see whether the default encoding code passed a value to the saver or
     * called encodeNull instead.
     */
    private fun saver(nullable: Boolean) = object : SerialSaver<String?> {
        override val descriptor = object : SerialDescriptor { override fun isNullable() = nullable }
        override fun serialize(encoder: Encoder, value: String?) { log += "serialize $value" }
    }

    @Test
    fun lifecycleLocals() {
        // The local's default factory must throw IllegalStateException, so reading it with nothing
        // provided fails loudly. The adapter must return the very lifecycle it wraps.
        assertThrows(IllegalStateException::class.java) { (LifecycleLocals.LocalLifecycleOwner as l1_2).defaultFactory.invoke() }
        val lifecycle = object : Lifecycle() {
            override fun addObserver(observer: LifecycleObserver) {}
            override fun removeObserver(observer: LifecycleObserver) {}
            override val currentState = State.STARTED
        }
        assertSame(lifecycle, LifecycleOwnerAdapter(lifecycle).lifecycle)
    }

    @Test
    fun serializationDefaults() {
        val encoder = fake<Encoder>()
        // A nullable descriptor hands the null to the saver. A non-null descriptor sends a null to
        // encodeNull, while a real value still reaches the saver, so the log holds three entries
        // in this order.
        encoder.encodeNullableSerializableValue(saver(true), null)
        encoder.encodeNullableSerializableValue(saver(false), null)
        encoder.encodeNullableSerializableValue(saver(false), "x")
        assertEquals(listOf("serialize null", "encodeNull", "serialize x"), log)
        val decoder = fake<Decoder>()
        // The strategy returns what it is given, so the default decodeSerializableValue must pass
        // the decoder itself.
        assertSame(decoder, decoder.decodeSerializableValue(DeserializationStrategy { it }))
        // The default shouldEncodeElement must be true even though every abstract method of this
        // fake returns null.
        assertTrue(fake<CompositeEncoder>().shouldEncodeElement(saver(false).descriptor))
    }

    @Test
    fun work() {
        val manager = WorkManagerBase()
        val request = WorkRequest()
        // enqueue must finish on the manager's scheduler thread within five seconds and yield the
        // request ids as strings; afterwards the request is in enqueued.
        assertEquals(listOf(request.id.toString()), manager.enqueue(request).get(5, TimeUnit.SECONDS))
        assertEquals(listOf(request), manager.enqueued)
        // A worker run through y_2 must complete its mFuture with doWork's value. When doWork
        // throws, the exception must come back as the cause of an ExecutionException.
        val done = object : Worker() { override fun doWork() = "done" }.also { y_2(it).run() }
        assertEquals("done", done.mFuture.get())
        val broken = object : Worker() { override fun doWork(): Any = throw IllegalStateException("broken") }.also { y_2(it).run() }
        assertEquals("broken", assertThrows(ExecutionException::class.java) { broken.mFuture.get() }.cause!!.message)
    }

    @Test
    fun stripeGlue() {
        val none = SpannedString("")
        // For US the filter drops the letter, so "12a3" becomes "123". For a form set to GB, "SW1
        // ?" keeps its letters, digits and space but loses the question mark.
        assertEquals("123", PostalCodeFilter(CountryCode("US"), 0).filter("12a3", 0, 4, none, 0, 0).toString())
        val form = CardFormView().apply { countryCode = CountryCode("GB") }
        assertEquals("SW1 ", PostalCodeFilter(form, 1).filter("SW1 ?", 0, 5, none, 0, 0).toString())

        // GooglePayReadyCallback kind 0 reports readiness to a fragment and kind 1 to a state
        // value. GooglePayResultCallback stores the result in the fragment class's lastResult.
        val fragment = GooglePayPaymentMethodLauncherFragment().also { GooglePayReadyCallback(it, 0).onReady(true) }
        val ready = androidx.compose.runtime.B_2.y(false).also { GooglePayReadyCallback(it, 1).onReady(true) }
        val result = GooglePayPaymentMethodLauncher.Result().also { GooglePayResultCallback().onResult(it) }
        assertEquals(listOf(true, true, result), listOf(fragment.ready, ready.value, GooglePayPaymentMethodLauncherFragment.lastResult))

        val p = Provider2 { "value" }
        // Each lookup yields a list whose first item names a module method and whose second item
        // is p itself. names checks the second item and joins the first items with spaces.
        fun names(values: List<Any?>) = values.joinToString(" ") { (it as List<*>).also { v -> assertSame(p, v[1]) }[0] as String }
        // ModuleProvider kinds 0 and 3, and ModuleThunk kinds 6 and 10, each pick a different
        // module method.
        assertEquals("CustomerSheetDataCommonModule.d PaymentSheetCommonModule.b", names(listOf(0, 3).map { ModuleProvider(p, it).get() }))
        assertEquals("IntentConfirmationModule.b PaymentSheetCommonModule.a", names(listOf(6, 10).map { ModuleThunk(p, it).invoke() }))
        val context = RuntimeEnvironment.getApplication()
        val component = object : CustomerSessionComponent {}
        val config = PaymentSheet.CustomerConfiguration()
        // SessionModuleFactory puts context, component and the call's argument after the method
        // name. Kind 0 takes a customer id and kind 7 takes a customer configuration.
        assertEquals(listOf("CustomerSessionDataSourceModule.a", context, component, "cus_1"), SessionModuleFactory(context, 0, component).invoke("cus_1"))
        assertEquals(listOf("PaymentSheetCommonModule.d", context, component, config), SessionModuleFactory(context, 7, component).invoke(config))

        val transform: (Any?) -> Any? = { it }
        val flow = object : x0_2 {}
        // StateFlowThunk kinds 0 and 1 pick two StateFlowsKt methods, and each list carries the
        // transform and the flow unchanged.
        assertEquals(listOf("e", "c").map { listOf("StateFlowsKt.$it", transform, flow) }, (0..1).map { StateFlowThunk(transform, flow, it).invoke() })

        val module = StripeSdkModule()
        var provided = 0
        // The supplier counts its calls. Two reads of stripeSdkModule plus two reads of moduleLazy
        // make only three calls, so stripeSdkModule asks the supplier on every read while
        // moduleLazy asks once and caches.
        val bridge = object : ReactContext(FragmentActivity(), MethodChannel(fake(), "stripe"), { ++provided; module }) {}
        val got = listOf(bridge.stripeSdkModule, bridge.stripeSdkModule, bridge.moduleLazy.value, bridge.moduleLazy.value)
        assertEquals(listOf(module, module, module, module), got)
        assertEquals(3, provided)
    }

    private val shaders = HashMap<Long, Shader>()
    /**
     * The test brush's b returns one LinearGradient per size and caches it in shaders, so a later
     * call for the same size gives the identical shader.
     */
    private val brush = object : T_2() {
        override fun b(size: Long) = shaders.getOrPut(size) { LinearGradient(0f, 0f, 1f, 1f, 0, 0, Shader.TileMode.CLAMP) }
    }

    /**
     * Starts from alpha 10, so any input that leaves alpha untouched shows up as 10.
     */
    private fun alphaAfter(alpha: Float) = TextPaint().apply { this.alpha = 10; DrawingUtils.setPaintAlpha(this, alpha) }.alpha

    @Test
    fun setPaintAlpha() {
        // NaN leaves alpha at 10. 0.5 gives 128, from 0.5 × 255 = 127.5 rounded. 1.7 is clamped to
        // 255, -0.2 to 0, and 1 gives 255.
        assertEquals(listOf(10, 128, 255, 0, 255), listOf(Float.NaN, 0.5f, 1.7f, -0.2f, 1f).map(::alphaAfter))
    }

    @Test
    fun drawRuns() {
        val shadow = U_2()
        // Each fake paragraph logs its name, the alpha it got, and whether it received this test's
        // brush and shadow.
        fun paragraph(name: String, h: Float) = ParagraphEntry(object : Paragraph {
            override val height = h
            override fun paint(canvas: r_2, brush: p_2, alpha: Float, s: U_2?, d: DecorationStyle?, r: RenderStyle?) {
                log += "$name $alpha ${brush === this@GlueTest.brush && s === shadow}"
            }
        })
        // The canvas logs each offset it is moved by.
        val canvas = r_2 { dx, dy -> log += "move $dx $dy" }
        // drawRuns paints each paragraph and then moves the canvas down by that paragraph's
        // height. So b is painted 10 below a, and the canvas ends 30 down in all.
        DrawingUtils.drawRuns(ParagraphGroup(arrayListOf(paragraph("a", 10f), paragraph("b", 20f))), canvas, brush, 0.5f, shadow, null, null)
        assertEquals(listOf("a 0.5 true", "move 0.0 10.0", "b 0.5 true", "move 0.0 20.0"), log)
    }

    @Test
    fun shaderCharacterStyle() {
        // Before any size is set, the span applies only its alpha (0.5 gives 128) and leaves the
        // shader null.
        val span = ShaderCharacterStyle(brush, 0.5f)
        val paint = TextPaint().apply { span.updateDrawState(this) }
        assertEquals(listOf(128, null), listOf(paint.alpha, paint.shader))
        (span.sizeState as k0_2).setValue(PackedSize(42L))
        span.updateDrawState(paint)
        assertSame(shaders[42L], paint.shader)
    }

    @Test
    fun spans() {
        // ClickableLinkSpan underlines its text. With a target, onClick accepts a null view; with
        // a null target, onClick throws NullPointerException.
        val paint = TextPaint().apply { ClickableLinkSpan(LinkTarget()).apply { onClick(null) }.updateDrawState(this) }
        assertTrue(paint.isUnderlineText)
        assertThrows(NullPointerException::class.java) { ClickableLinkSpan(null).onClick(null) }
        // NoUnderlineSpan turns underlining off and leaves the color as it was set.
        val plain = TextPaint().apply { color = 7; NoUnderlineSpan().updateDrawState(this) }
        assertEquals(listOf(false, 7), listOf(plain.isUnderlineText, plain.color))
        // TypefaceSpanFactory keeps the exact typeface it is given, and NullShaderStyle resolves
        // to null.
        assertSame(Typeface.MONOSPACE, TypefaceSpanFactory.createTypefaceSpan(Typeface.MONOSPACE).typeface)
        assertNull(NullShaderStyle.INSTANCE.resolve(DiagnosticsLog))
    }

    @Test
    fun initializationOutcome() {
        // The status starts unset. After configure, loadStatus gives a state that stays false
        // until finish(null). finish(null) sets that state, the holder's status and a fresh
        // StatusHolder(28)'s state to true.
        assertNull(SharedCacheHolder.instance.status)
        InitRegistry.configure()
        val holder = SharedCacheHolder.instance
        val state = holder.loadStatus()
        assertEquals(false, state.value)
        InitRegistry.finish(null)
        assertEquals(listOf(true, true, true), listOf(state.value, holder.status!!.value, StatusHolder(28).loadStatus().value))

        // After a finish with an exception, a holder's status is DrawingUtils.noneState, and a
        // state loaded before the finish stays false.
        InitRegistry.configure()
        val failed = StatusHolder(28)
        val failedState = failed.loadStatus()
        InitRegistry.finish(IllegalStateException())
        assertEquals(listOf(DrawingUtils.noneState, false), listOf(failed.status, failedState.value))
    }

    @Test
    fun coroutineDefaultsAndGraphicsBlockInvoker() {
        // CoroutineDefaults.scope is the shared dispatcher instance and runs tasks on a thread
        // other than the caller's. GraphicsBlockInvoker returns the brush's shader for the size it
        // was built with.
        assertSame(DispatcherHolder.instance, CoroutineDefaults.scope)
        val thread = CompletableFuture<Thread>()
        CoroutineDefaults.scope.execute { thread.complete(Thread.currentThread()) }
        assertNotSame(Thread.currentThread(), thread.get(5, TimeUnit.SECONDS))
        assertSame(brush.b(42L), GraphicsBlockInvoker(brush, 42L).invoke())
    }
}
