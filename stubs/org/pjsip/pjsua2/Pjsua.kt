// Stand-in for the native side of PJSIP's pjsua2 (not served): the single worker thread that runs
// every callback in order, and the state that Endpoint, Account, Call and FarEnd share.
package org.pjsip.pjsua2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

internal object Pjsua {
    /** Guards all state below and in Endpoint, Account and Call; never held while a callback runs. */
    val lock = Any()

    var endpoint: Endpoint? = null
    /** The latest call made or taken; FarEnd acts on it. */
    var current: Call? = null
    /** Incoming calls rung in by FarEnd that no Call has taken yet, by call id. */
    val ringing = mutableMapOf<Int, Account>()
    private var lastCallId = -1

    /** Exceptions thrown out of callbacks (pjsua2 would drop them). */
    val errors = CopyOnWriteArrayList<Throwable>()
    private val pending = AtomicInteger()
    @Volatile private var worker: Thread? = null
    private val executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "pjsua2-worker").apply {
            isDaemon = true
            worker = this
        }
    }

    fun nextCallId(): Int = ++lastCallId

    fun post(task: () -> Unit) {
        pending.incrementAndGet()
        executor.execute {
            try {
                task()
            } catch (t: Throwable) {
                errors += t
            } finally {
                pending.decrementAndGet()
            }
        }
    }

    /** Waits until every queued callback has run; returns at once on the worker itself. */
    fun awaitIdle(timeoutMillis: Long) {
        if (Thread.currentThread() === worker) return
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (pending.get() > 0) {
            check(System.currentTimeMillis() < deadline) { "pjsua2 callbacks still running after $timeoutMillis ms" }
            Thread.sleep(2)
        }
    }

    /** Hands a line to the LogWriter of the endpoint's LogConfig, prefixed with the time as pjsip does. */
    fun log(level: Int, text: String) {
        val logConfig = endpoint?.config?.logConfig ?: return
        val writer = logConfig.writer ?: return
        if (level > logConfig.level) return
        val entry = LogEntry()
        entry.level = level
        entry.msg = SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(Date()) + " " + text
        post { writer.write(entry) }
    }

    fun reasonPhrase(code: Int): String = when (code) {
        180 -> "Ringing"
        183 -> "Session Progress"
        200 -> "OK"
        401 -> "Unauthorized"
        403 -> "Forbidden"
        410 -> "Gone"
        486 -> "Busy Here"
        487 -> "Request Terminated"
        503 -> "Service Unavailable"
        603 -> "Decline"
        else -> ""
    }
}
