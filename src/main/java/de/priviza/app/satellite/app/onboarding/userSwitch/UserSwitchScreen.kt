/*
 * Lets the user pick a user tier during onboarding and then continue. UserSwitchScreen gets its
 * view model from Koin, collects the UI state and the selected tier as Compose state, and passes
 * plain values and callbacks to the stateless UserSwitchScreenContent. Tapping a chip calls
 * selectTier on the view model. The new tier then comes back through the collected flow and
 * updates the tab indicator, chip colours, the crossfaded panel and the button text. Continue
 * navigates to whatever persistUserTier returns, the info action opens a bottom sheet, and back
 * pops the stack.
 */
package de.priviza.app.satellite.app.onboarding.userSwitch

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.UserSwitchInfoBottomSheetDestination
import de.priviza.app.satellite.app.onboarding.components.OnboardingBack
import de.priviza.app.satellite.app.onboarding.components.OnboardingPage
import de.priviza.app.satellite.app.onboarding.userSwitch.panel.BusinessUserPanel
import de.priviza.app.satellite.core.domain.onboarding.model.UserTier
import de.priviza.app.satellite.core.ui.components.animations.Crossfade
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.asString
import org.koin.androidx.compose.koinViewModel

@Composable
fun UserSwitchScreen(
    navigator: DestinationsNavigator,
) {
    // The tier and the rest of the UI state come from two separate flows, so a change to either
    // one recomposes the screen.
    val model = koinViewModel<UserSwitchViewModel>()
    val uiState by model.uiState.collectAsState()
    val userTier by model.userTier.collectAsState()
    // onContinueClick calls persistUserTier at click time, not at composition. It then navigates
    // to the returned destination, so the target depends on the tier the view model holds at that
    // moment.
    UserSwitchScreenContent(
        options = uiState.availableTiers,
        tier = userTier,
        onTierSelected = remember(model) { { tier -> model.selectTier(tier) } },
        onInfoClick = remember(navigator, userTier, uiState) {
            {
                // This lambda is remembered with userTier and uiState as keys, so it is rebuilt
                // whenever either changes. Without those keys it would keep the values from the
                // first composition and open the sheet with an old tier, pricing or country list.
                navigator.navigate(
                    UserSwitchInfoBottomSheetDestination(
                        tier = userTier,
                        flatratePricing = uiState.flatratePlusPricing,
                        availableCountries = uiState.availableCountries,
                    ),
                )
            }
        },
        onContinueClick = remember(navigator, model) { { navigator.navigate(model.persistUserTier()) } },
        countries = uiState.availableCountries,
        onBackClick = remember(navigator) { { navigator.popBackStack() } },
    )
}

/**
 * Holds no state of its own. Everything shown is derived from options, tier and countries, and
 * every user action is reported through the callbacks.
 */
@Composable
private fun UserSwitchScreenContent(
    options: List<UserSwitchOption>,
    tier: UserTier,
    countries: String?,
    modifier: Modifier = Modifier,
    onTierSelected: (UserTier) -> Unit = {},
    onInfoClick: () -> Unit = {},
    onContinueClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
) {
    // Explicit focus requesters define the focus order between tabs, panel, button and back action
    val (switch, tabFocusNext) = remember { FocusRequester.createRefs() }
    // switch marks the tab row, tabFocusNext is attached to whichever panel is showing, and
    // buttonFocus and backFocus mark the continue button and the back action.
    val (buttonFocus, backFocus) = remember { FocusRequester.createRefs() }
    // Keyed on Unit, so this runs once when the screen enters composition. Focus starts on the tab
    // row and is not moved again when the tier changes.
    LaunchedEffect(Unit) { switch.requestFocus() }
    OnboardingPage(
        modifier = modifier,
        title = stringResource(id = R.string.user_switch_screen_title),
        primaryAction = OnboardingBack(
            modifier = Modifier.focusRequester(backFocus),
            action = onBackClick,
        ),
    ) {
        Column(modifier = Modifier.padding(horizontal = 24.dp)) {
            // The indicator position is the index of the current tier in options. For example,
            // with options [Free, Business] and tier Business it is 1. indexOfFirst yields -1 when
            // the tier is absent, and that value is passed on as is.
            CustomSecondaryTabRow(
                indicator = {
                    Box(
                        Modifier
                            .tabIndicatorOffset(
                                options.indexOfFirst { it.userTier == tier },
                            )
                            .height(40.dp)
                            .fillMaxWidth()
                            .padding(1.dp)
                            .clip(RoundedCornerShape(14.dp))
                            .background(Cozy.color.primaryNew.copy(alpha = 0.07f))
                            .border(
                                border = BorderStroke(1.dp, Cozy.color.primaryNew),
                                shape = RoundedCornerShape(14.dp),
                            )
                            .padding(5.dp),
                    )
                },
                modifier = Modifier
                    .clip(RoundedCornerShape(14.dp))
                    .focusRequester(switch),
                containerColor = Cozy.color.surface1,
                tabSpringSpec = SpringSpec(stiffness = 200f),
            ) {
                // Chips are emitted in list order, so each chip's position matches the index used
                // for the indicator. Colour and the selected semantics use the same equality test,
                // so what is shown and what accessibility reports stay in step.
                options.forEach { option ->
                    UserSwitchChip(
                        icon = option.icon,
                        title = option.title.asString(),
                        color = if (tier == option.userTier) {
                            Cozy.color.primaryNew
                        } else {
                            Cozy.color.onSurfaceVariant
                        },
                        modifier = Modifier.semantics { selected = tier == option.userTier },
                        onClick = { onTierSelected(option.userTier) },
                    )
                }
            }
            Spacer(modifier = Modifier.height(12.dp))

            // Crossfade switches panels whenever tier changes, using a 1000 ms tween. weight(1f)
            // gives the panel the remaining height of the Column, which keeps the button at the
            // bottom.
            Crossfade(
                targetState = tier,
                modifier = Modifier.weight(1f),
                animationSpec = tween(1000),
            ) { screen ->
                when (screen) {
                    // In the business panel, onInfoClick is wired as the panel's click, and
                    // countries is passed as internationalPricing.
                    UserTier.Business -> BusinessUserPanel(
                        modifier = Modifier
                            .clip(RoundedCornerShape(16.dp))
                            .background(Cozy.color.surface1)
                            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
                            .focusRequester(tabFocusNext)
                            .focusable(),
                        onClick = onInfoClick,
                        internationalPricing = countries,
                    )
                    // The free panel receives the same onInfoClick under
                    // refreshInternationalPricing, so both panels open the same info sheet.
                    UserTier.Free -> FreeUserPanel(
                        modifier = Modifier
                            .clip(RoundedCornerShape(16.dp))
                            .background(Cozy.color.surface1)
                            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
                            .focusRequester(tabFocusNext)
                            .focusable(),
                        internationalRate = countries,
                        refreshInternationalPricing = onInfoClick,
                    )
                }
            }
            Spacer(modifier = Modifier.height(12.dp))

            // This when has no else branch and is used as a value, so it compiles only while it
            // covers every UserTier case.
            val buttonTextRes = when (tier) {
                UserTier.Business -> R.string.user_switch_screen_business_button
                UserTier.Free -> R.string.user_switch_screen_free_button
            }
            // The button state is fixed at NORMAL, so the button never shows another state
            // regardless of the tier or UI state.
            PrimaryButtonNova(
                text = stringResource(buttonTextRes),
                onClick = onContinueClick,
                state = ButtonState.NORMAL,
                modifier = Modifier
                    .padding(bottom = 24.dp)
                    .focusRequester(buttonFocus),
            )
        }
    }
}
