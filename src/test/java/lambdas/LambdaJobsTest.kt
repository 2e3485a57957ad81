/*
 * Drives two lambda classes, CapturingLambda and SwitchLambda, each built from captured values and
 * an int kind, and asserts what invoking them does for each kind. The tests cover a saveable-state
 * registry, a polymorphic serial descriptor, edit-command descriptions, recomposer shutdown,
 * fragment removal during a binding update, lifecycle observers, writes to state slots and read
 * observers, and a table of kinds that just pass their values on. RecordingJob implements Job only
 * as far as these tests need: it records each cancel cause and keeps the completion handler. A
 * test can then inspect the cancellations and fire completion by hand, at a point it chooses.
 */
package lambdas

import android.os.Bundle
import android.widget.FrameLayout
import androidx.collection.M_2
import androidx.compose.foundation.lazy.z_2
import androidx.compose.runtime.A_2
import androidx.compose.runtime.C0_2
import androidx.compose.runtime.H0
import androidx.compose.runtime.N_2
import androidx.compose.runtime.T0_2
import androidx.compose.runtime.V0_2
import androidx.compose.runtime.X0_2
import androidx.compose.runtime.a1_2
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.snapshots.D_2
import androidx.compose.runtime.snapshots.w_2
import androidx.compose.runtime.snapshots.x_2
import androidx.compose.ui.graphics.B_2
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.j_2
import androidx.compose.ui.text.input.a_2
import androidx.compose.ui.text.input.e_2
import androidx.compose.ui.text.input.h_2
import androidx.compose.ui.text.input.k_2
import androidx.core.view.r_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import binding.LayoutBinding
import com.app.axevpnbh.MainActivity
import com.lorbelor.CollectBankAccountLauncherFragment
import com.stripe.android.StripePaymentController
import com.stripe.android.core.Logger
import com.stripe.android.core.networking.AnalyticsRequestV2Storage
import com.stripe.android.core.strings.ResolvableString
import com.stripe.android.financialconnections.features.networkinglinkloginwarmup.NetworkingLinkLoginWarmupState
import com.stripe.android.financialconnections.model.FinancialConnectionsSession
import com.stripe.android.financialconnections.ui.FinancialConnectionsSheetNativeActivity
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.link.injection.NativeLinkComponent
import com.stripe.android.link.model.LinkAccount
import com.stripe.android.link.ui.signup.SignUpScreenState
import com.stripe.android.link.ui.signup.SignUpState
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.model.StripeIntent
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult
import com.stripe.android.payments.core.analytics.ErrorReporter
import com.stripe.android.payments.core.authentication.threeds2.Stripe3DS2NextActionHandler
import com.stripe.android.payments.paymentlauncher.StripePaymentLauncherAssistedFactory
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.paymentsheet.verticalmode.BankFormInteractor
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.uicore.b_2
import com.stripe.android.view.AuthActivityStarterHost
import creation.CreationArgs
import descriptors.CompositeDescriptor
import descriptors.DescriptorKind
import errors.ErrorDetails
import events.ActivityEvent
import kotlinx.coroutines.Job
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import polymorphic.BaseClassSerializer
import primitives.TypeNameSerializer
import providers.Provider2
import results.LaunchResult
import results.ResultLauncherRef
import suppliers.DependencySupplier
import tasks.JobHandle
import tracking.TrackedState
import java.util.concurrent.CancellationException
import androidx.compose.ui.text.font.C_2 as TypefaceRequest
import androidx.lifecycle.k0_2 as LifecycleValue

@RunWith(RobolectricTestRunner::class)
class LambdaJobsTest {
    /**
     * Empty class whose only role here is to serve as the base class of the polymorphic
     * descriptor.
     */
    class Shape

    class RecordingJob : Job {
        /**
         * One entry per cancel call, in order. A null entry means cancel was called without a
         * cause.
         */
        val cancels = ArrayList<CancellationException?>()
        /**
         * Only the last handler is kept. The recomposer test invokes it by hand to finish
         * shutdown.
         */
        var handler: ((Throwable?) -> Unit)? = null
        override fun cancel(cause: CancellationException?) { cancels += cause }
        override fun invokeOnCompletion(handler: (Throwable?) -> Unit) { this.handler = handler }
    }

