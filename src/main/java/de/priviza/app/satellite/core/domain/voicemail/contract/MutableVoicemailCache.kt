/*
 * Extends VoicemailCache with writing a voicemail from a stream, deleting one entry, and clearing
 * everything.
 */
package de.priviza.app.satellite.core.domain.voicemail.contract

import java.io.InputStream

interface MutableVoicemailCache : VoicemailCache {
    suspend fun writeVoicemail(id: String, inputStream: InputStream): Boolean
    suspend fun clearCache()
    suspend fun deleteVoicemail(id: String)
}
