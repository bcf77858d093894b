/*
 * Drives removing a member from an organisation channel and talks to the UI only through one-time
 * commands on a rendezvous channel exposed as a flow. showRemoveMemberDialog wraps the raw id in
 * UserId and emits a command that opens the confirmation dialog. removeChannelMember then calls
 * the remove use case and emits either a success toast with the user's name or a failure dialog
 * carrying the error code. Each send suspends its coroutine until the UI collects the command.
 */
package de.priviza.app.satellite.app.settings.business.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.RemoveOrganisationChannelMemberNetworkResult
import de.priviza.app.satellite.core.domain.organisation.usecase.RemoveOrganisationChannelMemberUseCase
import de.priviza.app.satellite.core.domain.user.model.UserId
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class BusinessChannelEditRemoveMemberViewmodel(
    organisationId: String,
    channelId: String,
    private val removeOrganisationChannelMemberUseCase: RemoveOrganisationChannelMemberUseCase,
    private val logger: Logger,
) : ViewModel() {
    private val organisationId = OrganisationId(organisationId)
    private val channelId = ChannelId(channelId)

    private val _uiCommands = Channel<RemoveMemberDialogUiCommand>()
    val uiCommands: Flow<RemoveMemberDialogUiCommand> = _uiCommands.receiveAsFlow()

    /**
     * Returns at once while the work runs in viewModelScope; userName is only logged and put into
     * the toast and is never sent to the use case.
     */
    fun removeChannelMember(userId: UserId, userName: String) {
        logger.d("Removing Channel Member. Id: $userId Name: $userName")

        viewModelScope.launch {
            when (
                val result = removeOrganisationChannelMemberUseCase(
                    organisationId = organisationId,
                    channelId = channelId,
                    userId = userId,
                )
            ) {
                // Matched by equality, while the failure case below uses is so that its errorCode
                // can be read after the smart cast.
                RemoveOrganisationChannelMemberNetworkResult.UserRemoved -> {
                    val command =
                        RemoveMemberDialogUiCommand.ShowRemoveMemberSuccessToast(userName)
                    _uiCommands.send(command)
                }

                is RemoveOrganisationChannelMemberNetworkResult.UserNotRemoved -> {
                    val command = RemoveMemberDialogUiCommand.ShowRemoveMemberFailedDialog(result.errorCode)
                    _uiCommands.send(command)
                }
            }
        }
    }

    /**
     * Returns the Job; the string id becomes a UserId here, before the dialog command is emitted.
     */
    fun showRemoveMemberDialog(userId: String, userName: String) =
        viewModelScope.launch {
            val command =
                RemoveMemberDialogUiCommand.ShowRemoveMemberDialog(UserId(userId), userName)
            _uiCommands.send(command)
        }
}
