/*
 * Reduces the list of porting tickets from the data source to one state: NoneOrCompleted when the
 * list is empty, otherwise the list's first element. Each result is logged.
 */
package de.priviza.app.satellite.core.domain.user.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.user.contract.PortingDataSource
import de.priviza.app.satellite.core.domain.user.model.PortingTicketState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetPortingTicketProgressUseCase(
    private val logger: Logger,
    private val portingDataSource: PortingDataSource,
) {

    val portingTicketProgress: Flow<PortingTicketState> =
        portingDataSource.portingState.map { portingTickets ->
            if (portingTickets.isEmpty()) {
                logger.i("GetPortingTicketProgressUseCase: No porting tickets found.")
                PortingTicketState.NoneOrCompleted
            } else {
                // More than one ticket only triggers a warning: with three tickets the warning
                // reports 3, and the other two are ignored.
                if (portingTickets.size > 1) {
                    logger.w(
                        "GetPortingTicketProgressUseCase: Found ${portingTickets.size} porting tickets." +
                            " satellite supports only one ticket at a time. Using the first one."
                    )
                }

                // The list elements are already PortingTicketState values, so the first one is
                // passed on unchanged.
                val portingTicketState = portingTickets.first()
                logger.i("GetPortingTicketProgressUseCase: Porting ticket state: $portingTicketState")

                portingTicketState
            }
        }
}
