/*
 * Renders the account deletion settings screen, which explains the consequences of deletion and
 * offers one confirm button. AccountDeletionScreen gets its view model from Koin, collects its UI
 * state and passes plain values and callbacks to the stateless AccountDeletionScreenContent. The
 * content builds a collapsing top bar, a scrolling group of explanatory list items and a button.
 * The button's label, loading look and supporting text come from the deletion flag and the
 * LoadingState of the account data. Delete requests reach the view model only when that data is
 * Present.
 */
package de.priviza.app.satellite.app.settings.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteMediumTopAppBar
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.components.listitem.ListItem
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.theme.Cozy
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel

@Composable
fun AccountDeletionScreen(navigator: DestinationsNavigator) {
    // koinViewModel resolves the view model through Koin and keeps it in the current
    // ViewModelStoreOwner, so the same instance is reused across recompositions.
    val viewModel: AccountDeletionScreenViewModel = koinViewModel()
    // Collection runs only while the lifecycle is at least STARTED, and each new uiState value
    // recomposes the screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // The back handler calls the cancellation tracking first and then navigateUp, so the tracking
    // runs while this screen is still the current destination.
    AccountDeletionScreenContent(
        accountDeletionData = state.accountDeletionData,
        isInDeletion = state.isAccountInDeletion,
        onDeleteAccount = { viewModel.deleteAccount() },
        onBackButtonClick = {
            viewModel.trackAccountDeletionCancelled()
            navigator.navigateUp()
        },
    )
}

/**
 * The content is stateless: every value arrives as a parameter, and the callbacks default to
 * no-ops so previews or tests can call it with data alone.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountDeletionScreenContent(
    accountDeletionData: LoadingState<AccountDeletionData>,
    isInDeletion: Boolean,
    modifier: Modifier = Modifier,
    onDeleteAccount: () -> Unit = {},
    onBackButtonClick: () -> Unit = {},
) {
    // The bar state is remembered across recompositions. With exit-until-collapsed, the bar
    // shrinks as the content scrolls up and expands again only when the content is back at its
    // top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    // nestedScroll on the outer column passes the inner column's scroll deltas to the app bar's
    // behaviour. Without it, the bar would never collapse.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .background(Cozy.color.surface)
                .nestedScroll(scrollBehavior.nestedScrollConnection),
    ) {
        // Both container colours are the surface colour, so the bar does not change colour when it
        // collapses.
        SatelliteMediumTopAppBar(
            title = stringResource(id = R.string.settings_delete_account_headline),
            navigationIcon = {
                BackIcon(onClick = onBackButtonClick)
            },
            scrollBehavior = scrollBehavior,
            containerColor = Cozy.color.surface,
            scrolledContainerColor = Cozy.color.surface,
        )

        // Only this inner column scrolls, so the app bar stays above the scrolling content.
        Column(
            modifier =
                Modifier
                    .padding(horizontal = 12.dp)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
        ) {
            // The clip rounds only the outer corners of the whole group. The 2 dp gaps let the
            // surface background show between the items, so they look like separate stacked rows.
            Column(
                modifier = Modifier.clip(novaRoundedCornerShape),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // The sections appear top to bottom in call order: lost features, flat rate plus,
                // what happens next, then the closing "but" item.
                LostFeaturesSection()

                FlatRatePlusSection()

                WhatHappensNextSection()

                ListItem {
                    Column {
                        Text(text = stringResource(R.string.settings_delete_account_but))
                        Text(text = stringResource(R.string.settings_delete_account_but_license_label))
                    }
                }
            }

            Spacer(Modifier.height(16.dp))

            // The label follows only isInDeletion. It ignores the loading state of the account
            // data.
            val buttonText =
                if (isInDeletion) {
                    stringResource(R.string.settings_delete_account_deletion_in_progress)
                } else {
                    stringResource(R.string.settings_delete_account_confirmation)
                }

            // The when covers NotPresent, Loading and Present with no else branch. Supporting text
            // appears only while the data is Loading.
            val supportingText =
                when (accountDeletionData) {
                    LoadingState.NotPresent, is LoadingState.Present -> null
                    LoadingState.Loading -> stringResource(R.string.settings_delete_account_loading_data)
                }

            // For example, isInDeletion false with Present data gives CRITICAL, while Loading data
            // or an ongoing deletion gives LOADING.
            val buttonState =
                if (isInDeletion || accountDeletionData is LoadingState.Loading) {
                    ButtonState.LOADING
                } else {
                    ButtonState.CRITICAL
                }

            // The button is always enabled, so taps in every state reach onClick. The when below
            // decides whether a tap does anything.
            PrimaryButtonNova(
                text = buttonText,
                onClick = {
                    // Deletion is only triggered once the account data is available
                    when (accountDeletionData) {
                        // Taps while the data is loading or absent are dropped without feedback.
                        LoadingState.Loading -> {}
                        LoadingState.NotPresent -> {}
                        is LoadingState.Present -> onDeleteAccount()
                    }
                },
                state = buttonState,
                secondaryText = supportingText,
                enabled = true,
            )
            Spacer(Modifier.height(8.dp))
            // A centred, smaller note sits under the button in the muted onSurfaceVariant colour.
            Text(
                text = stringResource(R.string.settings_delete_account_what_happens_next_irreversible),
                modifier = Modifier.fillMaxWidth(),
                color = Cozy.color.onSurfaceVariant,
                style = Cozy.typo.bodySmall.copy(textAlign = TextAlign.Center),
            )
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * One list item: two lines of main text, the second in bold weight, plus a secondary description
 * as supporting content.
 */
