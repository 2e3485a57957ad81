/*
 * Packs many single-argument functions into one class. Each instance keeps one captured value and
 * an integer kind, and invoke casts both the captured value and its argument to the types that
 * kind expects, then runs the matching body. Nothing checks the casts when an instance is built,
 * so a mismatched kind and value fails with ClassCastException only when invoked. Kinds 0 through
 * 16 carry their logic inline. Kinds 17 through 28 forward both values to a static helper, and
 * every other kind, negative ones included, falls to the last branch. CapturingLambda builds an
 * instance of kind 15 and hands it to w_2.g.
 */
package lambdas

import android.content.Context
import android.view.View

import androidx.collection.E_2
import androidx.collection.M_2
import androidx.compose.foundation.N0_2
import androidx.compose.foundation.lazy.z_2
import androidx.compose.runtime.A_2
import androidx.compose.runtime.C0_2
import androidx.compose.runtime.H0
import androidx.compose.runtime.T0_2
import androidx.compose.runtime.V0_2
import androidx.compose.runtime.X0_2
import androidx.compose.runtime.a1_2
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.snapshots.D_2
import androidx.compose.runtime.snapshots.w_2
import androidx.compose.runtime.snapshots.x_2
import androidx.compose.ui.text.font.C_2
import androidx.compose.ui.text.input.B_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.k0_2

import builders.DescriptorFactory
import callbacks.CompletionCallback

import com.lorbelor.CollectBankAccountLauncherFragment
import com.stripe.android.StripePaymentController
import com.stripe.android.core.model.parsers.StripeErrorJsonParser
import com.stripe.android.core.networking.AnalyticsRequestV2Storage
import com.stripe.android.core.networking.SendAnalyticsRequestV2Worker
import com.stripe.android.core.strings.ResolvableString
import com.stripe.android.financialconnections.features.networkinglinkloginwarmup.NetworkingLinkLoginWarmupScreenKt
import com.stripe.android.financialconnections.features.networkinglinkloginwarmup.NetworkingLinkLoginWarmupState
import com.stripe.android.financialconnections.model.FinancialConnectionsSession
import com.stripe.android.financialconnections.ui.FinancialConnectionsSheetNativeActivity
import com.stripe.android.financialconnections.ui.theme.LayoutKt
import com.stripe.android.link.LinkActivityViewModel
import com.stripe.android.link.ui.signup.SignUpScreenState
import com.stripe.android.link.ui.signup.SignUpState
import com.stripe.android.link.ui.signup.SignUpViewModel
import com.stripe.android.model.StripeIntent
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountViewModel
import com.stripe.android.payments.core.authentication.threeds2.Stripe3DS2NextActionHandler
import com.stripe.android.payments.core.injection.NextActionHandlerModule
import com.stripe.android.view.AuthActivityStarterHost

import creation.CreationArgs
import descriptors.CompositeDescriptor
import descriptors.Descriptor
import descriptors.DescriptorBuilder
import descriptors.DescriptorKind
import events.ActivityEvent

import primitives.TypeNameSerializer

import org.json.JSONObject

import polymorphic.BaseClassSerializer
import suppliers.DependencySupplier
import tasks.JobHandle

import java.util.concurrent.CancellationException

/**
 * Single-argument function whose body is chosen by [kind]; [captured] is the value the body works on.
 */
