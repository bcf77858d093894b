package de.priviza.app.satellite.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observes liveData while owner is at least started; the current value is delivered first.
 */
fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, observer: Observer<in T>) =
    liveData.observe(owner, observer)

/**
 * Null values are not passed on.
 */
fun <T : Any> LiveData<T?>.observeNonNull(owner: LifecycleOwner, observer: Observer<in T>) =
    observe(owner) { value -> value?.let { observer.onChanged(it) } }

/**
 * For values that stand for one-time events: the value already held when observing starts is an
 * old event and is skipped, so recreating the screen does not repeat it.
 */
fun <T> LiveData<T>.observeEvent(owner: LifecycleOwner, observer: Observer<in T>) {
    var skipCurrentValue = isInitialized
    observe(owner) { value ->
        if (skipCurrentValue) {
            skipCurrentValue = false
        } else {
            observer.onChanged(value)
        }
    }
}

/**
 * Also delivers the value already held when observing starts, as LiveData does.
 */
fun <T> LiveData<T>.observeSticky(owner: LifecycleOwner, observer: Observer<in T>) =
    observe(owner, observer)