    @Test
    fun saveableRegistryTakesFreshKeysOnlyAndAsksTheParent() {
        // The null argument means this holder has no predicate of its own, which the SwitchLambda
        // checks at the end of the test rely on.
        val holder = KeyedStateHolder(null)
        holder.savedStates["k"] = "old"
        val entry = RegistryEntry("new")
        // Registering under a free key stores the entry and drops the value saved earlier for that
        // key. The returned disposer is kept for later use.
        val disposer = CapturingLambda(holder, 0, "k", entry)(N_2()) as ErrorEventSink
        assertSame(entry, holder.entries["k"])
        assertTrue("k" !in holder.savedStates)

        holder.savedStates["k"] = "kept"
        // Registering again under a key that is already in use must throw the message below, and
        // it must leave both maps as they were.
        val repeated = assertThrows(IllegalArgumentException::class.java) {
            CapturingLambda(holder, 0, "k", RegistryEntry())(N_2())
        }
        assertEquals("Key k was used multiple times ", repeated.message)
        assertEquals(mapOf("k" to entry), holder.entries)
        assertEquals("kept", holder.savedStates["k"])

        // Disposing must unregister the entry and save its current value, "new", under its key.
        disposer.dispose()
        assertTrue(holder.entries.isEmpty())
        assertEquals("new", holder.savedStates["k"])

        // Kind 0 checks whether a value can be saved. With no predicate any value passes, while
        // the child holder's predicate accepts only strings.
        assertEquals(true, SwitchLambda(holder, 0)(Any()))
        val child = KeyedStateHolder { it is String }
        assertEquals(true, SwitchLambda(child, 0)("text"))
        assertEquals(false, SwitchLambda(child, 0)(1))
    }

    @Test
    fun polymorphicDescriptorHasTypeAndValueElements() {
        val annotations = listOf<Annotation>(Suppress("x"))
        // The descriptor must have two elements: the type name, and a contextual value that has no
        // elements of its own. It also keeps the annotations it was given.
        val descriptor = BaseClassSerializer(Shape::class.java, annotations).descriptor
        assertEquals(listOf("type", "value"), descriptor.elementNames)
        assertSame(TypeNameSerializer.descriptor, descriptor.elementDescriptors[0])
        val value = descriptor.elementDescriptors[1] as CompositeDescriptor
        assertEquals(DescriptorKind.contextual, value.kind)
        assertEquals(emptyList<String>(), value.elementNames)
        assertEquals(annotations, descriptor.annotations)

        // Kind 16 renders element i as "name: descriptor". Index 1 is the value element, and index
        // 2 is past the two elements, so it throws.
        assertEquals("value: kotlinx.serialization.Polymorphic<Shape>", SwitchLambda(descriptor, 16)(1))
        assertEquals(
            "kotlinx.serialization.Polymorphic(type: kotlin.String, value: kotlinx.serialization.Polymorphic<Shape>)",
            descriptor.toString(),
        )
        assertThrows(IndexOutOfBoundsException::class.java) { SwitchLambda(descriptor, 16)(2) }
    }

    @Test
    fun editCommandsAreDescribedWithTheCapturedOneMarked() {
        val commit = a_2(AnnotatedString("hello"), 1)
        // Kind 14 marks the captured command with " > " and indents any other command with three
        // spaces. A distinct command holding the same text still gets the spaces.
        val describe = SwitchLambda(commit, 14)
        assertEquals(" > CommitTextCommand(text.length=5, newCursorPosition=1)", describe(commit))
        assertEquals("   CommitTextCommand(text.length=5, newCursorPosition=1)", describe(a_2(AnnotatedString("hello"), 1)))
        assertEquals(
            "   SetComposingTextCommand(text.length=2, newCursorPosition=0)",
            describe(androidx.compose.ui.text.input.B_2(AnnotatedString("ab"), 0)),
        )
        assertEquals("   FinishComposingTextCommand()", describe(k_2()))
        assertEquals("   DeleteAllCommand()", describe(e_2()))
        // A command of a type the describer does not know is written as the Unknown EditCommand
        // text.
        assertEquals("   Unknown EditCommand: {anonymous EditCommand}", describe(object : h_2 {}))
    }

