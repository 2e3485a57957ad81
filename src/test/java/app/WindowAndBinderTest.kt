/*
 * Robolectric tests for window layout callbacks and two binder classes. windowLayoutCallbacks
 * drives WindowLayoutRegistry through a fake extension and a fake executor. The extension records
 * tracking calls in calls and keeps the state-change listener it is given. The executor queues
 * runnables until the test runs them. mediaSessionProxyCalls answers MediaSessionProxy
 * transactions with a Binder that decodes each call's arguments by code. resultReceiverStub feeds
 * parcels straight into ResultReceiverStub.
 */
package app

import android.app.Activity
import android.net.Uri
import android.os.*
import android.support.v4.os.ResultReceiver
import androidx.privacysandbox.ads.adservices.measurement.f_2
import androidx.window.layout.WindowLayoutInfo
import app.layoutinfo.LayoutInfoCallback
import app.session.MediaSessionInterface
import app.session.MediaSessionProxy
import app.windowlayout.LayoutExtension
import app.windowlayout.WindowLayoutRegistry
import callbacks.MediaControllerCallback
import java.util.function.Consumer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import resultreceiver.IResultCallback
import resultreceiver.ResultReceiverStub

@RunWith(RobolectricTestRunner::class)
class WindowAndBinderTest {
    private val calls = mutableListOf<String>()
    private lateinit var listener: Consumer<WindowLayoutInfo>
    /**
     * The registry must have given the extension its listener before the test calls accept,
     * because listener is lateinit and reading it unset throws.
     */
    private val extension = object : LayoutExtension {
        override fun setStateChangeListener(listener: Consumer<WindowLayoutInfo>) {
            this@WindowAndBinderTest.listener = listener
        }
        override fun addListenerForToken(token: IBinder, activity: Activity) { calls += "track $activity" }
        override fun removeListener(activity: Activity) { calls += "untrack $activity" }
    }
    private val queued = mutableListOf<Runnable>()
    /**
     * Runs nothing by itself: layout updates reach the callbacks only when the test runs what is
     * in queued.
     */
    private val executor = f_2 { queued += it }

    private val got = mutableListOf<Pair<String, WindowLayoutInfo>>()

    private fun callback(name: String) = LayoutInfoCallback { got += name to it }

    @Test
    fun windowLayoutCallbacks() {
        val registry = WindowLayoutRegistry(extension)
        // An application context is not an activity, so its callback gets an empty layout at once
        // and is not kept in callbacks.
        registry.addCallback(RuntimeEnvironment.getApplication(), executor, callback("app"))
        assertEquals(listOf("app" to WindowLayoutInfo(emptyList())), got)
        assertTrue(registry.callbacks.isEmpty())

        val first = Robolectric.buildActivity(Activity::class.java).create().get()
        // A window token lets first be tracked at once. later has no token yet, so it is tracked
        // only after it is started, resumed and made visible, and the main looper has run.
        first.window.attributes.token = Binder()
        val cb1 = callback("1")
        registry.addCallback(first, executor, cb1)
        assertEquals(listOf("track $first"), calls)

        val later = Robolectric.buildActivity(Activity::class.java).create()
        registry.addCallback(later.get(), executor, callback("2"))
        assertEquals(1, calls.size)
        later.start().resume().visible()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("track ${later.get()}", calls.last())

        got.clear()
        val update = WindowLayoutInfo(listOf("fold"))
        // An update goes to the executor instead of straight to the callbacks. When it runs, each
        // callback gets its own copy, equal to the update but not the same object.
        listener.accept(update)
        assertEquals(0, got.size)
        queued.forEach { it.run() }
        assertEquals(listOf("1" to update, "2" to update), got)
        assertNotSame(got[0].second, got[1].second)

        val cb3 = callback("3")
        // A new callback for the already tracked first gets the latest info at once, the same
        // object callback 1 got, and causes no new track call.
        registry.addCallback(first, executor, cb3)
        assertSame(got[0].second, got[2].second)
        assertEquals(2, calls.size)

        // An activity stays tracked while any callback for it remains; removing the last one
        // untracks it.
        registry.removeCallback(cb1)
        assertEquals(2, calls.size)
        registry.removeCallback(cb3)
        assertEquals("untrack $first", calls.last())
    }

