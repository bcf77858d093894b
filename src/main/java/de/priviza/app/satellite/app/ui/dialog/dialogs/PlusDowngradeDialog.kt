/*
 * Shows a full-screen notice that Plus access has ended, lists the benefits that are lost and
 * offers a button to book Plus again. PlusDowngradeDialog gets a view model and a DialogManager
 * from Koin and hands only callbacks to the stateless PlusDowngradeDialogContent. The book button
 * forwards to the model, and the dialog then reacts to whatever command the model emits on
 * uiCommands. A GoToBookPlusBookingScreen command tracks the tap, deletes the expired
 * notification, navigates and dismisses, in that order. A business-account command enqueues
 * another dialog and leaves this one open.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteMediumTopAppBar
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.icons.Close
import de.priviza.app.satellite.core.ui.theme.Cozy
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
fun PlusDowngradeDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    onNavigateToPlusBookingScreen: () -> Unit = {},
) {
    // koinViewModel ties the model to the nearest ViewModelStoreOwner, so it is kept across
    // recompositions.
    val model: PlusDowngradeDialogViewModel = koinViewModel()
    val dialogManager: DialogManager = koinInject()

    // The collector below starts only once, so it reads these updated-state wrappers to call the
    // newest lambdas without restarting and resubscribing to uiCommands.
    val currentOnNavigateToPlusBookingScreen by rememberUpdatedState(onNavigateToPlusBookingScreen)
    val currentOnDismiss by rememberUpdatedState(onDismiss)

    // Keyed on Unit, this collection runs for as long as the dialog stays in composition and is
    // cancelled when the dialog leaves it.
    LaunchedEffect(Unit) {
        model.uiCommands.collect { command ->
            when (command) {
                // Tracking and deleting the notification happen before navigation, and dismissal
                // comes last, so the dialog is removed only after the booking screen has been
                // requested.
                PlusDowngradeDialogUiCommand.GoToBookPlusBookingScreen -> {
                    model.trackTouchCTAButtonOnPlusDowngradeDialog()
                    model.deletePlusExpiredNotification()
                    currentOnNavigateToPlusBookingScreen()
                    currentOnDismiss()
                }
                // This branch does not call dismiss, so this dialog stays behind the enqueued
                // account-type dialog.
                PlusDowngradeDialogUiCommand.ShowPlusNotAvailableDueToBusinessAccountMessage -> {
                    dialogManager.enqueue(
                        AppDialog.PlusBookingNotAvailableDueToAccountType,
                        displayImmediately = true,
                    )
                }
            }
        }
    }

    // The content receives no model or manager, only these callbacks and the raw onDismiss, which
    // is read fresh inside its click lambdas.
    PlusDowngradeDialogContent(
        modifier = modifier,
        onTrackShow = model::trackShowPlusDowngradeDialog,
        onDeletePlusExpiredNotification = model::deletePlusExpiredNotification,
        onBookPlus = model::onBookPlusClick,
        onDismiss = onDismiss,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PlusDowngradeDialogContent(
    modifier: Modifier = Modifier,
    onTrackShow: () -> Unit = {},
    onDeletePlusExpiredNotification: () -> Unit = {},
    onBookPlus: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // The app bar state is remembered across recompositions, and with enterAlways the bar
    // collapses on a downward scroll and reappears on any upward scroll.
    val topAppBarState = rememberTopAppBarState()
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(topAppBarState)

    // The composition loads asynchronously and is null until it is ready, so the animation below
    // draws nothing until then.
    val earthComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.earth_idle))

    // This flag stays true in this code, so with IterateForever the globe loops for as long as it
    // is shown.
    var isEarthPlaying by remember { mutableStateOf(true) }
    val earthProgress by animateLottieCompositionAsState(
        composition = earthComposition,
        isPlaying = isEarthPlaying,
        iterations = LottieConstants.IterateForever,
    )

    // The show event fires once each time this content enters composition, not on every
    // recomposition.
    val currentOnTrackShow by rememberUpdatedState(onTrackShow)
    LaunchedEffect(Unit) {
        currentOnTrackShow()
    }

    // The nestedScroll modifier on the outer column lets scroll deltas from the inner
    // verticalScroll drive the app bar's collapse behaviour.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .nestedScroll(scrollBehavior.nestedScrollConnection),
    ) {
        SatelliteMediumTopAppBar(
            title = stringResource(id = R.string.dialog_plus_downgrade_title),
            navigationIcon = { BackIcon { onDeletePlusExpiredNotification(); onDismiss() } },
            scrollBehavior = scrollBehavior,
            containerColor = Cozy.color.surface1,
            scrolledContainerColor = Cozy.color.surface1,
        )

        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .background(Cozy.color.surface1)
                    .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(32.dp))

            // Progress is passed as a lambda, so each animation frame is read at draw time instead
            // of recomposing this column.
            LottieAnimation(
                composition = earthComposition,
                progress = { earthProgress },
                modifier = Modifier.size(width = 200.dp, height = 270.dp),
            )

            Spacer(modifier = Modifier.weight(1f))

            LostFeaturesSection()

            Spacer(modifier = Modifier.height(32.dp))

            // The click only notifies the model, and navigation happens later, when the matching
            // command arrives in the collector above.
            PrimaryButtonNova(
                text = stringResource(R.string.dialog_plus_downgrade_button),
                onClick = { onBookPlus() },
                state = ButtonState.NORMAL,
                enabled = true,
                shape = novaRoundedCornerShape,
            )

            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

/**
 * Renders the description text followed by one row per lost feature, each row marked with a red
 * close icon.
 */
@Composable
private fun LostFeaturesSection() {
    Column(
        modifier =
            Modifier
                .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.dialog_plus_downgrade_description),
            color = Cozy.color.onSurface,
            style = Cozy.typo.bodyLarge,
        )
        Spacer(modifier = Modifier.height(8.dp))

        // The list is built during composition, so the strings follow the current locale. Adding a
        // feature needs a new string resource and a new entry here.
        val bulletPoints = listOf(
            stringResource(R.string.dialog_plus_downgrade_bullet_point_1),
            stringResource(R.string.dialog_plus_downgrade_bullet_point_2),
            stringResource(R.string.dialog_plus_downgrade_bullet_point_3),
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            bulletPoints.forEach { point ->
                Row(
                    modifier =
                        Modifier
                            .padding(vertical = 4.dp)
                            .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon is decorative, so it has a null description and accessibility
                    // services read only the text next to it.
                    Icon(
                        imageVector = Cozy.icon.Close,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = Cozy.color.satelliteRed,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = point,
                        color = Cozy.color.onSurface,
                        style = Cozy.typo.bodyMedium,
                    )
                }
            }
        }
    }
}
