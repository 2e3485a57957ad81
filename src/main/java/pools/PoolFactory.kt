/*
 * Makes a new object when a pool has none to hand out.
 */
package pools

interface PoolFactory {
    fun create(): Any?
}
