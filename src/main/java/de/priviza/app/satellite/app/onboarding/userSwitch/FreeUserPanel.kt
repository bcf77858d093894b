/*
 * Builds the free-plan variant of the user switch panel from string resources and passes it to
 * UserSwitchPanel. It supplies a title, a callers header, a pricing subheader and three icon rows.
 * The third row's description embeds the international rate, or the loading string while the rate
 * is null. The panel's onClick calls the supplied refresh callback, which does nothing by default.
 */
package de.priviza.app.satellite.app.onboarding.userSwitch

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.onboarding.userSwitch.panel.UserSwitchPanel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Phone
import de.priviza.app.satellite.core.ui.icons.AvgPace
import de.priviza.app.satellite.core.ui.icons.GlobeUk
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlinx.collections.immutable.persistentListOf

@Composable
fun FreeUserPanel(
    modifier: Modifier = Modifier,
    internationalRate: String? = null,
    refreshInternationalPricing: () -> Unit = {},
) {
    val panelTitle = stringResource(R.string.user_switch_screen_free_tab_content_title)
    // An array so it can be spread into the immutable list that UserSwitchPanel receives.
    val panelItems = arrayOf(
        PanelItem(
            icon = Icons.Outlined.Phone,
            title = stringResource(R.string.user_switch_screen_free_numbers_title),
            description = stringResource(R.string.user_switch_screen_free_numbers_description),
        ),
        PanelItem(
            icon = Cozy.icon.AvgPace,
            title = stringResource(R.string.user_switch_screen_free_minutes_title),
            description = stringResource(R.string.user_switch_screen_free_minutes_description),
        ),
        PanelItem(
            icon = Cozy.icon.GlobeUk,
            title = stringResource(R.string.user_switch_screen_international_calls_title),
            description = stringResource(
                R.string.user_switch_screen_international_calls_description,
                internationalRate ?: stringResource(R.string.loading)
            ),
        )
    )
    // Given to the panel as its numberOfCallers text.
    val panelHeader = stringResource(R.string.user_switch_screen_free_number_of_callers)
    val panelSubheader = stringResource(R.string.user_switch_screen_free_pricing)

    // Clicking the panel calls refreshInternationalPricing.
    UserSwitchPanel(
        title = panelTitle,
        numberOfCallers = panelHeader,
        pricingInfo = panelSubheader,
        items = persistentListOf(*panelItems),
        modifier = modifier,
        onClick = refreshInternationalPricing,
    )
}
