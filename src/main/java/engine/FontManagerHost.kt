/*
 * Holds the engine binding whose default font manager is prefetched (DispatchRunnable kind 13).
 */
package engine

import io.flutter.embedding.engine.FlutterJNI

class FontManagerHost(@JvmField val fontManager: FlutterJNI)
