/*
 * Routes callbacks from several unrelated listener interfaces through one class. The constructor's
 * type code picks a branch, and target and payload carry the two objects that branch casts and
 * works with. Database branches delete or read stored events. Stripe and Play Billing branches
 * forward or convert what the SDK reports. Task branches pass a finished Task to the matching
 * reply path. Each branch assumes target and payload have exactly the types it casts to, so a
 * mismatched pairing with the type code fails with ClassCastException only when the callback
 * fires.
 */
package app.callbacks

import android.database.sqlite.SQLiteDatabase

import analytics.AnalyticsCallback
import analytics.AnalyticsHolder
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseUser
import com.lorbelor.CollectBankAccountLauncherFragment
import com.lorbelor.FinancialConnectionsSheetFragment
import com.lorbelor.StripeSdkModule
import com.lorbelor.pushprovisioning.TapAndPayProxy
import com.stripe.android.financialconnections.analytics.FinancialConnectionsEvent
import com.stripe.android.financialconnections.analytics.FinancialConnectionsEventListener

import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.auth.F0_2
import io.flutter.plugins.firebase.auth.N0_2
import io.flutter.plugins.firebase.auth.W_2
import io.flutter.plugins.firebase.messaging.k_2
import io.flutter.plugins.inapppurchase.A_2
import io.flutter.plugins.inapppurchase.B_2
import io.flutter.plugins.inapppurchase.E_2
import io.flutter.plugins.inapppurchase.F_2
import io.flutter.plugins.inapppurchase.G_2
import io.flutter.plugins.inapppurchase.I_2
import io.flutter.plugins.inapppurchase.S
import io.flutter.plugins.inapppurchase.V_2
import io.flutter.plugins.inapppurchase.Z_2
import io.flutter.plugins.inapppurchase.b0_2
import io.flutter.plugins.inapppurchase.f_2
import io.flutter.plugins.inapppurchase.o_2

import keys.KeySource
import logging.DropReason
import plugins.PluginRegistrant
import priority.Priority
import store.DatabaseFunction
import store.EventStore
import store.Metadata
import store.StoredEvent
import sync.GuardedAction
import tapandpay.TapAndPayCallback
import transport.EventContext
import upload.Uploader

import java.security.GeneralSecurityException
import java.util.HashMap
import java.util.HashSet

/**
 * Shared callback for several listener interfaces; [type] selects which branch handles a call.
 */