    private val bundle = Bundle().apply { putString("k", "v") }
    private val uri = Uri.parse("content://media/1")

    @Test
    fun mediaSessionProxyCalls() {
        val cbBinder = Binder()
        val cb = object : MediaControllerCallback { override fun asBinder() = cbBinder }
        val seen = mutableListOf<List<Any?>>()
        val proxy = MediaSessionProxy()
        // The fake remote checks the interface token, then reads arguments by code. Code 2 reads a
        // long; every other code reads a binder and compares it with cbBinder, then a string, uri
        // or bundle value as the code requires. It writes an exception for code 3 and replies with
        // 0 for code 2 and the code itself otherwise.
        proxy.remote = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface(MediaSessionInterface.DESCRIPTOR)
                val args = mutableListOf<Any?>(code, if (code == 2) data.readLong() else data.readStrongBinder() === cbBinder)
                if (code == 8) args += data.readString()
                if (code == 11 || code == 7) args += data.readTypedObject(Uri.CREATOR)
                if (code == 8 || code == 11) args += data.readTypedObject(Bundle.CREATOR)!!.getString("k")
                seen += args
                if (code == 3) reply!!.writeException(SecurityException("refused")) else reply!!.writeNoException()
                reply.writeInt(if (code == 2) 0 else code)
                return true
            }
        }
        // sendCommand returns the int reply, 8. playFromUri and prepareFromUri read their nonzero
        // replies as true. isActive reads its 0 as false. The exception written for removeCallback
        // is rethrown as SecurityException.
        assertEquals(8, proxy.sendCommand(cb, "play", bundle))
        assertTrue(proxy.playFromUri(cb, uri, bundle))
        assertTrue(proxy.prepareFromUri(cb, uri))
        assertFalse(proxy.isActive)
        assertThrows(SecurityException::class.java) { proxy.removeCallback(cb) }
        assertEquals(
            listOf(listOf(8, true, "play", "v"), listOf(11, true, uri, "v"), listOf(7, true, uri), listOf<Any>(2, 0L), listOf(3, true)),
            seen,
        )
    }

    /**
     * Runs one transaction on the stub and rewinds the reply so the test can read it from the
     * start.
     */
    private fun transact(stub: ResultReceiverStub, code: Int, data: Parcel) =
        Parcel.obtain().apply { stub.transact(code, data, this, 0); setDataPosition(0) }

    @Test
    fun resultReceiverStub() {
        val got = mutableListOf<List<Any?>>()
        val stub = ResultReceiverStub(object : ResultReceiver() {
            override fun onReceiveResult(code: Int, data: Bundle?) { got += listOf(code, data?.getString("k")) }
        })
        // Code 1 with the right token, an int and a bundle must call onReceiveResult with 7 and
        // the bundle.
        val data = Parcel.obtain().apply { writeInterfaceToken(IResultCallback.DESCRIPTOR); writeInt(7); writeTypedObject(bundle, 0) }
        transact(stub, 1, data).readException()
        assertEquals(listOf(listOf(7, "v")), got)

        // INTERFACE_TRANSACTION must answer with the descriptor string.
        assertEquals(IResultCallback.DESCRIPTOR, transact(stub, IBinder.INTERFACE_TRANSACTION, Parcel.obtain()).readString())

        // A wrong token must put a SecurityException in the reply and deliver no result, so got
        // still holds one entry.
        val wrong = Parcel.obtain().apply { writeInterfaceToken("other.Interface"); writeInt(9) }
        assertThrows(SecurityException::class.java) { transact(stub, 1, wrong).readException() }
        assertEquals(1, got.size)
    }
}
