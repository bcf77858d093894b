/*
 * Backs the SMS feedback form. Edits are forwarded to the shared repository, and dataIsValid
 * derives from its flow whether the form may be submitted. uploadFeedback sends the current
 * snapshot through a callable function and drives the loading flag. On success it also sets a flag
 * telling the UI to finish and show the success popup.
 */
package de.priviza.app.satellite.settings.submenus.smsfeedback

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.R
import de.priviza.app.satellite.client.firebase.CallableFunctions
import de.priviza.app.satellite.core.common.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

class SmsFeedbackViewModel(
    private val smsFeedbackRepository: SmsFeedbackRepository,
    private val callableFunctions: CallableFunctions,
    private val logger: Logger
) : ViewModel() {

    private val _showLoadingIndicator: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val showLoadingIndicator: Flow<Boolean> = _showLoadingIndicator.asStateFlow()

    /**
     * Set only to true in this class and never reset, so once it turns true it stays true.
     */
    private val _finishActivityAndShowSuccessPopup: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val finishActivityAndShowSuccessPopup: Flow<Boolean> = _finishActivityAndShowSuccessPopup

    /**
     * Valid needs a non-blank provider and a delivery state other than CHOOSE; the comment is not
     * checked. For example, provider "X" with CHOOSE gives false.
     */
    val dataIsValid: Flow<Boolean> =
        smsFeedbackRepository.feedbackData
            .map { data ->
                !data.provider.isNullOrBlank() && data.successful != SmsFeedbackDeliveryState.CHOOSE
            }

    fun updateComment(comment: String) {
        smsFeedbackRepository.setComment(comment)
    }

    fun updateDeliveryState(state: SmsFeedbackDeliveryState) {
        smsFeedbackRepository.setDeliveryState(state)
    }

    fun updateProvider(provider: String) {
        smsFeedbackRepository.setProvider(provider)
    }

    fun uploadFeedback(context: Context) {
        _showLoadingIndicator.value = true
        // A snapshot taken at call time, so edits made during the upload are not sent.
        val data = smsFeedbackRepository.feedbackData.value
        callableFunctions
            .uploadSmsFeedback(data)
            .addOnSuccessListener {
                logger.i("SMS-Feedback sent")
                _showLoadingIndicator.value = false
                _finishActivityAndShowSuccessPopup.value = true
            }
            .addOnFailureListener {
                logger.e(it, "SMS-Feedback sending failed. Reason: ${it.message}")
                // The toast uses the passed context. On failure only the loading flag is cleared,
                // and the success flag keeps its value.
                Toast.makeText(
                    context,
                    context.getString(R.string.sms_feedback_failed),
                    Toast.LENGTH_LONG
                ).show()
                _showLoadingIndicator.value = false
            }
    }
}
