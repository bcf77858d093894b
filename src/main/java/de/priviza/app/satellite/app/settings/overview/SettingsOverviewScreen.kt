/*
 * Renders the settings overview: a collapsing top bar above a scrolling column with the user's
 * avatar entry, a section of navigation entries, an optional upsell card and a logout entry.
 * SettingsOverviewScreen gets the view model from Koin, turns its uiState flow into Compose state
 * and listens on its uiCommands flow for carousel deep links. The private content composable
 * depends only on that state and on click callbacks. Clicks flow back up through those callbacks,
 * which report events to the view model, navigate, or queue a dialog.
 */
package de.priviza.app.satellite.app.settings.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.AccountScreenDestination
import de.priviza.app.satellite.app.destinations.AdvancedSettingsScreenDestination
import de.priviza.app.satellite.app.destinations.AiFeaturesOverviewScreenDestination
import de.priviza.app.satellite.app.destinations.ChannelsOverviewScreenDestination
import de.priviza.app.satellite.app.destinations.DeveloperOptionsScreenDestination
import de.priviza.app.satellite.app.destinations.SupportScreenDestination
import de.priviza.app.satellite.app.destinations.TelephonySettingsScreenDestination
import de.priviza.app.satellite.app.navigation.sanitizeAppDeeplinkForNavigation
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.app.ui.helper.debouncedClick
import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.ui.components.animations.Crossfade
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteMediumTopAppBar
import de.priviza.app.satellite.core.ui.components.listitem.AvatarListItem
import de.priviza.app.satellite.core.ui.components.listitem.ButtonListItem
import de.priviza.app.satellite.core.ui.components.listitem.CriticalButtonListItem
import de.priviza.app.satellite.core.ui.components.listitem.Section
import de.priviza.app.satellite.core.ui.components.listitem.UpsellListItem
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.icons.AccountCircle
import de.priviza.app.satellite.core.ui.icons.Code
import de.priviza.app.satellite.core.ui.icons.Lightbulb
import de.priviza.app.satellite.core.ui.icons.Logout
import de.priviza.app.satellite.core.ui.icons.Sparkles
import de.priviza.app.satellite.core.ui.icons.Support
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Suppress("FunctionName")
@Composable
fun SettingsOverviewScreen(navigator: DestinationsNavigator) {
    val viewModel = koinViewModel<SettingsOverviewScreenViewModel>()
    // Collection pauses while the lifecycle is below STARTED, so a screen in the background stops
    // consuming state updates; each new emission recomposes the content below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on Unit, the collector starts once when the screen enters composition and is cancelled
    // when it leaves, so commands emitted while the screen is not composed are not handled here;
    // collectLatest cancels an unfinished handler when a newer command arrives.
    LaunchedEffect(Unit) {
        viewModel.uiCommands.collectLatest { uiCommand ->
            when (uiCommand) {
                is SettingsOverviewUiCommands.NavigateToCarousel -> {
                    // If sanitizing yields null, the command is dropped with no navigation and no
                    // error.
                    uiCommand.uri.sanitizeAppDeeplinkForNavigation()?.let {
                        // Resolves the sanitized deep link to a navigation target, if any
                        val route = Direction(it)
                        if (route != null) {
                            // launchSingleTop stops a repeated command from pushing a second copy
                            // when that destination is already on top of the back stack.
                            navigator.navigate(route) {
                                launchSingleTop = true
                            }
                        }
                    }
                }
            }
        }
    }
    // The logout confirmation is handed to the injected dialog manager's queue rather than
    // composed by this screen; the value the dialog passes back goes straight to viewModel.logout.
    val dialogManager = koinInject<DialogManager>()
    // Only the account, AI, advanced and support entries call trackOpenSettingsMenu before
    // navigating. Telephony, channels and developer navigate without tracking, and only the
    // developer click is wrapped in debouncedClick. The upsell click does not navigate itself: it
    // reports the click and passes a fixed deep link to openCarousel, and navigation happens only
    // if the view model later emits NavigateToCarousel to the collector above.
    SettingsOverviewScreenContent(
        state = uiState,
        onAccountClick = { viewModel.trackOpenSettingsMenu("account"); navigator.navigate(AccountScreenDestination) },
        onTelephonyClick = { navigator.navigate(TelephonySettingsScreenDestination) },
        onChannelsClick = { navigator.navigate(ChannelsOverviewScreenDestination) },
        onAiClick = { viewModel.trackOpenSettingsMenu("ai"); navigator.navigate(AiFeaturesOverviewScreenDestination) },
        onAdvancedClick = { viewModel.trackOpenSettingsMenu("advancedSettings"); navigator.navigate(AdvancedSettingsScreenDestination) },
        onSupportClick = { viewModel.trackOpenSettingsMenu("support"); navigator.navigate(SupportScreenDestination) },
        onDeveloperClick = debouncedClick { navigator.navigate(DeveloperOptionsScreenDestination) },
        onUpsellClick = {
            viewModel.trackClickUpsellButton()
            viewModel.openCarousel("satellite://open-carousel/carousel_5ddb7122-2eea-400b-9088-1d59a6d79d2f")
        },
        onLogoutClick = {
            dialogManager.enqueue(
                AppDialog.Logout { viewModel.logout(it) },
            )
        },
    )
}

