/*
 * Exposes the channels overview screen's state and turns taps into one-shot navigation commands.
 * uiState wraps each emitted set of groupings in Loaded and shares the result in viewModelScope.
 * The two navigate methods choose an OrgNavigationAction from the channel type or the grouping
 * kind and deliver it through uiCommands, which the screen has to collect for any navigation to
 * happen.
 */
package de.priviza.app.satellite.app.settings.channels

import androidx.core.net.toUri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.channel.model.SatelliteChannelType
import de.priviza.app.satellite.core.domain.channel.model.PrivizaChannelType
import de.priviza.app.satellite.core.domain.organisation.model.Grouping
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.PrivizaOrganisation
import de.priviza.app.satellite.core.domain.organisation.usecase.GetOrganisationsUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource

import java.util.SortedSet

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ChannelsOverviewViewModel(
    getOrganisationsUseCase: GetOrganisationsUseCase,
    private val remoteConfigDataSource: RemoteConfigDataSource,
    private val trackingService: TrackingService,
    private val logger: Logger,
) : ViewModel() {

    /**
     * Created with no capacity argument, so each send suspends until the screen receives the
     * command; this is why every send runs inside a coroutine.
     */
    val uiCommands = kotlinx.coroutines.channels.Channel<OrgNavigationAction>()

    /**
     * Collectors see Loading until the organisations flow emits its first set, then Loaded with
     * that set as-is, keeping the set's sorted order.
     */
    val uiState: StateFlow<ChannelsOverviewUiState> = getOrganisationsUseCase.organisationsWithChannels
        .map<SortedSet<Grouping>, ChannelsOverviewUiState>(ChannelsOverviewUiState::Loaded)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribedWithDefaultTimeout(), ChannelsOverviewUiState.Loading)

    fun navigateToChannelScreen(channel: Channel, organisationId: OrganisationId?) {
        // Launched because the handlers call the suspending send; the caller returns at once.
        viewModelScope.launch {
            when (val channelType = channel.type) {
                is SatelliteChannelType -> handleNavigateSatelliteChannel(channelType, channel, organisationId)
                is PrivizaChannelType -> handlePrivizaChannelType(channelType, channel)
            }
        }
    }

    private suspend fun handleNavigateSatelliteChannel(
        channelType: SatelliteChannelType,
        channel: Channel,
        organisationId: OrganisationId?,
    ) {
        when (channelType) {
            // Both single types open the same reachability settings and carry no channel or
            // organisation data.
            SatelliteChannelType.SMALL_SINGLE,
            SatelliteChannelType.RETAIL_SINGLE,
            -> uiCommands.send(OrgNavigationAction.GoToReachabilitySettings)

            // A tap on this type sends nothing, so the screen stays put.
            SatelliteChannelType.BUSINESS_SINGLE -> {
                // No navigation for this channel type.
            }
            SatelliteChannelType.BUSINESS_TEAM,
            SatelliteChannelType.BUSINESS_TEST,
            -> {
                // Team and test channels need an organisation for their detail screen; without one
                // only a warning is logged and no command is sent.
                if (organisationId == null) {
                    logger.w("Cannot navigate to satellite business channel ${channel.id} because organisationId is null.")
                } else {
                    uiCommands.send(
                        OrgNavigationAction.GoToSatelliteChannelDetail(channel.id, organisationId),
                    )
                }
            }
            // Free channels go to the legacy settings, identified by channel id alone.
            SatelliteChannelType.FREE -> {
                uiCommands.send(
                    OrgNavigationAction.GoToLegacyChannelSettings(channelId = channel.id),
                )
            }
        }
    }

    private suspend fun handlePrivizaChannelType(
        channelType: PrivizaChannelType,
        channel: Channel,
    ) {
        when (channelType) {
            // Both types lead to the same detail screen, keyed only by channel id.
            PrivizaChannelType.Personal,
            PrivizaChannelType.Shared,
            -> uiCommands.send(OrgNavigationAction.GoToPrivizaChannelDetail(channel.id))
        }
    }

    fun navigateToEditGroupingScreen(grouping: Grouping) {
        // Only a PrivizaOrganisation can yield a URL; any other grouping ends with a null URL and
        // no command.
        val url = when (grouping) {
            is PrivizaOrganisation -> {
                // Tracked for every PrivizaOrganisation, even when no URL comes back.
                trackingService.trackManageBusinessAccountClicked()
                remoteConfigDataSource.privizaAppWebEditOrgUrl
            }
            else -> null
        }
        // A null URL skips the launch entirely, so no custom tab is requested.
        url?.toUri()?.let { uri ->
            viewModelScope.launch {
                uiCommands.send(OrgNavigationAction.ShowCustomTab(uri))
            }
        }
    }
}
