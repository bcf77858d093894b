/*
 * Gives the navigation drawer the current user's groupings as sorted sets. The data source's flow
 * is passed through flowOn so that upstream work runs on the IO dispatcher.
 */
package de.priviza.app.satellite.core.domain.channel.usecase

import de.priviza.app.satellite.core.domain.organisation.contract.OrganisationDataSource
import de.priviza.app.satellite.core.domain.organisation.model.Grouping
import java.util.SortedSet
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * Provides a flow of the current user's [Grouping]s for the navigation drawer.
 */
class GetChannelsForDrawerUseCase(
    organisationDataSource: OrganisationDataSource,
    ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Built once in the constructor. Neither constructor parameter is kept as a field, so this
     * property is the only use of the data source.
     */
    val allGroupings: Flow<SortedSet<Grouping>> =
        organisationDataSource.groupingsOfCurrentUser
            .flowOn(ioDispatcher)
}
