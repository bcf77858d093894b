/*
 * Implements the organisation AI contract on top of the Retrofit API. It translates domain
 * arguments into requests and converts ApiError results to exceptions through mapLeftToException.
 * Each method makes one request and keeps no state between calls.
 */
package de.priviza.app.satellite.core.network.client.ai

import de.priviza.app.satellite.core.domain.ai.contract.AiOrganisationOperationsClient
import de.priviza.app.satellite.core.domain.ai.model.SmallBusinessInfo
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.network.client.ai.request.PermissionChange
import de.priviza.app.satellite.core.network.client.ai.request.UpdatePermission
import de.priviza.app.satellite.core.network.common.mapLeftToException
import functional.Either
import functional.map

class AiOrganisationOperationsHttpClient(private val client: AiOrganisationOperationsApi) : AiOrganisationOperationsClient {
  /**
   * Sends a one-item list holding only the CALL_AI change; for example, newEnabledState false
   * sends PermissionChange("CALL_AI", false) for that user.
   */
  override suspend fun setCallAiFeaturesEnabled(
    organisationId: OrganisationId,
    userId: String,
    newEnabledState: Boolean,
  ): Either<Exception, Unit> = client
    .setUserPermissions(
      organisationId,
      userId,
      UpdatePermission(
        permissions = listOf(
          PermissionChange("CALL_AI", newEnabledState),
        ),
      ),
    )
    .mapLeftToException()

  /**
   * Wraps the returned string in OrganisationId only on success; a failed request keeps its
   * exception, and the wrap is skipped.
   */
  override suspend fun convertFreeOrgToSmallBusiness(smallBusinessInfo: SmallBusinessInfo): Either<Exception, OrganisationId> = client
    .createSmallBusiness(smallBusinessInfo)
    .mapLeftToException()
    .map { OrganisationId(it) }

  override suspend fun confirmAvvForOrganisation(organisationId: OrganisationId): Either<Exception, Unit> = client.confirmAvv(organisationId).mapLeftToException()
}
