/*
 * Runs a VPN service that queues its connect, stop and teardown work on one single-threaded
 * executor, so those tasks run one at a time in submission order. Each start, stop or revoke
 * request takes a new number from a shared session counter. markUnavailable acts only while its
 * number is still the latest, so a later request outdates earlier sessions. Connection state and
 * status live in volatile companion fields that any thread can read.
 */
package com.app.axevpnbh

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import androidx.compose.ui.autofill.NotificationChannels
import androidx.compose.ui.window.ForegroundStarter
import com.axevpn.engine.libbox.AxeAdaptive
import app.notify.DisconnectTask
import app.notify.NotificationHelper
import app.notify.VpnControlTask
import app.notify.VpnTaskRunnable
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

class AdaptiveVpnService : VpnService() {
    companion object {
        /**
         * Volatile, so a write from a callback or executor task is seen by the next read on any
         * other thread.
         */
        @JvmField @Volatile var connectionState = "disconnected"
        @JvmField @Volatile var statusJson = "[]"

        @JvmField @Volatile
        var adaptiveTunnel: AxeAdaptive? = null
        /**
         * A single worker thread keeps queued connect and stop tasks from overlapping.
         */
        @JvmField val executor: ExecutorService = Executors.newSingleThreadExecutor()
        /**
         * Incremented on every start, stop and revoke. For example, if session 3 calls
         * markUnavailable after a stop has moved the counter to 4, the call is ignored.
         */
        @JvmField val sessionCounter = AtomicLong()
        @JvmField val lock = Any()
        @JvmField val events = ArrayList<Any>()
        @JvmField val eventCache = HashSet<Any>()
    }

    @JvmField var tunInterface: ParcelFileDescriptor? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Any other action, including the notification's STOP_ADAPTIVE or a null intent, falls to
        // the else branch, which queues the kind 0 task under a fresh session number.
        if (intent?.action == "com.app.axevpnbh.START_ADAPTIVE") {
            val profileJson = intent.getStringExtra("profile")
            // The profile is removed from the intent once read, so the intent no longer holds it.
            intent.removeExtra("profile")
            val sessionId = sessionCounter.incrementAndGet()
            connectionState = "connecting"
            val notification = buildNotification("Connecting")
            // From Android 14 on, the service goes to the foreground through ForegroundStarter.
            // Earlier versions use the plain call with notification id 4102.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ForegroundStarter.startForeground(this, notification)
            } else {
                @Suppress("DEPRECATION")
                startForeground(4102, notification)
            }
            // The connect task is queued only after the service is in the foreground. It receives
            // this session number along with the profile.
            executor.execute(VpnControlTask(sessionId, profileJson, this))
        } else {
            val sessionId = sessionCounter.incrementAndGet()
            executor.execute(VpnTaskRunnable(sessionId, this, 0))
        }
        // START_NOT_STICKY means that if the system kills the service, it is not recreated until
        // another start command arrives.
        return START_NOT_STICKY
    }

    fun buildNotification(text: String): Notification {
        val manager = getSystemService(NotificationManager::class.java)
        // Notification channels exist only from API 26, so they are created before the builder on
        // those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.prepareChannels()
            manager.createNotificationChannel(NotificationChannels.createChannel())
        }
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.createNotificationBuilder(this)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(this)
        }
        // The Disconnect action sends STOP_ADAPTIVE back to this service. FLAG_IMMUTABLE is needed
        // for PendingIntents when targeting Android 12 or later.
        val stopIntent = PendingIntent.getService(
            this, 0,
            Intent(this, AdaptiveVpnService::class.java).setAction("com.app.axevpnbh.STOP_ADAPTIVE"),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        return builder
            .setContentTitle("Axe VPN")
            .setContentText(text)
            .setSmallIcon(android.R.drawable.ic_lock_lock)
            .setOngoing(true)
            .addAction(
                @Suppress("DEPRECATION")
                Notification.Action.Builder(null, "Disconnect", stopIntent).build()
            )
            .build()
    }

    fun markUnavailable(sessionId: Long) {
        // Reports from outdated sessions are dropped, so only the newest session can set the state
        // to unavailable.
        if (sessionId != sessionCounter.get()) return
        connectionState = "unavailable"
        executor.execute(VpnTaskRunnable(sessionId, this, 1))
    }

    override fun onRevoke() {
        // Revocation takes a new session number, outdating the running session, and queues the
        // same task as a non-start command.
        val sessionId = sessionCounter.incrementAndGet()
        executor.execute(VpnTaskRunnable(sessionId, this, 0))
    }

    override fun onDestroy() {
        // Reads the current number without incrementing it, so the disconnect task is tagged with
        // the latest session.
        val sessionId = sessionCounter.get()
        executor.execute(DisconnectTask(sessionId))
        super.onDestroy()
    }
}
