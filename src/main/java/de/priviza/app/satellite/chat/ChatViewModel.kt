/*
 * Relays chat text to a callable backend function and publishes the replies as state flows that
 * keep only the latest value. Each request carries the stored session id and app and device
 * details, and a successful reply updates that id so later calls continue the same conversation.
 * Bot replies and the user's visible messages use separate flows, and failures publish a localized
 * error text.
 */
package de.priviza.app.satellite.chat

import android.os.Build

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.priviza.app.satellite.AppEnvironment
import de.priviza.app.satellite.R
import de.priviza.app.satellite.client.firebase.CallableFunctions
import de.priviza.app.satellite.core.domain.diagnostic.usecase.PackageDiagnosticsDataUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import text.ChannelNameOverride

class ChatViewModel(
    private val callableFunctions: CallableFunctions,
    private val environment: AppEnvironment,
    private val packageDiagnosticsDataUseCase: PackageDiagnosticsDataUseCase
) : ViewModel() {
    /**
     * Null until the first successful reply, so the opening request goes out without a session.
     */
    private var sessionId: String? = null

    private val _botChatMessage = MutableStateFlow<ChannelNameOverride?>(null)
    val botChatMessage: Flow<ChannelNameOverride?> = _botChatMessage.asStateFlow()

    private val _userChatMessage = MutableStateFlow<ChannelNameOverride?>(null)
    val userChatMessage: Flow<ChannelNameOverride?> = _userChatMessage.asStateFlow()

    private var logsUrl: String = ""

    /**
     * sendChatMessage only registers listeners and returns, so the upload starts before the
     * greeting's reply arrives.
     */
    fun initChat() = viewModelScope.launch {
        sendChatMessage("Hallo", true)
        packageDiagnosticsDataUseCase.packageAndUpload()
    }

    fun sendChatMessage(message: String, hiddenMessage: Boolean = false) {

        val errorMessage = ChannelNameOverride.ResourceText(R.string.chat_bot_error_message)

        val appInfo = "${environment.bundleIdentifier} - ${environment.appVersion}"
        val deviceInfo = "${Build.BRAND ?: ""} ${Build.MODEL ?: ""} v${Build.VERSION.RELEASE
            ?: ""} - api:${Build.VERSION.SDK_INT} - ${Build.BOOTLOADER
            ?: ""}"
        callableFunctions.dialogflowChat(
            message,
            sessionId,
            logsUrl,
            appInfo,
            deviceInfo
        )
            .addOnSuccessListener { dialogflowAnswer ->
                if (dialogflowAnswer.answer.isEmpty()) {
                    // An empty answer gets the same localized error text as a failed call.
                    _botChatMessage.value = errorMessage
                } else {
                    _botChatMessage.value =
                        ChannelNameOverride.Computed(dialogflowAnswer.answer)
                }
                // Stored even when the answer is empty, so the session still carries over.
                sessionId = dialogflowAnswer.sessionId
            }.addOnFailureListener {
                _botChatMessage.value = errorMessage
            }

        if (!hiddenMessage) {
            _userChatMessage.value =
                ChannelNameOverride.Computed(message)
        }
    }

    companion object
}
