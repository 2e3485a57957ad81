// Stand-in for Flutter's renderer (obfuscated name).
package io.flutter.embedding.engine.renderer;

public interface k_2 {
}
