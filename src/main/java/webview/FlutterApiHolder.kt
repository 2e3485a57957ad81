/*
 * The Dart-side API a native instance reports to, through its pigeon context.
 */
package webview

import support.PigeonContext

class FlutterApiHolder(@JvmField val pigeonContext: PigeonContext)
