package de.priviza.app.satellite.app.settings.integrations

import dd.h_2
import dd.j_2
import ut.b
import ut.g_2
import vt.V
import vt.k
import vt.B
import e9.a_2
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.integrations.contract.AvailableIntegrationsDataSource
import de.priviza.app.satellite.core.domain.integrations.contract.IntegrationServiceClient
import de.priviza.app.satellite.core.domain.integrations.contract.RemoteConnectedIntegrationDataSource
import de.priviza.app.satellite.core.domain.integrations.model.RemoteConnectedIntegrationSyncStatus
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService

class ApiKeyIntegrationDetailStateMachine(
    integrationName: String,
    availableIntegrationsDataSource: AvailableIntegrationsDataSource,
    remoteConnectedIntegrationDataSource: RemoteConnectedIntegrationDataSource,
    private val integrationServiceClient: IntegrationServiceClient,
    private val trackingService: TrackingService,
    private val logger: Logger
) : j_2<
        ApiKeyIntegrationDetailUiState,
        Any
        >(ApiKeyIntegrationDetailUiState.Loading) {

    // One-off commands such as the connect-failure snackbar go through this channel rather than
    // into the UI state.
    private val _uiCommands: g_2<ApiKeyIntegrationDetailUiCommand> = b()
    val uiCommands: vt.g_2<ApiKeyIntegrationDetailUiCommand> = _uiCommands.V()

    init {
        val integrationFlow = availableIntegrationsDataSource.getIntegration(integrationName)
        val integrationStatusFlow =
            remoteConnectedIntegrationDataSource.getIntegrationStatus(integrationName)
        // Pairs the configuration with the remote connected integration so the Loading handler
        // gets both in one value.
        val integrationInformationFlow = k(
            integrationFlow,
            remoteConnectedIntegrationDataSource.getIntegration(integrationName)
        ) { integrationConfiguration, remoteConnectedIntegration ->
            integrationConfiguration to remoteConnectedIntegration
        }
        spec {
            c(ApiKeyIntegrationDetailUiState.Loading::class) {
                // The destructured pair is the configuration and the remote connected integration
                // combined below.
                f(integrationInformationFlow) { (integrationConfiguration, remoteConnectedIntegration), state ->
                    if (integrationConfiguration == null) {
                        // With no configuration for this name, neither an Unconnected nor a
                        // Connected state is built.
                        state.c()
                    } else {
                        // A known sync status means the integration is already connected.
                        val integrationStatus = integrationStatusFlow.B()
                        // A null status here always yields Unconnected with empty inputs and both
                        // flags false.
                        if (integrationStatus == null) {
                            state.d {
                                ApiKeyIntegrationDetailUiState.Unconnected(
                                    remoteConnectedIntegration = remoteConnectedIntegration,
                                    integrationConfiguration = integrationConfiguration,
                                    status = integrationStatus,
                                    firstConfigurationValue = "",
                                    secondConfigurationValue = "",
                                    isFirstConfigurationValid = false,
                                    isSecondConfigurationValid = false
                                )
                            }
                        } else {
                            state.d {
                                ApiKeyIntegrationDetailUiState.Connected(
                                    remoteConnectedIntegration = remoteConnectedIntegration,
                                    integrationConfiguration = integrationConfiguration,
                                    status = integrationStatus,
                                    firstConfigurationValue = "",
                                    secondConfigurationValue = "",
                                    isFirstConfigurationValid = false,
                                    isSecondConfigurationValid = false
                                )
                            }
                        }
                    }
                }
            }
            c(ApiKeyIntegrationDetailUiState.Unconnected::class) {
                // A non-null status arriving while unconnected builds Connecting with whatever
                // values were typed so far, even if they were never validated.
                f(integrationStatusFlow) { status, state ->
                    if (status != null) {
                        state.d {
                            ApiKeyIntegrationDetailUiState.Connecting(
                                remoteConnectedIntegration = it.remoteConnectedIntegration,
                                integrationConfiguration = it.integrationConfiguration,
                                status = it.status,
                                firstConfigurationValue = it.firstConfigurationValue,
                                secondConfigurationValue = it.secondConfigurationValue
                            )
                        }
                    } else {
                        state.c()
                    }
                }
                j(
                    ApiKeyIntegrationDetailUiActions.ConnectIntegrationClicked::class,
                    h_2.CANCEL_PREVIOUS
                ) { _, spec ->
                    val isFirstConfigurationValueValid =
                        spec.a().firstConfigurationValue.isNotEmpty()
                    val isSecondConfigurationValueValid =
                        spec.a().secondConfigurationValue.isNotEmpty()
                    if (isFirstConfigurationValueValid && isSecondConfigurationValueValid) {
                        spec.d {
                            ApiKeyIntegrationDetailUiState.Connecting(
                                remoteConnectedIntegration = it.remoteConnectedIntegration,
                                integrationConfiguration = it.integrationConfiguration,
                                status = it.status,
                                firstConfigurationValue = it.firstConfigurationValue,
                                secondConfigurationValue = it.secondConfigurationValue
                            )
                        }
                    } else {
                        // The flags carry the negation of the check, so true marks a field that
                        // failed. Only emptiness is checked. For example, first "abc" and second
                        // "" give isFirstConfigurationValid = false and isSecondConfigurationValid
                        // = true.
                        spec.b {
                            copy(
                                isFirstConfigurationValid = !isFirstConfigurationValueValid,
                                isSecondConfigurationValid = !isSecondConfigurationValueValid
                            )
                        }
                    }
                }
                // Editing a field clears only that field's marker; the other field keeps its flag
                // until the next connect attempt.
                j(
                    ApiKeyIntegrationDetailUiActions.FirstConfigurationValueChanged::class,
                    h_2.CANCEL_PREVIOUS
                ) { action, spec ->
                    spec.b {
                        copy(
                            firstConfigurationValue = action.value,
                            isFirstConfigurationValid = false
                        )
                    }
                }
                j(
                    ApiKeyIntegrationDetailUiActions.SecondConfigurationValueChanged::class,
                    h_2.CANCEL_PREVIOUS
                ) { action, spec ->
                    spec.b {
                        copy(
                            secondConfigurationValue = action.value,
                            isSecondConfigurationValid = false
                        )
                    }
                }
            }
            c(ApiKeyIntegrationDetailUiState.Connected::class) {
                f(integrationStatusFlow) { status, state ->
                    if (status == null) {
                        // A status dropping to null while connected builds Disconnecting with
                        // status null, not the previous status.
                        state.d {
                            ApiKeyIntegrationDetailUiState.Disconnecting(
                                remoteConnectedIntegration = it.remoteConnectedIntegration,
                                integrationConfiguration = it.integrationConfiguration,
                                status = null,
                                firstConfigurationValue = it.firstConfigurationValue,
                                secondConfigurationValue = it.secondConfigurationValue
                            )
                        }
                    } else {
                        // Non-null updates only refresh the sync status and leave the entered
                        // values and flags untouched.
                        state.b { copy(status = status) }
                    }
                }
                // Clicking disconnect builds Disconnecting, so the disconnect call and its
                // tracking run in that state rather than here.
                j(
                    ApiKeyIntegrationDetailUiActions.DisconnectIntegrationClicked::class,
                    h_2.CANCEL_PREVIOUS
                ) { _, spec ->
                    spec.d {
                        // The current status is kept on purpose so the status handler in
                        // Disconnecting can tell a repeated value from a real change.
                        ApiKeyIntegrationDetailUiState.Disconnecting(
                            remoteConnectedIntegration = it.remoteConnectedIntegration,
                            integrationConfiguration = it.integrationConfiguration,
                            status = it.status,
                            firstConfigurationValue = spec.a().firstConfigurationValue,
                            secondConfigurationValue = spec.a().secondConfigurationValue
                        )
                    }

                }
            }
            c(ApiKeyIntegrationDetailUiState.Connecting::class) {
                m { state ->
                    val integrationName = state.a().integrationConfiguration.displayName
                    val configuration = state.a().integrationConfiguration
                    // Tracking runs before the connect call, so the click is recorded whatever the
                    // call returns.
                    trackingService.trackIntegrationConnectClicked(integrationName)
                    // configuration.name is sent to the service, while displayName is used only
                    // for tracking.
                    val connectResult = integrationServiceClient.connectIntegration(
                        configuration.name,
                        state.a().firstConfigurationValue,
                        state.a().secondConfigurationValue
                    )
                    when (connectResult) {
                        is a_2.c_2 -> state.c()

                        is a_2.b_2 -> {
                            // The snackbar command is emitted before the replacement state is
                            // built, keeping the values the user entered.
                            _uiCommands.l(ApiKeyIntegrationDetailUiCommand.DisplayConnectFailedSnackbar)
                            state.d {
                                ApiKeyIntegrationDetailUiState.Connected(
                                    remoteConnectedIntegration = it.remoteConnectedIntegration,
                                    integrationConfiguration = configuration,
                                    status = it.status,
                                    firstConfigurationValue = it.firstConfigurationValue,
                                    secondConfigurationValue = it.secondConfigurationValue,
                                    isFirstConfigurationValid = false,
                                    isSecondConfigurationValid = false
                                )
                            }
                        }
                    }
                }
                // Any non-null sync status, FAILED included, counts as connected; FAILED describes
                // syncing, not the connect call. The when is a statement over an enum plus null,
                // so adding an enum value requires a branch here.
                f(integrationStatusFlow) { status, state ->
                    when (status) {
                        null -> state.c()

                        RemoteConnectedIntegrationSyncStatus.COMPLETE,
                        RemoteConnectedIntegrationSyncStatus.IN_PROGRESS,
                        RemoteConnectedIntegrationSyncStatus.FAILED -> {
                            state.d {
                                ApiKeyIntegrationDetailUiState.Connected(
                                    remoteConnectedIntegration = it.remoteConnectedIntegration,
                                    integrationConfiguration = it.integrationConfiguration,
                                    status = status,
                                    firstConfigurationValue = it.firstConfigurationValue,
                                    secondConfigurationValue = it.secondConfigurationValue,
                                    isFirstConfigurationValid = false,
                                    isSecondConfigurationValid = false
                                )
                            }
                        }
                    }
                }
            }
            c(ApiKeyIntegrationDetailUiState.Disconnecting::class) {
                m { state ->
                    val integrationConfiguration = state.a().integrationConfiguration
                    // The id is nullable because the remote connected integration may be absent in
                    // the current state.
                    val remoteConnectedIntegrationId = state.a().remoteConnectedIntegration?.id

                    trackingService
                        .trackIntegrationDisconnectClicked(integrationConfiguration.displayName)

                    // Without a remote id there is nothing to pass to disconnectIntegration, so no
                    // call is made. The Connected state is rebuilt so the user can try again.
                    if (remoteConnectedIntegrationId == null) {
                        logger.w("Failed to disconnect integration, remote connected integration id was null!")
                        state.d {
                            ApiKeyIntegrationDetailUiState.Connected(
                                remoteConnectedIntegration = it.remoteConnectedIntegration,
                                integrationConfiguration = integrationConfiguration,
                                status = it.status,
                                firstConfigurationValue = it.firstConfigurationValue,
                                secondConfigurationValue = it.secondConfigurationValue,
                                isFirstConfigurationValid = false,
                                isSecondConfigurationValid = false
                            )
                        }
                    } else {
                        val disconnectResult =
                            integrationServiceClient.disconnectIntegration(remoteConnectedIntegrationId)
                        when (disconnectResult) {
                            is a_2.c_2 -> state.c()

                            is a_2.b_2 -> {
                                with(disconnectResult.c()) {
                                    logger.w(
                                        this,
                                        "Failed to disconnect integration, allow user to try again."
                                    )
                                }
                                // The disconnect-failure branch falls back to Unconnected, keeping
                                // the entered values and the old status.
                                state.d {
                                    ApiKeyIntegrationDetailUiState.Unconnected(
                                        remoteConnectedIntegration = it.remoteConnectedIntegration,
                                        integrationConfiguration = integrationConfiguration,
                                        status = it.status,
                                        firstConfigurationValue = it.firstConfigurationValue,
                                        secondConfigurationValue = it.secondConfigurationValue,
                                        isFirstConfigurationValid = false,
                                        isSecondConfigurationValid = false
                                    )
                                }
                            }
                        }
                    }
                }
                // The held status is compared first, so a repeat of the value this state was built
                // with produces no new state. Coming from the Connected status handler that value
                // is already null, so a null arriving here is ignored as well.
                f(integrationStatusFlow) { status, state ->
                    if (status == state.a().status) {
                        state.c()
                    } else {
                        if (status == null) {
                            // A null status means the disconnect took effect, so inputs are
                            // cleared for a fresh connect.
                            state.d {
                                ApiKeyIntegrationDetailUiState.Unconnected(
                                    remoteConnectedIntegration = it.remoteConnectedIntegration,
                                    integrationConfiguration = it.integrationConfiguration,
                                    status = null,
                                    firstConfigurationValue = "",
                                    secondConfigurationValue = "",
                                    isFirstConfigurationValid = false,
                                    isSecondConfigurationValid = false
                                )
                            }
                        } else {
                            // A different non-null status means the integration is still
                            // connected, so Connected is rebuilt with cleared inputs.
                            state.d {
                                ApiKeyIntegrationDetailUiState.Connected(
                                    remoteConnectedIntegration = it.remoteConnectedIntegration,
                                    integrationConfiguration = it.integrationConfiguration,
                                    status = status,
                                    firstConfigurationValue = "",
                                    secondConfigurationValue = "",
                                    isFirstConfigurationValid = false,
                                    isSecondConfigurationValid = false
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
