/*
 * Shows the screen for booking the Plus flatrate and connects it to PlusBookingScreenViewModel.
 * PlusBookingScreen gets the view model from Koin with isPlusAvailable as a parameter. It reads
 * uiState for rendering and collects one-shot uiCommands, which navigate, return a result or
 * enqueue dialogs through DialogManager. PlusBookingScreenContent and its private helpers hold no
 * state of their own beyond scroll and app bar state; they take the pricing string and the button
 * flag and pass clicks back up through lambdas. When the information bottom sheet returns, the
 * view model is told that it closed.
 */
package de.priviza.app.satellite.app.settings.account.satellitePlus

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import util.getActivityOrNull
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.PlusInformationBottomSheetDestination
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteMediumTopAppBar
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.components.listitem.ListItem
import de.priviza.app.satellite.core.ui.components.text.TextWithLineHeightForSingleLine
import de.priviza.app.satellite.core.ui.icons.All_Inclusive
import de.priviza.app.satellite.core.ui.icons.CalendarMonth
import de.priviza.app.satellite.core.ui.icons.InfoCircle
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Navigation destination that wires the view model's state and commands to navigation, dialogs and
 * the stateless content below.
 */
@Composable
@Destination
fun PlusBookingScreen(
    navigator: DestinationsNavigator,
    resultNavigator: ResultBackNavigator<Boolean>,
    resultRecipient: ResultRecipient<PlusInformationBottomSheetDestination, Boolean>,
    isPlusAvailable: Boolean = true,
) {
    // isPlusAvailable reaches the view model only as a Koin constructor parameter, so it matters
    // only when the view model is first created.
    val model: PlusBookingScreenViewModel = koinViewModel(parameters = { parametersOf(isPlusAvailable) })
    // The delegate reads the latest State value on every access, including inside the command
    // collector below.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val dialogManager = koinInject<DialogManager>()

    // The result value is never inspected, so whatever the bottom sheet delivers, the view model
    // is only told that the sheet closed.
    resultRecipient.onNavResult {
        model.onCloseFlatRateInformationBottomSheet()
    }

    // Keyed on Unit, the collector starts once when the screen enters composition and is cancelled
    // when it leaves, so commands emitted while it is gone are not handled here.
    LaunchedEffect(Unit) {
        model.uiCommands.collect { uiCommand ->
            when (uiCommand) {
                PlusBookingScreenUiCommands.ShowPlusInformationBottomSheet -> {
                    // The pricing is read at the moment the command is handled. It may still be
                    // null if loading has not finished.
                    navigator.navigate(
                        PlusInformationBottomSheetDestination(
                            flatratePlusPricing = uiState.flatratePlusPricing,
                        ),
                    )
                }

                // Returns true to whichever screen opened this one through the
                // ResultBackNavigator.
                PlusBookingScreenUiCommands.NavigateBackToPreviousScreen -> resultNavigator.navigateBack(
                    result = true,
                )

                // Dialogs are enqueued on the shared DialogManager rather than shown here, so
                // their display order is decided there.
                PlusBookingScreenUiCommands.ShowPlusBookingServiceUnavailableDialog -> dialogManager.enqueue(
                    AppDialog.PlusBookingServiceUnavailable,
                )

                PlusBookingScreenUiCommands.ShowPlusAlreadyBookedDialog -> dialogManager.enqueue(
                    AppDialog.PlusAlreadyBooked,
                )

                is PlusBookingScreenUiCommands.ShowPlusBookingFailedDialog -> dialogManager.enqueue(
                    AppDialog.PlusBookingFailed,
                )
            }
        }
    }

    // The content only receives plain values and callbacks, so all decisions stay in the view
    // model.
    PlusBookingScreenContent(
        flatratePlusPricing = uiState.flatratePlusPricing,
        bookPlusButtonEnabled = uiState.isBookPlusButtonEnabled,
        onBookClick = {
            context.getActivityOrNull()?.let {
                // bookFlatrate needs an Activity. If getActivityOrNull returns null, the click does
                // nothing and gives no feedback.
                model.bookFlatrate(it)
            }
        },
        onFlatrateInfoClick = model::showFlatrateInformation,
        onBackClick = { navigator.navigateUp() },
    )
}

/**
 * Stateless layout of the booking screen. Every click callback defaults to a no-op, so it can be
 * composed without a view model.
 */
