/*
 * Exposes the current priviza token as a nullable state flow.
 */
package de.priviza.app.satellite.core.domain.voicemail.contract

import kotlinx.coroutines.flow.StateFlow

interface PrivizaTokenService {

    val privizaToken: StateFlow<String?>
}
