/*
 * Delta fetch failure: either too many changes, or a wrapped exception.
 */
package de.priviza.app.satellite.core.domain.integrations.model

sealed class DeltaContactsError {
    data object TooManyChanges : DeltaContactsError()
    data class Failure(val exception: Exception) : DeltaContactsError()
}
