/*
 * Builds a Compose sheet for inviting a member to a business channel by first name, last name and
 * email. The entry composable gets a Koin view model bound to the organisation and channel ids,
 * renders its state through a stateless dialog composable, and passes field edits, submit and
 * validation back to the view model. A separate one-off command stream from the view model drives
 * side effects: on success it shows a toast and navigates up, and on error it enqueues an alert.
 * The dialog shows a title, a rounded group of three input rows, any validation messages and a
 * submit button whose state comes from the loading and enabled flags.
 */
package de.priviza.app.satellite.app.settings.business.edit

import android.widget.Toast
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.ui.components.ValueText
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun BusinessChannelInviteMemberDialogBottomSheet(
    navigator: DestinationsNavigator,
    channelId: String,
    organisationId: String
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val dialogManager = koinInject<DialogManager>()
    // Both ids are Strings, so the view model receives them in exactly this order, organisation
    // first and channel second; swapping them would still compile.
    val viewModel: BusinessChannelEditInviteMemberViewModel = koinViewModel {
        parametersOf(organisationId, channelId)
    }

    // The Unit key starts the collector once for as long as this composable is in the composition,
    // so recompositions do not restart it. Unlike the state below, this collection is not paused
    // when the lifecycle drops below started.
    LaunchedEffect(Unit) {
        viewModel.commands.collect { command ->
            when (command) {
                is InviteMemberSheetCommands.ShowUserInvitedMessage -> {
                    // The toast is built from the activity context rather than the sheet, so it
                    // stays visible after the navigateUp call below closes the sheet.
                    Toast.makeText(
                        context,
                        context.getString(R.string.invite_member_sheet_invitation_sent, command.formattedMemberName),
                        Toast.LENGTH_LONG
                    ).show()
                    // Navigation happens only after a successful invite; the formatted name in the
                    // message comes from the command, not from the current field values.
                    navigator.navigateUp()
                }

                InviteMemberSheetCommands.ShowGenericErrorMessage -> {
                    // The error path enqueues an alert and leaves the sheet open, so the typed
                    // values stay in place for a retry.
                    dialogManager.enqueue(AppDialog.Alert(R.string.invite_member_sheet_generic_error))
                }
            }
        }
    }

    // With the lifecycle-aware collector, state updates stop arriving while the owner is below
    // started and resume with the latest value.
    val state by viewModel.state.collectAsStateWithLifecycle(lifecycleOwner = lifecycleOwner)

    // The error list is converted to an ImmutableList so the dialog receives a type Compose can
    // treat as stable.
    BusinessChannelInviteMemberDialog(
        firstname = state.firstname,
        lastname = state.lastname,
        email = state.email,
        onEmailChange = viewModel::updateEmail,
        onFirstnameChange = viewModel::updateFirstname,
        onLastnameChange = viewModel::updateLastname,
        validationErrors = state.validationErrors.toImmutableList(),
        onSubmit = viewModel::onSubmit,
        isLoading = state.isLoading,
        submitButtonIsEnabled = state.submitButtonIsEnabled,
        onValidate = viewModel::validate
    )
}

/**
 * Holds no state of its own, and every parameter has a default, so it can be rendered without a
 * view model. All changes flow out through the callbacks.
 */
