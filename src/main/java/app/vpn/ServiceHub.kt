/*
 * The measurement service's hub: its stored preferences, its config, its log (one logger per
 * level, writing to the Android log), its worker thread and the events logged through it. A
 * blocked service stores nothing.
 */
package app.vpn

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class ServiceHub(context: Context) {
    val preferences = Preferences(context.getSharedPreferences("app.vpn.service", Context.MODE_PRIVATE))
    val config = Config()
    val log = Log()
    val worker = Worker()
    /** Each logged event as (app id, origin, params). */
    val events = CopyOnWriteArrayList<Triple<String?, String?, Bundle?>>()
    @Volatile var blocked = false

    fun isBlocked() = blocked

    class Preferences(prefs: SharedPreferences) {
        val pendingUrl = StringPref(prefs, "pending_url")
        val pendingUrlTime = LongPref(prefs, "pending_url_time")
    }

    class StringPref(private val prefs: SharedPreferences, private val key: String) {
        fun getValue(): String? = prefs.getString(key, null)
        fun setValue(value: String) = prefs.edit().putString(key, value).apply()
    }

    /** 0 when nothing is stored. */
    class LongPref(private val prefs: SharedPreferences, private val key: String) {
        fun get() = prefs.getLong(key, 0L)
        fun set(value: Long) = prefs.edit().putLong(key, value).apply()
    }

    /** A param's value: its default, the same for every app id. */
    class Config {
        fun getLong(appId: String?, param: ConfigParam): Long = param.default
    }

    class ConfigParam(val name: String, val default: Long)

    /** Levels 1 to 5 run from error to verbose; the primary and no-secondary loggers tag their lines apart. */
    class Log {
        val levelOne = LogLevel(android.util.Log.ERROR, TAG)
        val levelTwo = LogLevel(android.util.Log.WARN, TAG)
        val levelTwoPrimary = LogLevel(android.util.Log.WARN, "$TAG.primary")
        val levelTwoNoSecondary = LogLevel(android.util.Log.WARN, "$TAG.local")
        val defaultLevel = LogLevel(android.util.Log.INFO, TAG)
        val levelFour = LogLevel(android.util.Log.DEBUG, TAG)
        val levelFive = LogLevel(android.util.Log.VERBOSE, TAG)
        val levelFivePrimary = LogLevel(android.util.Log.VERBOSE, "$TAG.primary")
        val levelFiveNoSecondary = LogLevel(android.util.Log.VERBOSE, "$TAG.local")
    }

    /** Writes "message: a, b, c" at its priority. */
    class LogLevel(private val priority: Int, private val tag: String) {
        fun log(message: String?) = write(message)
        fun logOne(message: String?, a: Any?) = write(message, a)
        fun logTwo(message: String?, a: Any?, b: Any?) = write(message, a, b)
        fun logThree(message: String?, a: Any?, b: Any?, c: Any?) = write(message, a, b, c)

        private fun write(message: String?, vararg args: Any?) {
            android.util.Log.println(priority, tag, if (args.isEmpty()) "$message" else "$message: " + args.joinToString())
        }
    }

    /** One thread that runs posted tasks in order. */
    class Worker {
        @Volatile private var thread: Thread? = null
        private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "service-worker").also { it.isDaemon = true; thread = it } }

        fun post(task: Runnable) = executor.execute(task)

        fun checkOnThread() = check(Thread.currentThread() === thread) { "Call expected from worker thread" }
    }

    companion object {
        const val TAG = "ServiceHub"

        @JvmStatic
        fun checkPresent(component: Any?) = checkNotNull(component) { "Component not created" }

        @JvmStatic
        fun checkInitialized(component: Any?) = checkNotNull(component) { "Component not initialized" }
    }
}

object ConfigParams {
    /** How long a pending URL stays fresh, in milliseconds: a day unless set. */
    @JvmField val storedUrlMaxAge = ServiceHub.ConfigParam("stored_url_max_age", 86_400_000L)
}
