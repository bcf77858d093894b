/*
 * Holds one SmsFeedbackData in a state flow. Each setter replaces a single field through copy, so
 * observers of feedbackData receive every edit as a new value.
 */
package de.priviza.app.satellite.settings.submenus.smsfeedback

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SmsFeedbackRepository {

    private val _feebackData = MutableStateFlow(
        SmsFeedbackData()
    )

    val feedbackData = _feebackData.asStateFlow()

    fun setProvider(provider: String) {
        // update applies the copy atomically, so setters called at the same time keep each other's
        // changes.
        _feebackData.update { it.copy(provider = provider) }
    }

    fun setDeliveryState(deliveryState: SmsFeedbackDeliveryState) {
        _feebackData.update {
            it.copy(successful = deliveryState)
        }
    }

    fun setComment(comment: String) {
        _feebackData.update {
            it.copy(comment = comment)
        }
    }
}