@Composable
internal fun BusinessChannelInviteMemberDialog(
    firstname: String = "",
    lastname: String = "",
    email: String = "",
    onFirstnameChange: (String) -> Unit = {},
    onLastnameChange: (String) -> Unit = {},
    onEmailChange: (String) -> Unit = {},
    validationErrors: ImmutableList<InviteMemberDialogValidationError> = persistentListOf(),
    onSubmit: () -> Unit = {},
    isLoading: Boolean = false,
    submitButtonIsEnabled: Boolean = true,
    onValidate: () -> Unit = {}
) {
    // The first padding acts as a margin outside the rounded surface, and the second insets the
    // content inside it. Scrolling and imePadding come last, so content that the keyboard would
    // cover can still be scrolled into view.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .background(
                color = Cozy.color.surface,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(16.dp)
            .height(IntrinsicSize.Min)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .imePadding()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 20.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.invite_member_sheet_title),
                color = Cozy.color.onSurface,
                textAlign = TextAlign.Center,
                style = Cozy.typo.titleLarge
            )
        }

        RoundedCornersInputGroup {
            // The first two rows use Next with an empty action, so the keyboard only moves focus
            // to the following row without validating.
            ShinyInputListItem(
                label = stringResource(R.string.invite_member_sheet_firstname),
                placeholder = stringResource(R.string.invite_member_sheet_placeholder_firstname),
                value = firstname,
                onValueChange = onFirstnameChange,
                imeAction = ImeAction.Next,
                onImeAction = {}
            )

            ShinyInputListItem(
                label = stringResource(R.string.invite_member_sheet_lastname),
                placeholder = stringResource(R.string.invite_member_sheet_placeholder_lastname),
                value = lastname,
                onValueChange = onLastnameChange,
                imeAction = ImeAction.Next,
                onImeAction = {}
            )

            // As the last row, the email field hides its divider and uses Done, which clears focus
            // and then asks the view model to validate.
            ShinyInputListItem(
                label = stringResource(R.string.invite_member_sheet_email),
                placeholder = stringResource(R.string.invite_member_sheet_placeholder_email),
                value = email,
                onValueChange = onEmailChange,
                showDivider = false,
                imeAction = ImeAction.Done,
                onImeAction = { onValidate() }
            )
        }

        // The content animates only when the list changes by equality. An empty list renders an
        // empty column, so no space is reserved when there are no errors.
        AnimatedContent(targetState = validationErrors, label = "") { errors ->
            Column {
                errors.forEach { error ->
                    Text(text = stringResource(error.stringResource))
                }
            }
        }

        PrimaryButtonNova(
            modifier = Modifier
                .padding(top = 30.dp)
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            text = stringResource(R.string.invite_member_sheet_send_invitation),
            onClick = onSubmit,
            state = when {
                isLoading -> ButtonState.LOADING
                !submitButtonIsEnabled -> ButtonState.DISABLED
                else -> ButtonState.NORMAL
            }
        )
    }
}

@Composable
private fun RoundedCornersInputGroup(content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Cozy.color.surface1)
    ) {
        content()
    }
}

@Composable
private fun ShinyInputListItem(
    label: String,
    placeholder: String,
    value: String,
    onValueChange: (String) -> Unit,
    isReadOnly: Boolean = false,
    showDivider: Boolean = true,
    imeAction: ImeAction = ImeAction.Done,
    onImeAction: (String) -> Unit
) {
    val focusManager = LocalFocusManager.current
    // The remember call has no key, so on its own it would keep only the first value passed in.
    // The check below is what lets later values from the caller replace it.
    val textState = remember { mutableStateOf(value) }
    // Keep the locally edited text in sync with the value passed in
    if (textState.value != value) {
        // If the caller changes the value, for example resetting email to an empty string, the
        // field shows that value on the next composition instead of the stale local text.
        textState.value = value
    }

    Column {
        Row(
            modifier = Modifier.padding(start = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                modifier = Modifier.padding(vertical = 16.dp),
                style = Cozy.typo.titleMedium.copy(color = Cozy.color.onSurfaceVariant)
            )

            // A read-only row shows the text through ValueText, with no keyboard actions and no
            // change callback.
            if (isReadOnly) {
                ValueText(textState.value)
            } else {
                // On Done, focus is cleared before onImeAction runs. On Next, onImeAction runs
                // first and then focus moves to the next focusable field. Every edit updates the
                // local text and is also reported to the caller. Transparent containers and
                // indicators let the group's background show through, and the end alignment keeps
                // the value opposite its label.
                TextField(
                    value = textState.value,
                    modifier = Modifier.weight(1f),
                    keyboardOptions = KeyboardOptions(imeAction = imeAction),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()
                            onImeAction(textState.value)
                        },
                        onNext = {
                            onImeAction(textState.value)
                            focusManager.moveFocus(FocusDirection.Next)
                        }
                    ),
                    interactionSource = remember { MutableInteractionSource() },
                    colors = TextFieldDefaults.colors(
                        disabledTextColor = Cozy.color.onSurfaceVariant,
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        cursorColor = Cozy.color.primaryNew,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent
                    ),
                    textStyle = Cozy.typo.titleMedium.copy(
                        color = Cozy.color.onSurface,
                        textAlign = TextAlign.End
                    ),
                    onValueChange = {
                        textState.value = it
                        onValueChange(it)
                    },
                    placeholder = {
                        Text(
                            text = placeholder,
                            modifier = Modifier.fillMaxWidth(),
                            style = Cozy.typo.titleMedium.copy(
                                color = Cozy.color.onSurfaceVariant,
                                textAlign = TextAlign.End
                            )
                        )
                    },
                    singleLine = true
                )
            }
        }
    }

    // The divider sits outside the row's Column, so it spans the full width of the group rather
    // than starting at the label's 16dp inset.
    if (showDivider) {
        HorizontalDivider(color = Cozy.color.surface3)
    }
}
