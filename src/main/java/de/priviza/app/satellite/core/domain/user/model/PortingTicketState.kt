/*
 * Closed set of porting ticket states; only VerifiedAndPlanned carries data, a kotlinx.datetime
 * LocalDate with no time of day.
 */
package de.priviza.app.satellite.core.domain.user.model

import kotlinx.datetime.LocalDate

sealed interface PortingTicketState {
    data object NoneOrCompleted : PortingTicketState
    data object Verifying : PortingTicketState
    data object Failed : PortingTicketState
    data class VerifiedAndPlanned(val date: LocalDate) : PortingTicketState
}
