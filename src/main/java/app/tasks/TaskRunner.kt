/*
 * Packs one deferred task into a Runnable as an integer kind plus three untyped slots, and run()
 * casts the slots according to the kind. Depending on the kind, it makes a channel method call,
 * loads emoji font metadata, finishes a view transition, reads a fragment transition callback,
 * schedules a transport event, hands a VPN result back, pumps tunnel packets from a socket to the
 * TUN device, fetches an ID token, sets messaging auto-init or an analytics user id, or forwards a
 * WebView client event over a Flutter message channel. The secondary constructors fix the kind and
 * slot order for two cases; other callers must place objects of exactly the cast types, or run()
 * throws ClassCastException.
 */
package app.tasks

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.G0_2
import androidx.fragment.app.d_2
import androidx.fragment.app.o_2
import app.actions.DeferredAction
import app.backendimpl.DefaultBackend
import app.channel.MethodChannelHolder
import app.emoji.FontMetadataLoader
import app.emoji.LoadCallback
import app.emojiinit.EmojiInitializer
import app.errors.ErrorFactory
import app.params.Parameters
import app.pigeon.PendingResult
import app.scheduling.EventScheduler
import app.transport.EventInternal
import analytics.AnalyticsHolder
import app.transport.TransportContext
import app.webview.WebViewClientImpl
import com.axevpn.flutter.openconnect.AxeOpenConnectVpnService
import com.axevpn.flutter.openvpn.AxeVPNFlutterPlugin
import com.bumptech.glide.c_2
import com.facebook.react.bridge.m
import com.google.android.gms.internal.play_billing.PigeonErrors
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.messaging.FirebaseMessaging
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugins.firebase.auth.N0_2
import io.flutter.plugins.firebase.auth.Q_2
import io.flutter.plugins.firebase.auth.q_2
import io.flutter.plugins.firebase.messaging.k_2
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.Objects
import java.util.concurrent.ThreadPoolExecutor
import util.WebViewMessageEncoder
import webview.ApiReplyCallback

