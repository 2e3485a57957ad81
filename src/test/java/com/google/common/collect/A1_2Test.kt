/*
 * Exercises A1_2, which the tests build from an object and an int and then use as a key deriver,
 * digester, string lookup, insets listener, loader factory, pool factory, database provider or
 * cursor setter, depending on the pair. Each test calls one method and checks the result against
 * values the test works out independently, such as digests from sha256 or objects it handed in.
 * All tests run under Robolectric and share the application context. Before each test, reset sets
 * MouseCursorPlugin.c back to null so that a cursor test starts from the same static state.
 */
package com.google.common.collect

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.PointerIcon
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.load.data.*
import com.google.android.material.appbar.AppBarLayout
import embedding.CursorHostView
import entries.PooledEntry
import holder.ValueHolder
import io.flutter.plugin.mouse.MouseCursorPlugin
import jca.ProviderHolder
import layout.ChildLayoutParams
import loaders.*
import localization.Translator
import modelcache.CachedLoader
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import schema.EventDatabaseHelper
import security.CryptoOperationException
import state.StateHolder
import stores.EntryStore
import java.security.*
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class A1_2Test {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        MouseCursorPlugin.c = null
    }

    /**
     * Feeds the parts to a single SHA-256 digest in order, so the result equals the hash of their
     * concatenation.
     */
    private fun sha256(vararg parts: ByteArray) = MessageDigest.getInstance("SHA-256").apply { parts.forEach { update(it) } }.digest()

    @Test
    fun deriveKeyHashesCounterKeyAndOtherInfo() {
        val key = SecretKeySpec(byteArrayOf(9, 9), "AES")
        val holder = ProviderHolder(0)
        // Expected key for the call below: SHA-256 over a four-byte big-endian counter of 1, the
        // key bytes 9,9, then 1,2,3,4. These last bytes are the non-null arrays (1), (2,3) and (4)
        // joined in argument order, with the nulls adding nothing.
        val expected = sha256(byteArrayOf(0, 0, 0, 1), byteArrayOf(9, 9), byteArrayOf(1, 2, 3, 4))
        // Runs once with no provider set and once with the platform SHA-256 provider, and both
        // must derive the same AES key.
        for (provider in listOf(null, MessageDigest.getInstance("SHA-256").provider)) {
            holder.provider = provider
            val derived = A1_2(holder, 0).deriveKey(key, byteArrayOf(1), null, byteArrayOf(2, 3), null, byteArrayOf(4))
            assertArrayEquals(expected, derived.encoded)
            assertEquals("AES", derived.algorithm)
        }
        // A provider that registers no services cannot supply SHA-256, so deriveKey must throw
        // CryptoOperationException even when every input is null.
        holder.provider = object : Provider("Empty", "1", "no digests") {}
        assertThrows(CryptoOperationException::class.java) { A1_2(holder, 0).deriveKey(key, null, null, null, null, null) }

        // The length goes first as a four-byte big-endian int: three data bytes give 0,0,0,3
        // followed by 7,8,9. Null counts as length zero.
        assertArrayEquals(byteArrayOf(0, 0, 0, 3, 7, 8, 9), A1_2.withLengthPrefix(byteArrayOf(7, 8, 9)))
        assertArrayEquals(byteArrayOf(0, 0, 0, 0), A1_2.withLengthPrefix(null))
        // Character by character: '5', '#' and '*' are token characters, while 'A' and '+' are
        // not.
        assertEquals(listOf(true, true, true, false, false), "5#*A+".map { A1_2.isTokenChar(it.code) })
    }

    @Test
    fun updateDigestWithLongHashesKeyThenBigEndianLong() {
        val digester = A1_2(13)
        // 1L checks the zero padding of the high bytes, and 0x0102030405060708 checks that the
        // eight bytes follow the key in big-endian order.
        for (value in listOf(1L, 0x0102030405060708L)) {
            val digest = MessageDigest.getInstance("SHA-256").also { digester.updateDigestWithLong(byteArrayOf(5), value, it) }
            assertArrayEquals(sha256(byteArrayOf(5), java.nio.ByteBuffer.allocate(8).putLong(value).array()), digest.digest())
        }
    }

    @Test
    fun getLocalizedStringLooksUpByNameAndLocale() {
        // The name "status_connected" gives the default text when the locale is null and the
        // German text for de_DE. An unknown name gives null.
        val strings = A1_2(Translator(context), 0)
        assertEquals("Connected", strings.getLocalizedString("status_connected", null))
        assertEquals("Verbunden", strings.getLocalizedString("status_connected", "de_DE"))
        assertNull(strings.getLocalizedString("no_such_string", "de"))
    }

    @Test
    fun windowInsetsAreKeptAndLaidOutOnlyWhenChanged() {
        val appBar = AppBarLayout(context).apply { fitsSystemWindows = true; H = ColorDrawable() }
        val insets = WindowInsetsCompat(24, false)
        // The same insets object must come back, and the bar must then draw and have a layout
        // requested.
        assertSame(insets, A1_2(appBar, 2).onApplyWindowInsets(appBar, insets))
        assertTrue(appBar.k === insets && !appBar.willNotDraw() && appBar.isLayoutRequested)
        // Laying out clears the pending request, so the next call shows that equal but distinct
        // insets do not request another layout.
        appBar.layout(0, 0, 0, 0)
        A1_2(appBar, 2).onApplyWindowInsets(appBar, WindowInsetsCompat(24, false))
        assertFalse(appBar.isLayoutRequested)
        // Once the bar no longer fits system windows, the insets it is given are not kept and the
        // bar stops drawing.
        appBar.fitsSystemWindows = false
        A1_2(appBar, 2).onApplyWindowInsets(appBar, insets)
        assertTrue(appBar.k == null && appBar.willNotDraw())

        val coordinator = CoordinatorLayout(context)
        // Fitting children's behaviors get the insets in turn until one consumes them.
        val seen = ArrayList<View>()
        // Each pair is (fits, consume). The first child does not fit and is skipped, the second
        // passes the insets on unconsumed, and the third consumes them, so the fourth is never
        // reached.
        val children = listOf(false to false, true to false, true to true, true to false).map { (fits, consume) ->
            View(context).apply {
                fitsSystemWindows = fits
                layoutParams = ChildLayoutParams(0, 0).apply { behavior = OnApplyWindowInsetsListener { v, i -> seen += v; WindowInsetsCompat(i.d(), consume) } }
                coordinator.addView(this)
            }
        }
        val handler = A1_2(coordinator, 0)
        handler.onApplyWindowInsets(coordinator, WindowInsetsCompat(0, false))
        assertEquals(children.subList(1, 3), seen)
        assertTrue(coordinator.willNotDraw() && !coordinator.y && coordinator.isLayoutRequested)
        // As with the app bar, the layout clears the request so the repeated zero insets below can
        // show that no new layout is requested.
        coordinator.layout(0, 0, 0, 0)
        handler.onApplyWindowInsets(coordinator, WindowInsetsCompat(0, false))
        assertFalse(coordinator.isLayoutRequested)
        // Consumed non-zero insets make the coordinator draw and request layout again.
        val top = WindowInsetsCompat(10, true)
        handler.onApplyWindowInsets(coordinator, top)
        assertTrue(coordinator.x === top && coordinator.y && !coordinator.willNotDraw() && coordinator.isLayoutRequested)
    }

    @Test
    fun loadersFetchersPoolsAndTheEventStore() {
        val (assets, resolver, uri) = Triple(context.assets, context.contentResolver, Uri.parse("content://x/1"))
        // The loader built from this factory keeps both the asset manager and the factory itself.
        // The fetcher keeps the asset path it was given.
        val assetFactory = A1_2(assets, 10)
        val assetLoader = assetFactory.buildLoader(LoaderRegistry()) as AssetLoader
        assertTrue(assetLoader.manager === assets && assetLoader.factory === assetFactory)
        assertEquals("a/b.png", (assetFactory.buildAssetFetcher(assets, "a/b.png") as k_2).path)
        val uriFactory = A1_2(resolver, 11)
        assertSame(uriFactory, (uriFactory.buildLoader(LoaderRegistry()) as UriLoader).factory)
        assertTrue((uriFactory.buildUriFetcher(uri) as a_2).let { it.resolver === resolver && it.uri === uri })
        assertEquals(13, (A1_2(12).buildLoader(LoaderRegistry()) as CachedLoader).cache.size)

        val (store, state) = EntryStore() to StateHolder()
        // create() must hand the holder's store and state, by identity, to the new PooledEntry.
        val entry = A1_2(ValueHolder(store, state), 0).create() as PooledEntry
        assertTrue(entry.store === store && entry.state === state)

        // The helper is built from the provided context. Opening it must yield the schema version,
        // and it is closed again straight away.
        val helper = A1_2(providers.InstanceProvider { context }, 0).get() as EventDatabaseHelper
        assertEquals("com.google.android.datatransport.events", helper.databaseName)
        assertEquals(EventDatabaseHelper.SCHEMA_VERSION, helper.readableDatabase.version.also { helper.close() })
    }

    @Test
    fun cursorNamesMapToSystemIcons() {
        val view = CursorHostView(context)
        val cursors = A1_2(MouseCursorPlugin(view), 0)
        // A known name selects the matching system icon. An unknown name falls back to the icon of
        // type 1000, which the check just above shows differs from the text icon.
        cursors.setPointerIconByName("text")
        assertEquals(PointerIcon.getSystemIcon(context, PointerIcon.TYPE_TEXT), view.pointerIcon)
        assertNotEquals(PointerIcon.getSystemIcon(context, 1000), view.pointerIcon)
        cursors.setPointerIconByName("no such cursor")
        assertEquals(PointerIcon.getSystemIcon(context, 1000), view.pointerIcon)
    }
}
