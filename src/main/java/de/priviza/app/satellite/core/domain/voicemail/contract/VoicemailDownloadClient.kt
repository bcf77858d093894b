package de.priviza.app.satellite.core.domain.voicemail.contract

import java.io.InputStream

import functional.Either

interface VoicemailDownloadClient {
    /**
     * Failures come back as Either.Left instead of being thrown. The caller receives the open
     * stream and must close it.
     */
    suspend fun streamVoicemailData(channelId: String, eventId: String): Either<Exception, InputStream>
}
