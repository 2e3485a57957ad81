/*
 * Supplies a value on demand; each get may build a new one.
 */
package provider;

public interface Provider2 {
    Object get();
}
