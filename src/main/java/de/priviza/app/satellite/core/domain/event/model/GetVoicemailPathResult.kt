package de.priviza.app.satellite.core.domain.event.model

import java.net.URL

/**
 * Result of looking up where the audio of a voicemail can be downloaded.
 */
sealed interface GetVoicemailPathResult {
    data class Success(val url: URL) : GetVoicemailPathResult

    data object Failed : GetVoicemailPathResult
}
