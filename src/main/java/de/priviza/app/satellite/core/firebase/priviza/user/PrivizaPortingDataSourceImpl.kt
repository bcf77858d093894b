/*
 * Serves porting state for priviza accounts as constant values: each property turns a one-value
 * flow into a StateFlow shared in the application scope, whose initial value matches the only
 * value emitted.
 */
package de.priviza.app.satellite.core.firebase.priviza.user

import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.user.contract.PortingDataSource
import de.priviza.app.satellite.core.domain.user.model.PortingTicketState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

@Suppress("UNUSED")
class PrivizaPortingDataSourceImpl(
    applicationScope: CoroutineScope,
    logger: Logger,
) : PortingDataSource {

    /**
     * Subscribers see false both before and after the upstream runs, so the value never changes.
     */
    override val alreadyPortedNumber = flowOf(false).also {
        logger.i("PrivizaPortingDataSourceImpl: alreadyPortedNumber not implemented, returning false.")
    }
        .stateIn(
            applicationScope,
            SharingStarted.WhileSubscribedWithDefaultTimeout(),
            false,
        )
    /**
     * The state starts and stays an empty ticket list, and sharing follows the same
     * default-timeout strategy.
     */
    override val portingState = flowOf(emptyList<PortingTicketState>()).also {
        logger.i("PrivizaPortingDataSourceImpl: portingState not implemented, returning null.")
    }
        .stateIn(
            applicationScope,
            SharingStarted.WhileSubscribedWithDefaultTimeout(),
            emptyList(),
        )
}
