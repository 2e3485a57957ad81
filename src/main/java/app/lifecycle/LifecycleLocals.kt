/*
 * Resolves one lifecycle-owner composition local when the object is first initialized. It looks up
 * Compose UI's getter by reflection, using the lifecycle library's class loader, and falls back to
 * a local built here.
 */
package app.lifecycle

import androidx.compose.runtime.l1_2
import androidx.compose.runtime.y0
import androidx.lifecycle.LifecycleOwner
import v6.d_2

object LifecycleLocals {

    // Reuses Compose UI's own lifecycle local when it can be loaded and is not marked with d_2;
    // otherwise falls back to a local of its own.
    val LocalLifecycleOwner: y0 =
        runCatching {

            // A null class loader makes the !! throw. That throw, like any missing class or
            // method, is caught by runCatching and leads to the fallback.
            val host =
                LifecycleOwner::class.java.classLoader!!.loadClass(
                    "androidx.compose.ui." +
                    "platform.AndroidCompositionLocals_androidKt"
                )

            val getter =
                host.getMethod(
                    "getLocalLifecycleOwner"
                )

            val hidden =
                getter.annotations.any {
                    it is d_2
                }

            val value =
                if (hidden) {
                    null
                } else {
                    getter
                        .invoke(null)
                        // A result that is not a y0 casts to null, which also selects the
                        // fallback.
                        as? y0
                }

            value

        }.getOrNull()

            ?: l1_2 {
                // The default lambda throws IllegalStateException if it is ever invoked.
                error(
                    "LocalLifecycleOwner is unavailable"
                )
            }
}
