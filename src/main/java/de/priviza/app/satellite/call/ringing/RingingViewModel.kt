/*
 * Turns the shared call-state stream into the state of the incoming-call ringing screen. Each
 * emitted CallState is logged. Every state other than IncomingRinging maps to RingingStopped. An
 * incoming ring is resolved through getRingingState, which may suspend on a contact lookup. The
 * result is held as a StateFlow in viewModelScope that starts at Initial and stops collecting
 * upstream per WhileSubscribedWithDefaultTimeout once no one observes it.
 */
package de.priviza.app.satellite.call.ringing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.contract.ContactRepository
import de.priviza.app.satellite.telephony.CallState
import de.priviza.app.satellite.telephony.CallStateRepository
import de.priviza.app.satellite.telephony.RecipientType.Companion.shouldDisplayRecipientName
import de.priviza.app.satellite.util.localFormattedNumber
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class RingingViewModel(
  private val contactsRepository: ContactRepository,
  callStateRepository: CallStateRepository,
  private val logger: Logger,
) : ViewModel() {

  val uiState = callStateRepository.callState
      .map { callState ->
        logger.d("CallState collected: $callState")
        when (callState) {
          CallState.NoCall,
          is CallState.CallEnded,
          is CallState.RegisteringAccount,
          is CallState.InHangup,
          is CallState.Error,
          is CallState.InCall,
          is CallState.OutgoingRinging -> RingingState.RingingStopped
          is CallState.IncomingRinging -> {

            // The recipient name is kept only when recipientType is non-null and
            // shouldDisplayRecipientName is true; otherwise it becomes null even if the call state
            // carries a name.
            val recipientName = callState.recipientType
                ?.takeIf { it.shouldDisplayRecipientName() }
                ?.let { callState.recipientName }

            callState.callerId.getRingingState(
                recipientName = recipientName,
                callerDisplayName = callState.callerDisplayName,
            )
          }
        }
      }
      .stateIn(
          scope = viewModelScope,
          started = SharingStarted.WhileSubscribedWithDefaultTimeout(),
          initialValue = RingingState.Initial,
      )

  /**
   * It suspends because the phone-number branch queries the contact repository. A SenderId caller
   * yields RingingStopped, so that ring never produces a Ringing state.
   */
  private suspend fun CallerId.getRingingState(recipientName: String?, callerDisplayName: String?): RingingState {
    return when (this) {
      is CallerId.Anonymous -> {
        // Anonymous callers get the fixed name "anonymous", an empty number and no photo, but
        // still keep the recipient name.
        RingingState.Ringing(name = "anonymous", formattedPhoneNumber = "", photoUri = null, recipientName = recipientName)
      }

      is CallerId.PhoneNumber -> {
        // A null contact makes name fall back to callerDisplayName and leaves photoUri null.
        val contact = contactsRepository.getContactForCallerId(this)
        // If local formatting yields null, the raw caller-id value is shown unformatted.
        val formattedNumber = localFormattedNumber()?.value ?: value

        RingingState.Ringing(
            name = contact?.name ?: callerDisplayName,
            formattedPhoneNumber = formattedNumber,
            photoUri = contact?.imageUri,
            recipientName = recipientName,
        )
      }
      is CallerId.SenderId -> RingingState.RingingStopped
    }
  }
}