@Composable
@Suppress("ExtractFunctionForWrapping")
@OptIn(ExperimentalMaterial3Api::class)
internal fun PlusBookingScreenContent(
    flatratePlusPricing: String?,
    bookPlusButtonEnabled: Boolean,
    modifier: Modifier = Modifier,
    onBookClick: () -> Unit = {},
    onFlatrateInfoClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
) {
    // exitUntilCollapsed collapses the medium app bar as the content scrolls up and expands it
    // again only once the content is back at the top.
    val topAppBarBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(
        rememberTopAppBarState(),
    )
    // The nested scroll connection sits on the parent Column, so scroll events from the inner
    // verticalScroll column reach the app bar behaviour.
    Column(
        modifier = modifier
            .fillMaxSize()
            .nestedScroll(topAppBarBehavior.nestedScrollConnection),
    ) {
        SatelliteMediumTopAppBar(
            title = stringResource(R.string.book_plus_description_headline),
            navigationIcon = { BackIcon(onClick = onBackClick) },
            scrollBehavior = topAppBarBehavior,
            containerColor = Cozy.color.surface,
            scrolledContainerColor = Cozy.color.surface,
        )
        // The body fills the height left under the app bar and scrolls on its own, while the app
        // bar stays above it.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            Column {
                // While pricing is null, the loading string is put into the description in its
                // place. Once pricing arrives, the text recomposes with the real value.
                Text(
                    modifier = Modifier
                        .padding(bottom = 24.dp),
                    text = stringResource(
                        R.string.book_plus_description_text,
                        flatratePlusPricing ?: stringResource(R.string.loading),
                    ),
                    style = Cozy.typo.bodyMedium,
                )

                PlusFeatureSection(
                    flatratePlusPricing = flatratePlusPricing,
                    onFlatrateInfoClick = onFlatrateInfoClick,
                )
            }

            // A Spacer has no content of its own, so it measures at the 8dp minimum.
            Spacer(modifier = Modifier.heightIn(min = 8.dp, max = 32.dp))

            PlusBookingSection(
                enabled = bookPlusButtonEnabled,
                onBookClick = onBookClick,
            )
        }
    }
}

/**
 * Card with the Plus title and an info button as the headline, and feature rows, a divider and the
 * price as supporting content.
 */
@Suppress("MagicNumber")
@Composable
private fun PlusFeatureSection(
    flatratePlusPricing: String?,
    onFlatrateInfoClick: () -> Unit,
) {
    ListItem(
        headlineContent = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextWithLineHeightForSingleLine(
                    text = stringResource(R.string.settings_book_flatrate_plus_title),
                    style = Cozy.typo.titleMedium,
                    color = Cozy.color.onSurface,
                )
                // The click is only passed up. In the full screen it calls the view model's
                // showFlatrateInformation.
                IconButton(
                    onClick = onFlatrateInfoClick,
                ) {
                    Icon(
                        tint = Cozy.color.onSurface,
                        imageVector = Cozy.icon.InfoCircle,
                        contentDescription = stringResource(R.string.a11y_plus_info_button),
                    )
                }
            }
        },
        supportingContent = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each feature row takes a string resource id, which IconAndTextRow resolves
                // itself.
                IconAndTextRow(
                    icon = Cozy.icon.All_Inclusive,
                    text = R.string.settings_book_flatrate_plus_unlimited_calls,
                )

                IconAndTextRow(
                    icon = Cozy.icon.CalendarMonth,
                    text = R.string.settings_book_flatrate_plus_reachability,
                )

                HorizontalDivider()

                // Uses the same null-to-loading fallback as the description text above.
                PricingSection(flatratePlusPricing = flatratePlusPricing)
            }
        },
    )
}

/**
 * Decorative icon beside a text line. The icon has a null contentDescription, so accessibility
 * services read only the text.
 */
@Composable
private fun IconAndTextRow(icon: ImageVector, @StringRes text: Int, tint: Color = Cozy.color.primaryNew) {
    Row(
        modifier = Modifier.padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            icon,
            null,
            modifier = Modifier.size(24.dp),
            tint = tint,
        )
        // spacedBy(4.dp) applies on both sides of this 2dp spacer, so icon and text end up 4 + 2 +
        // 4 = 10dp apart.
        Spacer(Modifier.width(2.dp))
        Text(
            text = stringResource(text),
            color = Cozy.color.onSurface,
            style = Cozy.typo.bodyMedium,
        )
    }
}

/**
 * Right-aligned price line. It shows the loading string until flatratePlusPricing is non-null.
 */
@Composable
private fun PricingSection(flatratePlusPricing: String?) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(
                R.string.settings_book_flatrate_plus_pricing,
                flatratePlusPricing ?: stringResource(R.string.loading),
            ),
            color = Cozy.color.onSurface,
            style = Cozy.typo.bodyMedium,
        )
    }
}

/**
 * While enabled is false, the button is given ButtonState.LOADING rather than a disabled state.
 */
@Composable
private fun PlusBookingSection(enabled: Boolean, onBookClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        PrimaryButtonNova(
            text = stringResource(R.string.next),
            onClick = onBookClick,
            state = if (enabled) ButtonState.NORMAL else ButtonState.LOADING,
        )

        // With spacedBy(16.dp), this spacer leaves 16 + 8 = 24dp below the button at the end of
        // the scrolling column.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
