/*
 * Builds the Beta settings screen: a Beta Plus switch and a button that opens beta feedback.
 * BetaScreen gets its view model and dialog manager from Koin, reads UI state in a lifecycle-aware
 * way, and listens for one-off commands, turning a failed Beta Plus booking into an alert dialog.
 * It then passes plain values and callbacks to the stateless BetaScreenContent, which lays out a
 * collapsing app bar above a scrolling column. BetaListItem draws the label, the description and
 * the switch row.
 */
package de.priviza.app.satellite.app.settings.beta

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteMediumTopAppBar
import de.priviza.app.satellite.core.ui.components.listitem.ButtonListItem
import de.priviza.app.satellite.core.ui.components.listitem.ListItem
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.components.listitem.SatelliteSwitch
import de.priviza.app.satellite.core.ui.components.text.TextWithLineHeightForSingleLine
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlinx.coroutines.flow.collectLatest
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.compose.koinInject

@Composable
fun BetaScreen(navigator: DestinationsNavigator) {
    // Resolved through Koin, not through a ViewModel store owner.
    val viewModel: BetaScreenViewModel = koinInject()

    // Collection pauses while the lifecycle is below STARTED, so state changes made in the
    // background appear when the screen returns.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    val dialogManager: DialogManager = koinInject()

    val context = LocalContext.current
    // Keyed on Unit, so the collector starts once when the screen enters composition and is
    // cancelled when it leaves. Commands sent while nobody collects are not handled here.
    LaunchedEffect(Unit) {
        viewModel.uiCommands.collectLatest { uiCommand ->
            when (uiCommand) {
                BetaScreenUiCommands.ShowBetaPlusBookingFailedDialog -> {
                    // Failures show as queued dialogs through the shared manager instead of as
                    // local dialog state.
                    dialogManager.enqueue(
                        AppDialog.Alert(R.string.global_database_communication_error),
                    )
                }
            }
        }
    }

    val onBackClick = backHandler(navigator)

    // The toggle callback ignores the Boolean the switch passes and sends the inverse of the
    // current state. The feedback click passes the composition's Context as the activity argument.
    BetaScreenContent(
        isBetaPlusToggledOn = state.hasBetaPlus,
        isFeedbackButtonEnabled = state.isFeedbackButtonEnabled,
        onBetaPlusToggle = { viewModel.toggleBetaPlus(!state.hasBetaPlus) },
        onSendBetaFeedbackClick = { viewModel.onZendeskClicked(activity = context) },
        onBackClick = onBackClick,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BetaScreenContent(
    isBetaPlusToggledOn: Boolean,
    isFeedbackButtonEnabled: Boolean,
    onBetaPlusToggle: (Boolean) -> Unit,
    onSendBetaFeedbackClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    // The medium app bar collapses as the list scrolls up. The nestedScroll on the outer column
    // feeds the inner verticalScroll's deltas to this behavior.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Cozy.color.surface)
            .nestedScroll(scrollBehavior.nestedScrollConnection),
    ) {
        SatelliteMediumTopAppBar(
            title = stringResource(R.string.beta),
            navigationIcon = { BackIcon(onClick = onBackClick) },
            scrollBehavior = scrollBehavior,
            containerColor = Cozy.color.surface,
            scrolledContainerColor = Cozy.color.surface,
        )

        // Clip comes before padding, so the rounded shape covers the 12dp padded area, and the
        // scrollable content sits inside that padding. Items are spaced 2dp apart.
        Column(
            Modifier
                .clip(novaRoundedCornerShape)
                .padding(12.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            BetaListItem(
                isBetaPlusToggledOn = isBetaPlusToggledOn,
                onBetaPlusToggle = onBetaPlusToggle,
            )

            // While feedback is disabled the button shows a loading message instead of its action
            // label.
            val btnText = if (isFeedbackButtonEnabled)
                stringResource(R.string.send_support_message_beta)
            else
                stringResource(R.string.loading_generic_message)

            ButtonListItem(
                text = btnText,
                onClick = onSendBetaFeedbackClick,
                enabled = isFeedbackButtonEnabled,
            )
        }
    }
}

@Composable
fun BetaListItem(
    isBetaPlusToggledOn: Boolean,
    onBetaPlusToggle: (Boolean) -> Unit,
) {
    ListItem {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The 4dp above and 8dp below frame the row inside the list item.
            Spacer(Modifier.height(4.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only this child has a weight, so it takes all width left after the 18dp spacer
                // and the switch column, whatever the 0.8 value.
                Column(Modifier.weight(0.8f)) {
                    TextWithLineHeightForSingleLine(
                        stringResource(R.string.settings_beta_plus_label),
                        Cozy.typo.titleMedium,
                    )
                    TextWithLineHeightForSingleLine(
                        stringResource(R.string.settings_beta_plus_description),
                        Cozy.typo.bodyMedium,
                        color = Cozy.color.onSurfaceVariant,
                    )
                }
                Spacer(Modifier.width(18.dp))
                // Uneven spacers keep the switch vertically aligned with the text block
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The two spacers add 72dp in total, with 1dp more above the switch than below
                    // it.
                    Spacer(Modifier.height(36.5.dp))
                    // Passes the callback straight through, so the Boolean given here is the one
                    // the screen-level lambda ignores.
                    SatelliteSwitch(isBetaPlusToggledOn, onBetaPlusToggle)
                    Spacer(Modifier.height(35.5.dp))
                }
            }
            Spacer(Modifier.height(8.dp))
        }
    }
}
