package de.priviza.app.satellite.core.common.flow

/**
 * State of a value that is loaded asynchronously: still Loading, loaded but NotPresent, or Present
 * with its value.
 */
sealed interface LoadingState<out T> {
    data object Loading : LoadingState<Nothing>

    data object NotPresent : LoadingState<Nothing>

    data class Present<out T>(val value: T) : LoadingState<T>
}
