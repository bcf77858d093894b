/*
 * Streams voicemail data for a channel and inbox event, giving an Exception on the left or the
 * data InputStream on the right.
 */
package de.priviza.app.satellite.core.domain.voicemail.contract

import java.io.InputStream

import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import functional.Either

interface VoicemailDownloadClient {
    suspend fun streamVoicemailData(channelId: ChannelId, eventId: InboxEventId): Either<Exception, InputStream>
}
