/*
 * Runs one of many unrelated deferred jobs, chosen by an integer. Each branch of run casts target
 * to the type that branch expects, so a kind must always be paired with a matching target or the
 * cast throws ClassCastException. Most branches only forward the target to one method. The longer
 * ones load emoji font metadata and report it to a listener, drain a serial queue one task per
 * run, compute content-capture disappear events, fold queued text-input commands, drop WebView
 * instances whose references were cleared, and recreate an activity. No state is kept between runs
 * beyond the two constructor values.
 */
package app.tasks

import fonts.FontInfo
import emoji.FontLoader
import emojidata.MetadataRepo
import prefetch.FontPrefetchHolder
import util.WebViewMessageEncoder

import android.app.Activity
import android.os.Build
import android.os.Trace
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager

import androidx.compose.material.ripple.o_2
import androidx.compose.ui.contentcapture.f_2
import androidx.compose.ui.contentcapture.g_2
import androidx.compose.ui.contentcapture.h_2
import androidx.compose.ui.layout.P_2
import androidx.compose.ui.platform.K_2
import androidx.compose.ui.platform.V_2
import androidx.compose.ui.text.input.F_2
import androidx.compose.ui.text.input.M_2
import androidx.lifecycle.d0_2
import androidx.lifecycle.u

import poster.PosterOwner
import engine.FontManagerHost
import scheduling.MainThreadPoster
import wrappers.TaskWrapper
import keyboard.SoftKeyboard

import com.axevpn.flutter.v2ray.AxeV2RayVpnService
import com.flutter.stripe.StripeSdkGooglePayButtonPlatformView
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.firebase.installations.FirebaseInstallations
import com.lorbelor.CardFieldView
import com.lorbelor.CardFormView
import com.lorbelor.CustomerSheetFragment
import com.lorbelor.GooglePayButtonView
import com.stripe.hcaptcha.task.Task

import de.blinkt.openvpn.core.OpenVpnManagementThread

import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver

import callbacks.Notifier
import callbacks.PendingRunnable

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.s

import kotlin.jvm.internal.Ref

import tracing.TraceLabel

import typeface.TypefaceFactory
import fontfile.FontFileMapper

import webview.InstanceManager
import webview.InstanceRef
import webview.PigeonHost
import webview.RemoveReferenceArgs

import recreation.DeferredRunnable
import recreation.LifecycleCheckCallbacks
import recreation.RecreateHelper

import runtime.LazyValue
import runtime.NoOpAction

import sheet.SheetCallbackHolder

import serial.SerialTaskQueue

