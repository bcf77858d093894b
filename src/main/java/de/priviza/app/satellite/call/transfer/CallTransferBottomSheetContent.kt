/*
 * Drives the call-transfer bottom sheet. A Koin-provided view model supplies UI state and one-off
 * commands, and this composable renders either the destination chooser or the success screen from
 * that state. Picking a destination dispatches an event and then shows a modal confirmation sheet
 * layered over the chooser. Confirming or dismissing that sheet dispatches further events and
 * hides it. Commands from the view model are forwarded to the host through onTransfer and
 * onSheetFinish.
 */
package de.priviza.app.satellite.call.transfer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.contacts.model.GenericContactWithUserId
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import de.priviza.app.satellite.ui.components.ConfirmActionFloatingBottomSheetContent
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CallTransferBottomSheetContent(
    callerContact: GenericContact?,
    callerCallerId: CallerId?,
    onCloseClick: () -> Unit,
    onTransfer: (willNavigateAwayFromScreen: GenericContact?) -> Unit,
    onSheetFinish: () -> Unit,
    sheetIsVisible: Boolean = false,
) {
    val callTransferBottomSheetViewModel = koinViewModel<CallTransferBottomSheetViewModel>()

    // Until the flow emits, an empty ChooseTransferDestination is used, so the chooser is what
    // renders first.
    val state by callTransferBottomSheetViewModel.uiState.collectAsStateWithLifecycle(
        UiState.ChooseTransferDestination(),
    )

    val coroutineScope = rememberCoroutineScope()

    val transferConfirmationSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )

    // derivedStateOf recomputes only when the state or the sheet's isVisible changes, so the
    // confirmation sheet is composed only while the chooser state is active and the sheet state
    // reports visible.
    val chooseDestinationTransferSheetVisible by remember {
        derivedStateOf {
            state is UiState.ChooseTransferDestination && transferConfirmationSheetState.isVisible
        }
    }

    // Keyed on both callbacks, so collection restarts if the host passes new lambdas. The
    // StartTransfer destination's contact is nullable and is passed through as is.
    LaunchedEffect(onTransfer, onSheetFinish) {
        callTransferBottomSheetViewModel.uiActions.collect { newCommand ->
            when (newCommand) {
                is UiCommand.StartTransfer -> {
                    onTransfer(newCommand.destination.contact)
                }

                UiCommand.TransferFinished -> {
                    onSheetFinish()
                }
            }
        }
    }
    // Only a false value acts: when the host hides the outer sheet, the confirmation sheet is
    // hidden too. The hide runs in the remembered scope, so it is not cancelled if the key changes
    // again before it finishes.
    LaunchedEffect(sheetIsVisible) {
        if (!sheetIsVisible) {
            coroutineScope.launch {
                transferConfirmationSheetState.hide()
            }
        }
    }

    // Confirmation sheet shown on top of the destination chooser
    if (chooseDestinationTransferSheetVisible) {
        // A swipe or scrim dismissal takes the same path as the abort button: it dispatches a
        // dismiss event and hides the sheet. The modifier caps the sheet at 75% height and clips
        // and paints the rounded top. The container is transparent so that this drawn background
        // is what shows.
        ModalBottomSheet(
            onDismissRequest = {
                callTransferBottomSheetViewModel
                    .dispatchViewEvent(ViewEvent.OnTransferDestinationDismissed)
                coroutineScope.launch { transferConfirmationSheetState.hide() }
            },
            modifier = Modifier
                .fillMaxHeight(0.75f)
                .clip(
                    RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp,
                    ),
                ).background(Cozy.color.surface),
            sheetState = transferConfirmationSheetState,
            containerColor = Color.Transparent,
            tonalElevation = 0.dp,
        ) {
            // The safe cast yields null once the state has moved on, for example to
            // TransferSuccess. The sheet then gets a null id.
            val chooseDestinationState = state as? UiState.ChooseTransferDestination
            ConfirmTransferBottomSheet(
                id = chooseDestinationState?.chosenDestination,
                onDismiss = {
                    callTransferBottomSheetViewModel
                        .dispatchViewEvent(ViewEvent.OnTransferDestinationDismissed)
                    coroutineScope.launch { transferConfirmationSheetState.hide() }
                },
                onConfirm = {
                    callTransferBottomSheetViewModel.dispatchViewEvent(
                        ViewEvent.OnTransferDestinationConfirmed(
                            destination = it,
                            caller = callerContact,
                            callerId = callerCallerId,
                        ),
                    )
                    coroutineScope.launch { transferConfirmationSheetState.hide() }
                },
            )
        }
    }

    // Copying the delegated state into a local val lets the when branches smart-cast it.
    when (val nonNullState = state) {
        is UiState.ChooseTransferDestination -> {
            val transferDestinations = nonNullState.transferDestinations
            val recentTransferDestinations = nonNullState.recentTransferDestinations
            val recentTransferCardsVisible = nonNullState.recentTransferCardsVisible
            // The chosen destination is dispatched before show() is launched, so the confirmation
            // sheet reads it from state as chosenDestination.
            CallTransferBottomSheetChooseDestination(
                onTransferDestinationChoose = { destination ->
                    callTransferBottomSheetViewModel
                        .dispatchViewEvent(ViewEvent.OnTransferDestinationChosen(destination))
                    coroutineScope.launch { transferConfirmationSheetState.show() }
                },
                recentTransfers = recentTransferDestinations,
                showRecentTransfers = recentTransferCardsVisible,
                contacts = transferDestinations,
                onBack = onCloseClick,
            )
        }

        is UiState.TransferSuccess -> {
            // The close button reports the dismissal to the view model. The view model plays the
            // success sound when the animation reaches its haptic keyframe.
            CallTransferBottomSheetSuccess(
                transferDestination = nonNullState.destination.contact,
                contact = nonNullState.caller,
                id = nonNullState.callerCallerId,
                onCloseCtaClick = {
                    callTransferBottomSheetViewModel
                        .dispatchViewEvent(ViewEvent.OnSuccessScreenDismissed)
                },
                onAnimationReachedHapticFeedbackKeyframe = {
                    callTransferBottomSheetViewModel.playTransferSucceededSound()
                },
            )
        }
    }
}

/**
 * Wraps the shared confirm/abort sheet in CozyComponentsTheme. The destination's name fills the
 * headline. Confirm passes the destination on only when it is non-null, so with a null id the
 * action button does nothing.
 */
@Composable
private fun ConfirmTransferBottomSheet(
    id: GenericContactWithUserId?,
    onDismiss: () -> Unit,
    onConfirm: (GenericContactWithUserId) -> Unit,
) {
    CozyComponentsTheme {
        // A null id, contact or name gives an empty string, so the headline still formats with an
        // empty name.
        val name = id?.contact?.name.orEmpty()
        ConfirmActionFloatingBottomSheetContent(
            headline = stringResource(
                R.string.call_transfer_confirm_headline,
                name,
            ),
            abortText = stringResource(R.string.abort),
            actionText = stringResource(R.string.call_transfer_label),
            onAbort = onDismiss,
            onAction = { id?.let(onConfirm) },
        )
    }
}
