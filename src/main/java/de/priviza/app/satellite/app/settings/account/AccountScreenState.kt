/*
 * Holds the whole account screen state as one immutable value, with defaults that describe the
 * screen before any data arrives. Loading-typed fields start as Loading, the access flags start as
 * true, and the optional strings start as null. Updates are expected to produce new copies rather
 * than change fields in place.
 */
package de.priviza.app.satellite.app.settings.account

import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.domain.license.model.License
import de.priviza.app.satellite.core.domain.user.model.AccountStateWithContingent
import de.priviza.app.satellite.core.domain.user.model.PortingTicketState

/**
 * The access flags default to true, so a section stays visible unless something explicitly sets
 * its flag to false.
 */
data class AccountScreenState(
    val hasNewsletter: Boolean = false,
    val licenses: List<License> = emptyList(),
    val portingAvailable: LoadingState<Boolean> = LoadingState.Loading,
    val portState: PortingTicketState = PortingTicketState.NoneOrCompleted,
    val userDataLoadingState: LoadingState<UserInformation> = LoadingState.Loading,
    val accountState: AccountStateWithContingent = AccountStateWithContingent.Loading,
    val hasAccessToAccountDeletionButton: Boolean = true,
    val hasAccessToPlayingAndTogglingPodcast: Boolean = true,
    val hasAccessToNewsletterSection: Boolean = true,
    val hasAccessToPrimaryPhoneNumberInSettings: Boolean = true,
    val flatRatePlusPricing: String? = null,
    val availableCountries: String? = null,
)
