/*
 * Drives the detail screen for an integration that is connected with two entered configuration
 * values, as a FlowRedux state machine that starts in Loading. Loading waits for the integration's
 * configuration and picks Unconnected or Connected from the first sync status it sees. After that,
 * the sync status flow decides when Connected or Unconnected is reached, not the results of the
 * connect and disconnect calls. Connecting and Disconnecting only run their service call on entry
 * and fall back on failure. The three data-source flows are built once in init, and each state
 * collects them only while it is active. One-off UI events go out through a channel read via
 * uiCommands, separate from the state.
 */
package de.priviza.app.satellite.app.settings.integrations

import com.freeletics.flowredux.dsl.ExecutionPolicy
import com.freeletics.flowredux.dsl.FlowReduxStateMachine
import functional.Either
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.integrations.contract.AvailableIntegrationsDataSource
import de.priviza.app.satellite.core.domain.integrations.contract.IntegrationServiceClient
import de.priviza.app.satellite.core.domain.integrations.contract.RemoteConnectedIntegrationDataSource
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegrationSyncStatus
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService

/**
 * The action type is Any, so any object can be dispatched; a state reacts only to the action
 * classes it registers with on, and other actions leave the state as it is.
 */
class ApiKeyIntegrationDetailStateMachine(
    integrationName: IntegrationName,
    availableIntegrationsDataSource: AvailableIntegrationsDataSource,
    remoteConnectedIntegrationDataSource: RemoteConnectedIntegrationDataSource,
    private val integrationServiceClient: IntegrationServiceClient,
    private val trackingService: TrackingService,
    private val logger: Logger
) : FlowReduxStateMachine<
        ApiKeyIntegrationDetailUiState,
        Any
        >(ApiKeyIntegrationDetailUiState.Loading) {

    // Created with no capacity argument, so it is a rendezvous channel: send in the Connecting
    // state suspends until a collector of uiCommands takes the command, and the fall-back to
    // Unconnected waits for that.
    private val _uiCommands: Channel<ApiKeyIntegrationDetailUiCommand> = Channel()
    // receiveAsFlow hands each command to exactly one collector, and a command sent while nobody
    // collects waits in send rather than being dropped.
    val uiCommands: Flow<ApiKeyIntegrationDetailUiCommand> = _uiCommands.receiveAsFlow()

    init {
        // The flows are created once per state machine and shared by every state, so each
        // collectWhileInState starts a fresh collection of the same flow when its state is
        // entered.
        val integrationFlow = availableIntegrationsDataSource.getIntegration(integrationName)
        val integrationStatusFlow =
            remoteConnectedIntegrationDataSource.getIntegrationStatus(integrationName)
        val remoteConnectedIntegrationFlow = remoteConnectedIntegrationDataSource.getIntegration(integrationName)
        // combine emits only after both source flows have emitted at least once, then again on
        // each later emission of either, pairing the latest configuration with the latest remote
        // connected integration.
        val integrationInformationFlow = combine(
            integrationFlow,
            remoteConnectedIntegrationFlow
        ) { integrationConfiguration, remoteConnectedIntegration ->
            integrationConfiguration to remoteConnectedIntegration
        }
        // Every state below builds the next one with override, copying the fields it keeps; only
        // the value-change, validation and status-refresh steps change the current state in place
        // with mutate.
        spec {
            inState<ApiKeyIntegrationDetailUiState.Loading> {
                // Collected only while in Loading, so once Unconnected or Connected is set, later
                // changes to the configuration or the remote connected integration no longer reach
                // the state; the pair stored here stays as loaded.
                collectWhileInState(integrationInformationFlow) { (integrationConfiguration, remoteConnectedIntegration), state ->
                    if (integrationConfiguration == null) {
                        // Without a configuration there is nothing to show, so the machine stays
                        // in Loading until a later emission carries one.
                        state.noChange()
                    } else {
                        // A known sync status means the integration is already connected.
                        val integrationStatus = integrationStatusFlow.first()
                        // first() suspends until the status flow emits once, so Loading also lasts
                        // until a status, possibly null, is available. Both branches start with
                        // empty entry fields and no error flags.
                        if (integrationStatus == null) {
                            state.override {
                                ApiKeyIntegrationDetailUiState.Unconnected(
                                    remoteConnectedIntegration = remoteConnectedIntegration,
                                    integrationConfiguration = integrationConfiguration,
                                    status = integrationStatus,
                                    firstConfigurationValue = "",
                                    secondConfigurationValue = "",
                                    isFirstConfigurationValueError = false,
                                    isSecondConfigurationValueError = false
                                )
                            }
                        } else {
                            state.override {
                                ApiKeyIntegrationDetailUiState.Connected(
                                    remoteConnectedIntegration = remoteConnectedIntegration,
                                    integrationConfiguration = integrationConfiguration,
                                    status = integrationStatus,
                                    firstConfigurationValue = "",
                                    secondConfigurationValue = "",
                                    isFirstConfigurationValueError = false,
                                    isSecondConfigurationValueError = false
                                )
                            }
                        }
                    }
                }
            }
            inState<ApiKeyIntegrationDetailUiState.Unconnected> {
                // A non-null status arriving while unconnected means the integration is already
                // connected, so Connected is built with that status.
                collectWhileInState(integrationStatusFlow) { status, state ->
                    if (status != null) {
                        // Example: with "abc" and "xyz" typed and IN_PROGRESS arriving, Connected
                        // keeps "abc" and "xyz" and clears both error flags.
                        state.override {
                            ApiKeyIntegrationDetailUiState.Connected(
                                remoteConnectedIntegration = this.remoteConnectedIntegration,
                                integrationConfiguration = this.integrationConfiguration,
                                status = status,
                                firstConfigurationValue = this.firstConfigurationValue,
                                secondConfigurationValue = this.secondConfigurationValue,
                                isFirstConfigurationValueError = false,
                                isSecondConfigurationValueError = false
                            )
                        }
                    } else {
                        // A null status means still unconnected, so the entered values and error
                        // flags are left as they are.
                        state.noChange()
                    }
                }
                on<ApiKeyIntegrationDetailUiActions.ConnectIntegrationClicked>(ExecutionPolicy.CANCEL_PREVIOUS) { _, spec ->
                    val isFirstConfigurationValueValid =
                        spec.snapshot.firstConfigurationValue.isNotEmpty()
                    // Validity is only non-emptiness; a single space counts as valid.
                    val isSecondConfigurationValueValid =
                        spec.snapshot.secondConfigurationValue.isNotEmpty()
                    // With both values present the machine moves to Connecting, whose onEnter
                    // sends them to the service; the error flags are not passed on to Connecting.
                    if (isFirstConfigurationValueValid && isSecondConfigurationValueValid) {
                        spec.override {
                            ApiKeyIntegrationDetailUiState.Connecting(
                                remoteConnectedIntegration = this.remoteConnectedIntegration,
                                integrationConfiguration = this.integrationConfiguration,
                                status = this.status,
                                firstConfigurationValue = this.firstConfigurationValue,
                                secondConfigurationValue = this.secondConfigurationValue
                            )
                        }
                    } else {
                        // The flags carry the negation of the check, so true marks a field that
                        // failed. Only emptiness is checked. For example, first "abc" and second
                        // "" give isFirstConfigurationValueError = false and isSecondConfigurationValid
                        // = true.
                        spec.mutate {
                            copy(
                                isFirstConfigurationValueError = !isFirstConfigurationValueValid,
                                isSecondConfigurationValueError = !isSecondConfigurationValueValid
                            )
                        }
                    }
                }
                on<ApiKeyIntegrationDetailUiActions.FirstConfigurationValueChanged>(ExecutionPolicy.CANCEL_PREVIOUS) { action, spec ->
                    spec.mutate {
                        // Typing into a field clears only that field's error flag; the other flag
                        // stays until its own value changes, the next connect click, or a move to
                        // Connected.
                        copy(
                            firstConfigurationValue = action.value,
                            isFirstConfigurationValueError = false
                        )
                    }
                }
                on<ApiKeyIntegrationDetailUiActions.SecondConfigurationValueChanged>(ExecutionPolicy.CANCEL_PREVIOUS) { action, spec ->
                    spec.mutate {
                        // Mirror of the first field: only the second error flag is reset.
                        copy(
                            secondConfigurationValue = action.value,
                            isSecondConfigurationValueError = false
                        )
                    }
                }
            }
            inState<ApiKeyIntegrationDetailUiState.Connected> {
                // Each status emission while connected is checked: null leaves for Unconnected,
                // and any other value only refreshes the shown status.
                collectWhileInState(integrationStatusFlow) { status, state ->
                    if (status == null) {
                        // A status dropping to null while connected builds Unconnected with
                        // status null, not the previous status.
                        state.override {
                            ApiKeyIntegrationDetailUiState.Unconnected(
                                remoteConnectedIntegration = this.remoteConnectedIntegration,
                                integrationConfiguration = this.integrationConfiguration,
                                status = null,
                                firstConfigurationValue = this.firstConfigurationValue,
                                secondConfigurationValue = this.secondConfigurationValue,
                                isFirstConfigurationValueError = false,
                                isSecondConfigurationValueError = false
                            )
                        }
                    } else {
                        // Example: COMPLETE followed by FAILED keeps Connected and only replaces
                        // status with FAILED, leaving the entered values untouched.
                        state.mutate { copy(status = status) }
                    }
                }
                on<ApiKeyIntegrationDetailUiActions.DisconnectIntegrationClicked>(ExecutionPolicy.CANCEL_PREVIOUS) { _, spec ->
                    spec.override {
                        // The status held at the moment of the click is carried into
                        // Disconnecting, where the status collector compares later emissions
                        // against it to tell a real change apart from a repeat.
                        ApiKeyIntegrationDetailUiState.Disconnecting(
                            remoteConnectedIntegration = this.remoteConnectedIntegration,
                            integrationConfiguration = this.integrationConfiguration,
                            status = this.status,
                            firstConfigurationValue = spec.snapshot.firstConfigurationValue,
                            secondConfigurationValue = spec.snapshot.secondConfigurationValue
                        )
                    }

                }
            }
            inState<ApiKeyIntegrationDetailUiState.Connecting> {
                // Runs once on entering Connecting. The tracking event uses the display name,
                // while the service call gets the configuration's name and the two entered values
                // in that order.
                onEnter { state ->
                    val integrationName = state.snapshot.integrationConfiguration.displayName
                    val configuration = state.snapshot.integrationConfiguration
                    trackingService.trackIntegrationConnectClicked(integrationName)
                    val connectResult = integrationServiceClient.connectIntegration(
                        configuration.name,
                        state.snapshot.firstConfigurationValue,
                        state.snapshot.secondConfigurationValue
                    )
                    // A successful call does not change the state: the machine stays in Connecting
                    // until the status collector below sees a non-null status and moves to
                    // Connected.
                    when (connectResult) {
                        is Either.Right -> state.noChange()

                        is Either.Left -> {
                            // The snackbar command is sent before the state is restored, and
                            // because the channel is a rendezvous one, this line waits until the
                            // UI receives it.
                            _uiCommands.send(ApiKeyIntegrationDetailUiCommand.DisplayConnectFailedSnackbar)
                            // Falling back to Unconnected keeps the entered values so the user can
                            // retry without retyping; the error flags start cleared because
                            // emptiness was already checked before connecting.
                            state.override {
                                ApiKeyIntegrationDetailUiState.Unconnected(
                                    remoteConnectedIntegration = this.remoteConnectedIntegration,
                                    integrationConfiguration = configuration,
                                    status = this.status,
                                    firstConfigurationValue = this.firstConfigurationValue,
                                    secondConfigurationValue = this.secondConfigurationValue,
                                    isFirstConfigurationValueError = false,
                                    isSecondConfigurationValueError = false
                                )
                            }
                        }
                    }
                }
                // This collector runs next to onEnter, so a status that arrives while the connect
                // call is still pending also leads to Connected.
                collectWhileInState(integrationStatusFlow) { status, state ->
                    when (status) {
                        null -> state.noChange()

                        // Each of the three listed sync statuses, FAILED included, counts as
                        // connected here, and the entered values are carried along.
                        RemoteConnectedIntegrationSyncStatus.COMPLETE,
                        RemoteConnectedIntegrationSyncStatus.IN_PROGRESS,
                        RemoteConnectedIntegrationSyncStatus.FAILED -> {
                            state.override {
                                ApiKeyIntegrationDetailUiState.Connected(
                                    remoteConnectedIntegration = this.remoteConnectedIntegration,
                                    integrationConfiguration = this.integrationConfiguration,
                                    status = status,
                                    firstConfigurationValue = this.firstConfigurationValue,
                                    secondConfigurationValue = this.secondConfigurationValue,
                                    isFirstConfigurationValueError = false,
                                    isSecondConfigurationValueError = false
                                )
                            }
                        }
                    }
                }
            }
            inState<ApiKeyIntegrationDetailUiState.Disconnecting> {
                // Runs once on entering Disconnecting. The disconnect call needs the id of the
                // remote connected integration, not the configuration name used for connecting.
                onEnter { state ->
                    val integrationConfiguration = state.snapshot.integrationConfiguration
                    // A connection made on this screen is not in the state (it holds the one loaded
                    // on entry), so it is read from the data source then; null when there is none.
                    val remoteConnectedIntegrationId =
                        (state.snapshot.remoteConnectedIntegration ?: remoteConnectedIntegrationFlow.first())?.id

                    // The disconnect click is tracked before the id check, so it is recorded even
                    // when no call is made.
                    trackingService
                        .trackIntegrationDisconnectClicked(integrationConfiguration.displayName)

                    // With no id to send, no call is made; the warning is logged and the machine
                    // returns to Connected with its status and values unchanged.
                    if (remoteConnectedIntegrationId == null) {
                        logger.w("Failed to disconnect integration, remote connected integration id was null!")
                        state.override {
                            ApiKeyIntegrationDetailUiState.Connected(
                                remoteConnectedIntegration = this.remoteConnectedIntegration,
                                integrationConfiguration = integrationConfiguration,
                                status = this.status,
                                firstConfigurationValue = this.firstConfigurationValue,
                                secondConfigurationValue = this.secondConfigurationValue,
                                isFirstConfigurationValueError = false,
                                isSecondConfigurationValueError = false
                            )
                        }
                    } else {
                        // As with connecting, success leaves the state alone; the status collector
                        // below decides when the removal shows up.
                        val disconnectResult =
                            integrationServiceClient.disconnectIntegration(remoteConnectedIntegrationId)
                        when (disconnectResult) {
                            is Either.Right -> state.noChange()

                            is Either.Left -> {
                                // Inside with, this is the error held by the Left result, passed
                                // to the logger as the first argument together with the message.
                                with(disconnectResult.value) {
                                    logger.w(
                                        this,
                                        "Failed to disconnect integration, allow user to try again."
                                    )
                                }
                                // The disconnect-failure branch falls back to Connected, keeping
                                // the entered values and the old status.
                                state.override {
                                    ApiKeyIntegrationDetailUiState.Connected(
                                        remoteConnectedIntegration = this.remoteConnectedIntegration,
                                        integrationConfiguration = integrationConfiguration,
                                        status = this.status,
                                        firstConfigurationValue = this.firstConfigurationValue,
                                        secondConfigurationValue = this.secondConfigurationValue,
                                        isFirstConfigurationValueError = false,
                                        isSecondConfigurationValueError = false
                                    )
                                }
                            }
                        }
                    }
                }
                // The held status is compared first, so a repeat of the value this state was built
                // with produces no new state. Coming from a disconnect click that value is the
                // last status seen while connected.
                collectWhileInState(integrationStatusFlow) { status, state ->
                    if (status == state.snapshot.status) {
                        // Example: with COMPLETE held, an emission of COMPLETE gives no change, so
                        // the state waits for the disconnect call or a different status.
                        state.noChange()
                    } else {
                        // A null status means the connection is gone: Unconnected is built with
                        // both entry fields emptied, unlike the failure path of Connecting, which
                        // keeps them.
                        if (status == null) {
                            state.override {
                                ApiKeyIntegrationDetailUiState.Unconnected(
                                    remoteConnectedIntegration = this.remoteConnectedIntegration,
                                    integrationConfiguration = this.integrationConfiguration,
                                    status = null,
                                    firstConfigurationValue = "",
                                    secondConfigurationValue = "",
                                    isFirstConfigurationValueError = false,
                                    isSecondConfigurationValueError = false
                                )
                            }
                        } else {
                            // A different non-null status, such as COMPLETE changing to FAILED, is
                            // taken as still connected and returns to Connected with the new
                            // status, also with empty fields.
                            state.override {
                                ApiKeyIntegrationDetailUiState.Connected(
                                    remoteConnectedIntegration = this.remoteConnectedIntegration,
                                    integrationConfiguration = this.integrationConfiguration,
                                    status = status,
                                    firstConfigurationValue = "",
                                    secondConfigurationValue = "",
                                    isFirstConfigurationValueError = false,
                                    isSecondConfigurationValueError = false
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
