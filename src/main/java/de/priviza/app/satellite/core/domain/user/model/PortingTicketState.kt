package de.priviza.app.satellite.core.domain.user.model

import cv.i_2

/**
 * Only VerifiedAndPlanned carries a date; the other states hold no data.
 */
sealed interface PortingTicketState {
    data object NoneOrCompleted : PortingTicketState
    data object Verifying : PortingTicketState
    data object Failed : PortingTicketState
    data class VerifiedAndPlanned(val date: i_2) : PortingTicketState
}
