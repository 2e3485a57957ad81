/*
 * Keeps the plugin's eventSink field in step with the Flutter event channel. onListen stores the
 * sink Dart listens on and onCancel sets it back to null, so the field is null whenever no Dart
 * listener is attached.
 */
package openconnect;

import io.flutter.plugin.common.EventChannel;

public final class EventStreamHandler implements EventChannel.StreamHandler {
    public final OpenConnectPlugin plugin;

    public EventStreamHandler(OpenConnectPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void onListen(Object arguments, EventChannel.EventSink eventSink) {
        this.plugin.eventSink = eventSink;
    }

    @Override
    public final void onCancel(Object arguments) {
        this.plugin.eventSink = null;
    }
}
