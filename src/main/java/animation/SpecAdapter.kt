/*
 * A spring animation over each component of a vector (kind 12). The spring settings come from a
 * c1_2 (damping ratio, stiffness, a visibility threshold per component) or a ValueHolder (damping
 * ratio, stiffness; a threshold of 0.01 for every component). Times are in nanoseconds; the
 * spring is stepped one millisecond at a time and counts as settled once both its distance to the
 * target and its velocity are within the threshold.
 */
package animation

import androidx.compose.animation.core.c1_2
import androidx.compose.animation.core.s
import holder.ValueHolder
import kotlin.math.abs
import kotlin.math.sqrt

class SpecAdapter(private val animations: Any, @JvmField val kind: Int) {
    private val dampingRatio get() = if (animations is c1_2) animations.a else (animations as ValueHolder).first as Float
    private val stiffness get() = if (animations is c1_2) animations.b else (animations as ValueHolder).second as Float

    private fun threshold(i: Int) = if (animations is c1_2) animations.c.a(i) else 0.01f

    /**
     * Steps component i for at most millis milliseconds, or, with untilSettled, until it settles.
     * Gives the value, the velocity and the milliseconds stepped.
     */
    private fun run(i: Int, initial: s, target: s, velocity: s, millis: Long, untilSettled: Boolean): Triple<Float, Float, Long> {
        val k = stiffness
        val c = 2 * dampingRatio * sqrt(k)
        var x = initial.a(i) - target.a(i)
        var v = velocity.a(i)
        var t = 0L
        while (t < millis && !(untilSettled && abs(x) <= threshold(i) && abs(v) <= threshold(i))) {
            v += (-k * x - c * v) * 0.001f
            x += v * 0.001f
            t++
        }
        return Triple(x + target.a(i), v, t)
    }

    private fun vectorOf(initial: s, nanos: Long, target: s, velocity: s, pick: (Triple<Float, Float, Long>) -> Float): s {
        val out = initial.c()
        for (i in 0 until initial.b()) out.e(i, pick(run(i, initial, target, velocity, minOf(nanos / 1_000_000, 60_000), false)))
        return out
    }

    /** The time the slowest component takes to settle, at most a minute. */
    fun getDurationNanos(initial: s, target: s, velocity: s): Long =
        (0 until initial.b()).maxOfOrNull { run(it, initial, target, velocity, 60_000, true).third * 1_000_000 } ?: 0L

    fun getValueFromNanos(nanos: Long, initial: s, target: s, velocity: s): s = vectorOf(initial, nanos, target, velocity) { it.first }

    fun getVelocityFromNanos(nanos: Long, initial: s, target: s, velocity: s): s = vectorOf(initial, nanos, target, velocity) { it.second }

    /** The velocity once settled. */
    fun getEndVelocity(initial: s, target: s, velocity: s): s =
        getVelocityFromNanos(getDurationNanos(initial, target, velocity), initial, target, velocity)
}
