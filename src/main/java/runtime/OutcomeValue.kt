/*
 * Makes the Result a continuation is resumed with.
 */
package runtime

object OutcomeValue {
    /** A boxed Result (as ResultFactory.failure gives) as it is; any other value as a success. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun wrap(value: Any?): Result<Any?> = if (value is Result<*>) value as Result<Any?> else Result.success(value)
}
