/*
 * Makes a failed result for a continuation.
 */
package results

object ResultFactory {
    /** A failed Result, boxed; OutcomeValue.wrap hands it on as it is. */
    @JvmStatic
    fun failure(error: Throwable): Any = Result.failure<Any?>(error)
}
