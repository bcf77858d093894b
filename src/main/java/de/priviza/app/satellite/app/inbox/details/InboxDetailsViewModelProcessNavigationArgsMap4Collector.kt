/*
 * Maps each use case result to the voicemails it holds and forwards that list downstream, so there
 * is exactly one emission per upstream value. This is the collector that
 * InboxDetailsViewModelProcessNavigationArgsMap4 installs on its upstream.
 */
package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel
import de.priviza.app.satellite.core.domain.inbox.details.usecase.GetEventsForInboxDetailsUseCaseResult
import kotlinx.coroutines.flow.FlowCollector

@Suppress("ktlint:standard:filename")
public class InboxDetailsViewModelProcessNavigationArgsMap4Collector<T>(
    private val downstream: FlowCollector<List<InboxDetailUiModel.Voicemail>>,
) : FlowCollector<T> {
    public override suspend fun emit(`value`: T) {
        // The type parameter T is unchecked, so any value that is not a
        // GetEventsForInboxDetailsUseCaseResult fails here with a ClassCastException.
        val result = `value` as GetEventsForInboxDetailsUseCaseResult
        // Collects the voicemails of all loaded event groups; anything else yields an empty list.
        val voicemails = ArrayList<InboxDetailUiModel.Voicemail>()
        if (result is GetEventsForInboxDetailsUseCaseResult.Loaded) {
            // The order follows the map's value iteration and then list order. For example, groups
            // A=[voicemail v1, other x] and B=[v2] yield [v1, v2].
            for (events in result.events.values) {
                for (model in events) {
                    if (model is InboxDetailUiModel.Voicemail) {
                        voicemails.add(model)
                    }
                }
            }
        }
        // toList hands downstream a new list rather than the mutable buffer built above.
        return downstream
            .emit(voicemails.toList())
    }
}
