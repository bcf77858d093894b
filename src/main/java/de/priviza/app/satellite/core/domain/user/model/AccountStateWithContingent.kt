/*
 * Closed set of account-state cases that a when can match exhaustively; only Free carries data,
 * namely its contingent and remaining days.
 */
package de.priviza.app.satellite.core.domain.user.model

sealed interface AccountStateWithContingent {
    data object Loading : AccountStateWithContingent
    data object AccountStateNotAvailable : AccountStateWithContingent
    data class Free(val contingent: Contingent, val remainingDays: Int) : AccountStateWithContingent
    data object Flatrate : AccountStateWithContingent
}
