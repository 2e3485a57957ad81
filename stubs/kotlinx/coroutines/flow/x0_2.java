// Stand-in for kotlinx.coroutines' StateFlow.
package kotlinx.coroutines.flow;

public interface x0_2 {
}
