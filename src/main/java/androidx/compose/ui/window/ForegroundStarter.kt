/*
 * Puts the adaptive tunnel service in the foreground on Android 14 and up, where a service type
 * must be given.
 */
package androidx.compose.ui.window

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo

object ForegroundStarter {
    @JvmStatic
    fun startForeground(service: Service, notification: Notification) {
        service.startForeground(4102, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED)
    }
}
