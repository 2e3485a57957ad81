/*
 * Robolectric tests for CallbackDispatcher. Each test builds it from a kind number, a target and
 * an argument, and checks the effect of that combination: event store batches and cleanup, key
 * building, billing product details, replies to finished tasks, and financial connections events.
 * The event tests share one EventStore over the app's database helper and write rows directly
 * through insert, event and meta. done builds an already finished Task that holds either a result
 * or an exception.
 */
package app.callbacks

import analytics.AnalyticsCallback
import analytics.AnalyticsHolder
import android.content.ContentValues
import android.database.DatabaseUtils
import com.android.billingclient.api.*
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseUser
import com.lorbelor.*
import com.stripe.android.financialconnections.analytics.FinancialConnectionsEvent
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.auth.F0_2
import io.flutter.plugins.firebase.auth.W_2
import io.flutter.plugins.firebase.messaging.k_2
import io.flutter.plugins.inapppurchase.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import priority.Priority
import priority.Priority.*
import schema.EventDatabaseHelper
import store.EventStore
import store.StoredEvent
import tapandpay.TapAndPayCallback
import transport.EventContext
import upload.Uploader
import java.io.IOException
import java.security.GeneralSecurityException
import javax.crypto.SecretKey

@RunWith(RobolectricTestRunner::class)
class CallbackDispatcherTest {
    private val store = EventStore(EventDatabaseHelper(RuntimeEnvironment.getApplication()), EventStore.Config(3))

    /**
     * Inserts one row and returns its row id. String values are stored as text; every other value,
     * null included, is stored as Long.
     */
    private fun insert(table: String, vararg values: Pair<String, Any?>) = store.getDatabase().insert(table, null,
        ContentValues().apply { values.forEach { (k, v) -> if (v is String) put(k, v) else put(k, v as Long?) } })

    /**
     * priority is stored as the enum's ordinal. extras defaults to null, which matches a context
     * built without extras.
     */
    private fun event(priority: Priority, payload: String, backend: String = "b", extras: String? = null) =
        insert("events", "backend_name" to backend, "priority" to priority.ordinal.toLong(), "payload" to payload, "extras" to extras)

    private fun meta(id: Long, name: String, value: String) = insert("event_metadata", "event_id" to id, "name" to name, "value" to value)

    private fun <T> done(result: T? = null, error: Exception? = null): Task<T> =
        TaskCompletionSource<T>().apply { if (error == null) setResult(result) else setException(error) }.task

    @Test
    fun batchLoadsTheContextThenTopsUpFromOtherPrioritiesWithMetadataMerged() {
        val low = event(LOW, "low1")
        event(LOW, "low2")
        val default = event(DEFAULT, "d1")
        event(DEFAULT, "other extras", extras = "x")
        event(HIGH, "other backend", backend = "c")
        val high = event(HIGH, "h1")
        meta(default, "k", "v")
        meta(default, "k2", "v2")
        meta(high, "h", "1")
        val context = EventContext.builder().setBackendName("b").apply { priority = DEFAULT }.build()
        @Suppress("UNCHECKED_CAST")
        val batch = store.inTransaction(CallbackDispatcher(0, store, context)) as List<StoredEvent>
        assertEquals(listOf(default, high, low), batch.map { it.id })
        assertEquals(listOf(DEFAULT, HIGH, LOW), batch.map { it.context.priority })
        assertEquals(listOf(mapOf("k" to "v", "k2" to "v2"), mapOf("h" to "1"), mapOf()), batch.map { it.event.metadata })
    }

