/*
 * Gathers many unrelated callbacks into one class. Each instance stores a kind code and a single
 * target object, and every method casts target to the type it needs, so an instance only works
 * with the methods that match how it was built. The int constructor picks the target from the
 * kind, the Field constructor wraps a reflective field, and the primary constructor takes any
 * target directly. The methods cover digest updates, a hash-based AES key derivation, image loader
 * and fetcher creation, pointer icons, pooled entries, a database helper, serializer lookup,
 * localized strings and window-inset handling.
 */
package com.google.common.collect

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.net.Uri
import android.view.PointerIcon
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import bytes.ByteArrays
import cachekeys.KeyUpdater
import com.google.android.material.appbar.AppBarLayout
import com.nimbusds.jose.util.IntegerOverflowException
import descriptors.SerialDescriptor
import embedding.CursorHostView
import entries.PooledEntry
import factories.ProviderFactory
import holder.ValueHolder
import io.flutter.plugin.mouse.MouseCursorPlugin
import jca.ProviderHolder
import layout.ChildLayoutParams
import loaders.AssetFetcherFactory
import loaders.AssetLoader
import loaders.Loader
import loaders.LoaderFactory
import loaders.LoaderRegistry
import loaders.UriFetcherFactory
import loaders.UriLoader
import localization.Translator
import modelcache.CachedLoader
import numbers.IntEncoding
import pools.PoolFactory
import providers.InstanceProvider
import schema.EventDatabaseHelper
import security.CryptoOperationException
import state.StateHolder
import stores.EntryStore
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Field
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.spec.SecretKeySpec

class A1_2(target: Any?, kind: Int) : KeyUpdater, OnApplyWindowInsetsListener, ProviderFactory, LoaderFactory, AssetFetcherFactory, UriFetcherFactory, PoolFactory {
    /**
     * Picks the branch in buildLoader (10, 11 or other) and in onApplyWindowInsets (2 or other).
     */
    val kind: Int = kind

    var target: Any? = target

    /**
     * The kind also decides the target. Kind 13 gives the 8-byte buffer that updateDigestWithLong
     * needs. Kind 8 gives the map that lookupSerializer reads. Kind 12 gives the h_2 that
     * buildLoader's default branch expects. Kinds other than 12, 13, 8 and 17 give the
     * ProviderHolder that deriveKey reads.
     */
    constructor(kind: Int) : this(null, kind) {
        this.target =
            when (kind) {
                12 -> {
                    com.bumptech.glide.h_2(13)
                }
                13 -> {
                    ByteBuffer.allocate(8)
                }
                8 -> {
                    java.util.concurrent.ConcurrentHashMap<Any, Any>(16)
                }
                17 -> {
                    null
                }
                else -> {
                    ProviderHolder(0)
                }
            }
    }

    constructor(reflectField: Field) : this(null, 0) {
        this.target = reflectField
        // Without this, reading or writing a non-public field through the stored Field would throw
        // IllegalAccessException.
        reflectField.setAccessible(true)
    }

    /**
     * Hashes the key bytes and then the 8 bytes of the long. ByteBuffer's default byte order is
     * big-endian, so 1L adds seven zero bytes and then 0x01. rawValue must be a Long, or the cast
     * throws.
     */
    override fun updateDigestWithLong(
        keyBytes: ByteArray,
        rawValue: Any?,
        digest: MessageDigest,
    ) {
        val value = rawValue as Long
        digest.update(keyBytes)
        // The one buffer is shared by every caller of this instance, so the lock keeps one thread
        // from overwriting the bytes while another digests them.
        synchronized(target as ByteBuffer) {
            (target as Buffer).position(0)
            digest.update((target as ByteBuffer).putLong(value).array())
        }
    }

