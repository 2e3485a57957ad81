/*
 * A method-channel result that is answered later, once the work it waits for is done.
 */
package app.pigeon

import io.flutter.plugin.common.MethodChannel

class PendingResult(@JvmField val result: MethodChannel.Result) {
    fun success(value: Any?) = result.success(value)
}
