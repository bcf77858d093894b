package de.priviza.app.satellite.core.domain.feedback.usecase

import de.priviza.app.satellite.core.domain.user.model.LoginInformation
import de.priviza.app.satellite.core.domain.user.model.asPrivizaOrNull
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits exactly one Boolean for every upstream value, repeated values included.
 */
internal class NeoPbxFlowCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<LoginInformation?> {
    override suspend fun emit(value: LoginInformation?) {
        // A null login, or one asPrivizaOrNull turns into null, counts as not NeoPbx.
        val isNeoPbx = value?.asPrivizaOrNull()?.isNeoPbx ?: false

        downstream.emit(isNeoPbx)
    }
}
