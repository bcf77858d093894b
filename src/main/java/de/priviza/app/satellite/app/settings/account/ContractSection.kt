/*
 * Renders the plan part of the account settings and crossfades between three kinds of content: a
 * flatrate item, a free-tier block with remaining minutes and an upsell, or a loading placeholder.
 * Nothing at all is shown when the account state is not available. In the other three states, an
 * optional porting section follows the plan item. Clicks are only forwarded to the callbacks the
 * caller passes in.
 */
package de.priviza.app.satellite.app.settings.account

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.user.model.AccountStateWithContingent
import de.priviza.app.satellite.core.domain.user.model.PortingTicketState
import unnamed.PortingSection
import de.priviza.app.satellite.core.ui.components.animations.Crossfade
import de.priviza.app.satellite.core.ui.components.listitem.Section
import de.priviza.app.satellite.core.ui.components.listitem.UpsellListItem

@Suppress("LongMethod")
@Composable
internal fun ContractSection(
    accountState: AccountStateWithContingent,
    onSubscriptionManagementClick: () -> Unit,
    showPortingSection: Boolean,
    portNumber: () -> Unit,
    onPortFailedClick: () -> Unit,
    portState: PortingTicketState,
    remainingMinutesText: String?,
    remainingDaysText: String?,
    bookFlatratePlusButtonClick: () -> Unit,
) {
    // Keying on the state's class means the crossfade runs only when the kind of account changes.
    // For example, two Free states with different remaining minutes share one key and update in
    // place.
    Crossfade(
        targetState = accountState,
        contentKey = { it::class.toString() },
    ) { currentAccountState ->
        if (currentAccountState != AccountStateWithContingent.AccountStateNotAvailable) {
            // Only reached for Flatrate, Free and Loading, so the not-available state hides the
            // title and the porting section as well.
            Section(
                title = stringResource(R.string.settings_account_your_plan),
                content = {
                    when (currentAccountState) {
                        AccountStateWithContingent.Flatrate -> {
                            // The remaining-days text is passed as the flatrate value and may
                            // still be null.
                            FlatrateSettingsListItem(
                                flatrate = remainingDaysText,
                                onClick = onSubscriptionManagementClick,
                            )
                        }
                        is AccountStateWithContingent.Free -> {
                            RemainingMinutesListItem(
                                remainingMinutes = currentAccountState.contingent.remaining,
                                remainingDays = currentAccountState.remainingDays,
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            // Null texts fall back to the loading string. For example, with
                            // remainingMinutesText null and remainingDaysText set, only the
                            // minutes slot reads as loading.
                            UpsellListItem(
                                title = stringResource(R.string.flatrate_plus_list_item_headline),
                                message = stringResource(
                                    R.string.flatrate_plus_list_item_body_text,
                                    remainingMinutesText ?: stringResource(R.string.loading),
                                    remainingDaysText ?: stringResource(R.string.loading),
                                ),
                                upsellButtonCtaText = stringResource(R.string.book_plus_description_cta),
                                onClick = bookFlatratePlusButtonClick,
                            )
                        }
                        AccountStateWithContingent.Loading -> {
                            LoadingAccountContingent()
                        }
                        // Keeps the when covering every state, although this branch cannot run
                        // because of the check before Section.
                        AccountStateWithContingent.AccountStateNotAvailable -> {} // handled above
                    }
                    if (showPortingSection) {
                        Spacer(modifier = Modifier.height(24.dp))
                        // The arguments are positional, so their order must match PortingSection's
                        // parameters.
                        PortingSection(
                            portState,
                            onPortFailedClick,
                            portNumber,
                        )
                    }
                },
            )
        }
    }
}