@Composable
private fun FlatRatePlusSection(modifier: Modifier = Modifier) {
    ListItem(
        modifier = modifier,
        supportingContent = {
            Text(text = stringResource(R.string.settings_delete_account_flat_rate_plus_description_secondary))
        },
    ) {
        Column {
            Text(text = stringResource(R.string.settings_delete_account_flat_rate_plus_description_before))
            Text(
                text = stringResource(R.string.settings_delete_account_flat_rate_plus_description_containing_bold),
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * One list item: a headline as main content and the body text as supporting content.
 */
@Composable
private fun LostFeaturesSection(modifier: Modifier = Modifier) {
    ListItem(
        modifier = modifier,
        supportingContent = {
            Text(text = stringResource(R.string.settings_delete_account_lost_features_body_secondary))
        },
    ) {
        Column {
            Text(text = stringResource(R.string.settings_delete_account_lost_features_headline))
        }
    }
}

/**
 * One list item: a multi-line annotated text as main content and three stacked lines as supporting
 * content.
 */
@Composable
private fun WhatHappensNextSection(modifier: Modifier = Modifier) {
    ListItem(
        modifier = modifier,
        supportingContent = {
            Column {
                Text(text = stringResource(R.string.settings_delete_account_what_happens_next_description_before))
                Text(text = stringResource(R.string.settings_delete_account_what_happens_next_description_secondary))
                Text(text = stringResource(R.string.settings_delete_account_what_happens_next_description_consent))
            }
        },
    ) {
        Text(
            text =
                buildAnnotatedString {
                    append(stringResource(R.string.settings_delete_account_what_happens_next_description_first_point_before_bold))
                    appendLine(stringResource(R.string.settings_delete_account_what_happens_next_description_first_point_containing_bold))
                    append(stringResource(R.string.settings_delete_account_what_happens_next_description_first_point_after_bold))

                    appendLine(stringResource(R.string.settings_delete_account_what_happens_next_description_second_point_in_bold))
                    append(stringResource(R.string.settings_delete_account_what_happens_next_description_third_point_before_bold))
                    appendLine(stringResource(R.string.settings_delete_account_what_happens_next_description_third_point_in_bold))

                    append(stringResource(R.string.settings_delete_account_what_happens_next_description_fourth_point_before_bold))
                    appendLine(stringResource(R.string.settings_delete_account_what_happens_next_description_fourth_point_in_bold))
                    append(stringResource(R.string.settings_delete_account_what_happens_next_description_fifth_point_before_bold))
                    appendLine(stringResource(R.string.settings_delete_account_what_happens_next_description_fifth_point_in_bold))

                    appendLine(stringResource(R.string.settings_delete_account_what_happens_next_description_sixth_point))
                    // The final appendLine after the sixth point adds one empty line at the end of
                    // the main text.
                    appendLine()
                },
        )
    }
}
