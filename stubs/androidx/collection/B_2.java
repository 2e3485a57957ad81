// Stand-in for androidx.collection's MutableLongList (obfuscated name): content (a) and size (b).
package androidx.collection;

public class B_2 {
    public long[] a;
    public int b;

    public B_2(int initialCapacity) {
        a = new long[initialCapacity];
    }
}
