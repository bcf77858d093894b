/*
 * Backs the invite-member form. First name, last name, email, validation errors and the loading
 * flag all live in one state flow, and every change goes through updateState, which logs the old
 * and new values. onSubmit validates first and writes any errors into the state; it stops if there
 * are errors, and otherwise it sets isLoading, calls the invite use case with trimmed fields and
 * maps the result to a one-time command. Commands go out on a rendezvous channel that the UI reads
 * as a flow.
 */
package de.priviza.app.satellite.app.settings.business.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.organisation.model.AddMemberToOrganisationNetworkResult
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.usecase.InviteOrganisationChannelMemberUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BusinessChannelEditInviteMemberViewModel(
    organisationId: String,
    channelId: String,
    private val inviteOrganisationChannelMemberUseCase: InviteOrganisationChannelMemberUseCase,
    private val logger: Logger,
) : ViewModel() {
    private val organisationId = OrganisationId(organisationId)
    private val channelId = ChannelId(channelId)

    private val _state = MutableStateFlow(InviteMemberDialogState())
    val state: StateFlow<InviteMemberDialogState> = _state
    private val _commands = Channel<InviteMemberSheetCommands>()
    val commands: Flow<InviteMemberSheetCommands> = _commands.receiveAsFlow()

    /**
     * Computes the new state once from the current value, so the log line shows exactly the pair
     * that is then written.
     */
    private fun updateState(update: (InviteMemberDialogState) -> InviteMemberDialogState) {
        val oldState = _state.value
        val newState = update(oldState)
        logger.v("Updating state from $oldState to $newState")
        _state.update { newState }
    }

    fun updateFirstname(firstname: String) = updateState {
        it.copy(firstname = firstname)
    }

    fun updateLastname(lastname: String) = updateState {
        it.copy(lastname = lastname)
    }

    fun updateEmail(email: String) = updateState {
        it.copy(email = email)
    }

    /**
     * Writes the result of state.validate() back into the state even when the list is empty, so
     * errors shown earlier are cleared after the user corrects the fields; the same list is
     * returned for onSubmit to check.
     */
    fun validate(): List<InviteMemberDialogValidationError> {
        val state = _state.value
        val errors = state.validate()
        // update state with errors
        updateState {
            it.copy(validationErrors = errors)
        }
        return errors
    }

    /**
     * Returns the launched Job; the whole submit runs in viewModelScope, so it is cancelled if the
     * ViewModel is cleared mid-request.
     */
    fun onSubmit() = viewModelScope.launch {
        val errors = validate()

        if (errors.isNotEmpty()) {
            logger.d("onSubmit called but form has errors: $errors")
            return@launch
        }

        updateState { it.copy(isLoading = true) }
        // display the loading indicator in the button

        val result = inviteOrganisationChannelMemberUseCase(
            organisationId = organisationId,
            channelId = channelId,
            firstName = state.value.firstname.trim(),
            lastName = state.value.lastname.trim(),
            email = state.value.email.trim()
        )

        // success or error toast
        val command = when (result) {
            AddMemberToOrganisationNetworkResult.GenericError -> InviteMemberSheetCommands.ShowGenericErrorMessage
            // Joins the raw fields with one space, without the trim applied to the request above,
            // so for example "Ana " and "Lee" give "Ana  Lee".
            AddMemberToOrganisationNetworkResult.UserInvited -> InviteMemberSheetCommands.ShowUserInvitedMessage(
                formattedMemberName = state.value.firstname + " " + state.value.lastname
            )
        }
        // This suspends until the command is collected, so isLoading stays true until the UI
        // takes it.
        _commands.send(command)

        // Runs only after send has returned, so the button's loading state ends once the UI has
        // taken the toast command.
        updateState { it.copy(isLoading = false) }
    }
}
