// Stand-in for kotlinx.coroutines' CancellableContinuation (obfuscated name): f cancels.
package kotlinx.coroutines;

import kotlin.coroutines.Continuation;

public interface m<T> extends Continuation<T> {
    boolean f(Throwable cause);
}
