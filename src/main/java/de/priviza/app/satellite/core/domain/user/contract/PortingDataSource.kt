package de.priviza.app.satellite.core.domain.user.contract

import de.priviza.app.satellite.core.domain.user.model.PortingTicketState
import uu.q0_2

interface PortingDataSource {
    /**
     * A list of states, so several porting tickets can be reported together.
     */
    val portingState: q0_2<List<PortingTicketState>>

    val alreadyPortedNumber: q0_2<Boolean>
}
