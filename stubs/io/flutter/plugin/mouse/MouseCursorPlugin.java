// Stand-in for Flutter's MouseCursorPlugin: the view it sets cursors on and the shared name-to-icon map.
package io.flutter.plugin.mouse;

import java.util.HashMap;

public class MouseCursorPlugin {
    public static HashMap<String, Integer> c;
    public final Object a;

    public MouseCursorPlugin(Object view) {
        a = view;
    }
}
