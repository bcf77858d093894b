/*
 * Turns a flow of inbox-details use case results into a flow of voicemail lists. Each collect call
 * starts its own upstream collection, and InboxDetailsViewModelProcessNavigationArgsMap4Collector
 * maps every result to one emitted list.
 */
package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel
import de.priviza.app.satellite.core.domain.inbox.details.usecase.GetEventsForInboxDetailsUseCaseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("ktlint:standard:filename")
public class InboxDetailsViewModelProcessNavigationArgsMap4(
    private val upstream: Flow<GetEventsForInboxDetailsUseCaseResult>,
) : Flow<List<InboxDetailUiModel.Voicemail>> {
    /**
     * Nothing is shared between collectors, so two collectors run the upstream and the mapping
     * twice.
     */
    public override suspend fun collect(collector: FlowCollector<List<InboxDetailUiModel.Voicemail>>): Unit =
        upstream.collect(InboxDetailsViewModelProcessNavigationArgsMap4Collector(collector))
}
