/*
 * Holds the last bits a failure listener copied out.
 */
package state

import java.util.concurrent.atomic.AtomicLong

class StateHolder {
    @JvmField val lastBits: Any = AtomicLong()
}
