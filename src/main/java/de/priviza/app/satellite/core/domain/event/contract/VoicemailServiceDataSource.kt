/*
 * Declares a suspending lookup of a voicemail path by channel and event id.
 */
package de.priviza.app.satellite.core.domain.event.contract

import de.priviza.app.satellite.core.domain.event.model.GetVoicemailPathResult

interface VoicemailServiceDataSource {
    suspend fun getVoicemailPath(channelId: String, eventId: String): GetVoicemailPathResult
}
