/*
 * Checks whether a voicemail id is cached and resolves its location Uri.
 */
package de.priviza.app.satellite.core.domain.voicemail.contract

import android.net.Uri

interface VoicemailCache {
    fun exists(id: String): Boolean
    fun determineVoicemailLocation(id: String): Uri
}
