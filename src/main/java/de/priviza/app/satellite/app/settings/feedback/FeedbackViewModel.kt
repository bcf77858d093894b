package de.priviza.app.satellite.app.settings.feedback

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.core.domain.feedback.usecase.SendFeedbackUseCase
import de.priviza.app.satellite.core.domain.user.model.SupportTicketTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class FeedbackViewModel(
    private val feedbackUseCase: SendFeedbackUseCase,
    // Sending runs in the application scope so it is not cancelled when the screen is left
    private val applicationScope: CoroutineScope,
    private val ticketTag: SupportTicketTag,
) : ViewModel() {
    private val _message = MutableStateFlow(TextFieldValue())
    val message: StateFlow<TextFieldValue> = _message.asStateFlow()

    /**
     * Only empty text disables submit; whitespace alone still enables it.
     */
    val isSubmitEnabled: Flow<Boolean> =
        message
            .map { it.text.isNotEmpty() }

    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    /**
     * A channel delivers each command once to a single collector, unlike the state flows.
     */
    private val _uiCommands = Channel<FeedbackScreenUiCommands>(Channel.BUFFERED)
    val uiCommands = _uiCommands.receiveAsFlow()

    fun sendFeedback() =
        applicationScope.launch {
            _isLoading.value = true

            // The text is read at this point, so later edits do not change what is sent.
            val feedbackSendSuccess = feedbackUseCase.sendFeedback(message.value.text, ticketTag)

            if (feedbackSendSuccess) {
                // The channel is buffered, so send does not wait for the screen to collect the
                // command; it is delivered once the screen collects again.
                _uiCommands.send(FeedbackScreenUiCommands.ShowMessageSendDialog)
            } else {
                _uiCommands.send(FeedbackScreenUiCommands.ShowErrorDialog)
            }

            _isLoading.value = false
        }

    fun updateMessage(newMessage: TextFieldValue) {
        _message.value = newMessage
    }
}
