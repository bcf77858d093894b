/*
 * Exposes an untyped upstream flow as a flow of nullable CallerId: each collect call collects the
 * upstream once and sends every value through a RemoteCallerIdCollector wrapped around the given
 * collector.
 */
package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("ktlint:standard:filename")
public class InboxDetailsViewModelProcessNavigationArgsMap3(private val upstream: Flow<Any?>) : Flow<CallerId?> {
    public override suspend fun collect(collector: FlowCollector<CallerId?>): Unit =
        upstream.collect(RemoteCallerIdCollector(collector))
}
