/*
 * Runs the detail screen for one OAuth integration as a FlowRedux state machine with four states:
 * Loading, Unconnected, Connected and Disconnecting. Loading waits until the integration's
 * configuration is available, then picks Unconnected or Connected from one reading of the status
 * flow. After that, the status flow moves the screen between Unconnected and Connected. A connect
 * click fetches an authentication URL and sends it out through a one-shot command flow. A
 * disconnect click enters Disconnecting, whose entry block calls the service and falls back to
 * Connected on failure. Every state reuses the same data-source flows, which are built once in
 * init.
 */
package de.priviza.app.satellite.app.settings.integrations

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.integrations.contract.AvailableIntegrationsDataSource
import de.priviza.app.satellite.core.domain.integrations.contract.IntegrationServiceClient
import de.priviza.app.satellite.core.domain.integrations.contract.RemoteConnectedIntegrationDataSource
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfiguration
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService

import com.freeletics.flowredux.dsl.FlowReduxStateMachine


import functional.Either
import kotlinx.coroutines.channels.Channel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Actions are typed as Any, so any object can be dispatched. Only ConnectIntegrationClicked in
 * Unconnected and DisconnectIntegrationClicked in Connected have handlers here.
 */
class OAuthIntegrationDetailStateMachine(
    integrationName: IntegrationName,
    availableIntegrationsDataSource: AvailableIntegrationsDataSource,
    remoteConnectedIntegrationDataSource: RemoteConnectedIntegrationDataSource,
    private val integrationServiceClient: IntegrationServiceClient,
    private val trackingService: TrackingService,
    private val logger: Logger,
) : FlowReduxStateMachine<
    OAuthIntegrationDetailUiState,
    Any,
