/*
 * Implements the voicemail data source by calling VoicemailServiceApi and mapping the outcome to
 * GetVoicemailPathResult. A thrown exception, a non-2xx status, a missing or blank url, or a url
 * that fails to parse is logged and yields Failed. Only a body whose url parses as java.net.URL
 * yields Success.
 */
package de.priviza.app.satellite.core.network.client.voicemail

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.event.contract.VoicemailServiceDataSource
import de.priviza.app.satellite.core.domain.event.model.GetVoicemailPathResult
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId

import java.net.URL

class VoicemailServiceHttpClient(
    private val logger: Logger,
    private val client: VoicemailServiceApi,
) : VoicemailServiceDataSource {
    override suspend fun getVoicemailPath(
        channelId: String,
        eventId: String,
    ): GetVoicemailPathResult {
        return try {
            logger.d("try to get voicemail path for event $eventId in channel $channelId")
            val response = client.getVoicemailUrl(InboxEventId(eventId), ChannelId(channelId))

            return if (response.isSuccessful) {
                try {
                    val responseBody = response.body()
                    // A successful response can still have a null body, for example a 204. A blank
                    // url is treated the same way.
                    if (responseBody == null || responseBody.url.isNullOrBlank()) {
                        logger.w("Got empty voicemail path for event $eventId in channel $channelId. ")
                        return GetVoicemailPathResult.Failed
                    }
                    // The URL constructor throws MalformedURLException for a string with no known
                    // protocol, such as "voicemail/123". It is caught here and turned into null,
                    // so it ends as Failed without reaching the outer handlers.
                    val nullableResponseAsUrl = try {
                        URL(responseBody.url)
                    } catch (valueError: Exception) {
                        logger.e(
                            valueError,
                            "Cannot parse voicemail path to Url. Error: ${valueError.message}",
                        )
                        null
                    }

                    return when (nullableResponseAsUrl) {
                        null -> GetVoicemailPathResult.Failed
                        else -> {
                            logger.v("Response of getVoicemailPath was $nullableResponseAsUrl")
                            GetVoicemailPathResult.Success(nullableResponseAsUrl)
                        }
                    }
                } catch (error: Exception) {
                    logger.e(error, "getVoicemailPath request failed.")
                    GetVoicemailPathResult.Failed
                }
            } else {
                // Any non-2xx status ends here. Only the code is logged, and there is no retry.
                logger.w("Cannot get voicemail path for event $eventId in channel $channelId. ResponseCode was: ${response.code()}")
                GetVoicemailPathResult.Failed
            }
        } catch (error: Exception) {
            logger.e(error, "getVoicemailPath request failed.")
            GetVoicemailPathResult.Failed
        }
    }
}
