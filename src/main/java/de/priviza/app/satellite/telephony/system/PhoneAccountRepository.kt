/*
 * Builds and registers the self-managed phone account that ties the app's calls to
 * SatelliteConnectionService, and opens the system's calling-account settings. The handle is
 * created once and reused, so every registration refers to the same account id.
 */
package de.priviza.app.satellite.telephony.system

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.logging.Logger

/**
 * The self-managed phone account under which Telecom routes the app's calls to
 * [SatelliteConnectionService]. It is registered on first use.
 */
class PhoneAccountRepository(
    private val context: Context,
    private val logger: Logger,
) {
    private val telecomManager: TelecomManager?
        get() = context.getSystemService(Context.TELECOM_SERVICE) as? TelecomManager

    /**
     * Lazy, so the handle is built once from the connection service component and the fixed
     * account id.
     */
    val phoneAccountHandle: PhoneAccountHandle by lazy {
        PhoneAccountHandle(
            ComponentName(context, SatelliteConnectionService::class.java),
            PHONE_ACCOUNT_ID,
        )
    }

    /**
     * Registers the phone account with Telecom; registering again replaces the earlier one.
     */
    fun registerPhoneAccount(): PhoneAccountHandle {
        // The account is labelled with the app name and accepts tel and sip URIs. Being
        // self-managed, the app shows its own call UI instead of the system dialer.
        val phoneAccount = PhoneAccount.builder(phoneAccountHandle, context.getString(R.string.app_name))
            .setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED)
            .setSupportedUriSchemes(listOf(PhoneAccount.SCHEME_TEL, PhoneAccount.SCHEME_SIP))
            .build()
        // Exceptions are logged and not rethrown. The handle is returned whether or not
        // registration succeeded.
        try {
            telecomManager?.registerPhoneAccount(phoneAccount)
            logger.i("Phone account registered: $phoneAccountHandle")
        } catch (e: Exception) {
            logger.e(e, "Registering the phone account failed.")
        }
        return phoneAccountHandle
    }

    /**
     * Opens the system screen listing the calling accounts.
     */
    fun openPhoneAccountSettings() {
        val intent = Intent(TelecomManager.ACTION_CHANGE_PHONE_ACCOUNTS)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            logger.e(e, "Could not open phone account settings.")
        }
    }

    private companion object {
        const val PHONE_ACCOUNT_ID = "satellite"
    }
}