public class SwitchLambda(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    public constructor(kind: Int, captured: Any?, extra: Any?) : this(captured, kind)

    /**
     * Every branch must yield a value, so bodies that only mutate state end with Unit. Kinds 0,
     * 13, 14 and 16 return a Boolean, a value or a String to the caller.
     */
    override fun invoke(o: Any?): Any? = when (kind) {

        0 -> {
            val parent = captured as KeyedStateHolder
            // The parent registry decides when one is set. With no parent registry, every value is
            // accepted and the result is true.
            parent.parentRegistry?.canSave(o) ?: true
        }

        1 -> {
            val columnNames = captured as com.stripe.android.uicore.b_2
            columnNames.invoke()
        }

        2 -> {
            val tickJob = captured as JobHandle
            // The argument o is ignored, and the handle is always released with null.
            tickJob.release(null)
            Unit
        }

        // Builds the polymorphic descriptor: a "type" element and a "value" element
        3 -> {
            val abstractSerializer = captured as BaseClassSerializer
            (o as DescriptorBuilder).apply {
                // Element order is fixed: "type" becomes index 0 and "value" index 1. The value
                // element's serial name embeds the base type's name, so a base type named Shape
                // gives "kotlinx.serialization.Polymorphic<Shape>", with contextual kind and no
                // child descriptors.
                DescriptorBuilder.addElement(this, "type", TypeNameSerializer.descriptor)
                DescriptorBuilder.addElement(
                    this,
                    "value",
                    DescriptorFactory.build(
                        "kotlinx.serialization.Polymorphic<" + abstractSerializer.baseType.typeName() + ">",
                        DescriptorKind.contextual,
                        arrayOf<Descriptor>()
                    )
                )
                // Assignment replaces whatever annotations the builder held with those of the base
                // serializer.
                annotations = abstractSerializer.annotations
            }
            Unit
        }

        4 -> {
            val slot = captured as A_2
            slot.y(o)
            Unit
        }

        // Shuts the recomposer down once its effect job has completed
        5 -> {
            val recomposer = captured as H0
            // A null cause is allowed; initCause(null) then leaves the cancellation without an
            // underlying cause.
            val cause = o as Throwable?
            val cancellation = CancellationException("Recomposer effect job completed")
                .also { it.initCause(cause) }
            // The state change, job cancellation and field updates all happen under lock b, so
            // other code that locks b sees them as one step.
            synchronized(recomposer.b) {
                val job = recomposer.c
                if (job != null) {
                    // With a job present, the state first moves to ShuttingDown and the job is
                    // cancelled with the wrapped cause. Then q is cleared, and a
                    // CompletionCallback of kind 4 runs the last step once the job completes.
                    recomposer.t.j(C0_2.ShuttingDown)
                    job.cancel(cancellation)
                    recomposer.q = null
                    job.invokeOnCompletion(CompletionCallback(4, recomposer, cause))
                } else {
                    // With no job there is nothing to wait for, so the cancellation is kept in d
                    // and the state goes straight to ShutDown.
                    recomposer.d = cancellation
                    recomposer.t.j(C0_2.ShutDown)
                }
            }
            Unit
        }

        6 -> {
            val slot = captured as T0_2
            // Kinds 6 to 9 unbox the argument to the slot's primitive type, and a null or
            // differently boxed argument throws here. Kinds 6 and 9 both take a T0_2, but call t
            // with a Double and u with a Long.
            slot.t(o as Double)
            Unit
        }

        7 -> {
            val slot = captured as V0_2
            slot.t(o as Float)
            Unit
        }

        8 -> {
            val slot = captured as X0_2
            slot.t(o as Int)
            Unit
        }

        9 -> {
            val slot = captured as T0_2
            slot.u(o as Long)
            Unit
        }

        10 -> {
            val slot = captured as a1_2
            // Unlike kinds 6 to 9, the argument goes to setValue as is, with no unboxing.
            slot.setValue(o)
            Unit
        }

        11 -> {
            val dest = captured as M_2
            // Only a D_2 gets k(4) before being handed to dest.d; other values pass through
            // unchanged.
            if (o is D_2) o.k(4)
            dest.d(o)
            Unit
        }

        12 -> {
            val snapshot = captured as x_2
            // Under lock g, map c of the current w_2 is created on first use: a new E_2 is stored
            // in c and registered in f under b, and later calls reuse it. Both i and b must be
            // non-null, or the !! throws NullPointerException.
            synchronized(snapshot.g) {
                val mSet: w_2 = snapshot.i!!
                val nextEpoch = mSet.b!!
                val iSet = mSet.d
                val scopeMap = mSet.c
                    ?: E_2().also { enc ->
                        mSet.c = enc
                        mSet.f.m(nextEpoch, enc)
                    }
                mSet.c(o, iSet, nextEpoch, scopeMap)
            }
            Unit
        }

        13 -> {
            val slot = captured as androidx.compose.ui.text.font.j_2
            val tv = o as C_2
            // Rebuilds the argument with its first field set to null and the other four copied, so
            // slot.a sees every field but that one. The value of the result is returned.
            slot.a(C_2(null, tv.b, tv.c, tv.d, tv.e)).value
        }

        // Describes an edit command; the captured command is marked with " > "
        14 -> {
            val slot = captured as androidx.compose.ui.text.input.h_2
            val command = o as androidx.compose.ui.text.input.h_2
            // Identity comparison marks only the captured instance, not an equal one. Every line
            // gets a three-character prefix, so entries line up.
            val builder = N0_2.p(if (slot === command) " > " else "   ")
            val text = when (command) {
                is androidx.compose.ui.text.input.a_2 -> {
                    // Text commands report only the text length, never the text. A commit of
                    // "hello" with cursor 1 gives CommitTextCommand(text.length=5,
                    // newCursorPosition=1).
                    val builder1 = StringBuilder("CommitTextCommand(text.length=")
                    builder1.append(command.a.b.length)
                    builder1.append(", newCursorPosition=")
                    N0_2.l(builder1, command.b, ')')
                }
                is B_2 -> {
                    val builder1 = StringBuilder("SetComposingTextCommand(text.length=")
                    builder1.append(command.a.b.length)
                    builder1.append(", newCursorPosition=")
                    N0_2.l(builder1, command.b, ')')
                }
                is androidx.compose.ui.text.input.A_2 -> command.toString()
                is androidx.compose.ui.text.input.f_2 -> command.toString()
                is androidx.compose.ui.text.input.g_2 -> command.toString()
                is androidx.compose.ui.text.input.C_2 -> command.toString()
                is androidx.compose.ui.text.input.k_2 -> "FinishComposingTextCommand()"
                is androidx.compose.ui.text.input.e_2 -> "DeleteAllCommand()"
                else -> "Unknown EditCommand: " +
                    (command::class.simpleName ?: "{anonymous EditCommand}")
            }
            // Anonymous command classes have no simpleName, which is why the else branch falls
            // back to a fixed label.
            builder.append(text).toString()
        }

        // Removes the fragment hosted by the container view
        15 -> {
            // The manager may be null; fm?.C then yields null and nothing is removed.
            val fm = captured as FragmentManager?
            val view: View = o as FragmentContainerView
            val frag: Fragment? = fm?.C(view.id)
            // Removal is skipped when no fragment sits at the view's id or when fm.O() is true.
            if (frag != null && !fm!!.O()) {
                val transaction = androidx.fragment.app.a_2(fm)
                transaction.i(frag)
                // A transaction already flagged by i is refused with IllegalStateException before
                // the commit goes through s.A with false.
                if (transaction.i) {
                    throw IllegalStateException("This transaction is already being added to the back stack")
                }
                transaction.s.A(transaction, false)
            }
            Unit
        }

        16 -> {
            // Formats the element at index o as "name: descriptorName". Index 1 of the descriptor
            // built by kind 3 for Shape gives "value: kotlinx.serialization.Polymorphic<Shape>",
            // and an index outside the element lists throws.
            val descriptor = captured as CompositeDescriptor
            "${descriptor.elementNames[o as Int]}: ${descriptor.elementDescriptors[o].name()}"
        }

        // Kinds 17 to 28 and the default have no logic of their own. The captured value becomes
        // the helper's first parameter and o its second.
        17 -> CollectBankAccountLauncherFragment.m(
            captured as CollectBankAccountLauncherFragment,
            o as CollectBankAccountResult
        )

        18 -> StripePaymentController.a(captured as StripePaymentController, o as AuthActivityStarterHost)

        19 -> StripeErrorJsonParser.a(captured as JSONObject, o as String)

        20 -> SendAnalyticsRequestV2Worker.Companion.a(captured as AnalyticsRequestV2Storage, o as Context)

        21 -> NetworkingLinkLoginWarmupScreenKt.k(captured as NetworkingLinkLoginWarmupState, o as z_2)

        22 -> FinancialConnectionsSheetNativeActivity.m(
            captured as FinancialConnectionsSheetNativeActivity,
            o as ActivityEvent
        )

        23 -> LayoutKt.a(captured as k1_2, o as androidx.compose.ui.graphics.B_2)

        24 -> LinkActivityViewModel.Companion.b(captured as k0_2, o as CreationArgs)

        25 -> SignUpViewModel.b(captured as SignUpState, o as SignUpScreenState)

        26 -> SignUpViewModel.a(captured as ResolvableString, o as SignUpScreenState)

        27 -> CollectBankAccountViewModel.a(captured as FinancialConnectionsSession, o as StripeIntent)

        28 -> Stripe3DS2NextActionHandler.a(captured as Stripe3DS2NextActionHandler, o as AuthActivityStarterHost)

        else -> NextActionHandlerModule.Companion.b(captured as DependencySupplier, o as AuthActivityStarterHost)
    }
}
