/*
 * The start: launches MainActivity under Robolectric and plays the Dart side. Each line of the
 * file named by -Dcalls is "channel method {json arguments}"; each call goes through the engine's
 * messenger to its handler and its reply is printed, as is whatever the app sends on that channel.
 */
package com.app.axevpnbh

import org.json.JSONTokener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TunDeviceShadow::class])
class AppStart {
    @Test
    fun run() {
        val host = Host()
        println("started ${host.activity.javaClass.simpleName}")
        System.getProperty("gateway")?.let { gateway.Gateway(it.toInt(), "alice", "secret") }
        for (line in File(System.getProperty("calls")).readLines()) {
            if (line.isBlank() || line.startsWith("#")) continue
            val parts = line.trim().split(Regex("\\s+"), limit = 3)
            if (parts[0] == "wait") { Thread.sleep(parts[1].toLong()); host.settle(); continue }
            val arguments = parts.getOrNull(2)?.let { Host.plain(JSONTokener(it).nextValue()) }
            host.dartSide.setMessageHandler(parts[0]) { message, reply ->
                println("  ${parts[0]} sends: ${(message as? List<*>)?.singleOrNull() ?: message}")
                reply.reply(null)
            }
            println("> $line")
            println("< ${host.call(parts[0], parts[1], arguments)}")
        }
    }
}
