/*
 * Exposes the current user's groupings as one shared hot flow, so every collector reuses a single
 * upstream collection in the given scope.
 */
package de.priviza.app.satellite.core.domain.organisation.usecase

import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.domain.organisation.contract.OrganisationDataSource
import de.priviza.app.satellite.core.domain.organisation.model.Grouping
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import java.util.SortedSet

class GetOrganisationsUseCase(
    organisationDataSource: OrganisationDataSource,
    coroutineScope: CoroutineScope,
) {
    /**
     * replay = 1 hands each new collector the latest sorted set at once;
     * WhileSubscribedWithDefaultTimeout decides when the sharing starts and stops.
     */
    val organisationsWithChannels: Flow<SortedSet<Grouping>> =
        organisationDataSource.groupingsOfCurrentUser.shareIn(coroutineScope, SharingStarted.WhileSubscribedWithDefaultTimeout(), replay = 1)
}