    @Test
    fun cleanupDeletesTheGivenIdsAndRecordsDroppedCountsPerSource() {
        val a = event(DEFAULT, "a")
        val b = event(DEFAULT, "b")
        meta(a, "k", "v")
        val uploader = Uploader(store)
        // Kind 1 deletes the listed event ids together with their metadata; an empty list changes
        // nothing.
        store.runGuarded(CallbackDispatcher(1, uploader, emptyList<Long>()))
        store.runGuarded(CallbackDispatcher(1, uploader, listOf(a)))
        val db = store.getDatabase()
        assertEquals("$b", DatabaseUtils.stringForQuery(db, "SELECT group_concat(_id) FROM events", null))
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "event_metadata"))
        // An id list holding a non-Long fails with ClassCastException, and event b is still there
        // afterwards.
        assertThrows(ClassCastException::class.java) { store.runGuarded(CallbackDispatcher(1, uploader, listOf(3, "0) OR (1=1"))) }
        assertEquals("$b", DatabaseUtils.stringForQuery(db, "SELECT group_concat(_id) FROM events", null))

        // Kind 2 adds each source's dropped count to the stored count: src gets 2 + 3 = 5 and
        // other gets 1.
        CallbackDispatcher(2, uploader, hashMapOf("src" to 2, "other" to 1)).execute()
        CallbackDispatcher(2, uploader, hashMapOf("src" to 3)).execute()
        assertEquals("other INVALID_PAYLOD 1,src INVALID_PAYLOD 5", DatabaseUtils.stringForQuery(db,
            "SELECT group_concat(log_source || ' ' || reason || ' ' || events_dropped_count) FROM (SELECT * FROM log_event_dropped ORDER BY 1)", null))
    }

    @Test
    fun keyIsBuiltFromTheSourceMaterialAndTheSpecParameters() {
        // Kind 0 with a KeyBuilder makes an AES key from the first 16 of the 20 bytes it is given.
        // Eight bytes are too few and fail with GeneralSecurityException.
        val dispatcher = CallbackDispatcher(0, KeyBuilder(), KeySpec("AES", 16))
        val key = dispatcher.buildKey { ByteArray(20) { it.toByte() } } as SecretKey
        assertEquals("AES", key.algorithm)
        assertArrayEquals(ByteArray(16) { it.toByte() }, key.encoded)
        assertThrows(GeneralSecurityException::class.java) { dispatcher.buildKey { ByteArray(8) } }
    }

    @Test
    fun productDetailsAreCachedConvertedAndAnswered() {
        val sub = ProductDetails("""{"productId": "s", "productType": "subs", "subscriptionOfferDetails": [{"basePlanId": "m",
            "pricingPhases": [{"billingCycleCount": 2, "recurrenceMode": 2, "billingPeriod": "P1M"},
            {"recurrenceMode": 1}, {"recurrenceMode": 3}], "installmentPlanDetails": {"installmentPlanCommitmentPaymentsCount": 12,
            "subsequentInstallmentPlanCommitmentPaymentsCount": 6}}]}""")
        val inapp = ProductDetails("""{"productId": "i", "productType": "other", "oneTimePurchaseOfferDetails": {"priceAmountMicros": 5,
            "priceCurrencyCode": "USD"}, "oneTimePurchaseOfferDetailsList": [null, {"priceAmountMicros": 6}]}""")
        val plugin = o_2()
        var answer: G_2? = null
        val result = f_2 { answer = it as G_2 }
        // Kind 0 on the plugin caches each product by id in f and answers result with the
        // converted details and the ids of the unfetched products.
        CallbackDispatcher(0, plugin, result).onProductDetailsResponse(BillingResult(0, "ok"),
            QueryProductDetailsResult(listOf(sub, inapp), listOf(UnfetchedProduct("gone"))))
        assertSame(sub, plugin.f["s"])
        assertEquals(0L, answer!!.billingResult.responseCode)
        val (s, i) = answer!!.productDetails
        assertEquals(listOf(I_2.SUBS, I_2.INAPP), listOf(s.productType, i.productType))
        val offer = s.subscriptionOfferDetails.single()
        // Recurrence modes 2, 1 and 3 become finite, infinite and non-recurring. A product type
        // other than subs comes back as INAPP, and the null entry in the one-time offer list is
        // dropped.
        assertEquals(listOf(S.FINITE_RECURRING, S.INFINITE_RECURRING, S.NON_RECURRING), offer.pricingPhases.map { it.recurrenceMode })
        assertEquals(listOf(2L, "P1M", null), listOf(offer.pricingPhases[0].billingCycleCount, offer.pricingPhases[0].billingPeriod, offer.offerId))
        assertEquals(listOf(12, 6), listOf(offer.installmentPlanDetails.commitmentPaymentsCount, offer.installmentPlanDetails.subsequentCommitmentPaymentsCount))
        assertNull(s.oneTimePurchaseOfferDetails)
        assertNull(i.subscriptionOfferDetails)
        assertEquals("USD", i.oneTimePurchaseOfferDetails.priceCurrencyCode)
        assertEquals(listOf(6L), i.oneTimePurchaseOfferDetailsList.map { it.priceAmountMicros })
        assertEquals(listOf("gone"), answer!!.unfetchedProducts.map { it.productId })

        // An error result with null lists is still answered, carrying the response code and empty
        // lists.
        CallbackDispatcher(0, plugin, result).onProductDetailsResponse(BillingResult(6, "error"), QueryProductDetailsResult(null, null))
        assertEquals(listOf(6L, listOf<Any>(), listOf<Any>()), listOf(answer!!.billingResult.responseCode, answer!!.productDetails, answer!!.unfetchedProducts))
    }

    @Test
    fun finishedTasksReachTheirReplies() {
        val replies = ArrayList<Any?>()
        val user = FirebaseUser("u1", "a@b.c")
        // On success, kind 7 replies with the converted user followed by the list's existing
        // items. On failure, it replies with the exception's simple name and its toString.
        CallbackDispatcher(7, W_2(arrayListOf("rest")) { replies.add(it) }, user).onComplete(done())
        CallbackDispatcher(7, W_2(arrayListOf()) { replies.add(it) }, user).onComplete(done(error = IllegalStateException("no")))
        val sent = replies[0] as List<*>
        assertEquals(listOf("u1", "rest"), listOf((sent[0] as F0_2).uid, sent[1]))
        assertEquals(listOf("IllegalStateException", "java.lang.IllegalStateException: no"), (replies[1] as List<*>).take(2))

        val results = ArrayList<Any?>()
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) { results.add(result) }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { results.add(listOf(errorCode, errorMessage, errorDetails)) }
            override fun notImplemented() {}
        }
        // Kind 9 passes the token to success. An error goes to error with code firebase_messaging,
        // the message, and details holding code unknown and the message.
        CallbackDispatcher(9, k_2(), result).onComplete(done<Any?>("token"))
        CallbackDispatcher(9, k_2(), result).onComplete(done(error = IOException("offline")))
        assertEquals(listOf("token", listOf("firebase_messaging", "offline", mapOf("code" to "unknown", "message" to "offline"))), results)

        val holder = AnalyticsHolder(FirebaseAnalytics())
        val delivered = ArrayList<Result<Any?>>()
        // Kinds 11, 19 and 20 pass the task's result on, and kinds 13 and 16 deliver Unit. Kind 12
        // below delivers the very exception the task failed with.
        for (type in listOf(11, 13, 16, 19, 20)) CallbackDispatcher(type, holder, AnalyticsCallback { delivered.add(it) }).onComplete(done<Any?>("id"))
        val failure = IOException("down")
        CallbackDispatcher(12, holder, AnalyticsCallback { delivered.add(it) }).onComplete(done(error = failure))
        assertEquals(listOf("id", Unit, Unit, "id", "id", null), delivered.map { it.getOrNull() })
        assertSame(failure, delivered.last().exceptionOrNull())

        var tapAndPay: List<Any?>? = null
        // Kind 5 reports the method name it was built with, the task's result, and a null error.
        CallbackDispatcher(5, "pushProvision", TapAndPayCallback { m, r, e -> tapAndPay = listOf(m, r, e) }).onComplete(done<Any?>("wallet"))
        assertEquals(listOf("pushProvision", "wallet", null), tapAndPay)
    }

    @Test
    fun financialConnectionsEventsReachTheFragmentHandlers() {
        val (bank, sheet) = CollectBankAccountLauncherFragment() to FinancialConnectionsSheetFragment()
        val (opened, closed) = FinancialConnectionsEvent("open") to FinancialConnectionsEvent("close")
        // Kinds 3 and 4 hand an event to the fragment given as the argument, the bank fragment or
        // the sheet fragment.
        CallbackDispatcher(3, StripeSdkModule(), bank).onEvent(opened)
        CallbackDispatcher(4, StripeSdkModule(), sheet).onEvent(closed)
        assertEquals(listOf(listOf(opened), listOf(closed)), listOf(bank.received, sheet.received))
    }
}
