/*
 * Packs single-argument functions that each capture up to three values. invoke picks the body by
 * kind and casts capturedOwner, capturedArg1, capturedArg2 and the argument to the types that body
 * needs. Kinds 0 to 2 contain their own logic: kinds 0 and 2 return an ErrorEventSink built from
 * the captured values, and kind 1 hands a SwitchLambda of kind 15 to w_2.g. Kinds 3 to 8, and any
 * other kind, forward all four values to static helpers. A kind that does not match the captured
 * types fails with ClassCastException only when invoked.
 */
package lambdas

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.lazy.z_2
import androidx.compose.runtime.N_2
import androidx.compose.runtime.k0_2
import androidx.compose.runtime.k1_2
import androidx.compose.ui.graphics.B_2
import androidx.compose.ui.viewinterop.w_2
import androidx.core.view.r_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import binding.LayoutBinding

import com.stripe.android.core.Logger
import com.stripe.android.financialconnections.features.common.ErrorContentKt
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.injection.GooglePayLauncherModule
import com.stripe.android.link.injection.NativeLinkComponent
import com.stripe.android.link.model.LinkAccount
import com.stripe.android.link.ui.paymentmenthod.PaymentMethodViewModel
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.paymentelement.confirmation.intent.IntentConfirmationModule
import com.stripe.android.payments.core.analytics.ErrorReporter
import com.stripe.android.payments.paymentlauncher.StripePaymentLauncherAssistedFactory
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountEmittersKt
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.paymentsheet.ui.DefaultAddPaymentMethodInteractor
import com.stripe.android.paymentsheet.verticalmode.BankFormInteractor
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.ui.core.elements.menu.MenuKt

import creation.CreationArgs
import errors.ErrorDetails
import providers.Provider2
import results.LaunchResult
import results.ResultLauncherRef
import tracking.TrackedState

import kotlin.jvm.internal.C_2

/**
 * Several lambdas behind a single invoke, dispatched on [kind].
 * [capturedOwner], [capturedArg1] and [capturedArg2] hold the values each body captured.
 */
public class CapturingLambda(
    @JvmField val capturedOwner: Any?,
    @JvmField val kind: Int,
    @JvmField val capturedArg1: Any?,
    @JvmField val capturedArg2: Any?,
) : (Any?) -> Any? {

    /**
     * Kind 1 returns Unit. Every other kind returns the object it builds or the helper's result.
     */
    override fun invoke(o: Any?): Any? = when (kind) {
        // Registers the entry under a key that must not be in use yet; returns its disposer
        0 -> (capturedOwner as KeyedStateHolder).let { parent ->
            val observer = capturedArg2 as RegistryEntry
            val ctx = o as N_2
            val entries = parent.entries
            val key = capturedArg1
            // A duplicate key fails with IllegalArgumentException before anything changes, so a
            // rejected call leaves entries and savedStates untouched.
            require(!entries.b(key)) { "Key $key was used multiple times " }
            parent.savedStates.remove(key)
            entries.m(key, observer)
            // The sink of kind 0 is built from the same parent, key and entry that were just
            // registered.
            ErrorEventSink(parent, 0, key, observer)
        }

        // Updates the view binding, then hooks up removal of the hosted fragment
        1 -> (capturedOwner as Function1<LayoutBinding, Any?>).let {
            val parentFragment = capturedArg1 as Fragment?
            val context = capturedArg2 as Context?
            val view = o as View

            // The binding must already be stored as the view's tag. A missing tag yields null, and
            // the cast to non-null LayoutBinding then throws.
            val binding = view.getTag(2131361909) as LayoutBinding
            it.invoke(binding)

            (view as? ViewGroup)?.let { group ->
                val fm: FragmentManager? = parentFragment?.childFragmentManager
                    ?: (context as? androidx.fragment.app.N_2)
                        ?.supportFragmentManager
                // Only ViewGroups get this hook. The parent fragment's child manager is preferred;
                // otherwise the context's supportFragmentManager is used if the context is an N_2.
                // If neither applies, fm stays null and kind 15 removes nothing.
                w_2.g(group, SwitchLambda(fm, 15))
            }
            Unit
        }

        // Adds a lifecycle observer; the returned disposer gets the same observer and holder
        2 -> (capturedOwner as LifecycleOwner).let {
            val trackedState = capturedArg1 as TrackedState
            val emitter = capturedArg2 as Function1<*, *>
            val ctx = o as N_2
            // A fresh C_2 is created on each call, so observers from separate calls never share a
            // holder.
            val holder = C_2()
            val observer = r_2(trackedState, holder, emitter, 1)
            // The observer is attached before the sink is built, so it is already registered by
            // the time the caller gets the sink.
            it.lifecycle.addObserver(observer)
            ErrorEventSink(it, 3, observer, holder)
        }

        // Kinds 3 to 8 and the default pass capturedOwner, capturedArg1, capturedArg2 and the
        // argument as the helper's four parameters, in that order.
        3 -> ErrorContentKt.e(
            capturedOwner as ErrorDetails,
            capturedArg1 as String,
            capturedArg2 as String,
            o as z_2,
        )

        4 -> GooglePayLauncherModule.a(
            capturedOwner as Context,
            capturedArg1 as ErrorReporter,
            capturedArg2 as Logger,
            o as GooglePayEnvironment,
        )

        5 -> PaymentMethodViewModel.Companion.a(
            capturedOwner as NativeLinkComponent,
            capturedArg1 as LinkAccount,
            capturedArg2 as Function1<*, *>,
            o as CreationArgs,
        )

        // capturedArg1 is cast to a nullable Int, so a null there reaches the helper rather than
        // throwing.
        6 -> IntentConfirmationModule.Companion.a(
            capturedOwner as StripePaymentLauncherAssistedFactory,
            capturedArg1 as Int?,
            capturedArg2 as Provider2,
            o as LaunchResult,
        )

        7 -> USBankAccountEmittersKt.b(
            capturedOwner as USBankAccountFormViewModel,
            capturedArg1 as ResultLauncherRef,
            capturedArg2 as USBankAccountFormArguments,
            o as N_2,
        )

        8 -> DefaultAddPaymentMethodInteractor.Companion.a(
            capturedOwner as BaseSheetViewModel,
            capturedArg1 as PaymentMethodMetadata,
            capturedArg2 as BankFormInteractor,
            o as String,
        )

        else -> MenuKt.b(
            capturedOwner as k0_2,
            capturedArg1 as k1_2,
            capturedArg2 as k1_2,
            o as B_2,
        )
    }
}
