/*
 * Holds either a loaded value (Present) or an error payload (Error). Nothing in the unused type
 * slot lets each case stand for any DataState with a matching type on its filled side.
 */
package de.priviza.app.satellite.core.common.data

sealed interface DataState<out T : Any, out S : Any> {
    class Present<T : Any>(val value: T) : DataState<T, Nothing> {
        /**
         * Two Present instances are equal when their values are equal, whatever their type
         * arguments; anything that is not a Present is never equal.
         */
        override fun equals(other: Any?): Boolean {
            return when (other) {
                !is Present<*> -> false
                else -> value != null && value == other.value
            }
        }

        override fun hashCode(): Int {
            return value?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "$value"
        }
    }

    data class Error<S : Any>(val error: S) : DataState<Nothing, S>
}