/**
 * Every callback defaults to a no-op, so the content can be composed from a state alone without
 * any navigation wiring.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SettingsOverviewScreenContent(
    state: SettingsOverviewScreenUiState,
    modifier: Modifier = Modifier,
    onAccountClick: () -> Unit = {},
    onTelephonyClick: () -> Unit = {},
    onChannelsClick: () -> Unit = {},
    onAiClick: () -> Unit = {},
    onAdvancedClick: () -> Unit = {},
    onSupportClick: () -> Unit = {},
    onDeveloperClick: () -> Unit = {},
    onUpsellClick: () -> Unit = {},
    onLogoutClick: () -> Unit = {},
) {
    // With exitUntilCollapsed, the medium app bar shrinks as the list scrolls up and expands again
    // only once the list is back at its top; rememberTopAppBarState keeps that collapse progress
    // across recompositions.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // nestedScroll sits on the outer column, an ancestor of the scrolling inner column, so scroll
    // deltas reach the app bar's connection; without it the bar would never collapse.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Cozy.color.surface)
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Both container colours are the surface colour, so the bar does not change colour when
        // content scrolls beneath it.
        SatelliteMediumTopAppBar(
            title = stringResource(R.string.settings_headline),
            containerColor = Cozy.color.surface,
            scrolledContainerColor = Cozy.color.surface,
            scrollBehavior = scrollBehavior,
        )

        // Padding comes after verticalScroll, so it insets the content inside the scrolling area
        // rather than shrinking the scroll viewport; the test tag identifies this column for UI
        // tests.
        Column(
            modifier =
            Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
                .testTag("SettingsOverviewColumn"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The content key is the runtime class name of the loading state. Any two Present
            // values share one key, while Loading, NotPresent and Present each get a different
            // one.
            Crossfade(
                state.userInformation,
                contentKey = { it::class.toString() },
            ) { loadingState ->
                when (loadingState) {
                    is LoadingState.Present ->
                        if (state.hasAccessToPrimaryPhoneNumberInSettings) {
                            // With access granted, the formatted primary phone number becomes the
                            // subtitle; if formattedPrimaryPhoneNumber is null, null is passed as
                            // the subtitle.
                            AvatarListItem(
                                titleText = stringResource(R.string.my_satellite),
                                avatar =
                                Avatar.InitialsAvatar(
                                    initials = loadingState.value.initials,
                                ),
                                modifier = Modifier.clip(novaRoundedCornerShape),
                                subtitleText = loadingState.value.formattedPrimaryPhoneNumber?.value,
                                onClick = onAccountClick,
                            )
                        } else {
                            // Without access the number is left out entirely; initials and the
                            // click target match the branch above.
                            AvatarListItem(
                                titleText = stringResource(R.string.my_satellite),
                                avatar = Avatar.InitialsAvatar(initials = loadingState.value.initials),
                                modifier = Modifier.clip(novaRoundedCornerShape),
                                onClick = onAccountClick,
                            )
                        }

                    // NotPresent shows the same placeholder as Loading, so missing user
                    // information looks like loading rather than an empty or error row.
                    LoadingState.Loading, LoadingState.NotPresent -> LoadingSettingsOverviewUserInformation()
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            Section {
                // Entries appear in a fixed order. Telephony, AI and developer options are gated
                // by their access flags, while channels, advanced and support always show;
                // telephony and channels share the AccountCircle icon.
                if (state.hasAccessToTelephonySettings) {
                    ButtonListItem(
                        text = stringResource(R.string.telephony),
                        onClick = onTelephonyClick,
                        icon = Cozy.icon.AccountCircle,
                    )
                }

                ButtonListItem(
                    text = stringResource(R.string.numbers_and_groups_settings),
                    onClick = onChannelsClick,
                    icon = Cozy.icon.AccountCircle,
                )

                if (state.hasAccessToAi) {
                    ButtonListItem(
                        text = stringResource(R.string.ai_settings),
                        onClick = onAiClick,
                        icon = Cozy.icon.Sparkles,
                    )
                }

                ButtonListItem(
                    text = stringResource(R.string.settings_advanced_settings),
                    onClick = onAdvancedClick,
                    icon = Cozy.icon.Lightbulb,
                )

                ButtonListItem(
                    text = stringResource(R.string.support),
                    onClick = onSupportClick,
                    icon = Cozy.icon.Support,
                )

                if (state.hasAccessToDeveloperSettings) {
                    ButtonListItem(
                        text = stringResource(R.string.developer_options),
                        onClick = onDeveloperClick,
                        icon = Cozy.icon.Code,
                    )
                }
            }

            // The leading spacer sits inside the condition, so hiding the upsell card also removes
            // its gap and logout stays 16 dp below the section.
            if (state.hasAccessToUpsellPath) {
                Spacer(modifier = Modifier.height(16.dp))

                UpsellListItem(
                    title = stringResource(R.string.settings_business_upsell_title),
                    message = stringResource(R.string.settings_business_upsell_message),
                    upsellButtonCtaText = stringResource(R.string.settings_business_upsell_button_cta),
                    onClick = onUpsellClick,
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Logout is shown regardless of any access flag; tapping it only queues the
            // confirmation dialog through onLogoutClick.
            CriticalButtonListItem(
                text = stringResource(R.string.logout),
                onClick = onLogoutClick,
                modifier = Modifier.clip(novaRoundedCornerShape),
                icon = Cozy.icon.Logout,
            )

            // The trailing spacer leaves 16 dp below logout at the end of the scrollable content.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
