/*
 * Models the states a background call notification can show, each tied to the string resource used
 * as its content text; states about one specific call also expose that caller through HasCallerId.
 */
package de.priviza.app.satellite.telephony.notification

import androidx.annotation.StringRes
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.call.model.number.CallerId

sealed class BackgroundNotificationType(@StringRes val content: Int) {
    /**
     * Lets code read the caller of any call state with one safe cast instead of matching each
     * subclass.
     */
    interface HasCallerId {
        val callerId: CallerId
    }
    data class InHangup(override val callerId: CallerId) :
        BackgroundNotificationType(R.string.notification_hangup_call_title),
        HasCallerId

    data class InCall(override val callerId: CallerId) :
        BackgroundNotificationType(R.string.notification_ongoing_call_title),
        HasCallerId

    data class CallEnded(override val callerId: CallerId) :
        BackgroundNotificationType(R.string.notification_call_ended_title),
        HasCallerId

    data class InSetup(override val callerId: CallerId) :
        BackgroundNotificationType(R.string.notification_setup_call_title),
        HasCallerId

    data object Running : BackgroundNotificationType(R.string.notification_running_title)
}
