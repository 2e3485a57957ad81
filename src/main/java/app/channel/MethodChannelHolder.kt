/*
 * Holds a method channel that queued work later invokes methods on.
 */
package app.channel

import io.flutter.plugin.common.MethodChannel

class MethodChannelHolder(@JvmField val channel: MethodChannel)
