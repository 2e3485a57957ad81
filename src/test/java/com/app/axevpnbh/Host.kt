/*
 * Plays the host's part and the Dart side for the runner and the tests: launches MainActivity,
 * sends channel calls through the engine's messenger, starts and stops the services the app asks
 * for, and lets queued work settle.
 */
package com.app.axevpnbh

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Looper
import io.flutter.plugin.common.MethodCall
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowVpnService

class Host {
    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val dartSide = activity.engineFragment!!.delegate.engine.dartExecutor.dartSide
    val services = LinkedHashMap<String, ServiceController<out Service>>()
    private var startId = 0

    /** The person's answer to the system's VPN consent dialog. */
    var consent = true

    /** Sends a method call as the Dart side does; answers the reply as the runner prints it. */
    fun call(channel: String, method: String, arguments: Any? = null): Any? {
        var answer: Any? = "no reply"
        dartSide.send(channel, MethodCall(method, arguments)) { reply ->
            val envelope = reply as List<*>?
            answer = when {
                envelope == null -> "not implemented"
                envelope.size == 1 -> envelope[0]
                else -> "error ${envelope[0]}: ${envelope[1]}"
            }
        }
        settle()
        return answer
    }

    /** Runs the app's queued work, starts each service intent it sent and destroys stopped services. */
    fun settle() {
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivityForResult?.let {
                if (consent) ShadowVpnService.setPrepareResult(null)
                shadowOf(activity).receiveResult(it.intent, if (consent) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
            }
            AdaptiveVpnService.executor.submit {}.get()
            val application = shadowOf(RuntimeEnvironment.getApplication())
            while (true) {
                val intent: Intent = application.nextStartedService ?: break
                val name = intent.component!!.className
                val controller = services.getOrPut(name) {
                    @Suppress("UNCHECKED_CAST")
                    Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create()
                }
                controller.get().onStartCommand(intent, 0, ++startId)
            }
            AdaptiveVpnService.executor.submit {}.get()
            services.entries.removeIf { (_, controller) ->
                shadowOf(controller.get()).isStoppedBySelf.also { if (it) controller.destroy() }
            }
        }
    }

    companion object {
        /** JSON as the standard codec delivers it: objects as maps, arrays as lists. */
        fun plain(value: Any?): Any? = when (value) {
            is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
            is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
            JSONObject.NULL -> null
            else -> value
        }
    }
}
