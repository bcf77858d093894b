/*
 * Exposes porting ticket states and whether a number was already ported, each as a StateFlow.
 */
package de.priviza.app.satellite.core.domain.user.contract

import de.priviza.app.satellite.core.domain.user.model.PortingTicketState
import kotlinx.coroutines.flow.StateFlow

interface PortingDataSource {
    val portingState: StateFlow<List<PortingTicketState>>

    val alreadyPortedNumber: StateFlow<Boolean>
}
