/*
 * Drives the creation of an organisation channel as a FlowRedux state machine with two states.
 * Idling waits for the create click and moves to Loading, carrying the entered channel name. On
 * entering Loading, the machine calls the use case once and maps each possible result to a
 * one-shot UI command. It then returns to Idling. Outcomes travel through the command channel
 * rather than through the state, so each message is delivered once instead of being replayed as
 * state.
 */
package de.priviza.app.satellite.settings.submenus.business.create

import com.freeletics.flowredux.dsl.ExecutionPolicy
import com.freeletics.flowredux.dsl.FlowReduxStateMachine
import de.priviza.app.satellite.core.domain.organisation.model.CreateOrganisationChannelUseCaseResult
import de.priviza.app.satellite.core.domain.organisation.usecase.CreateOrganisationChannelUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

class AddChannelActivityState(
    private val createOrganisationChannelUseCase: CreateOrganisationChannelUseCase,
) : FlowReduxStateMachine<AddChannelActivityUiState, AddChannelUiEvent>(AddChannelActivityUiState.Idling) {
    /**
     * A Channel built without arguments has no buffer, so send suspends until a collector takes
     * the command. receiveAsFlow hands each command to only one collector.
     */
    private val _uiCommands: Channel<AddChannelActivityUiCommands> = Channel()
    val uiCommands = _uiCommands.receiveAsFlow()

    init {
        spec {
            inState<AddChannelActivityUiState.Idling> {
                // Clicks are handled only in Idling, so clicks during Loading are ignored.
                // CANCEL_PREVIOUS lets a newer click cancel the handling of an earlier one that is
                // still running.
                on<AddChannelUiEvent.UserClickedCreateButton>(executionPolicy = ExecutionPolicy.CANCEL_PREVIOUS) { event, state ->
                    state.override { AddChannelActivityUiState.Loading(channelName = event.channelName) }
                }
            }

            inState<AddChannelActivityUiState.Loading> {
                onEnter { state ->
                    when (
                        val result =
                            createOrganisationChannelUseCase(channelName = state.snapshot.channelName)
                    ) {
                        CreateOrganisationChannelUseCaseResult.GenericFailure ->
                            _uiCommands.send(
                                AddChannelActivityUiCommands.ShowAddChannelFailedMessage,
                            )

                        is CreateOrganisationChannelUseCaseResult.ChannelCreated ->
                            _uiCommands.send(
                                AddChannelActivityUiCommands.ChannelSuccessfullyCreated(
                                    channelId = result.channelId,
                                    organisationId = result.organisationId,
                                ),
                            )

                        CreateOrganisationChannelUseCaseResult.ChannelCreationPending ->
                            _uiCommands.send(
                                AddChannelActivityUiCommands.ShowAddChannelPendingMessage,
                            )

                        CreateOrganisationChannelUseCaseResult.UserIsNotAuthorizedToCreateChannel ->
                            _uiCommands.send(
                                AddChannelActivityUiCommands.ShowActionNotPermittedForMembersMessage,
                            )
                    }
                    // Every result ends back in Idling, so the user can try again. This happens
                    // only after the command send has completed.
                    state.override { AddChannelActivityUiState.Idling }
                }
            }
        }
    }
}
