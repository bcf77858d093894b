package de.priviza.app.satellite.telephony

import android.content.Context
import android.content.Intent
import android.net.Uri
import de.priviza.app.satellite.core.domain.call.model.SelectedLine
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.diagnostic.journal.contract.Journal
import de.priviza.app.satellite.core.domain.diagnostic.journal.model.Entry
import de.priviza.app.satellite.repository.telephony.TelephonyFeatureRepository
import de.priviza.app.satellite.telephony.system.NetworkMonitor
import de.priviza.app.satellite.telephony.system.TelecomManagerCommands

class TelephonyInteractor(
  private val context: Context,
  private val telecomManagerCommands: TelecomManagerCommands,
  private val networkMonitor: NetworkMonitor,
  private val telephonyFeatureRepository: TelephonyFeatureRepository,
  private val journal: Journal,
) {

  private fun redirectCallToNativeTelephony(numberWithoutWhitespace: String) {
    val callIntent = Intent(Intent.ACTION_CALL, Uri.fromParts("tel", numberWithoutWhitespace, null)).apply {
      // Needed because the context may not be an Activity.
      addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(callIntent, null)
  }

  /**
   * @return false if there is no network connection for a call of this app, true once the call has
   * been handed off.
   */
  fun startCall(number: String, selectedLine: SelectedLine? = null): Boolean {
    // Removes every whitespace character, e.g. "+49 211 123" becomes "+49211123".
    val numberWithoutWhitespace = number.replace("\\s".toRegex(), "")
    val callerId = CallerId.PhoneNumber.of(numberWithoutWhitespace)

    // Redirected numbers go to the platform dialer, which needs no data network, and get no
    // journal entry.
    if (AuthorityNumberHelper.shouldRedirectToNativeCall(callerId)) {
      redirectCallToNativeTelephony(numberWithoutWhitespace)
      return true
    }

    // Without network nothing else is dialed and nothing is journaled.
    if (!networkMonitor.hasNetworkConnection()) {
      return false
    }

    // ConnectionService devices place the call through TelecomManager, others through CallService
    // directly.
    if (telephonyFeatureRepository.deviceSupportsConnectionService()) {
      telecomManagerCommands.addOutgoingCall(callerId, selectedLine)
    } else {
      CallService.Commands.placeOutgoingCall(context, callerId, selectedLine)
    }
    // Only the anonymised or censored caller id is written, after the call has been handed off.
    journal.write(
      Entry.Call(
        direction = "OUTGOING",
        callerId = callerId.toAnonymousOrCensoredCallerIdString(),
      ),
    )
    return true
  }

  /**
   * Starts an outgoing call to an already parsed phone number.
   */
  fun startCall(number: CallerId.PhoneNumber, selectedLine: SelectedLine? = null): Boolean {
    return startCall(number.value, selectedLine)
  }
}
