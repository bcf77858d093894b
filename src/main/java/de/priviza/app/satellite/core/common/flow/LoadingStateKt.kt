/*
 * Wraps every emitted value, null included, in LoadingState.Present.
 */
package de.priviza.app.satellite.core.common.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun <T> Flow<T>.mapToLoadingStatePresent(): Flow<LoadingState<T>> = map { data ->
  LoadingState.Present(data)
}
