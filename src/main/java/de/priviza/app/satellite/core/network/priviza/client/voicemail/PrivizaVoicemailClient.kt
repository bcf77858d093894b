/*
 * Downloads voicemail audio through the Retrofit API, logging each request, turning API errors
 * into exceptions and handing back the body as an InputStream.
 */
package de.priviza.app.satellite.core.network.priviza.client.voicemail

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.voicemail.contract.VoicemailDownloadClient
import de.priviza.app.satellite.core.network.common.mapLeftToException
import functional.Either
import functional.map
import java.io.InputStream

class PrivizaVoicemailClient(
    private val privizaVoicemailApi: PrivizaVoicemailApi,
    private val logger: Logger
) : VoicemailDownloadClient {

    override suspend fun streamVoicemailData(channelId: ChannelId, eventId: InboxEventId): Either<Exception, InputStream> {
        logger.i("Requesting HTTP byte stream for voicemail $eventId")
        // Both ids are unwrapped to raw strings for the URL path; the body is not read here, so
        // the caller must read and close the stream to release the response.
        return privizaVoicemailApi.getVoicemailChannelFile(channelId.id, eventId.id)
            .mapLeftToException()
            .map { it.byteStream() }
    }
}
