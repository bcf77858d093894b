/*
 * Swaps the state for newState's result atomically, and newState may run again under contention.
 */
package de.priviza.app.satellite.core.common.flow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun <T> MutableStateFlow<T>.updateTo(newState: T.() -> T) {
  this.update { state ->
    newState(state)
  }
}
