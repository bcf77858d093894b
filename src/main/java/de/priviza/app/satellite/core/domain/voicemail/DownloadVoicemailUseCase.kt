/*
 * Fetches one voicemail's audio stream from the download client and stores it in the mutable
 * cache, reporting success as a Boolean.
 */
package de.priviza.app.satellite.core.domain.voicemail

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.voicemail.contract.MutableVoicemailCache
import de.priviza.app.satellite.core.domain.voicemail.contract.VoicemailDownloadClient

class DownloadVoicemailUseCase(
    private val voicemailDownloadClient: VoicemailDownloadClient,
    private val voicemailCache: MutableVoicemailCache,
    private val logger: Logger,
) {
    /**
     * Returns true only when the stream was obtained and written to the cache under eventId.id.
     * Each failure path logs nothing extra or logs an error, and returns false.
     */
    suspend fun download(
        channelId: ChannelId,
        eventId: InboxEventId,
    ): Boolean {
        logger.i("Requesting voicemail data stream $eventId")

        // A null from getRightOrNull leaves the method early with false, before the cache is
        // touched.
        val stream =
            voicemailDownloadClient.streamVoicemailData(channelId, eventId).getRightOrNull() ?: run {
                logger.e("Couldn't get voicemail data. Aborting.")
                return false
            }

        logger.i("Trying to write voicemail data into cache")

        return if (voicemailCache.writeVoicemail(eventId.id, stream)) {
            logger.i("Wrote voicemail data into cache")
            true
        } else {
            // The entry is removed after a failed write so that no leftover data under this id
            // stays in the cache.
            voicemailCache.deleteVoicemail(eventId.id)
            false
        }
    }
}
