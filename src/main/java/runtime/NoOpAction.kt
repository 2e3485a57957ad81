/*
 * An action that does nothing: sent where only the signal matters.
 */
package runtime

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