    @Test
    fun recomposerShutsDownWithAndWithoutAJob() {
        val cause = IllegalStateException("effect failed")
        val job = RecordingJob()
        val recomposer = H0().apply { c = job; q = "continuation" }
        // Kind 5 with a job present moves the recomposer to ShuttingDown. It also cancels the job
        // exactly once with a cancellation whose cause is the failure.
        SwitchLambda(recomposer, 5)(cause)
        assertEquals(C0_2.ShuttingDown, recomposer.t.value)
        assertNull(recomposer.q)
        val cancellation = job.cancels.single()!!
        assertEquals("Recomposer effect job completed", cancellation.message)
        assertSame(cause, cancellation.cause)
        // Firing the recorded completion handler completes the shutdown: the state becomes
        // ShutDown and the original failure is what stays recorded.
        job.handler!!(cancellation)
        assertEquals(C0_2.ShutDown, recomposer.t.value)
        assertSame(cause, recomposer.d)

        // Without a job, the recomposer goes straight to ShutDown and records a new cancellation
        // that wraps the failure.
        val idle = H0()
        SwitchLambda(idle, 5)(cause)
        assertEquals(C0_2.ShutDown, idle.t.value)
        assertEquals("Recomposer effect job completed", idle.d!!.message)
        assertSame(cause, idle.d!!.cause)
    }

    @Test
    fun bindingUpdateRemovesTheFragmentAtTheContainer() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val manager = activity.supportFragmentManager
        val root = FrameLayout(activity)
        root.addView(FragmentContainerView(activity).apply { id = 7 })
        val binding = object : LayoutBinding {}
        // The binding sits on the root under this tag key, and the update lambda must pass that
        // same object to update.
        root.setTag(2131361909, binding)
        var updated: LayoutBinding? = null
        val update = { b: LayoutBinding -> updated = b }
        val placed = Fragment()
        manager.beginTransaction().add(7, placed, "placed").commitNow()

        // Kind 1 with no parent fragment must, in the activity's manager, leave nothing found at
        // container 7 while a fragment tagged flutter_fragment is still found.
        CapturingLambda(update, 1, null, activity)(root)
        assertSame(binding, updated)
        assertNull(manager.C(7))
        assertTrue(manager.findFragmentByTag("flutter_fragment") != null)
        // A second call when nothing is placed at the container must complete without throwing.
        CapturingLambda(update, 1, null, activity)(root)

        manager.beginTransaction().add(7, placed, "placed").commitNow()
        // After the activity's state is saved, the call must leave the placed fragment where it
        // is.
        controller.saveInstanceState(Bundle())
        CapturingLambda(update, 1, null, activity)(root)
        assertSame(placed, manager.C(7))

