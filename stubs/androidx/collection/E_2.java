// Stand-in for androidx.collection's shrunk MutableObjectIntMap: an int per key.
package androidx.collection;

import java.util.HashMap;

public class E_2 extends HashMap<Object, Integer> {
}
