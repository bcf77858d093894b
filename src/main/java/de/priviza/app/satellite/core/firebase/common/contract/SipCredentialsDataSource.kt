package de.priviza.app.satellite.core.firebase.common.contract

import de.priviza.app.satellite.core.domain.call.model.SipCredentials
import kotlinx.coroutines.flow.Flow

/**
 * Contract for managing SIP credentials stored remotely
 */
interface SipCredentialsDataSource {
    /**
     * A flow that provides SIP credentials.
     */
    val sipCredentials: Flow<SipCredentials?>

    /**
     * Adds or overrides SIP credentials.
     */
    suspend fun upsertSipCredentials(credentials: SipCredentials)
}
