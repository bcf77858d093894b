/*
 * Drives the onboarding step where the user picks the business or the free tier. It reports the
 * screen view and each tier change to tracking. The screen state is built once from remote config
 * values and exposed as a StateFlow. The chosen tier lives in a separate flow that starts on
 * whichever option is listed first. When the user continues, persistUserTier seeds or clears the
 * onboarding repository to match that tier and returns the next destination.
 */
package de.priviza.app.satellite.app.onboarding.userSwitch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.BusinessOnboardingScreenDestination
import de.priviza.app.satellite.app.destinations.DirectionDestination
import de.priviza.app.satellite.app.destinations.EnterNameScreenDestination
import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.domain.onboarding.model.OnboardingData
import de.priviza.app.satellite.core.domain.onboarding.model.UserTier
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource
import de.priviza.app.satellite.core.ui.icons.Groups
import de.priviza.app.satellite.core.ui.icons.Person
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

import text.ChannelNameOverride

internal class UserSwitchViewModel(
    remoteConfigDataSource: RemoteConfigDataSource,
    private val onboardingStateRepository: OnboardingStateRepository,
    private val tracking: TrackingService,
) : ViewModel() {
    init {
        // Runs once per instance, at construction, so the screen view is reported as soon as the
        // ViewModel exists.
        tracking.trackOnboarding(OnboardingStep.UserSwitchScreen)
    }

    /**
     * flowOf emits a single state, so the value never changes after the first collection. The
     * initial value carries only the tier order, so pricing and countries keep the state's
     * defaults until something subscribes. With the reverse flag set, the order becomes Free then
     * Business instead of Business then Free.
     */
    val uiState: StateFlow<UserSwitchScreenState> =
        flowOf(
            UserSwitchScreenState(
                flatratePlusPricing = remoteConfigDataSource.flatratePlusPricing,
                availableCountries = remoteConfigDataSource.availableCountries,
                if (remoteConfigDataSource.reverseOnboardingUserSwitchOptions) tiers.reversed().toPersistentList() else tiers,
            )
        ).stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribedWithDefaultTimeout(),
            UserSwitchScreenState(
                availableTiers = if (remoteConfigDataSource.reverseOnboardingUserSwitchOptions) tiers.reversed().toPersistentList() else tiers,
            ),
        )

    /**
     * Must stay below uiState because properties initialise in declaration order and this reads
     * uiState.value. At construction, uiState.value is still the stateIn initial value. The
     * selection therefore starts on Business, or on Free when the reverse flag is set.
     */
    private val _userTier =
        MutableStateFlow(
            uiState.value.availableTiers.first().userTier,
        )
    internal val userTier: StateFlow<UserTier> = _userTier.asStateFlow()

    fun persistUserTier(): DirectionDestination {
        // Any tier other than Free takes the business path.
        return if (userTier.value == UserTier.Free) {
            // Free users get a fresh OnboardingData before they enter their name.
            onboardingStateRepository.updateData(OnboardingData())
            EnterNameScreenDestination
        } else {
            // Business users get the stored onboarding state cleared instead.
            onboardingStateRepository.reset()
            BusinessOnboardingScreenDestination
        }
    }

    fun selectTier(newTier: UserTier) {
        _userTier.value = newTier
        // Every call is tracked, including one that re-selects the current tier.
        tracking.trackOnboardingPricingPlanSwitch(newTier)
    }
}

/**
 * Default display order. Index 0 decides the initial selection in the ViewModel above, so an empty
 * list would make first() throw there.
 */
val tiers: ImmutableList<UserSwitchOption> =
    persistentListOf(
        UserSwitchOption(
            UserTier.Business,
            ChannelNameOverride.ResourceText(R.string.user_switch_screen_business_tab_title),
            Cozy.icon.Groups,
        ),
        UserSwitchOption(
            UserTier.Free,
            ChannelNameOverride.ResourceText(R.string.user_switch_screen_free_tab_title),
            Cozy.icon.Person,
        ),
    )
