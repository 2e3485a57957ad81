// Stand-in for Flutter's FlutterEngine: no Dart VM, only the platform-channel layer (dartExecutor)
// and the plugin registry.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike Flutter, the constructor registers no generated plugins, and each plugin binding carries
 * only the application context and the executor's binary messenger.
 */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        Context applicationContext = context.getApplicationContext();
        plugins = new PluginRegistry() {
            private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> added = new LinkedHashMap<>();

            public void add(FlutterPlugin plugin) {
                if (added.containsKey(plugin.getClass())) return;
                added.put(plugin.getClass(), plugin);
                plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(
                    applicationContext, dartExecutor.getBinaryMessenger()));
            }

            public boolean has(Class<? extends FlutterPlugin> pluginClass) {
                return added.containsKey(pluginClass);
            }

            public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
                return added.get(pluginClass);
            }
        };
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }
}