>(
    initialState = OAuthIntegrationDetailUiState.Loading,
) {
    /**
     * Channel() with no capacity is a rendezvous channel, so each send suspends until a collector
     * takes the command. receiveAsFlow hands each command to one collector only and never replays
     * it.
     */
    private val _uiCommands = Channel<OAuthIntegrationDetailUiCommands>()
    val uiCommands: Flow<OAuthIntegrationDetailUiCommands> = _uiCommands.receiveAsFlow()

    init {
        // These flow instances are shared by every state block, and each collectWhileInState
        // starts its own collection only while its state is active.
        val integrationFlow = availableIntegrationsDataSource.getIntegration(integrationName)
        val integrationStatusFlow = remoteConnectedIntegrationDataSource.getIntegrationStatus(integrationName)
        val remoteConnectedIntegrationFlow = remoteConnectedIntegrationDataSource.getIntegration(integrationName)
        // combine emits nothing until both flows have emitted once. After that it emits the latest
        // pair whenever either flow changes.
        val integrationInformationFlow = combine(
            integrationFlow,
            remoteConnectedIntegrationFlow,
        ) { configs, remotes ->
            Pair(configs, remotes)
        }

        spec {
            inState<OAuthIntegrationDetailUiState.Loading> {
                collectWhileInState(integrationInformationFlow) { (integrationConfiguration, remoteConnection), state ->
                    if (integrationConfiguration == null) {
                        // No configuration for this integration yet, stay in Loading
                        state.noChange()
                    } else {
                        // first() reads a single status value, suspending until one arrives. Later
                        // status changes are handled by the Unconnected and Connected collectors,
                        // not here.
                        val status = integrationStatusFlow.first()
                        // A null status is treated as not connected. The third constructor
                        // argument is passed as null.
                        if (status == null) {
                            state.override {
                                OAuthIntegrationDetailUiState.Unconnected(
                                    remoteConnectedIntegration = remoteConnection,
                                    integrationConfiguration = integrationConfiguration,
                                    null,
                                )
                            }
                        } else {
                            state.override {
                                OAuthIntegrationDetailUiState.Connected(
                                    remoteConnectedIntegration = remoteConnection,
                                    integrationConfiguration = integrationConfiguration,
                                    status = status,
                                )
                            }
                        }
                    }
                }
            }
            inState<OAuthIntegrationDetailUiState.Unconnected> {
                // The first non-null status moves the screen to Connected. The configuration and
                // remote connection captured in Loading are carried over as they are, even if the
                // remote connection was null then.
                collectWhileInState(integrationStatusFlow) { status, state ->
                    if (status != null) {
                        state.override {
                            OAuthIntegrationDetailUiState.Connected(
                                remoteConnectedIntegration = remoteConnectedIntegration,
                                integrationConfiguration = integrationConfiguration,
                                status = status,
                            )
                        }
                    } else {
                        state.noChange()
                    }
                }

                on<OAuthIntegrationDetailUiActions.ConnectIntegrationClicked> { _, state ->
                    val integrationConfiguration = state.snapshot.integrationConfiguration
                    // Tracking happens before the URL request, so a click is counted even when the
                    // request fails.
                    trackingService.trackIntegrationConnectClicked(integrationConfiguration.displayName)
                    // This suspends the handler until the URL request finishes and, on success,
                    // until the UI receives the command. The move to Connected never happens here;
                    // it comes only from the status collector above.
                    connectOAuthIntegration(integrationConfiguration)
                    state.noChange()
                }
            }
            inState<OAuthIntegrationDetailUiState.Connected> {
                // A null status returns the screen to Unconnected. A non-null status only updates
                // the status field through copy, so the state stays Connected with its other
                // fields unchanged.
                collectWhileInState(integrationStatusFlow) { status, state ->
                    if (status == null) {
                        state.override {
                            OAuthIntegrationDetailUiState.Unconnected(
                                remoteConnectedIntegration = remoteConnectedIntegration,
                                integrationConfiguration = integrationConfiguration,
                                null,
                            )
                        }
                    } else {
                        state.mutate {
                            copy(status = status)
                        }
                    }
                }

                on<OAuthIntegrationDetailUiActions.DisconnectIntegrationClicked> { _, state ->
                    state.override {
                        // Disconnecting carries the same three fields as Connected, so the failure
                        // paths below can rebuild Connected exactly as it was.
                        OAuthIntegrationDetailUiState.Disconnecting(
                            remoteConnectedIntegration = remoteConnectedIntegration,
                            integrationConfiguration = integrationConfiguration,
                            status = status,
                        )
                    }
                }
            }
            inState<OAuthIntegrationDetailUiState.Disconnecting> {
                // onEnter runs once each time the machine enters Disconnecting. Each disconnect
                // click therefore makes one service call.
                onEnter { state ->
                    val integrationConfiguration = state.snapshot.integrationConfiguration
                    val remoteConnectedIntegration = state.snapshot.remoteConnectedIntegration
                    // A connection made while this screen was open is not in the state (it holds
                    // the one loaded on entry), so it is read from the data source then; the id is
                    // null when there is no connection, and then no disconnect call can be made.
                    val integrationId = (remoteConnectedIntegration ?: remoteConnectedIntegrationFlow.first())?.id

                    // This runs on every entry, so each retry after a failure is tracked again.
                    trackingService.trackIntegrationDisconnectClicked(integrationConfiguration.displayName)

                    if (integrationId == null) {
                        // Without an id the integration can't be disconnected
                        logger.w("Failed to disconnect integration, remote connected integration id is null! Allow user to try again.")
                        // Returning to Connected with the unchanged fields lets a later
                        // DisconnectIntegrationClicked start another attempt.
                        state.override {
                            OAuthIntegrationDetailUiState.Connected(
                                remoteConnectedIntegration = this.remoteConnectedIntegration,
                                integrationConfiguration = integrationConfiguration,
                                status = status,
                            )
                        }
                    } else {
                        // The state does not change on the Success branch; the status flow decides the
                        // next state.
                        val result = integrationServiceClient.disconnectIntegration(integrationId)
                        // Either.Left holds the failure value, which is passed to the logger.
                        // Either.Right means the call succeeded.
                        when (result) {
                            is Either.Left -> {
                                logger.w(result.value, "Failed to disconnect integration, allow user to try again.")
                                // Go back to Connected state to allow the user to retry
                                state.override {
                                    OAuthIntegrationDetailUiState.Connected(
                                        remoteConnectedIntegration = this.remoteConnectedIntegration,
                                        integrationConfiguration = integrationConfiguration,
                                        status = status,
                                    )
                                }
                            }
                            is Either.Right -> {
                                // The status flow below drives the next transition
                                state.noChange()
                            }
                        }
                    }
                }
                // This collector runs alongside the onEnter block, so status changes are seen
                // while the disconnect call is still pending.
                collectWhileInState(integrationStatusFlow) { status, state ->
                    if (status == state.snapshot.status) {
                        state.noChange()
                    } else if (status == null) {
                        state.override {
                            OAuthIntegrationDetailUiState.Unconnected(
                                remoteConnectedIntegration = remoteConnectedIntegration,
                                integrationConfiguration = integrationConfiguration,
                                null,
                            )
                        }
                    } else {
                        state.override {
                            OAuthIntegrationDetailUiState.Connected(
                                remoteConnectedIntegration = remoteConnectedIntegration,
                                integrationConfiguration = integrationConfiguration,
                                status = status,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from the connect handler, so the handler stays suspended while this function waits,
     * including while the rendezvous send waits for a collector.
     */
    private suspend fun connectOAuthIntegration(integrationConfiguration: IntegrationConfiguration) {
        // Only the Success branch sends a command. The other branch only logs, and the state stays
        // Unconnected so the click can be repeated.
        val authUriResult = integrationServiceClient.getAuthenticationUrl(integrationConfiguration)
        when (authUriResult) {
            is Either.Left -> {
                logger.e("Failed to fetch auth URI for integration ${integrationConfiguration.name}")
            }
            is Either.Right -> {
                // authUriResult.value is the URL returned by the client, wrapped in a command for
                // whoever collects uiCommands.
                _uiCommands.send(OAuthIntegrationDetailUiCommands.OpenAuthUri(authUriResult.value))
            }
        }
    }
}
