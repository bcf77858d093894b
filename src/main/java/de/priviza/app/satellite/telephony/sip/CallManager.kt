/*
 * Declares a lifecycle-aware call manager type with a shared 150 ms DTMF tone duration.
 */
package de.priviza.app.satellite.telephony.sip

import de.priviza.app.satellite.telephony.LifecycleAware
import kotlin.time.Duration.Companion.milliseconds

interface CallManager : LifecycleAware {
    companion object {
        val DTMF_DURATION = 150.milliseconds
    }
}