        val parent = Fragment()
        parent.childFragmentManager.beginTransaction().add(7, Fragment(), null).commitNow()
        // When a parent fragment is given, its child manager loses the fragment at 7 and the
        // activity's placed fragment stays.
        CapturingLambda(update, 1, parent, activity)(root)
        assertNull(parent.childFragmentManager.C(7))
        assertSame(placed, manager.C(7))
    }

    @Test
    fun lifecycleObserverIsAddedAndItsDisposerRemovesIt() {
        val observers = ArrayList<LifecycleObserver>()
        val owner = object : LifecycleOwner {
            override val lifecycle = object : Lifecycle() {
                override fun addObserver(observer: LifecycleObserver) { observers += observer }
                override fun removeObserver(observer: LifecycleObserver) { observers -= observer }
                override val currentState = State.RESUMED
            }
        }
        val state = TrackedState()
        val emitter = { _: Any? -> }
        // Kind 2 adds exactly one observer to the owner's lifecycle, carrying the given state and
        // emitter. The returned disposer removes that same observer.
        val disposer = CapturingLambda(owner, 2, state, emitter)(N_2()) as ErrorEventSink
        val observer = observers.single() as r_2
        assertSame(state, observer.a)
        assertSame(emitter, observer.c)
        disposer.dispose()
        assertTrue(observers.isEmpty())
    }

    @Test
    fun slotsAndSnapshotsGetTheirWrites() {
        // Kinds 4 and 6 to 10 write the invoked value into their holder. Kinds 6 and 9 both target
        // the same number holder, first with a double and then with a long.
        val slot = A_2().also { SwitchLambda(it, 4)("v") }
        assertEquals("v", slot.value)
        val numbers = T0_2()
        SwitchLambda(numbers, 6)(1.5)
        assertEquals(1.5, numbers.value)
        SwitchLambda(numbers, 9)(7L)
        assertEquals(7L, numbers.value)
        assertEquals(2f, V0_2().also { SwitchLambda(it, 7)(2f) }.value)
        assertEquals(3, X0_2().also { SwitchLambda(it, 8)(3) }.value)
        assertEquals("w", a1_2().also { SwitchLambda(it, 10)("w") }.value)

        val reads = M_2()
        val stateObject = D_2()
        // Kind 11 adds every read to the set. A state object read this way ends with readerKinds
        // of 4, while a plain string is only added.
        SwitchLambda(reads, 11)(stateObject)
        SwitchLambda(reads, 11)("plain")
        assertEquals(4, stateObject.readerKinds)
        assertEquals(setOf(stateObject, "plain"), reads)

        val scopeMap = w_2().apply { b = "scope"; d = 5 }
        val observer = x_2().apply { i = scopeMap }
        // Kind 12 maps each read value to 5, the d set here, in a single map that appears as c and
        // is stored in f under "scope", the b set here. The second read reuses that map instead of
        // making a new one.
        SwitchLambda(observer, 12)("first")
        val scopeReads = scopeMap.c
        SwitchLambda(observer, 12)("second")
        assertSame(scopeReads, scopeMap.c)
        assertSame(scopeReads, scopeMap.f["scope"])
        assertEquals(mapOf("first" to 5, "second" to 5), scopeReads)

        var request: TypefaceRequest? = null
        val resolver = j_2 { request = it; k1_2 { "typeface" } }
        // Kind 13 resolves the request through the resolver and returns its value. The request it
        // passes on has a null first field, while weight, style, synthesis and key are copied
        // unchanged.
        assertEquals("typeface", SwitchLambda(resolver, 13)(TypefaceRequest("family", "weight", "style", "synthesis", "key")))
        assertEquals(listOf(null, "weight", "style", "synthesis", "key"), request!!.run { listOf(a, b, c, d, e) })
    }

    @Test
    fun forwardingKindsHandTheirValuesToTheirHelpers() {
        val context = RuntimeEnvironment.getApplication()
        val host = AuthActivityStarterHost()
        // Each call must return a list equal to the captured value followed by the argument, which
        // shows both were handed on in order. -1 is checked the same way.
        listOf(
            17 to listOf(CollectBankAccountLauncherFragment(), CollectBankAccountResult()),
            18 to listOf(StripePaymentController(), host),
            20 to listOf(AnalyticsRequestV2Storage(), context),
            21 to listOf(NetworkingLinkLoginWarmupState(), z_2()),
            22 to listOf(FinancialConnectionsSheetNativeActivity(), ActivityEvent()),
            23 to listOf(k1_2 { 1 }, B_2()),
            24 to listOf(LifecycleValue(), CreationArgs()),
            25 to listOf(SignUpState(), SignUpScreenState()),
            26 to listOf(ResolvableString(), SignUpScreenState()),
            27 to listOf(FinancialConnectionsSession(), StripeIntent()),
            28 to listOf(Stripe3DS2NextActionHandler(), host),
            29 to listOf(DependencySupplier(), host),
            -1 to listOf(DependencySupplier(), host),
        ).forEach { (kind, args) -> assertEquals(args, SwitchLambda(args[0], kind)(args[1])) }
        // Kind 1 ignores its null argument and returns the captured text.
        assertEquals("columns", SwitchLambda(b_2("columns"), 1)(null))
        val json = JSONObject("""{"code": "card_declined", "param": null}""")
        // Kind 19 looks the key up in the JSON object, and a JSON null value comes back as null.
        assertEquals("card_declined", SwitchLambda(json, 19)("code"))
        assertNull(SwitchLambda(json, 19)("param"))
        val job = RecordingJob()
        // Kind 2 cancels the handle's job once with no cause, whatever argument it is given.
        SwitchLambda(JobHandle(job), 2)("ignored")
        assertEquals(listOf(null), job.cancels)

        // These CapturingLambda kinds capture three values and must likewise return all four
        // values, the argument last.
        listOf(
            3 to listOf(ErrorDetails(), "title", "body", z_2()),
            4 to listOf(context, ErrorReporter(), Logger(), GooglePayEnvironment()),
            5 to listOf(NativeLinkComponent(), LinkAccount(), { x: Any? -> x }, CreationArgs()),
            6 to listOf(StripePaymentLauncherAssistedFactory(), null, Provider2 { 1 }, LaunchResult()),
            7 to listOf(USBankAccountFormViewModel(), ResultLauncherRef(), USBankAccountFormArguments(), N_2()),
            8 to listOf(BaseSheetViewModel(), PaymentMethodMetadata(), BankFormInteractor(), "us_bank_account"),
            9 to listOf(a1_2(), k1_2 { 1 }, k1_2 { 2 }, B_2()),
        ).forEach { (kind, args) -> assertEquals(args, CapturingLambda(args[0], kind, args[1], args[2])(args[3])) }
    }
}
