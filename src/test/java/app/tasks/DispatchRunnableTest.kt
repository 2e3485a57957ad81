/*
 * Robolectric tests that each build a target and run DispatchRunnable(target, kind), where the
 * kind number picks what is done to that target, and then check the target's state, the main
 * looper or recorded calls. FontProvider and RecordingInputMethodManager are test doubles: the
 * first answers font queries from static fields that a test sets, and the second records input
 * method calls in a shared log. Several kinds post work rather than doing it, so those tests run
 * DispatchRunnable and then idle the main looper before asserting. reset puts FontProvider back to
 * status 0 with no file before each test.
 */
package app.tasks

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.IBinder
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.collection.IntObjectMap
import androidx.compose.material.ripple.o_2
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.contentcapture.f_2
import androidx.compose.ui.contentcapture.h_2
import androidx.compose.ui.layout.P_2
import androidx.compose.ui.platform.K_2
import androidx.compose.ui.platform.V_2
import androidx.compose.ui.text.input.F_2
import androidx.compose.ui.text.input.InputMethodManagerImpl
import androidx.compose.ui.text.input.M_2
import androidx.core.view.SoftwareKeyboardControllerCompat
import androidx.customview.widget.ViewDragHelper
import androidx.lifecycle.d0_2
import androidx.lifecycle.u
import callbacks.Notifier
import callbacks.PendingRunnable
import com.axevpn.flutter.v2ray.AxeV2RayVpnService
import com.flutter.stripe.StripeSdkGooglePayButtonPlatformView
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.timepicker.e_2
import com.google.firebase.installations.FirebaseInstallations
import com.lorbelor.CardFieldView
import com.lorbelor.CardFormView
import com.lorbelor.GooglePayButtonView
import com.stripe.hcaptcha.task.Task
import de.blinkt.openvpn.core.OpenVpnManagementThread
import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver
import engine.FontManagerHost
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.s
import kotlin.jvm.internal.Ref
import poster.PosterOwner
import scheduling.MainThreadPoster
import emoji.FontLoader
import emojidata.MetadataRepo
import io.flutter.embedding.engine.dart.DartExecutor
import java.io.File
import java.io.FileNotFoundException
import java.nio.ByteBuffer
import java.time.Duration
import keyboard.SoftKeyboard
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInputMethodManager
import org.robolectric.shadows.ShadowTrace
import runtime.LazyValue
import runtime.NoOpAction
import serial.SerialTaskQueue
import sheet.SheetCallbackHolder
import webview.InstanceManager
import webview.InstanceRef
import webview.PigeonHost

/** A font provider: one row for any query, and its file when there is one. */
class FontProvider : ContentProvider() {
    /**
     * Static, so the test and whatever provider instance Robolectric creates see the same values;
     * reset restores them before every test.
     */
    companion object {
        var status = 0
        var file: File? = null
    }

    /**
     * Every query returns exactly one row whose last column is status; status 0 lets the load go
     * on to openFile, and status 1 makes the loader fail with "fetchFonts result is not OK. (1)".
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(p).apply { addRow(arrayOf(1, 1, 400, 0, status)) }

    /**
     * With no file set this throws FileNotFoundException, which the loader reports as "Unable to
     * open file.".
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file ?: throw FileNotFoundException(), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun onCreate() = true
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/** Logs the input method calls, in order. */
@Implements(InputMethodManager::class)
class RecordingInputMethodManager : ShadowInputMethodManager() {
    companion object {
        /**
         * Static and shared across tests, so the input test clears it before use.
         */
        val log = ArrayList<String>()
    }

