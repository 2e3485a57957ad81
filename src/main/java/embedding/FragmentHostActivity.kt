/*
 * Hosts the Flutter UI: on create it makes the engine, adds the EngineFragment under the tag
 * "flutter_fragment" and hands the engine to configureFlutterEngine.
 */
package embedding

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.flutter.embedding.engine.FlutterEngine

open class FragmentHostActivity : FragmentActivity() {
    @JvmField var engineFragment: EngineFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = EngineFragment()
        fragment.delegate = EngineFragment.Delegate(FlutterEngine(this), false)
        supportFragmentManager.beginTransaction().add(fragment, "flutter_fragment").commitNow()
        engineFragment = fragment
        configureFlutterEngine(fragment.delegate.engine)
    }

    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {}
}
