/*
 * Sends user feedback by combining the caller's fields with the build's app version into a
 * FeedbackCreateRequest and posting it through FeedbackApi. The outcome is reduced to a Boolean
 * that is true only for a successful status. An error status or any thrown exception yields false
 * and is logged. Coroutine cancellation is rethrown.
 */
package de.priviza.app.satellite.core.network.client.feedback

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.buildconfig.contract.BuildConfiguration
import de.priviza.app.satellite.core.domain.feedback.contract.FeedbackClient
import de.priviza.app.satellite.core.network.client.feedback.request.FeedbackCreateRequest
import kotlin.coroutines.cancellation.CancellationException

class FeedbackClientImpl(
    private val logger: Logger,
    private val feedbackApi: FeedbackApi,
    private val buildConfiguration: BuildConfiguration
) : FeedbackClient {

    override suspend fun postFeedback(
        name: String,
        email: String,
        subject: String,
        description: String,
        productType: String,
        plan: String,
        logfileUrl: String,
        isNeoPbx: Boolean
    ): Boolean {
        logger.d("Trying to send feedback to api")
        return try {
            val appVersion = buildConfiguration.appVersion
            val request = FeedbackCreateRequest(
                appVersion = appVersion,
                name = name,
                email = email,
                subject = subject,
                description = description,
                product = productType,
                plan = plan,
                logfileUrl = logfileUrl,
                isNeoPbx = isNeoPbx
            )
            val response = feedbackApi.postFeedback(request)

            // With Response<Unit>, a non-2xx status does not throw, so it is detected here and
            // logged with its code.
            if (!response.isSuccessful) {
                logger.e("Failed to send feedback. Error Code: %s", response.code())
            }

            response.isSuccessful
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e(e, "Failed send feedback.")
            false
        }
    }
}
