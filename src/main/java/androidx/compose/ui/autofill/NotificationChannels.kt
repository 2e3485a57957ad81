/*
 * The channel that the adaptive tunnel's notification is posted to.
 */
package androidx.compose.ui.autofill

import android.app.NotificationChannel
import android.app.NotificationManager
import app.notify.NotificationHelper

object NotificationChannels {
    @JvmStatic
    fun createChannel(): NotificationChannel =
        NotificationHelper.createNotificationChannel(NotificationManager.IMPORTANCE_LOW, "Axe VPN", "axe_adaptive_tunnel")
}
