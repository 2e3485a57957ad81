// Stand-in for Flutter's FlutterJNI (the native engine binding): it only notes the prefetch.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public boolean fontManagerPrefetched;

    public void prefetchDefaultFontManager() {
        fontManagerPrefetched = true;
    }
}
