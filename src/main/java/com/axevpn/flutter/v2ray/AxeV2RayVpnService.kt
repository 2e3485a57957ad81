/*
 * The V2Ray tunnel's VPN service. release closes its TUN, leaves the foreground and stops it.
 */
package com.axevpn.flutter.v2ray

import android.net.VpnService
import android.os.ParcelFileDescriptor
import java.io.IOException

class AxeV2RayVpnService : VpnService() {
    @JvmField var tunInterface: ParcelFileDescriptor? = null

    companion object {
        @JvmStatic
        fun release(service: AxeV2RayVpnService) {
            try {
                service.tunInterface?.close()
            } catch (e: IOException) {
                // already closed
            }
            service.tunInterface = null
            service.stopForeground(STOP_FOREGROUND_REMOVE)
            service.stopSelf()
        }
    }
}
