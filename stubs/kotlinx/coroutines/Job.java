// Stand-in for kotlinx.coroutines' Job: cancel with a cause, run a handler on completion.
package kotlinx.coroutines;

import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface Job {
    void cancel(CancellationException cause);

    void invokeOnCompletion(Function1<? super Throwable, Unit> handler);
}
