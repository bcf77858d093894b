/*
 * Turns the app's incoming and outgoing calls into Telecom requests. Each method packs the call
 * data into a Bundle under SatelliteConnectionService keys and registers the phone account to get
 * its handle. It then passes both to TelecomManager, which calls back into the connection service
 * with those extras. Incoming calls are refused with a notification when the microphone permission
 * is missing. Errors while reaching Telecom are only logged.
 */
package de.priviza.app.satellite.telephony.system

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.telecom.PhoneAccount
import android.telecom.TelecomManager
import androidx.core.content.ContextCompat
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.CallId
import de.priviza.app.satellite.core.domain.call.model.SelectedLine
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.repository.RingTone
import de.priviza.app.satellite.telephony.notification.CallNotificationService

/**
 * Hands incoming and outgoing calls to Telecom, which then asks [SatelliteConnectionService] for
 * the connection. The call's data travels in the request extras ([SatelliteConnectionService.CallExtras]).
 */
class TelecomManagerCommands(
    private val context: Context,
    private val phoneAccountRepository: PhoneAccountRepository,
    private val callNotificationService: CallNotificationService,
    private val logger: Logger,
) {
    private val telecomManager: TelecomManager?
        get() = context.getSystemService(Context.TELECOM_SERVICE) as? TelecomManager

    fun addIncomingCall(
        callerId: CallerId,
        callId: CallId?,
        ringtone: RingTone,
        ringtoneMuted: Boolean,
        recipientType: String?,
        recipientName: String,
        callerDisplayName: String?,
    ) {
        // Without the microphone the call could not be answered: tell the user instead of ringing.
        if (!hasPermission(Manifest.permission.RECORD_AUDIO)) {
            logger.e("Microphone permission is missing - cannot add incoming call")
            callNotificationService.showPermissionMissingNotification()
            return
        }

        val extras = Bundle().apply {
            // The caller goes in as the string from toAnonymousOrCallerIdString, and the ringtone
            // by its name property.
            putString(SatelliteConnectionService.PHONE_NUMBER, callerId.toAnonymousOrCallerIdString())
            putString(SatelliteConnectionService.RINGTONE, ringtone.name)
            putBoolean(SatelliteConnectionService.RINGTONE_MUTED, ringtoneMuted)
            // A missing call id, recipient type or caller display name is stored as null, so the
            // reading side gets null for that key.
            putString(SatelliteConnectionService.CALL_ID, callId?.id)
            putString(SatelliteConnectionService.RECIPIENT_TYPE, recipientType)
            putString(SatelliteConnectionService.RECIPIENT_NAME, recipientName)
            putString(SatelliteConnectionService.CALLER_DISPLAY_NAME, callerDisplayName)
        }
        // Registering before each call keeps the account known to Telecom; the same handle is
        // registered again every time.
        val phoneAccountHandle = phoneAccountRepository.registerPhoneAccount()
        try {
            // Telecom expects the call data nested under EXTRA_INCOMING_CALL_EXTRAS. The elvis
            // logs only when no TelecomManager is available.
            telecomManager?.addNewIncomingCall(
                phoneAccountHandle,
                Bundle().apply { putBundle(TelecomManager.EXTRA_INCOMING_CALL_EXTRAS, extras) },
            ) ?: logger.e("No TelecomManager available, incoming call not added.")
        } catch (e: Exception) {
            logger.e(e, "Adding incoming call to telecom manager failed.")
        }
    }

    /**
     * The callee number goes both into the tel URI for Telecom and into the extras. The channel id
     * and outgoing number are null when no line is selected.
     */
    fun addOutgoingCall(callerId: CallerId.PhoneNumber, selectedLine: SelectedLine?) {
        val extras = Bundle().apply {
            putString(SatelliteConnectionService.PHONE_NUMBER, callerId.value)
            putString(SatelliteConnectionService.CHANNEL_ID, selectedLine?.channelId?.id)
            putString(SatelliteConnectionService.OUTGOING_NUMBER, selectedLine?.outgoingNumber?.value)
        }
        val phoneAccountHandle = phoneAccountRepository.registerPhoneAccount()
        try {
            // Only SecurityException is caught here, while the incoming path catches every
            // Exception.
            telecomManager?.placeCall(
                Uri.fromParts(PhoneAccount.SCHEME_TEL, callerId.value, null),
                Bundle().apply {
                    putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, phoneAccountHandle)
                    putBundle(TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS, extras)
                },
            ) ?: logger.e("No TelecomManager available, outgoing call not placed.")
        } catch (e: SecurityException) {
            logger.e(e, "Placing outgoing call with telecom manager failed.")
        }
    }

    /**
     * This is true only when the permission is granted at the moment of the check.
     */
    private fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
