/*
 * Builds the business channel list screen's state by combining four flows: the ordered channel
 * entries, the repository's loaded flag, whether to show business account settings, and the
 * service URL. Remote config values are read once at construction and wrapped in MutableStateFlows
 * so they can join the combine. The result is shared as a StateFlow that stops collecting its
 * sources 5 seconds after the last subscriber leaves.
 */
package de.priviza.app.satellite.app.settings.business

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.data.DataState
import de.priviza.app.satellite.core.domain.organisation.usecase.CurrentUserIsOrganisationAdminInAnyOrganisationUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource
import de.priviza.app.satellite.repository.channel.ChannelDataRepository
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class BusinessChannelListViewModel(
  channelDataRepository: ChannelDataRepository,
  remoteConfigDataSource: RemoteConfigDataSource,
  currentUserIsOrganisationAdminInAnyOrganisationUseCase: CurrentUserIsOrganisationAdminInAnyOrganisationUseCase,
  private val trackingService: TrackingService,
) : ViewModel() {

  // Active channels first, then inactive ones, each sorted by name
  private val channels = channelDataRepository
    .businessTeamChannels.map {
      // The split on isUserActive keeps each group in name order, so active B, inactive A and
      // active C come out as B, C, A. Every entry's icon is then replaced with the group drawable.
      val activeToday = it.filter { c -> c.isUserActive }.sortedBy { c -> c.channelName }
      val closedToday = it.filterNot { c -> c.isUserActive }.sortedBy { c -> c.channelName }
      (activeToday + closedToday).map { channel ->
        channel.copy(icon = R.drawable.ic_group)
      }
    }

  private val loadingFinished = channelDataRepository.firebaseLoaded

  /**
   * Read once here and never set again in this class, so remote config changes after construction
   * do not reach the UI state.
   */
  private val businessAccountServiceEnabled =
    MutableStateFlow(remoteConfigDataSource.businessAccountServiceEnabled)

  private val isCurrentUserOrganisationAdmin =
    currentUserIsOrganisationAdminInAnyOrganisationUseCase.currentUserIsOrganisationAdminInAnyOrganisation

  /**
   * True only when the admin state is Present with value true and the feature is enabled; any
   * other DataState gives false.
   */
  private val shouldShowBusinessAccountSettings =
    businessAccountServiceEnabled.combine(
      isCurrentUserOrganisationAdmin,
    ) { featureEnabled, isAdmin ->
      isAdmin is DataState.Present &&
              isAdmin.value &&
              featureEnabled
    }

  private val businessAccountServiceUrl: MutableStateFlow<String> =
    MutableStateFlow(remoteConfigDataSource.businessAccountServiceUrl)

  /**
   * combine emits only after all four sources have emitted; until then collectors see the default
   * state, with loadingFinished false and no channels.
   */
  val uiState = combine(
    channels,
    loadingFinished,
    shouldShowBusinessAccountSettings,
    businessAccountServiceUrl,
  ) { channels, loadingFinished, shouldShowBusinessAccountSettings, businessAccountServiceUrl ->
    BusinessChannelListUiState(
      channels = channels,
      loadingFinished = loadingFinished,
      shouldShowBusinessAccountSettings = shouldShowBusinessAccountSettings,
      businessAccountServiceUrl = businessAccountServiceUrl,
    )
  }.stateIn(
    scope = viewModelScope,
    started = SharingStarted.WhileSubscribed(5.seconds),
    initialValue = BusinessChannelListUiState(),
  )

  fun trackManageBusinessAccountClicked() = trackingService.trackManageBusinessAccountClicked()
}
