/*
 * Wraps a flow of optional login information as a flow of Booleans. Each collection subscribes
 * upstream through NeoPbxFlowCollector, which emits every login's NeoPbx flag.
 */
package de.priviza.app.satellite.core.domain.feedback.usecase

import de.priviza.app.satellite.core.domain.user.model.LoginInformation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NeoPbxFlow(private val upstream: Flow<LoginInformation?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(NeoPbxFlowCollector(collector))
    }
}
