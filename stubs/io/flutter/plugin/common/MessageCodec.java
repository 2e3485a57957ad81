// Stand-in for Flutter's MessageCodec: messages stay objects in process, so a codec maps objects.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
    Object encodeMessage(T message);

    T decodeMessage(Object message);
}
