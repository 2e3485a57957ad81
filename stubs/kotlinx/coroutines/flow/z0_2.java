// Stand-in for kotlinx.coroutines' MutableStateFlow (obfuscated name): getValue and compare-and-set (i).
package kotlinx.coroutines.flow;

public interface z0_2<T> {
    T getValue();

    boolean i(T expect, T update);
}
