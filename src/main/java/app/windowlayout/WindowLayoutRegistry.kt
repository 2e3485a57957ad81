/*
 * Keeps callbacks for each activity and feeds them window layout updates from an optional
 * extension. The constructor installs one listener that copies each update, stores it as the
 * entry's last layout and posts it to every entry through that entry's executor. addCallback
 * answers non-activity contexts, or a missing extension, at once with an empty layout. Otherwise
 * it stores the entry and either replays the layout already known for that activity or asks the
 * extension to start tracking it. Registration changes are serialized on a lock shared by all
 * instances.
 */
package app.windowlayout

import android.app.Activity
import android.content.Context
import androidx.privacysandbox.ads.adservices.measurement.f_2
import androidx.window.layout.WindowLayoutInfo
import app.layoutcallback.LayoutListener
import app.layoutinfo.LayoutInfoCallback
import app.windowbackend.WindowLayoutInterface
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import java.util.function.Consumer
import kotlin.concurrent.withLock

class WindowLayoutRegistry(@JvmField val provider: LayoutExtension?) :
    WindowLayoutInterface {
        @JvmField
        val callbacks = CopyOnWriteArrayList<CallbackEntry>()

        init {
            // Forwards layout changes from the extension to the registered callbacks.
            val consumer =
                Consumer<WindowLayoutInfo> { info ->
                    callbacks.forEach { entry ->
                        val copy = WindowLayoutInfo(ArrayList(info.displayFeatures))
                        // Each entry gets its own fresh list copy, and that same object is both
                        // remembered and delivered.
                        entry.lastInfo = copy
                        entry.executor.execute { entry.consumer.accept(copy) }
                    }
                }
            provider?.setStateChangeListener(consumer)
        }

        override fun addCallback(
            context: Context,
            executor: f_2,
            consumer: LayoutInfoCallback,
        ) {
            // Non-activity contexts get an empty layout once and are never stored, so they receive
            // no later updates.
            val activity = context as? Activity
            if (activity == null) {
                consumer.accept(WindowLayoutInfo(emptyList()))
                return
            }
            lock.withLock {
                val extension =
                    provider
                        ?: run {
                            // This return leaves addCallback entirely; withLock still releases the
                            // lock on the way out.
                            consumer.accept(WindowLayoutInfo(emptyList()))
                            return
                        }

                // This is checked before the new entry is added, so true means an older entry
                // exists and the extension already tracks this activity.
                val alreadyRegistered = callbacks.any { it.activity == activity }

                val entry = CallbackEntry(activity, executor, consumer)
                callbacks.add(entry)

                if (alreadyRegistered) {
                    // Replays the last known layout of this activity to the new callback.
                    callbacks.firstOrNull { activity == it.activity }?.lastInfo?.let { lastInfo ->
                        entry.lastInfo = lastInfo
                        entry.consumer.accept(lastInfo)
                    }
                } else {
                    // With a window token the extension can start tracking now; without one,
                    // tracking is deferred until the decor view attaches.
                    val token = activity.window?.attributes?.token
                    if (token != null) {
                        extension.addListenerForToken(token, activity)
                    } else {
                        // No window token yet: register once the decor view is attached.
                        activity.window.decorView.addOnAttachStateChangeListener(AttachStateListener(extension, activity))
                    }
                }
            }
        }

        override fun removeCallback(callback: LayoutListener) {
            lock.withLock {
                val extension = provider ?: return
                // Matching is by identity, and every entry holding this callback is removed at
                // once, including duplicates.
                val remove = callbacks.filter { it.consumer === callback }
                callbacks.removeAll(remove)
                remove.forEach { entry ->
                    if (callbacks.none { it.activity == entry.activity }) {
                        extension.removeListener(entry.activity)
                    }
                }
            }
        }

        companion object {
            /**
             * The lock lives in the companion, so every registry instance serializes on it.
             */
            @JvmField
            val lock = ReentrantLock()

            @Volatile
            @JvmField
            var instance: WindowLayoutRegistry? = null
        }
    }
