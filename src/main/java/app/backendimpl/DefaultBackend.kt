/*
 * The default transport backend: decorate adds the device's details to an event's metadata.
 */
package app.backendimpl

import android.os.Build
import app.transport.EventInternal

class DefaultBackend {
    fun decorate(event: EventInternal): EventInternal =
        event.withMetadata("sdk-version", Build.VERSION.SDK_INT.toString()).withMetadata("model", Build.MODEL ?: "")
}
