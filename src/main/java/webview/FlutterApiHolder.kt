/*
 * The pigeon context a webview proxy's callbacks go out through.
 */
package webview

import support.PigeonContext

class FlutterApiHolder(@JvmField val pigeonContext: PigeonContext)
