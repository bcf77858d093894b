/*
 * Renders a phone dial pad screen whose number entry, line choice and call start are driven by a
 * Koin-provided DialViewModel. DialpadScreen collects the model's channel state and last called
 * number, reacts to one-shot UI commands by navigating to the line selection sheet or showing an
 * offline toast, and hands the sheet's chosen line back to the model. DialpadScreenContent owns
 * the editable number text and applies key presses, deletions and dial taps to it, calling out
 * only through onCallNumber and onLineSelectionClick. A long press on the delete button clears the
 * whole number and moves focus out of the screen.
 */
package de.priviza.app.satellite.app.dialpad

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.delete
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.LineSelectionBottomSheetDestination
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import de.priviza.app.satellite.ui.call.dial.Dialpad
import org.koin.androidx.compose.koinViewModel

@Composable
fun DialpadScreen(
    navigator: DestinationsNavigator,
    resultRecipient: ResultRecipient<LineSelectionBottomSheetDestination, ChannelLineSelectionViewData>,
    /**
     * A predefined phone number that is set as the value in the DialPad
     */
    phoneNumber: CallerId.PhoneNumber? = null,
) {
    val model = koinViewModel<DialViewModel>()
    val channelState = model.channelsState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Keyed on Unit, so the command collection starts once when the screen enters composition and
    // is not restarted on recomposition; it stops when the screen leaves composition, and
    // navigator and context are the ones captured at start.
    LaunchedEffect(Unit) {
        model.uiCommands.collect { command ->
            when (command) {
                DialpadScreenUiCommand.ShowLineSelectionBottomSheet ->
                    navigator.navigate(LineSelectionBottomSheetDestination)
                // Shown when the model reports no connectivity, using the no-network error string.
                DialpadScreenUiCommand.ShowConnectivityOfflineMessage -> {
                    Toast.makeText(context, context.getString(R.string.error_no_network), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }
    // Receives the line selection bottom sheet's result; a cancelled sheet leaves the current line
    // unchanged, while a chosen line is passed to the model.
    resultRecipient.onNavResult { result ->
        when (result) {
            NavResult.Canceled -> {}
            is NavResult.Value -> model.onChannelLineSelected(result.value)
        }
    }
    // Starts as null, so until the first emission a dial tap on an empty field has no number to
    // recall and does nothing.
    val lastNumberCalled = model.lastCalledPhoneNumber.collectAsStateWithLifecycle(initialValue = null)
    CozyComponentsTheme {
        // onCallNumber must return whether a call was started, because the content clears the
        // typed number only on true.
        DialpadScreenContent(
            phoneNumber = phoneNumber,
            isChannelSelectable = channelState.value.isChannelSelectable,
            activeLine = channelState.value.activeLine,
            onCallNumber = model::callNumber,
            onLineSelectionClick = model::onLineSelectionClick,
            lastCalledNumber = lastNumberCalled.value
        )
    }
}

@Composable
fun DialpadScreenContent(
    phoneNumber: CallerId.PhoneNumber?,
    lastCalledNumber: CallerId.PhoneNumber?,
    isChannelSelectable: Boolean,
    activeLine: ChannelLineSelectionViewData?,
    modifier: Modifier = Modifier,
    onCallNumber: (CallerId.PhoneNumber) -> Boolean = { false },
    onLineSelectionClick: () -> Unit = {},
) {
    val focus = LocalFocusManager.current
    val context = LocalContext.current
    // The initial text comes from phoneNumber only when the state is first created; later changes
    // to that parameter do not overwrite what the user has typed.
    val phoneNumberTextFieldState = rememberTextFieldState(phoneNumber?.value ?: "")
    Box(
        modifier = modifier
            .background(Cozy.color.surface)
            .systemBarsPadding()
            .fillMaxWidth()
            .testTag("DialpadScreen")
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The weighted spacers and text field split the free vertical space, with the text
            // field taking four times the weight of each spacer.
            Spacer(modifier = Modifier.weight(0.5f))
            DialpadTextField(
                textFieldState = phoneNumberTextFieldState,
                modifier = Modifier
                    .padding(vertical = Cozy.dimension.grid1)
                    .weight(2f)
            )
            Spacer(modifier = Modifier.weight(0.5f))
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // A key press replaces the current selection with the key's value and puts the
                // cursor one position after the selection start; for "123" with the cursor at 3,
                // pressing 4 gives "1234" with the cursor at 4, and with 1..3 selected, pressing 9
                // gives "19" with the cursor at 2.
                Dialpad(
                    onButtonPress = { button ->
                        val selectionMin = phoneNumberTextFieldState.selection.min.coerceAtLeast(0)
                        val selectionMax = phoneNumberTextFieldState.selection.max.coerceAtLeast(0)
                        phoneNumberTextFieldState.edit {
                            val startIndex = selectionMin.coerceAtMost(selectionMax)
                            replace(startIndex, selectionMin.coerceAtLeast(selectionMax), button.value)
                            selection = TextRange(startIndex + 1)
                        }
                    },
                    modifier = Modifier.weight(2f, false)
                )
                Spacer(modifier = Modifier.height(32.dp).weight(0.05f))
                // The active line row fades in only when line choice is possible and a line is
                // known, so a null activeLine never shows as blank text.
                AnimatedVisibility(
                    visible = isChannelSelectable && activeLine != null,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        ChannelSelectionDisplay(
                            name = activeLine?.name ?: "",
                            number = activeLine?.number ?: "",
                            onClick = onLineSelectionClick
                        )
                    }
                }
                Spacer(modifier = Modifier.height(32.dp).weight(0.05f))
                // Read during composition because the click lambda below cannot call
                // stringResource.
                val invalidPhoneNumberMessage = stringResource(R.string.invalid_phone_number)
                val hasValuesForCall = phoneNumberTextFieldState.text.isNotEmpty()
                CallButtonWithDeleteDigitButton(
                    onDialClick = {
                        if (phoneNumberTextFieldState.text.isEmpty()) {
                            // With an empty field the dial button does not call; it fills in the
                            // last called number without its anonymous prefix, so a second tap
                            // calls it.
                            if (lastCalledNumber != null) {
                                phoneNumberTextFieldState.setTextAndPlaceCursorAtEnd(
                                    lastCalledNumber.rawNumberWithoutAnonymousPrefix
                                )
                            }
                        } else {
                            // Any exception from parsing is treated as an invalid number rather
                            // than crashing the click handler.
                            val phoneNumber = try {
                                CallerId.PhoneNumber.of(phoneNumberTextFieldState.text.toString())
                            } catch (_: Exception) {
                                null
                            }
                            if (phoneNumber == null) {
                                Toast.makeText(
                                    context, invalidPhoneNumberMessage, Toast.LENGTH_SHORT
                                ).show()
                                // Returns only from the click lambda, leaving the invalid text in
                                // place for correction.
                                return@CallButtonWithDeleteDigitButton
                            }
                            // The field is cleared only when a call actually started, so a refused
                            // attempt keeps the number for retry; the default onCallNumber always
                            // returns false.
                            val started = onCallNumber(phoneNumber)
                            if (started) {
                                phoneNumberTextFieldState.clearText()
                            }
                        }
                    },
                    onDeleteDigitClick = {
                        val selectionMin = phoneNumberTextFieldState.selection.min.coerceAtLeast(0)
                        val selectionMax = phoneNumberTextFieldState.selection.max.coerceAtLeast(0)
                        phoneNumberTextFieldState.edit {
                            // Selection bounds are ordered and clamped at zero before the edit, so
                            // the ranges passed to delete are never reversed or negative.
                            val startIndex = selectionMin.coerceAtMost(selectionMax)
                            val endIndex = selectionMin.coerceAtLeast(selectionMax)
                            // Without a selection the character before the cursor is removed
                            if (startIndex == endIndex) {
                                // Deletes the character before the cursor; for "123" with the
                                // cursor at 3 this removes the 3, and with the cursor at 0 the
                                // range is 0..0, so nothing changes.
                                delete((startIndex - 1).coerceAtLeast(0), startIndex)
                            } else {
                                // With a selection, only the selected characters go; for "123"
                                // with 1..3 selected, "1" remains.
                                delete(startIndex, endIndex)
                            }
                        }
                    },
                    onDeleteDigitLongClick = {
                        phoneNumberTextFieldState.clearText()
                        focus.moveFocus(FocusDirection.Exit)
                    },
                    hideDeleteDigitButton = hasValuesForCall
                )
                Spacer(modifier = Modifier.height(32.dp).weight(0.05f))
            }
        }
    }
}
