/*
 * How urgent a stored event is. A batch tops up from the other priorities in this order.
 */
package priority

enum class Priority { HIGH, DEFAULT, LOW }
