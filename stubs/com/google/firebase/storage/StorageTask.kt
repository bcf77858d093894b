// Stand-in for Firebase Storage: a transfer's Task, passing every call on to the task that the
// transfer completes.
package com.google.firebase.storage

import android.app.Activity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor

/**
 * Unlike Firebase's StorageTask, it offers no cancel, pause, resume, snapshot or progress
 * listeners.
 */
abstract class StorageTask<T> internal constructor(private val task: Task<T>) : Task<T>() {

    override fun isComplete(): Boolean = task.isComplete

    override fun isSuccessful(): Boolean = task.isSuccessful

    override fun isCanceled(): Boolean = task.isCanceled

    override fun getResult(): T = task.result

    override fun <X : Throwable> getResult(exceptionType: Class<X>): T = task.getResult(exceptionType)

    override fun getException(): Exception? = task.exception

    /**
     * The listener methods return this wrapper typed as Task, where Firebase's StorageTask
     * declares StorageTask as the return type.
     */
    override fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> = apply { task.addOnSuccessListener(listener) }

    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in T>): Task<T> =
        apply { task.addOnSuccessListener(activity, listener) }

    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in T>): Task<T> =
        apply { task.addOnSuccessListener(executor, listener) }

    override fun addOnFailureListener(listener: OnFailureListener): Task<T> = apply { task.addOnFailureListener(listener) }

    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener): Task<T> =
        apply { task.addOnFailureListener(activity, listener) }

    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener): Task<T> =
        apply { task.addOnFailureListener(executor, listener) }

    override fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> = apply { task.addOnCompleteListener(listener) }

    override fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<T>): Task<T> =
        apply { task.addOnCompleteListener(activity, listener) }

    override fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<T>): Task<T> =
        apply { task.addOnCompleteListener(executor, listener) }

    override fun addOnCanceledListener(listener: OnCanceledListener): Task<T> = apply { task.addOnCanceledListener(listener) }

    override fun addOnCanceledListener(activity: Activity, listener: OnCanceledListener): Task<T> =
        apply { task.addOnCanceledListener(activity, listener) }

    override fun addOnCanceledListener(executor: Executor, listener: OnCanceledListener): Task<T> =
        apply { task.addOnCanceledListener(executor, listener) }

    override fun <R> continueWith(continuation: Continuation<T, R>): Task<R> = task.continueWith(continuation)

    override fun <R> continueWith(executor: Executor, continuation: Continuation<T, R>): Task<R> =
        task.continueWith(executor, continuation)

    override fun <R> continueWithTask(continuation: Continuation<T, Task<R>>): Task<R> = task.continueWithTask(continuation)

    override fun <R> continueWithTask(executor: Executor, continuation: Continuation<T, Task<R>>): Task<R> =
        task.continueWithTask(executor, continuation)

    override fun <R> onSuccessTask(continuation: SuccessContinuation<T, R>): Task<R> = task.onSuccessTask(continuation)

    override fun <R> onSuccessTask(executor: Executor, continuation: SuccessContinuation<T, R>): Task<R> =
        task.onSuccessTask(executor, continuation)
}