/** Runs one of several small tasks, picked by [kind], against [target]. */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    /**
     * Any kind not matched by 0 through 28, negatives included, falls into the else branch and is
     * treated as a SheetCallbackHolder.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val task = target as Task
                Task.a(task)
            }

            1 -> {
                val platformView = target as StripeSdkGooglePayButtonPlatformView
                StripeSdkGooglePayButtonPlatformView.b(platformView)
            }

            2 -> {
                val loader = target as FontLoader
                // Stays null unless the whole success path runs. The listener call at the end of
                // that path relies on it having been set.
                var metadataRepo: MetadataRepo? = null
                // The listener is checked under the loader's lock. With no listener the job
                // returns before any font work and without calling cleanUp.
                synchronized(loader.lock) {
                    if (loader.listener == null) {
                        return
                    }
                }
                // Collects the first failure from any step, so every error path ends in the same
                // failure report below.
                var throwable: Throwable? = null
                run {
                    val fontInfo: FontInfo
                    try {
                        fontInfo = loader.fetchFontInfo()
                        // A status of 2 only makes this thread wait for the lock. Since 2 is not
                        // 0, it still takes the failure branch afterwards.
                        if (fontInfo.statusCode == 2) {
                            // only waits for the lock
                            synchronized(loader.lock) {}
                        }
                        // Zero is the only status treated as success. For example, status 1
                        // produces the message "fetchFonts result is not OK. (1)", which goes to
                        // the listener's onFailed.
                        if (fontInfo.statusCode == 0) {
                            try {
                                try {
                                    // Each beginSection is paired with an endSection in a finally
                                    // block, so the trace sections stay balanced even when
                                    // typeface creation or file mapping throws.
                                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                                    val context = loader.context
                                    Trace.beginSection(TraceLabel.format("TypefaceCompat.createFromFontInfo"))
                                    val typeface = try {
                                        TypefaceFactory.impl.createFromFontInfo(context, arrayOf(fontInfo), 0)
                                    } finally {
                                        Trace.endSection()
                                    }
                                    val buffer = FontFileMapper.mapFile(loader.context, fontInfo.uri)
                                    // A null buffer or a null typeface both end in the same
                                    // "Unable to open file." failure rather than a partial repo.
                                    if (buffer != null && typeface != null) {
                                        try {
                                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                                            metadataRepo = MetadataRepo(typeface, com.bumptech.glide.e_2.x0(buffer))
                                        } finally {
                                            Trace.endSection()
                                        }
                                    } else {
                                        throw RuntimeException("Unable to open file.")
                                    }
                                } finally {
                                    Trace.endSection()
                                }
                                // The listener is read again under the lock rather than reused
                                // from the first check, so a listener cleared in the meantime gets
                                // no callback.
                                synchronized(loader.lock) {
                                    val listener = loader.listener
                                    // metadataRepo is non-null here, because every way past the
                                    // file check either assigned it or threw.
                                    listener?.onLoaded(metadataRepo!!)
                                }
                                loader.cleanUp()
                                // Returns on success so that the failure report below runs only
                                // when throwable was set.
                                return
                            } catch (e: Throwable) {
                                throwable = e
                            }
                        } else {
                            try {
                                // The exception is thrown only to be caught at once, so this case
                                // flows into throwable like every other error.
                                throw RuntimeException("fetchFonts result is not OK. (" + fontInfo.statusCode + ")")
                            } catch (e: Throwable) {
                                throwable = e
                            }
                        }
                    } catch (th: Throwable) {
                        throwable = th
                    }
                }
                // Reached after any failure. It reports throwable to the listener's onFailed under the
                // lock, then calls cleanUp, the same as the success path.
                synchronized(loader.lock) {
                    val listener = loader.listener
                    listener?.onFailed(throwable)
                }
                loader.cleanUp()
                return
            }

            3 -> {
                val serialQueue = target as SerialTaskQueue
                val executor = serialQueue.executor
                val pending = serialQueue.queue
                val running = serialQueue.running
                // compareAndSet lets only one run drain the queue at a time. A run that loses the
                // race does nothing, because the winner reschedules itself whenever tasks remain.
                if (running.compareAndSet(false, true)) {
                    try {
                        // Only one task is taken per run. A null poll, from an empty queue, just
                        // releases the flag.
                        val runnable = pending.poll()
                        runnable?.run()
                    } finally {
                        // The flag is released in finally, so a task that throws does not block
                        // the queue for good.
                        running.set(false)
                        if (!pending.isEmpty()) {
                            // Submits a fresh job of the same kind rather than looping here, so
                            // each queued task runs as its own executor job.
                            executor.execute(DispatchRunnable(serialQueue, 3))
                        }
                    }
                }
            }

            4 -> {
                val ripple = target as o_2
                o_2.a(ripple)
            }

            5 -> {
                val manager = target as f_2
                // When e() returns false, nothing below runs and x is left as it was.
                val enabled = manager.e()
                val ownerView = manager.a
                if (enabled) {
                    Trace.beginSection("ContentCapture:changeChecker")
                    try {
                        ownerView.s(true)
                        val previousNodes = manager.t
                        val keys = previousNodes.b
                        val metadata = previousNodes.a
                        // The scan stops at metadata.size - 2, so the last array element is never
                        // scanned. With a size of 3, words 0 and 1 are scanned.
                        val lastIndex = (metadata.size - 2)

                        // scans the map's metadata eight slots at a time; a byte below 0x80 marks a used slot
                        if (lastIndex >= 0) {
                            var i: Int = 0
                            while (true) {
                                var slot = metadata[i]

                                // A whole word is skipped only when every byte has its top bit set
                                // and its lowest bit clear, so no byte in it can be a used slot.
                                if (slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                    // The result is 8 for every word before lastIndex and 7 for
                                    // the lastIndex word. For example, i=0 and lastIndex=1 gives
                                    // (-1).inv() = 0, shifted to 0, so 8 bytes.
                                    val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                                    for (j in 0..< bitCount) {
                                        if ((slot and 0xffL) < 128L) {
                                            // Word i, byte j maps to key slot i*8+j. For example,
                                            // i=2 and j=3 reads keys[19].
                                            val id = keys[(i shl 3) + j]
                                            // Only ids for which manager.d().a returns false get a
                                            // VIEW_DISAPPEAR entry.
                                            if (!manager.d().a(id)) {
                                                manager.d.add(
                                                    g_2(
                                                        id,
                                                        manager.r,
                                                        h_2.VIEW_DISAPPEAR,
                                                        null
                                                    )
                                                )
                                                manager.n.g(NoOpAction)
                                            }
                                        }
                                        // Shifts the next byte into the low eight bits so the same
                                        // < 128 test reads it.
                                        slot = slot shr 8
                                    }
                                    // Only the lastIndex word yields fewer than 8 bytes, so this
                                    // ends the scan after that word.
                                    if (bitCount != 8) {
                                        break
                                    }
                                }
                                if (i == lastIndex) {
                                    break
                                }
                                i++
                            }
                        }

                        Trace.beginSection("ContentCapture:sendAppearEvents")
                        try {
                            manager.g(ownerView.semanticsOwner.a(), manager.v)
                        } finally {
                            Trace.endSection()
                        }
                        manager.b(manager.d())
                        manager.k()
                        // x is cleared only after the disappear scan, the appear events and the b
                        // and k calls have all returned. If any of them throws, x stays set.
                        manager.x = false
                    } finally {
                        Trace.endSection()
                    }
                }
            }

            6 -> {
                val composeView = target as K_2
                // N0 is cleared before the event is checked, so it is reset even when the check
                // below throws.
                composeView.N0 = false
                // F0 must hold an event at this point, or the !! throws.
                val event: MotionEvent = composeView.F0!!
                // Masked action 10 is MotionEvent.ACTION_HOVER_EXIT. Only that event is passed to
                // F, and any other left there throws.
                if (event.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
                    composeView.F(event)
                    return
                }
                throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
            }

            7 -> {
                val action = target as P_2
                // The finally block closes the trace section even when the action throws.
                Trace.beginSection("AndroidOwner:outOfFrameExecutor")
                try {
                    action.invoke()
                } finally {
                    Trace.endSection()
                }
            }

            8 -> {
                val delegate = target as V_2
                // Both steps run in their own trace sections, one after the other.
                Trace.beginSection("measureAndLayout")
                try {
                    delegate.a_3.s(true);
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    delegate.e()
                } finally {
                    Trace.endSection()
                }
                delegate.I = false
            }

            9 -> {
                val service = target as M_2
                val inputBridge = service.b
                // n is cleared first, before any early return below.
                service.n = null
                val commands = service.m
                val view = service.a
                // When this view is not focused but another text editor in the same window holds
                // focus, commands.g() is called and nothing is applied.
                if (!view.isFocused) {
                    val focused = view.rootView.findFocus()
                    if (focused != null && focused.onCheckIsTextEditor()) {
                        commands.g()
                        return
                    }
                }
                // Both refs start as null, meaning no command has set them. A null keyboardShown
                // at the end leaves the keyboard untouched.
                val inputStarted = Ref.ObjectRef<Any?>().apply { element = null }
                val keyboardShown = Ref.ObjectRef<Any?>().apply { element = null }
                val items = commands.a_3
                val size = commands.c
                for (i in 0..<size) {
                    val command = items[i] as F_2
                    if (command == F_2.StartInput || command == F_2.StopInput) {
                        // A start command means the keyboard should show and a stop command means
                        // it should hide, so later commands override earlier ones.
                        keyboardShown.element = command == F_2.StartInput;
                        inputStarted.element = command == F_2.StartInput;
                    } else if (command == F_2.ShowKeyboard || command == F_2.HideKeyboard) {
                        // Show or hide counts only while input has not been stopped, since null
                        // also passes this check. For example, [StopInput, ShowKeyboard] ends with
                        // the keyboard hidden.
                        if (inputStarted.element != false) {
                            keyboardShown.element = command == F_2.ShowKeyboard;
                        }
                    } else {
                        // Any other F_2 value aborts the whole batch before g() or any input
                        // change runs.
                        throw NoWhenBranchMatchedException()
                    }
                }
                commands.g()
                // After a start, input is restarted before the keyboard is shown or hidden. For
                // example, [StartInput, HideKeyboard] restarts, then hides.
                if (inputStarted.element == true) {
                    ((inputBridge.b as LazyValue<*>).value as InputMethodManager).restartInput(inputBridge.a)
                }
                (keyboardShown.element as Boolean?)?.let {
                    if (it) {
                        (inputBridge.c.b as SoftKeyboard).show()
                    } else {
                        (inputBridge.c.b as SoftKeyboard).hide()
                    }
                }
                // After a stop, the restart comes after the keyboard change, which is the reverse
                // of the start order.
                if (inputStarted.element == false) {
                    ((inputBridge.b as LazyValue<*>).value as InputMethodManager).restartInput(inputBridge.a)
                }
            }

            10 -> {
                val owner = target as d0_2
                val registry = owner.f
                // When b is 0, c is set and ON_PAUSE is dispatched before the ON_STOP check.
                if (owner.b == 0) {
                    owner.c = true
                    registry.e(u.ON_PAUSE)
                }
                // ON_STOP needs a at 0 and c already set, whether set now or earlier. With b=0 and
                // a=0, both events go out in one run. With b=1 and c false, nothing happens.
                if (owner.a == 0 && owner.c) {
                    registry.e(u.ON_STOP)
                    owner.d = true
                    return
                }
                return
            }

            11 -> {
                val owner = target as PosterOwner;
                val poster = owner.poster
                // The cast below throws if the owner's poster is not a MainThreadPoster.
                val task = TaskWrapper(owner, 13)
                (poster as MainThreadPoster).post(task);
            }

            12 -> {
                val result = target as MethodChannel.Result;
                // Answers the pending channel call as not implemented. A Result should be answered
                // only once, so this target should not be reused.
                result.notImplemented();
            }

            13 -> {
                val holder = target as FontPrefetchHolder
                val host = holder.host as FontManagerHost
                val fontManager = host.fontManager
                // Reaches the font manager through the holder's host, which must be a
                // FontManagerHost or the cast throws.
                fontManager.prefetchDefaultFontManager()
            }

            14 -> {
                // Kinds 14 through 22 each only cast the target and pass it to one method on its
                // class. A target of the wrong type fails with ClassCastException.
                val service = target as AxeV2RayVpnService
                AxeV2RayVpnService.release(service)
            }

            15 -> {
                val picker = target as com.google.android.material.timepicker.e_2
                picker.g();
            }

            16 -> {
                val installations = target as FirebaseInstallations;
                FirebaseInstallations.d(installations);
            }

            17 -> {
                val cardField = target as CardFieldView
                CardFieldView.c(cardField);
            }

            18 -> {
                val cardForm = target as CardFormView
                CardFormView.b(cardForm);
            }

            19 -> {
                val resultRef = target as Ref.ObjectRef<Any?>;
                CustomerSheetFragment.l(resultRef);
            }

            20 -> {
                val button = target as GooglePayButtonView;
                GooglePayButtonView.a(button);
            }

            21 -> {
                val managementThread = target as OpenVpnManagementThread
                OpenVpnManagementThread.a(managementThread);
            }

            22 -> {
                val receiver = target as ConnectivityBroadcastReceiver;
                ConnectivityBroadcastReceiver.a(receiver);
            }

            23 -> {
                val holder = target as PendingRunnable;
                val pending = holder.pending;
                if (pending != null) {
                    // pending is cleared only after it returns, so a runnable that throws stays
                    // set and can run again.
                    pending.run();
                    holder.pending = null;
                }
            }

            24 -> {
                val notifier = target as Notifier
                Notifier.flush(notifier);
            }

            25 -> {
                val platformViews = target as s;
                platformViews.g(false);
            }

            26 -> {
                val layoutManager = target as CarouselLayoutManager;
                layoutManager.n0();
            }

            27 -> {
                val manager = target as InstanceManager;
                // A closed manager returns without reposting cleanupTask, so the periodic cleanup
                // stops for good.
                if (manager.closed) {
                    return;
                }
                while (true) {
                    // Drains every reference queued so far before rescheduling.
                    val ref = manager.refQueue.poll() as InstanceRef?;
                    if (ref == null) {
                        break;
                    }
                    val id = manager.refToId.remove(ref);
                    // References with no mapped id are dropped without a message.
                    if (id != null) {
                        manager.strongInstances.remove(id);
                        manager.weakInstances.remove(id);
                        val api = manager.factory.pigeonHost as PigeonHost
                        val args = RemoveReferenceArgs(id)
                        // Builds a new channel for each released id and sends the
                        // removeStrongReference message for it.
                        BasicMessageChannel<Any?>(
                            api.binaryMessenger,
                            "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                            PigeonHost.codec.value
                        ).send(WebViewMessageEncoder.encode(id), io.flutter.plugins.firebase.auth.e_2(args, 23));
                    }
                }
                // Reposts cleanupTask after cleanupDelay, so the drain repeats for as long as the
                // manager stays open.
                manager.handler.postDelayed(manager.cleanupTask, manager.cleanupDelay);
            }

            28 -> {
                val activity = target as Activity;
                // A finishing activity is not recreated.
                if (activity.isFinishing) {
                    return;
                }
                val handler = RecreateHelper.handler
                val method = RecreateHelper.requestRelaunchActivity
                val sdkInt = Build.VERSION.SDK_INT
                // From API 28 on, only the plain recreate is used.
                if (sdkInt >= 28) {
                    activity.recreate();
                    return;
                }
                // The reflective path needs method on API 26 and 27, and needs one of the two
                // fields on every level. For example, API 26 with a null method skips straight to
                // the plain recreate.
                if ((sdkInt != 26 && sdkInt != 27 || method != null) &&
                    (RecreateHelper.performStopActivity3Params != null || RecreateHelper.performStopActivity2Params != null)
                ) {
                    try {
                        val token = RecreateHelper.tokenField.get(activity)
                        // A null token or a null record also falls through to the plain recreate
                        // at the end.
                        if (token != null) {
                            val record = RecreateHelper.mainThreadField.get(activity)
                            if (record != null) {
                                val application = activity.application
                                val callbacks = LifecycleCheckCallbacks(activity)
                                // The callbacks are registered and the first DeferredRunnable is
                                // posted before the recreate starts, so both are in place while it
                                // runs.
                                application.registerActivityLifecycleCallbacks(callbacks)
                                handler.post(DeferredRunnable(callbacks, token))
                                try {
                                    if (sdkInt == 26 || sdkInt == 27) {
                                        // On API 26 and 27, method is invoked reflectively on the
                                        // record with the token and fixed arguments instead of
                                        // activity.recreate().
                                        method!!.invoke(
                                            record,
                                            token,
                                            null,
                                            null,
                                            0,
                                            false,
                                            null,
                                            null,
                                            false,
                                            false
                                        )
                                    } else {
                                        activity.recreate()
                                    }
                                } finally {
                                    // This second post runs whether or not the recreate throws,
                                    // because it sits in the finally block.
                                    handler.post(DeferredRunnable(1, application, callbacks))
                                }
                                return
                            }
                        }
                    } catch (e: Throwable) {
                        // any failure falls back to the plain recreate below
                    }
                }
                // Reached when the API level is below 28 and the reflective path was skipped,
                // stopped on a null, or threw.
                activity.recreate()
            }

            else -> {
                val holder = target as SheetCallbackHolder
                // pending is cleared before any state work, even when neither branch below
                // applies.
                holder.pending = false
                val sheet = holder.sheet as SideSheetBehavior<*>
                val dragHelper = sheet.i
                // While the drag helper is still settling, it advances one step and the holder's
                // state is dispatched again through the holder.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    holder.dispatchState(holder.state)
                } else if (sheet.h == 2) {
                    sheet.s(holder.state)
                }
            }
        }
    }
}
