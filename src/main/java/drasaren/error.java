/*
 * Declares a single method, error(), returning a String.
 */
package drasaren;

public interface error {
    String error();
}
