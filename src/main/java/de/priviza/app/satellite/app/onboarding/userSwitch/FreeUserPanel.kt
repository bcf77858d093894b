package de.priviza.app.satellite.app.onboarding.userSwitch

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.onboarding.userSwitch.panel.UserSwitchPanel
import de.priviza.app.satellite.core.ui.icons.avgPace
import de.priviza.app.satellite.core.ui.icons.globeUk
import de.priviza.app.satellite.core.ui.theme.Cozy
import lu.a_2
import u0.c_2
import x0.b_2

@Composable
fun FreeUserPanel(
    modifier: Modifier = Modifier,
    internationalRate: String? = null,
    refreshInternationalPricing: () -> Unit = {},
) {
    val panelTitle = stringResource(R.string.user_switch_screen_free_tab_content_title)
    val panelItems = arrayOf(
        PanelItem(
            icon = b_2.a(c_2.a),
            title = stringResource(R.string.user_switch_screen_free_numbers_title),
            subtitle = stringResource(R.string.user_switch_screen_free_numbers_description),
        ),
        PanelItem(
            icon = Cozy.icon.avgPace,
            title = stringResource(R.string.user_switch_screen_free_minutes_title),
            subtitle = stringResource(R.string.user_switch_screen_free_minutes_description),
        ),
        PanelItem(
            icon = Cozy.icon.globeUk,
            title = stringResource(R.string.user_switch_screen_international_calls_title),
            subtitle = stringResource(
                R.string.user_switch_screen_international_calls_description,
                internationalRate ?: stringResource(R.string.loading)
            ),
        )
    )
    val panelHeader = stringResource(R.string.user_switch_screen_free_number_of_callers)
    val panelSubheader = stringResource(R.string.user_switch_screen_free_pricing)

    // The refresh callback is passed on unchanged. By default it does nothing.
    UserSwitchPanel(
        panelTitle = panelTitle,
        panelHeader = panelHeader,
        panelSubheader = panelSubheader,
        panelItems = a_2.b(*panelItems),
        modifier = modifier,
        refreshInternationalPricing = refreshInternationalPricing,
    )
}
