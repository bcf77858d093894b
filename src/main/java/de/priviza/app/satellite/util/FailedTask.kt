/*
 * A Play Services Task that never succeeds. When built with a reason, it schedules a call on the
 * main looper that passes a FailedException with that reason to each failure listener registered
 * by then. Success listeners are dropped, and both results and the exception are null. All status
 * queries return false, even after the listeners have fired.
 */
package de.priviza.app.satellite.util

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor

open class FailedTask<TResult>() : Task<TResult>() {
    private var reason: String = "no reason set"
    private val failureListener = ArrayList<OnFailureListener>()

    constructor(reason: String) : this() {
        this.reason = reason
        // The 1 ms delay lets the caller attach failure listeners first. Listeners added after it
        // fires are never called. The no-argument constructor schedules nothing, so its listeners
        // are never notified.
        Handler(Looper.getMainLooper()).postDelayed({ nowFail() }, 1)
    }

    override fun getResult(): TResult? {
        return null
    }

    override fun <X : Throwable?> getResult(exceptionType: Class<X>): TResult? {
        return null
    }

    override fun addOnSuccessListener(listener: OnSuccessListener<in TResult>): Task<TResult> {
        return this
    }

    override fun addOnSuccessListener(
        executor: Executor,
        listener: OnSuccessListener<in TResult>,
    ): Task<TResult> {
        return this
    }

    override fun addOnSuccessListener(
        activity: Activity,
        listener: OnSuccessListener<in TResult>,
    ): Task<TResult> {
        return this
    }

    override fun addOnFailureListener(listener: OnFailureListener): Task<TResult> {
        failureListener.add(listener)

        return this
    }

    /**
     * The executor is ignored. The listener runs on the main looper when nowFail fires.
     */
    override fun addOnFailureListener(
        executor: Executor,
        listener: OnFailureListener,
    ): Task<TResult> {
        failureListener.add(listener)

        return this
    }

    /**
     * The activity is not used. The listener stays registered regardless of the activity's
     * lifecycle.
     */
    override fun addOnFailureListener(
        activity: Activity,
        listener: OnFailureListener,
    ): Task<TResult> {
        failureListener.add(listener)

        return this
    }

    override fun isComplete(): Boolean {
        return false
    }

    override fun isSuccessful(): Boolean {
        return false
    }

    override fun isCanceled(): Boolean {
        return false
    }

    override fun getException(): Exception? {
        return null
    }

    /**
     * Calls each stored listener in order, each with a new FailedException. Every call notifies
     * all of them again.
     */
    internal fun nowFail() {
        for (f in failureListener) {
            f.onFailure(FailedException(reason))
        }
    }
}
