/*
 * Declares the Retrofit endpoints for organisation-level AI actions under api/v1: changing a
 * user's permissions, creating a small business and confirming the Avv terms. Failures arrive as
 * ApiError on the left side of Either.
 */
package de.priviza.app.satellite.core.network.client.ai

import de.priviza.app.satellite.core.domain.ai.model.SmallBusinessInfo
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.network.client.ai.request.UpdatePermission
import error.ApiError
import functional.Either
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface AiOrganisationOperationsApi {
  /**
   * Both ids are substituted into the URL path, and the permission changes travel as the request
   * body.
   */
  @POST("api/v1/organisation/{id}/permissions/user/{userId}")
  suspend fun setUserPermissions(
    @Path("id") organisationId: OrganisationId,
    @Path("userId") userId: String,
    @Body permission: UpdatePermission,
  ): Either<ApiError, Unit>

  @POST("api/v1/small-business/create")
  suspend fun createSmallBusiness(@Body info: SmallBusinessInfo): Either<ApiError, String> // returns organisationId

  /**
   * Sends no body, so the organisation id in the path is the only input.
   */
  @POST("api/v1/organisation/{id}/tac/confirmAvv")
  suspend fun confirmAvv(@Path("id") organisationId: OrganisationId): Either<ApiError, Unit>
}
