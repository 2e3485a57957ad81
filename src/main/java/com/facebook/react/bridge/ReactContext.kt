/*
 * Holds the current activity, a Flutter MethodChannel and a module provider as a ContextWrapper
 * over that activity. moduleLazy is built by a ContextInitializer given this instance and 12.
 */
package com.facebook.react.bridge

import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import com.lorbelor.StripeSdkModule
import io.flutter.plugin.common.MethodChannel
import lambdas.ContextInitializer

abstract class ReactContext(
    val currentActivity: FragmentActivity,
    val channel: MethodChannel,
    val moduleProvider: () -> Any?,
) : ContextWrapper(currentActivity) {
    val moduleLazy: Lazy<Any?> =
        lazy(
            ContextInitializer(
                this,
                12,
            ),
        )

    /**
     * Calls the provider on every access with no caching, and throws ClassCastException if the
     * provider returns anything other than a StripeSdkModule.
     */
    val stripeSdkModule: StripeSdkModule get() = moduleProvider.invoke() as StripeSdkModule
}