    override fun buildAssetFetcher(
        manager: AssetManager,
        path: String,
    ): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.k_2(manager, path, 0)
    }

    fun setPointerIconByName(cursorName: String) {
        val owner = (target as MouseCursorPlugin).a
        val mouse = target as MouseCursorPlugin
        if (MouseCursorPlugin.c == null) {
            MouseCursorPlugin.c = io.flutter.plugin.mouse.a_2(mouse)
        }
        // Names missing from the map fall back to icon type 1000. The map lives on the class, so
        // it is built once from the first plugin seen and shared afterwards.
        val iconType = MouseCursorPlugin.c.getOrDefault(cursorName, 1000) as Int
        val context = (owner as CursorHostView).context
        val icon = PointerIcon.getSystemIcon(context, iconType)
        owner.setPointerIcon(icon)
    }

    override fun create(): Any? {
        val holder = target as ValueHolder
        // Each call builds a new PooledEntry from the two halves of the held pair.
        return PooledEntry(holder.first as EntryStore, holder.second as StateHolder)
    }

    override fun buildUriFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 1)
    }

    /**
     * Builds the output from rounds numbered from 1. Each round hashes the counter's encoding, the
     * input key's encoded bytes and the joined extra inputs, then appends the result. The output
     * is cut to 32 bytes and returned as an AES key.
     */
    @kotlin.jvm.Throws(CryptoOperationException::class)
    fun deriveKey(
        spec: SecretKeySpec,
        first: ByteArray?,
        second: ByteArray?,
        third: ByteArray?,
        fourth: ByteArray?,
        fifth: ByteArray?,
    ): SecretKeySpec {
        val otherInfo: ByteArray? =
            ByteArrays.concat(
                first, second, third, fourth, fifth,
            )
        val byteArrayOutputStream = ByteArrayOutputStream()
        // A null provider means the platform's default SHA-256 implementation is used.
        val provider: Provider? = (target as ProviderHolder).provider
        val messageDigest =
            try {
                if (provider == null) {
                    MessageDigest.getInstance("SHA-256")
                } else {
                    MessageDigest.getInstance("SHA-256", provider)
                }
            } catch (e: NoSuchAlgorithmException) {
                throw CryptoOperationException(
                    "Couldn't get message digest for KDF: " + e.message,
                    e,
                )
            }
        var i = 1
        while (true) {
            // Checks that the bit length fits in an Int before it is used in the round count.
            val bitLengthLong = messageDigest.digestLength * 8L
            val bitLength = bitLengthLong.toInt()
            if (bitLength.toLong() != bitLengthLong) {
                throw IntegerOverflowException()
            }
            // Runs ceil(256 / bitLength) rounds. For SHA-256, digestLength is 32, bitLength is 256
            // and (256+255)/256 = 1, so one round yields exactly 32 bytes and the size check below
            // takes its first branch.
            if (i > (bitLength + 255) / bitLength) break
            // digest() resets the MessageDigest, so every round starts again from the counter.
            messageDigest.update(IntEncoding.toBytes(i))
            messageDigest.update(spec.encoded)
            if (otherInfo != null) {
                messageDigest.update(otherInfo)
            }
            try {
                byteArrayOutputStream.write(messageDigest.digest())
                i++
            } catch (ioException: IOException) {
                throw CryptoOperationException(
                    "Couldn't write derived key: " + ioException.message,
                    ioException,
                )
            }
        }
        val byteArray = byteArrayOutputStream.toByteArray()
        return if (byteArray.size == 32) {
            SecretKeySpec(byteArray, "AES")
        } else {
            SecretKeySpec(ByteArrays.subArray(0, byteArray, 32), "AES")
        }
    }

    /**
     * For kind 11, this instance acts as the URI fetcher factory. For kind 10, the target must be
     * an AssetManager and this instance supplies asset fetchers. Any other kind expects the h_2
     * target made by the kind-12 constructor.
     */
    override fun buildLoader(model: LoaderRegistry): Loader {
        return when (this.kind) {
            11 -> {
                UriLoader(this)
            }
            10 -> {
                AssetLoader(
                    0,
                    target as AssetManager,
                    this,
                )
            }
            else -> {
                CachedLoader(target as com.bumptech.glide.h_2)
            }
        }
    }

    /**
     * Reads a Context from the provider on every call and returns a new EventDatabaseHelper each
     * time, for the same database name and schema version.
     */
    override fun get(): Any? {
        val context = (target as InstanceProvider).get() as Context
        return EventDatabaseHelper(context, "com.google.android.datatransport.events", EventDatabaseHelper.SCHEMA_VERSION)
    }

    fun lookupSerializer(
        descriptor: SerialDescriptor,
        key: kotlinx.serialization.json.internal.o_2?,
    ): Any? {
        // Two-level lookup: descriptor to inner map, then key to value. It yields null when either
        // level has no entry.
        val map = (target as ConcurrentHashMap<Any?, Any?>).get(descriptor) as Map<Any?, Any?>?
        return map?.get(key)
    }

    fun getLocalizedString(
        key: String,
        locale: String?,
    ): String? {
        val translator = target as Translator
        // Starts as the translator's own context; it is replaced only when a locale is given.
        var localizedContext: android.content.Context = translator.context
        if (locale != null) {
            val localeIdentifier = Translator.parseLocale(locale)
            // Copies the current configuration so that setting the locale does not change the
            // app's shared resources.
            val config = android.content.res.Configuration(translator.context.resources.configuration)
            config.setLocale(localeIdentifier)
            localizedContext = translator.context.createConfigurationContext(config)
        }
        val packageName = translator.context.packageName
        // getIdentifier returns 0 for an unknown name, which this method turns into null instead
        // of letting getString throw.
        val id = localizedContext.getResources().getIdentifier(key, "string", packageName)
        if (id != 0) return localizedContext.getResources().getString(id)
        return null
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // Both branches hand the insets back unchanged. State is updated and layout requested only
        // when the stored insets differ, which avoids repeated layout passes for the same insets.
        return when (kind) {
            2 -> {
                val appBarLayout = target as AppBarLayout
                val lastInsets =
                    if (appBarLayout.fitsSystemWindows) {
                        insets
                    } else {
                        null
                    }
                if (!Objects.equals(appBarLayout.k, lastInsets)) {
                    appBarLayout.k = lastInsets
                    // Drawing is enabled only when H is set and there is a top inset to draw into.
                    val drawStatusBar = appBarLayout.H != null && appBarLayout.getTopInset() > 0
                    appBarLayout.setWillNotDraw(!drawStatusBar)
                    appBarLayout.requestLayout()
                }
                insets
            }
            else -> {
                var windowInsetsCompat = insets.a
                val coordinatorLayout = target as CoordinatorLayout
                if (!Objects.equals(coordinatorLayout.x, insets)) {
                    coordinatorLayout.x = insets
                    val hasTopInset = insets.d() > 0
                    coordinatorLayout.y = hasTopInset
                    // The layout draws when insets.d() is positive or it has a background.
                    val drawStatusBar = hasTopInset || coordinatorLayout.getBackground() != null
                    coordinatorLayout.setWillNotDraw(!drawStatusBar)
                    if (!windowInsetsCompat.s()) {
                        var i = 0
                        val childCount = coordinatorLayout.getChildCount()
                        while (i < childCount) {
                            val child = coordinatorLayout.getChildAt(i)
                            val behavior = (child.layoutParams as ChildLayoutParams).behavior
                            // Each fitting child's behavior gets the insets that the one before
                            // handed back, until one consumes them.
                            if (child.fitsSystemWindows && behavior != null) {
                                windowInsetsCompat = behavior.onApplyWindowInsets(child, windowInsetsCompat)
                                if (windowInsetsCompat.s()) break
                            }
                            i++
                        }
                    }
                    coordinatorLayout.requestLayout()
                }
                insets
            }
        }
    }

    companion object {
        /**
         * A null input is treated as empty. A 3-byte input becomes IntEncoding.toBytes(3) followed
         * by those 3 bytes.
         */
        fun withLengthPrefix(input: ByteArray?): ByteArray {
            var bytes = input
            if (bytes == null) {
                bytes = ByteArray(0)
            }
            return ByteArrays.concat(
                IntEncoding.toBytes(bytes.size), bytes,
            )
        }

        // Digits 0-9, '#' and '*'
        fun isTokenChar(c: Int): Boolean {
            // For example, 'A' (65) and '+' (43) return false.
            return (48 <= c && c <= 57) || c == 35 || c == 42
        }
    }
}
