// Stand-in for Compose's MutableVector (obfuscated name): a backing array and a size.
package androidx.compose.runtime.collection;

public class e_2<T> {
    public T[] a;
    public int b;

    public e_2(T[] content) {
        a = content;
    }
}
