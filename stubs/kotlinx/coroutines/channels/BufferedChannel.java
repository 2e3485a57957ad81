// Stand-in for a kotlinx.coroutines channel: g (trySend) keeps what is sent.
package kotlinx.coroutines.channels;

import java.util.ArrayList;
import java.util.List;

public class BufferedChannel {
    public final List<Object> sent = new ArrayList<>();

    public Object g(Object element) {
        sent.add(element);
        return null;
    }
}