    /**
     * Each override records a tag and does nothing else; the two boolean methods report true.
     */
    @Implementation override fun restartInput(view: View) { log += "restart" }
    @Implementation override fun showSoftInput(view: View, flags: Int) = true.also { log += "show" }
    @Implementation override fun hideSoftInputFromWindow(token: IBinder?, flags: Int) = true.also { log += "hide" }
}

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        FontProvider.status = 0
        FontProvider.file = null
    }

    /**
     * Runs every task queued on the main looper, including delayed ones that are already due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun emojiFontReportsTheRepoOrTheFailureThenCleansUp() {
        // The provider is registered under the authority that every FontLoader below is given.
        Robolectric.setupContentProvider(FontProvider::class.java, "fonts.test")
        val reports = ArrayList<Any?>()
        // Kind 2 loads the font, reports to the listener if one is set, and must leave listener
        // null on both success and failure.
        fun load(listener: Boolean) {
            val loader = FontLoader(context, "fonts.test", "emoji")
            if (listener) loader.listener = object : FontLoader.Listener {
                override fun onLoaded(repo: MetadataRepo) { reports += repo }
                override fun onFailed(error: Throwable?) { reports += error?.message }
            }
            DispatchRunnable(loader, 2).run()
            assertNull(loader.listener)
        }
        // A three-byte file gives a repo whose metadata buffer has exactly three bytes remaining.
        FontProvider.file = File(context.cacheDir, "emoji.ttf").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        load(true)
        val repo = reports.removeAt(0) as MetadataRepo
        assertEquals(3, (repo.metadataList as ByteBuffer).remaining())
        FontProvider.status = 1
        load(true)
        assertEquals("fetchFonts result is not OK. (1)", reports.removeAt(0))
        FontProvider.status = 0
        FontProvider.file = null
        // With no file, the load with a listener reports one failure and the load without a
        // listener reports nothing and does not throw, so one message is left.
        load(true)
        load(false)
        assertEquals(listOf("Unable to open file."), reports)
    }

    @Test
    fun serialQueueRunsOneTaskARunAndReleasesTheFlagWhenATaskThrows() {
        val scheduled = ArrayList<Runnable>()
        // The scheduler only collects runnables, so the test decides when a follow-up run happens.
        val queue = SerialTaskQueue { scheduled += it }
        val ran = ArrayList<String>()
        queue.queue += Runnable { ran += "first"; throw IllegalStateException() }
        queue.queue += Runnable { ran += "second" }
        // Kind 3 runs one queued task per run; the task's exception escapes, but the running flag
        // must still be cleared and exactly one further run scheduled for the task left in the
        // queue.
        runCatching { DispatchRunnable(queue, 3).run() }
        assertEquals(listOf("first"), ran)
        assertFalse(queue.running.get())
        assertEquals(1, scheduled.size)
        // The scheduled run takes the second task; the queue is then empty, so nothing else is
        // scheduled.
        scheduled.removeAt(0).run()
        assertEquals(listOf("first", "second"), ran)
        assertTrue(scheduled.isEmpty())
    }

    @Test
    fun contentCaptureSendsDisappearForGoneIdsThenAppearsAndClearsX() {
        val manager = f_2().apply {
            a = K_2(); x = true; r = 7
            // Ids 4 and 6 appear in t and not in current, and those are the two ids the assertions
            // expect to be reported as gone.
            t = IntObjectMap(4, null, 5, 6)
            current = IntObjectMap(5)
        }
        // With enabled still false the run changes nothing, and x stays true.
        DispatchRunnable(manager, 5).run()
        assertTrue(manager.x)
        manager.enabled = true
        // Once enabled, the run records disappear events for 4 and 6 stamped with r, sends two
        // NoOpAction values, takes the semantics root as the appear root and clears x.
        DispatchRunnable(manager, 5).run()
        assertEquals(listOf(4, 6), manager.d.map { it.id })
        assertTrue(manager.d.all { it.type == h_2.VIEW_DISAPPEAR && it.time == 7L })
        assertEquals(listOf<Any>(NoOpAction, NoOpAction), manager.n.sent)
        assertEquals(listOf(manager.a.semanticsOwner.a()), manager.appearRoots)
        assertFalse(manager.x)
    }

    @Test
    fun hoverExitIsSentAndAnyOtherEventThrows() {
        val view = K_2().apply { N0 = true; F0 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_EXIT, 0f, 0f, 0) }
        // Kind 6 sends F0 when it is a hover exit and clears N0.
        DispatchRunnable(view, 6).run()
        assertEquals(listOf(view.F0), view.sent)
        assertFalse(view.N0)
        view.N0 = true
        view.F0 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0)
        // Any other action throws IllegalStateException, yet N0 is still cleared and nothing more
        // is sent.
        assertTrue(runCatching { DispatchRunnable(view, 6).run() }.exceptionOrNull() is IllegalStateException)
        assertFalse(view.N0)
        assertEquals(1, view.sent.size)
    }

    @Test
    fun outOfFrameActionRunsInsideItsTraceSection() {
        var sections = emptyList<String>()
        // Kind 7 runs the action inside one trace section with this exact name.
        DispatchRunnable(P_2 { sections = ShadowTrace.getCurrentSections().toList() }, 7).run()
        assertEquals(listOf("AndroidOwner:outOfFrameExecutor"), sections)
        // When the action throws, the section is still ended, so no section is left open.
        runCatching { DispatchRunnable(P_2 { throw IllegalStateException() }, 7).run() }
        assertTrue(ShadowTrace.getCurrentSections().isEmpty())
    }

    @Test
    fun measureAndSemanticsCheckRunThenClearTheFlag() {
        val delegate = V_2().apply { a_3 = K_2(); I = true }
        // Kind 8 measures once, checks semantics once and clears I, tracing the two steps in this
        // order.
        DispatchRunnable(delegate, 8).run()
        assertEquals(1, delegate.a_3.layouts)
        assertEquals(1, delegate.checks)
        assertFalse(delegate.I)
        assertEquals(listOf("measureAndLayout", "checkForSemanticsChanges"), ShadowTrace.getPreviousSections().toList())
    }

    @Test
    @Config(shadows = [RecordingInputMethodManager::class])
    fun textInputAppliesTheBatchInOrderUnlessAnotherEditorHasFocus() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editor = EditText(activity)
        val other = EditText(activity)
        activity.setContentView(LinearLayout(activity).apply { addView(editor); addView(other) })
        val log = RecordingInputMethodManager.log.apply { clear() }
        // The input method manager is fetched only when first needed, after the shadow is in
        // place.
        val manager = LazyValue { activity.getSystemService(InputMethodManager::class.java) }
        val bridge = InputMethodManagerImpl(editor, manager, SoftwareKeyboardControllerCompat(SoftKeyboard(editor)))
        fun apply(vararg commands: F_2) {
            // The assertions require each batch to finish with n back to null and m.c at zero.
            val service = M_2(editor, bridge, MutableVector(*commands)).apply { n = Any() }
            DispatchRunnable(service, 9).run()
            assertNull(service.n)
            assertEquals(0, service.m.c)
        }
        editor.requestFocus()
        apply(F_2.StartInput, F_2.HideKeyboard, F_2.ShowKeyboard)
        apply(F_2.StopInput, F_2.ShowKeyboard)
        // The two batches together give four calls in this order.
        assertEquals(listOf("restart", "show", "hide", "restart"), log)
        other.requestFocus()
        // With the other editor focused, StartInput adds nothing to the log.
        apply(F_2.StartInput)
        assertEquals(4, log.size)
    }

    @Test
    fun lifecyclePausesThenStopsAsTheCountersSay() {
        // Kind 10 reads the counters a and b: with both at 1 nothing is sent, b at 0 sends
        // ON_PAUSE and leaves d false, then a at 0 adds ON_STOP and sets d.
        val owner = d0_2().apply { a = 1; b = 1 }
        DispatchRunnable(owner, 10).run()
        assertTrue(owner.f.events.isEmpty())
        owner.b = 0
        DispatchRunnable(owner, 10).run()
        assertEquals(listOf(u.ON_PAUSE), owner.f.events)
        assertFalse(owner.d)
        owner.a = 0
        owner.b = 1
        DispatchRunnable(owner, 10).run()
        assertEquals(listOf(u.ON_PAUSE, u.ON_STOP), owner.f.events)
        assertTrue(owner.d)
    }

    @Test
    fun pendingRunnableRunsOnceAndIsCleared() {
        var runs = 0
        val holder = PendingRunnable { runs++ }
        // Kind 23 runs the pending runnable once and clears it, so the second dispatch finds
        // nothing to run.
        DispatchRunnable(holder, 23).run()
        DispatchRunnable(holder, 23).run()
        assertEquals(1, runs)
        assertNull(holder.pending)
    }

    @Test
    fun instanceCleanupDropsReleasedReferencesAndTellsDartUntilClosed() {
        val messenger = DartExecutor()
        val sent = ArrayList<Any?>()
        val channel = "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference"
        messenger.dartSide.setMessageHandler(channel) { message, reply -> sent += message; reply.reply(null) }
        val manager = InstanceManager(InstanceManager.ApiHolder(PigeonHost(messenger)))
        // The reference is registered under id 5 in all three maps, as the manager would hold a
        // live instance.
        val ref = InstanceRef(manager, manager.refQueue)
        manager.refToId[ref] = 5L
        manager.strongInstances[5L] = manager
        manager.weakInstances[5L] = ref
        // Queuing a reference as collection would do; the second reference has no id, so it adds
        // nothing to the messages.
        ref.enqueue()
        InstanceRef(Any(), manager.refQueue).enqueue()
        // After cleanupDelay the task sends the id 5 to Dart once, empties all three maps and
        // schedules itself again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.cleanupDelay))
        assertEquals(listOf(listOf(5L)), sent)
        assertTrue(manager.refToId.isEmpty() && manager.strongInstances.isEmpty() && manager.weakInstances.isEmpty())
        assertTrue(manager.handler.hasCallbacks(manager.cleanupTask))
        // Once closed, the next cleanup run does not schedule itself again.
        manager.closed = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.cleanupDelay))
        assertFalse(manager.handler.hasCallbacks(manager.cleanupTask))
    }

    @Test
    fun recreateLeavesAFinishingActivityAlone() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val first = controller.get()
        // Kind 28 recreates the activity; the new instance appears only after the main looper
        // idles.
        DispatchRunnable(first, 28).run()
        idle()
        val second = controller.get()
        assertNotSame(first, second)
        second.finish()
        // A finishing activity is not recreated, so the controller still holds the same instance.
        DispatchRunnable(second, 28).run()
        idle()
        assertSame(second, controller.get())
    }

    @Test
    fun sideSheetRedispatchesWhileSettlingAndSettlesInStateTwo() {
        val drag = ViewDragHelper().apply { settleSteps = 2 }
        val sheet = SideSheetBehavior<Any>().apply { i = drag; h = 2 }
        val holder = SheetCallbackHolder(sheet)
        // A state set while the drag helper is still settling is held back, so pending is set.
        holder.dispatchState(3)
        holder.dispatchState(4)
        assertTrue(holder.pending)
        // One run takes a single settle step; with a step left, the state stays 2 and the dispatch
        // stays pending.
        DispatchRunnable(holder, -1).run()
        assertEquals(2, sheet.h)
        assertEquals(1, drag.settleSteps)
        assertTrue(holder.pending)
        // The reposted run takes the last step and applies the last state given, 4.
        idle()
        assertEquals(4, sheet.h)
        assertFalse(holder.pending)
    }

    @Test
    fun v2rayServiceIsReleased() {
        val service = Robolectric.buildService(AxeV2RayVpnService::class.java).create().get()
        val (device, tun) = ParcelFileDescriptor.createPipe()
        service.tunInterface = tun
        // Kind 14 closes and clears the tun descriptor and stops the service; reading -1 on the
        // other end of the pipe shows the descriptor was closed.
        DispatchRunnable(service, 14).run()
        assertNull(service.tunInterface)
        assertEquals(-1, ParcelFileDescriptor.AutoCloseInputStream(device).read())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun fontPrefetchIsPostedToTheMainThread() {
        val engine = FlutterJNI()
        // Kind 11 only posts the prefetch, so it has not happened until the main looper idles.
        DispatchRunnable(PosterOwner(FontManagerHost(engine), MainThreadPoster()), 11).run()
        assertFalse(engine.fontManagerPrefetched)
        idle()
        assertTrue(engine.fontManagerPrefetched)
    }

    @Test
    fun plainKindsReachTheirTargets() {
        // Each target exposes a public int field calls, read by reflection, that must be exactly 1
        // after one dispatch of its kind.
        val counted = mapOf(0 to Task(), 1 to StripeSdkGooglePayButtonPlatformView(), 4 to o_2(), 15 to e_2(),
            16 to FirebaseInstallations(), 17 to CardFieldView(), 18 to CardFormView(), 20 to GooglePayButtonView(),
            21 to OpenVpnManagementThread(), 22 to ConnectivityBroadcastReceiver(), 26 to CarouselLayoutManager())
        counted.forEach { (kind, target) -> DispatchRunnable(target, kind).run() }
        assertTrue(counted.values.all { it.javaClass.getField("calls").getInt(it) == 1 })
        val answers = ArrayList<String>()
        // Kind 12 answers the result with notImplemented.
        DispatchRunnable(object : MethodChannel.Result {
            override fun success(result: Any?) {}
            override fun error(code: String, message: String?, details: Any?) {}
            override fun notImplemented() { answers += "notImplemented" }
        }, 12).run()
        // Kind 19 runs the runnable held in the reference, and kind 24 runs the notifier's pending
        // runnable.
        DispatchRunnable(Ref.ObjectRef<Any?>().apply { element = Runnable { answers += "sheet" } }, 19).run()
        DispatchRunnable(Notifier().apply { pending += Runnable { answers += "notified" } }, 24).run()
        assertEquals(listOf("notImplemented", "sheet", "notified"), answers)
        val views = s()
        // Kind 25 sets the flag to false.
        DispatchRunnable(views, 25).run()
        assertEquals(false, views.flag)
    }
}