class TaskRunner(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
) : Runnable {
    constructor(
        scheduler: EventScheduler,
        context: TransportContext,
        parameters: Parameters,
        event: EventInternal,
    ) : this(scheduler, 4, context, event)

    /**
     * Status goes in the second slot and the result in the third, which is why kind 5 passes third
     * before second.
     */
    constructor(plugin: AxeVPNFlutterPlugin, result: PendingResult, status: String) : this(plugin, 5, status, result)

    /**
     * Any kind other than 0 to 10 falls into the final branch, which treats the slots as a WebView
     * resource request.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val holder = first as MethodChannelHolder
                val method = second as String
                val arguments = third as m?
                holder.channel.invokeMethod(method, arguments)
            }
            1 -> {
                val initializer = first as EmojiInitializer
                val callback = second as c_2
                val executor = third as ThreadPoolExecutor
                // A missing font config throws inside the try, so it takes the same path as a load
                // failure: the callback gets the error and the executor is shut down.
                try {
                    val config =
                        android.support.v4.media.session.a_2.x(initializer.context)
                            ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val loader = config.metadataLoader as FontMetadataLoader
                    // The executor is set under the loader's lock before load starts, so the
                    // loader sees it when it begins work.
                    synchronized(loader.lock) {
                        loader.executor = executor
                    }
                    loader.load(LoadCallback(callback, executor))
                } catch (e: Throwable) {
                    callback.Q(e)
                    executor.shutdown()
                }
            }
            2 -> {
                val container = first as ViewGroup
                val view = second as View?
                val effect = third as d_2
                // The view's transition is ended before the effect is passed on, so that code runs
                // after the view is released.
                container.endViewTransition(view)
                effect.c.a_3.c(effect)
            }
            3 -> {
                val inState = first as G0_2
                val outState = second as G0_2
                val transition = third as o_2
                val inFragment = inState.c
                val outFragment = outState.c
                val isPop = transition.o
                // On a pop the callback is read from the outgoing fragment, otherwise from the
                // incoming one.
                if (isPop) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }
            // The backend is looked up by the context's name; if none is registered, a warning is
            // logged and nothing is scheduled.
            4 -> {
                val scheduler = first as EventScheduler
                val context = second as TransportContext
                val backendName = context.backendName
                val event = third as EventInternal
                val logger = EventScheduler.LOGGER
                try {
                    val backend = scheduler.backendRegistry.get(backendName)
                    if (backend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        IllegalArgumentException(message)
                    } else {
                        // The decorated event, not the raw one, goes into the deferred action,
                        // which runs under the scheduler's guard.
                        val decorated = (backend as DefaultBackend).decorate(event)
                        scheduler.guard.runGuarded(DeferredAction(scheduler, 2, context, decorated))
                    }
                } catch (e: Exception) {
                    // Failures are only logged, so the caller never sees a scheduling error.
                    logger.warning("Error scheduling event " + e.message)
                }
            }
            5 -> AxeVPNFlutterPlugin.handleResult(first as AxeVPNFlutterPlugin, third as PendingResult, second as String)
            // Reads framed packets from the socket until EOF, a framing error, a disconnect
            // request or service.running turning false. Each frame has an 8-byte header: four sync
            // bytes, a big-endian 16-bit payload length and a type byte. Type 0 payloads go to the
            // TUN device, type 3 gets the fixed reply below, type 9 ends the loop, and other types
            // are read and dropped.
            6 -> {
                val service = first as AxeOpenConnectVpnService
                val input = second as InputStream
                val output = third as OutputStream
                val header = ByteArray(8)
                val sync = AxeOpenConnectVpnService.STF_SYNC
                // Reply packet: sync bytes, zero length, type 4.
                val reply = byteArrayOf(sync[0], sync[1], sync[2], sync[3], 0, 0, 4, 0)
                try {
                    FileOutputStream(service.tunInterface!!.fileDescriptor).use { stream ->
                        loop@ while (service.running) {
                            var offset = 0
                            var headerComplete: Boolean
                            // InputStream.read may return fewer bytes than asked, so this loops
                            // until all 8 header bytes are in or read returns -1.
                            while (true) {
                                if (offset >= 8) {
                                    headerComplete = true
                                    break
                                }
                                val read = input.read(header, offset, 8 - offset)
                                if (read < 0) {
                                    headerComplete = false
                                    break
                                }
                                offset += read
                            }
                            if (!headerComplete) {
                                Log.e("VpnTunnel", "socket\u2192TUN: EOF reading CSTP header (server closed connection)")
                                // headerComplete is only false on EOF, and this break leaves the
                                // outer packet loop.
                                break
                            }
                            String.format(
                                "CSTP hdr: %02x %02x %02x %02x  %02x %02x %02x %02x",
                                header[0].toInt() and 0xff, header[1].toInt() and 0xff,
                                header[2].toInt() and 0xff, header[3].toInt() and 0xff,
                                header[4].toInt() and 0xff, header[5].toInt() and 0xff,
                                header[6].toInt() and 0xff, header[7].toInt() and 0xff,
                            )
                            // If the four sync bytes don't match, the reader has lost frame
                            // boundaries and cannot resync, so the loop stops.
                            if (header[0] != sync[0] || header[1] != sync[1] || header[2] != sync[2] || header[3] != sync[3]) {
                                Log.e(
                                    "VpnTunnel",
                                    String.format(
                                        "Invalid STF sync: %02x %02x %02x %02x \u2014 stream misaligned",
                                        header[0].toInt() and 0xff, header[1].toInt() and 0xff,
                                        header[2].toInt() and 0xff, header[3].toInt() and 0xff,
                                    ),
                                )
                                break
                            }
                            // Example: header bytes 0x01 and 0x2C give (1 shl 8) or 44 = 300
                            // payload bytes, and a zero length skips the data read.
                            val length = (header[4].toInt() and 0xff) shl 8 or (header[5].toInt() and 0xff)
                            val type = header[6].toInt() and 0xff
                            if (length > 65535) {
                                Log.e("VpnTunnel", "Bogus CSTP length $length")
                                break
                            }
                            val payload = ByteArray(length)
                            if (length > 0) {
                                var received = 0
                                var dataComplete = true
                                // The whole payload is always consumed, even for skipped types, so
                                // the next read starts at the next header.
                                while (received < length) {
                                    val read = input.read(payload, received, length - received)
                                    if (read < 0) {
                                        dataComplete = false
                                        break
                                    }
                                    received += read
                                }
                                if (!dataComplete) {
                                    Log.e("VpnTunnel", "socket\u2192TUN: EOF reading CSTP data (expected $length bytes)")
                                    break@loop
                                }
                            }
                            if (type != 0) {
                                if (type != 3) {
                                    if (type != 9) {
                                        Log.w("VpnTunnel", "Unknown CSTP type $type, skipping")
                                        continue
                                    }
                                    Log.i("VpnTunnel", "Server requested disconnect")
                                    // Clearing running makes the while check fail, so this
                                    // continue ends the loop after the current frame.
                                    service.running = false
                                    continue
                                }
                                // Writes to the socket output are synchronized on the stream, so a
                                // reply is never interleaved with another writer's bytes.
                                synchronized(output) {
                                    output.write(reply)
                                    output.flush()
                                }
                                continue
                            }
                            // Only type 0 reaches here; its payload is written to the TUN device
                            // as one packet.
                            stream.write(payload)
                        }
                    }
                } catch (e: Exception) {
                    Log.e("VpnTunnel", "socket\u2192TUN error", e)
                }
                // Running is cleared on every exit path, including exceptions, so the rest of the
                // service sees the tunnel as down; use has already closed the TUN stream.
                service.running = false
            }
            7 -> {
                val api = first as q_2
                val result = second as Q_2
                val forceRefresh = third as Boolean
                // Without a signed-in user the reply is a no-user error, and no token is
                // requested.
                val user: FirebaseUser? = io.flutter.plugins.firebase.auth.m.b(api)
                if (user == null) {
                    result.a(ErrorFactory.noUserError())
                } else {
                    try {
                        // Tasks.await blocks until the token task finishes and throws if called on
                        // the main thread, so this kind must run on a background thread.
                        val token = N0_2.h(Tasks.await(user.getIdToken(forceRefresh)))
                        val replyList = result.a
                        // The token is inserted at index 0 of the reply list before it is sent.
                        replyList.add(0, token)
                        result.b.reply(replyList)
                    } catch (e: Exception) {
                        result.a(ErrorFactory.fromException(e))
                    }
                }
            }
            8 -> {
                val plugin = first as k_2
                val arguments = second as Map<*, *>
                @Suppress("UNCHECKED_CAST")
                val completion = third as TaskCompletionSource<Any?>
                try {
                    val messaging = FirebaseMessaging.getInstance()
                    val enabled = arguments["enabled"]
                    // A missing "enabled" key throws NullPointerException here, which the catch
                    // turns into a failed task.
                    Objects.requireNonNull(enabled)
                    messaging.setAutoInitEnabled(enabled as Boolean)
                    completion.setResult(io.flutter.plugins.firebase.messaging.j_2(plugin, messaging))
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            9 -> {
                val holder = first as AnalyticsHolder
                val userId = second as String?
                @Suppress("UNCHECKED_CAST")
                val completion = third as TaskCompletionSource<Any?>
                try {
                    // A null userId is passed straight through, and success completes the task
                    // with a null result.
                    holder.analytics.setUserId(userId)
                    completion.setResult(null)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            10 -> {
                val client = first as WebViewClientImpl
                val view = second as WebView
                val request = third as ClientCertRequest
                val api = client.api
                val callback = com.stripe.android.ui.core.elements.j_2(22)
                val registrar = api.pigeonContext
                // If the client is not in the instance manager, an error is built with the
                // missing-instance code and nothing is sent over the channel.
                if (!registrar.instanceManager.containsInstance(client)) {
                    PigeonErrors.createError(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.",
                        "",
                    )
                } else {
                    val messenger = registrar.binaryMessenger
                    val codec: MessageCodec<Any?> = registrar.codec()
                    // The client, view and request are sent on the pigeon channel for client
                    // certificate requests, and the reply is handled by ApiReplyCallback with tag
                    // 10.
                    BasicMessageChannel(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest",
                        codec,
                    ).send(WebViewMessageEncoder.argumentsOf(client, view, request), ApiReplyCallback(callback, 10))
                }
            }
            else -> {
                val client = first as WebViewClientImpl
                val view = second as WebView
                val request = third as WebResourceRequest
                val api = client.api
                val callback = com.stripe.android.ui.core.elements.j_2(22)
                val registrar = api.pigeonContext
                // This uses the same instance check as kind 10, with a message naming
                // requestLoading.
                if (!registrar.instanceManager.containsInstance(client)) {
                    PigeonErrors.createError(
                        "missing-instance-error",
                        "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.",
                        "",
                    )
                } else {
                    val messenger = registrar.binaryMessenger
                    val codec: MessageCodec<Any?> = registrar.codec()
                    // Sends on the requestLoading channel instead, and the reply callback is
                    // tagged 11.
                    BasicMessageChannel(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading",
                        codec,
                    ).send(WebViewMessageEncoder.argumentsOf(client, view, request), ApiReplyCallback(callback, 11))
                }
            }
        }
    }
}
