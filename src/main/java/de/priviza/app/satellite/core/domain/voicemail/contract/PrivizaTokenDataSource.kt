/*
 * Reads a per-user priviza token as a nullable flow and stores a replacement token.
 */
package de.priviza.app.satellite.core.domain.voicemail.contract

import kotlinx.coroutines.flow.Flow

interface PrivizaTokenDataSource {
    fun getPrivizaToken(privizaFirebaseUserId: String): Flow<String?>
    suspend fun updatePrivizaToken(privizaFirebaseUserId: String, newToken: String)
}
