/*
 * Holds a pair of values, or, made with a kind alone, one value set later (kind 1: a message
 * port).
 */
package holder

class ValueHolder(@JvmField val first: Any?, @JvmField val second: Any?) {
    @JvmField var kind = 0
    @JvmField var value: Any? = null

    constructor(kind: Int) : this(null, null) {
        this.kind = kind
    }
}
