/*
 * Declares a Retrofit POST of a FeedbackCreateRequest that returns the raw Response, so callers
 * check the HTTP status themselves.
 */
package de.priviza.app.satellite.core.network.client.feedback

import de.priviza.app.satellite.core.network.client.feedback.request.FeedbackCreateRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface FeedbackApi {

    /**
     * The leading slash makes the path absolute, so it replaces any path segment in the base URL.
     */
    @POST("/feedback")
    suspend fun postFeedback(@Body request: FeedbackCreateRequest): Response<Unit>

}
