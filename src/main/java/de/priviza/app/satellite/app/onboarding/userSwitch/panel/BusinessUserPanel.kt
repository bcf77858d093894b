/*
 * Renders the business-tier option on the tier selection screen as a UserSwitchPanel with six
 * feature rows. The public entry gets its price text from a Koin-provided ViewModel and takes the
 * international call price from its caller. It passes both to a private content function that
 * resolves all strings from resources. If the business price is missing, the pricing line becomes
 * an empty string. If the international price is missing, that row shows the loading text instead.
 */
package de.priviza.app.satellite.app.onboarding.userSwitch.panel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.material.icons.outlined.Schedule
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.onboarding.userSwitch.PanelItem
import de.priviza.app.satellite.core.ui.icons.AvgPace
import de.priviza.app.satellite.core.ui.icons.GlobeUk
import de.priviza.app.satellite.core.ui.icons.P2P
import de.priviza.app.satellite.core.ui.icons.StackedInbox
import de.priviza.app.satellite.core.ui.theme.Cozy

import kotlinx.collections.immutable.persistentListOf

import org.koin.androidx.compose.koinViewModel

@Composable
internal fun BusinessUserPanel(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    internationalPricing: String? = null,
) {
    // Resolved through Koin, so the instance is scoped to the surrounding ViewModelStoreOwner and
    // is not recreated on each composition.
    val viewModel: BusinessUserPanelViewModel = koinViewModel()
    // businessPricing is a getter read during composition, so its formatting runs again on every
    // recomposition of this function.
    BusinessUserPanelContent(
        modifier = modifier,
        businessPricing = viewModel.businessPricing,
        internationalPricing = internationalPricing,
        onClick = onClick,
    )
}

/**
 * Stateless counterpart that takes every value as a parameter; its null defaults are what the
 * fallbacks below handle.
 */
@Composable
private fun BusinessUserPanelContent(
    modifier: Modifier = Modifier,
    businessPricing: String? = null,
    internationalPricing: String? = null,
    onClick: () -> Unit = {},
) {
    // A formatted businessPricing is inserted into the user_switch_screen_business_pricing
    // template, while null gives an empty pricingInfo instead of a template with a missing
    // argument. A null internationalPricing passes the loading string as the argument of the
    // international calls description, so that row reads as loading until a price arrives.
    UserSwitchPanel(
        title = stringResource(R.string.user_switch_screen_business_title),
        numberOfCallers = stringResource(R.string.user_switch_screen_business_number_of_callers),
        pricingInfo = businessPricing?.let { stringResource(R.string.user_switch_screen_business_pricing, businessPricing) } ?: "",
        modifier = modifier,
        items =
            persistentListOf(
                PanelItem(
                    Cozy.icon.P2P,
                    stringResource(R.string.user_switch_screen_business_group_calling_title),
                    stringResource(R.string.user_switch_screen_business_group_calling_description),
                ),
                PanelItem(
                    Cozy.icon.StackedInbox,
                    stringResource(R.string.user_switch_screen_business_shared_inbox_title),
                    stringResource(R.string.user_switch_screen_business_shared_inbox_description),
                ),
                PanelItem(
                    Icons.Outlined.Schedule,
                    stringResource(R.string.user_switch_screen_business_call_profiles_title),
                    stringResource(R.string.user_switch_screen_business_call_profiles_description),
                ),
                PanelItem(
                    Icons.Outlined.Phone,
                    stringResource(R.string.user_switch_screen_personal_numbers_title),
                    stringResource(R.string.user_switch_screen_personal_numbers_description),
                ),
                PanelItem(
                    Cozy.icon.AvgPace,
                    stringResource(R.string.user_switch_screen_free_minutes_title),
                    stringResource(R.string.user_switch_screen_free_minutes_business_description),
                ),
                PanelItem(
                    Cozy.icon.GlobeUk,
                    stringResource(R.string.user_switch_screen_international_calls_title),
                    stringResource(
                        R.string.user_switch_screen_international_calls_description,
                        internationalPricing ?: stringResource(R.string.loading),
                    ),
                ),
            ),
        onClick = onClick,
    )
}
