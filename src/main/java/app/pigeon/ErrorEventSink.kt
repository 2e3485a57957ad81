/*
 * Stream handler that keeps the Dart side's event sink once it listens, so errors can be posted
 * to it (PluginTask kind 0).
 */
package app.pigeon

import io.flutter.plugin.common.EventChannel

class ErrorEventSink : EventChannel.StreamHandler {
    lateinit var events: EventChannel.EventSink

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        this.events = events
    }

    override fun onCancel(arguments: Any?) {}
}
