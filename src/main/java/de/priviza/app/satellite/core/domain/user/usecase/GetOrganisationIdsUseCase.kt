/*
 * Exposes the set of organisation ids the user belongs to, logs what it passes on and moves the
 * upstream collection onto the IO dispatcher.
 */
package de.priviza.app.satellite.core.domain.user.usecase

import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.organisation.contract.OrganisationDataSource
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class GetOrganisationIdsUseCase(
  private val logger: Logger,
  private val organisationDataSource: OrganisationDataSource,
  private val ioDispatcher: CoroutineDispatcher,
) {
  /**
   * Each call returns a new wrapper around the same data-source flow; nothing is cached between
   * calls.
   */
  operator fun invoke(): Flow<Set<OrganisationId>> {
    return organisationDataSource.organisationIdsOfUser
      .also { logger.v("GetOrganisationIdsUseCase: Found organisation ids: $it") }
      .flowOn(ioDispatcher)
  }
}
