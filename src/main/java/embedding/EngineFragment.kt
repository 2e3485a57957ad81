/*
 * The fragment that carries the Flutter engine. Its delegate tells whether the engine came from
 * the host, in which case the host has registered the plugins itself.
 */
package embedding

import androidx.fragment.app.Fragment
import io.flutter.embedding.engine.FlutterEngine

class EngineFragment : Fragment() {
    class Delegate(@JvmField val engine: FlutterEngine, @JvmField val engineProvidedByHost: Boolean)

    lateinit var delegate: Delegate
}