class CallbackDispatcher(@JvmField val type: Int, @JvmField val target: Any?, @JvmField val payload: Any?) 

    : DatabaseFunction, GuardedAction, FinancialConnectionsEventListener, OnCompleteListener<Any?>, ProductDetailsResponseListener 
{

    // Ignores the type code: casts target to the builder and payload to the spec, then builds from
    // the source's material and the spec's parameters, passing any GeneralSecurityException on to
    // the caller.
    @Throws(GeneralSecurityException::class)
    fun buildKey(source: KeySource): Any? {
        val builder = target as KeyBuilder
        val spec = payload as KeySpec
        return builder.build(source.material(), spec.parameters())
    }

    // Type 1 deletes stored rows for a set of ids and every other type records drop counts from a
    // map. Both branches return null because the action is run only for its side effects.
    override fun execute(): Any? {
        when (type) {
            1 -> {
                val uploader = target as Uploader
                val ids = payload as Iterable<*>
                val store = uploader.storeGuard
                // An empty id iterable would produce an SQL IN clause with no values, so the
                // delete is skipped entirely in that case.
                if (ids.iterator().hasNext()) {
                    val statement = "DELETE FROM events WHERE _id in " + EventStore.toIdList(ids)
                    // compileStatement(...).execute() runs a statement that returns no rows, which
                    // suits a DELETE.
                    store.getDatabase().compileStatement(statement).execute()
                }
                return null
            }
            else -> {
                val uploader = target as Uploader
                val metadata = payload as HashMap<*, *>
                // Each map entry pairs a String key with an Int count, widened to Long before
                // recording. An entry of any other type throws ClassCastException partway through,
                // after earlier entries were already recorded.
                metadata.entries.forEach {
                    uploader.eventStore.recordDroppedEvents(
                        (it.value as Int).toLong(),
                        DropReason.INVALID_PAYLOD,
                        it.key as String
                    )
                }
                return null
            }
        }
    }

    // Loads events for the context, tops up the batch with the other priorities, then attaches stored metadata.
    override fun apply(input: Any?): Any {
        // input is the open database supplied by whoever runs this DatabaseFunction. target must
        // be the store and payload the requested context.
        val store = target as EventStore
        val query = payload as EventContext
        val database = input as SQLiteDatabase

        val config = store.config
        val defaultLimit = config.loadBatchSize

        // The first load asks for the full batch size at the requested priority. The returned list
        // must be mutable, because the loop below appends to it and the metadata pass replaces its
        // entries.
        val events = store.loadEvents(database, query, defaultLimit)

        // Priorities are visited in enum declaration order, skipping the one already loaded, and
        // each pass asks only for the room left. For example, with a batch size of 100 and 70
        // events loaded, the next priority is asked for 30; once the list reaches 100 the loop
        // stops.
        val priorities = Priority.values()
        for (eventPriority in priorities) {
            if (eventPriority == query.priority) {
                continue
            }
            val size = defaultLimit - events.size
            if (size <= 0) {
                break
            }
            // The extra context copies the backend name and extras of the request and changes only
            // the priority.
            val contextBuilder = EventContext.builder()
            contextBuilder.setBackendName(query.backendName)
            if (eventPriority == null) {
                throw NullPointerException("Null priority")
            }
            contextBuilder.priority = eventPriority
            contextBuilder.extras = query.extras
            events.addAll(
                store.loadEvents(
                    database,
                    contextBuilder.build(),
                    size
                )
            )
        }

        val eventMetadata = HashMap<Long, MutableSet<Metadata>>()

        // Builds a literal id list. Events with ids 4, 9 and 12 give event_id IN (4,9,12), since a
        // comma is appended after every id except the last.
        val selection = StringBuilder("event_id IN (")
        for (i in events.indices) {
            selection.append(events[i].id)
            if (i < events.size - 1) {
                selection.append(',')
            }
        }
        selection.append(')')

        // Reads all metadata rows for the loaded events in one query. The column order event_id,
        // name, value is what the cursor indexes 0, 1 and 2 below rely on.
        val cursor = database.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            selection.toString(),
            null,
            null,
            null,
            null
        )

        // The finally block closes the cursor even if reading a row or building a Metadata throws.
        try {
            while (cursor.moveToNext()) {
                // Groups rows by event id, creating and storing the set the first time an id is
                // seen so later rows for that id reuse it.
                val metadata = eventMetadata[cursor.getLong(0)]
                    ?: HashSet<Metadata>().apply {
                        eventMetadata[cursor.getLong(0)] = this
                    }
                metadata.add(Metadata(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            cursor.close()
        }
        // A list iterator is used so set() can replace each event in place, keeping order and size
        // unchanged.
        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val id = entry.id
            // Events with no metadata rows stay exactly as loaded.
            if (!eventMetadata.containsKey(id)) {
                continue
            }
            // Rebuilds the event with every collected name and value added, then wraps it in a new
            // StoredEvent with the same id and context.
            val builder = entry.event.toBuilder()
            eventMetadata[id]!!.forEach { builder.addMetadata(it.name, it.value) }
            iterator.set(
                StoredEvent(
                    id,
                    entry.context,
                    builder.build()
                )
            )
        }

        // Returns the same list object that was loaded and topped up, now with metadata merged.
        return events
    }

    // Type 3 hands the module, the bank-account launcher fragment and the event to that fragment's
    // static handler. Any other type does the same with the Financial Connections sheet fragment.
    override fun onEvent(event: FinancialConnectionsEvent) {
        when (type) {
            3 -> {
                val module = target as StripeSdkModule
                val fragment = payload as CollectBankAccountLauncherFragment
                CollectBankAccountLauncherFragment.l(module, fragment, event)
            }
            else -> {
                val module = target as StripeSdkModule
                val fragment = payload as FinancialConnectionsSheetFragment
                FinancialConnectionsSheetFragment.l(module, fragment, event)
            }
        }
    }

    // Caches every returned product by id in plugin.f, converts the details into F_2 records, and
    // collects the ids that could not be fetched. All of this is then passed, together with the
    // mapped billing response, to Z_2.a along with result.
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsResult: QueryProductDetailsResult
    ) {
        val plugin = target as o_2
        val result = payload as f_2

        // The cache is filled before conversion. A repeated productId keeps the last details seen.
        productDetailsResult.productDetailsList?.let { detailsList ->
            for (d in detailsList) {
                plugin.f[d.productId] = d
            }
        }

        val billingResponse = b0_2.a(billingResult)

        // A null details list becomes an empty list, so the value handed to G_2 is never null.
        val productDetailsJson = productDetailsResult.productDetailsList?.map { d ->
            F_2(
                d.description,
                d.name,
                d.productId,
                when (d.productType) {
                    "inapp" -> {
                        I_2.INAPP
                    }
                    "subs" -> {
                        I_2.SUBS
                    }
                    else -> {
                        // Any product type string other than "inapp" or "subs" falls back to
                        // INAPP.
                        I_2.INAPP
                    }
                },
                d.title,
                d.oneTimePurchaseOfferDetails?.let { offer ->
                    B_2(
                        offer.priceAmountMicros,
                        offer.formattedPrice,
                        offer.priceCurrencyCode
                    )
                },
                d.oneTimePurchaseOfferDetailsList?.mapNotNull { offer ->
                    offer?.let { o ->
                        B_2(
                            o.priceAmountMicros,
                            o.formattedPrice,
                            o.priceCurrencyCode
                        )
                    }
                },
                d.subscriptionOfferDetails?.map { s ->
                    V_2(
                        s.basePlanId,
                        s.offerId,
                        s.offerToken,
                        s.offerTags,
                        s.pricingPhases.pricingPhaseList.map { offer ->
                            E_2(
                                offer.billingCycleCount.toLong(),
                                when (offer.recurrenceMode) {
                                    ProductDetails.RecurrenceMode.INFINITE_RECURRING -> {
                                        S.INFINITE_RECURRING
                                    }
                                    ProductDetails.RecurrenceMode.FINITE_RECURRING -> {
                                        S.FINITE_RECURRING
                                    }
                                    else -> {
                                        S.NON_RECURRING
                                    }
                                },
                                offer.priceAmountMicros,
                                offer.billingPeriod,
                                offer.formattedPrice,
                                offer.priceCurrencyCode
                            )
                        },
                        s.installmentPlanDetails?.let { installmentPlanDetails ->
                            A_2(
                                installmentPlanDetails.installmentPlanCommitmentPaymentsCount,
                                installmentPlanDetails.subsequentInstallmentPlanCommitmentPaymentsCount
                            )
                        }
                    )
                })
        } ?: listOf()

        // Product ids the query could not fetch are wrapped one per entry. A null list likewise
        // becomes empty.
        val notFoundIDs = productDetailsResult.unfetchedProductList?.map { p ->
            io.flutter.plugins.inapppurchase.W_2(p.productId)
        } ?: listOf()

        Z_2.a(
            G_2(
                billingResponse, productDetailsJson, notFoundIDs
            ), result
        )
    }

    // The type code chooses who receives the finished task. Types 11 to 19 and the default all go
    // to AnalyticsHolder, with 13 and 16 using deliverCompletion and the rest deliverResult.
    override fun onComplete(task: Task<Any?>) {
        when (type) {
            5 -> {
                val method = target as String
                val callback = payload as TapAndPayCallback
                TapAndPayProxy.a(method, callback, task)
            }
            7 -> {
                val result = target as W_2
                val firebaseUser = payload as FirebaseUser
                // On success the user map is inserted at index 0 of the list held in result.a, and
                // that list is sent as the reply through result.b. On failure the wrapped exception
                // is passed to result.a instead.
                if (task.isSuccessful) {
                    val userMap: F0_2 = N0_2.g(firebaseUser)
                    val reply = result.a
                    reply.add(0, userMap)
                    result.b.reply(reply)
                } else {
                    val exception: Exception? = task.exception
                    result.a(PluginRegistrant.wrapError(exception))
                }
            }
            9 -> {
                val plugin = target as k_2
                val result = payload as MethodChannel.Result

                // A successful task result goes straight to the Flutter result and returns early,
                // so this branch never sends both success and error.
                if (task.isSuccessful) {
                    result.success(task.result)
                    return
                }

                val exception = task.exception
                val message = exception?.message
                val additionalData = HashMap<String, Any?>()

                // The error details always carry code "unknown". Their message falls back to fixed
                // text when the task has no exception, while the top-level message argument stays
                // null in that case.
                additionalData["code"] = "unknown"

                if (exception != null) {
                    additionalData["message"] = exception.message
                } else {
                    additionalData["message"] = "An unknown error has occurred."
                }

                // MethodChannel.Result.error takes an error code, a message and a details object.
                // Here the code is "firebase_messaging" and the details are the map built above.
                result.error("firebase_messaging", message, additionalData)
            }
            11 -> {
                val holder = target as AnalyticsHolder
                val callback = payload as AnalyticsCallback
                AnalyticsHolder.deliverResult(task, callback)
            }
            12 -> {
                val holder = target as AnalyticsHolder
                val callback = payload as AnalyticsCallback
                AnalyticsHolder.deliverResult(task, callback)
            }
            13 -> {
                val holder = target as AnalyticsHolder
                val callback = payload as AnalyticsCallback
                AnalyticsHolder.deliverCompletion(task, callback)
            }
            14 -> {
                val holder = target as AnalyticsHolder
                val callback = payload as AnalyticsCallback
                AnalyticsHolder.deliverResult(task, callback)
            }
            15 -> {
                val holder = target as AnalyticsHolder
                val callback = payload as AnalyticsCallback
                AnalyticsHolder.deliverResult(task, callback)
            }
            16 -> {
                val holder = target as AnalyticsHolder
                val callback = payload as AnalyticsCallback
                AnalyticsHolder.deliverCompletion(task, callback)
            }
            17 -> {
                val holder = target as AnalyticsHolder
                val callback = payload as AnalyticsCallback
                AnalyticsHolder.deliverResult(task, callback)
            }
            18 -> {
                val holder = target as AnalyticsHolder
                val callback = payload as AnalyticsCallback
                AnalyticsHolder.deliverResult(task, callback)
            }
            19 -> {
                val holder = target as AnalyticsHolder
                val callback = payload as AnalyticsCallback
                AnalyticsHolder.deliverResult(task, callback)
            }
            else -> {
                val holder = target as AnalyticsHolder
                val callback = payload as AnalyticsCallback
                AnalyticsHolder.deliverResult(task, callback)
            }
        }
    }
}
