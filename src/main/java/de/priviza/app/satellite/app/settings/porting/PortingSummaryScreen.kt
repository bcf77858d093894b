/*
 * Shows the last step of number porting: a summary of the entered personal or company data, the
 * number and provider, and the porting date, with a save button that submits the request.
 * PortingSummaryScreen reads state from the view model and hands it to the stateless
 * PortingSummaryContent. It also handles one-shot commands by showing a dialog or navigating. Each
 * summary card is a SummaryItem that opens the matching edit screen when tapped, and the pencil
 * from EditIcon marks it as editable.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.popUpTo
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.AccountScreenDestination
import de.priviza.app.satellite.app.destinations.PortingConfirmationScreenDestination
import de.priviza.app.satellite.app.destinations.PortingEditScreenDestination
import de.priviza.app.satellite.app.settings.porting.components.PortingScreenScaffold
import de.priviza.app.satellite.app.ui.SatelliteAppState
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.core.domain.call.model.number.LocalFormattedPhoneNumber
import de.priviza.app.satellite.core.domain.config.contract.model.PortingProviderBrandName
import de.priviza.app.satellite.core.domain.porting.model.PortingDate
import de.priviza.app.satellite.core.domain.porting.model.PortingType
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNovaWithKeyboardAnimation
import de.priviza.app.satellite.core.ui.icons.Pencil
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.LifecycleFlowEffect
import org.koin.androidx.compose.koinViewModel

/**
 * Connects the view model to the UI. State changes cause a recomposition of PortingSummaryContent,
 * while commands from uiCommands become dialogs or navigation. The back action pops one entry, and
 * close returns to the account screen without removing it.
 */
@Composable
@Destination
fun PortingSummaryScreen(navigator: DestinationsNavigator, appState: SatelliteAppState) {

    // The view model is obtained through Koin rather than built here, so its state is not lost
    // when the screen recomposes.
    val model: PortingSummaryViewModel = koinViewModel<PortingSummaryViewModel>()
    // Lambdas below read uiState.value when they are called. This means onEditPersonal branches on
    // the porting type at tap time, not at the time the lambda was created.
    val uiState = model.uiState.collectAsStateWithLifecycle()

    val uiCommands = model.uiCommands
    // Commands are handled separately from uiState, so a failure or a success is acted on once
    // when emitted rather than on every recomposition.
    LifecycleFlowEffect(uiCommands) { event ->
        when (event) {
            PortingSummaryUiCommand.ShowPortingError -> {
                // The failure dialog is queued with the shared dialog manager, and the user stays
                // on the summary so they can retry the save.
                appState.dialogManager.enqueue(AppDialog.PortingRequestFailed)
            }
            PortingSummaryUiCommand.NavigateToPortingSuccess -> {
                // On success the confirmation screen replaces everything above the account screen.
                // Because inclusive is false, the account screen stays below it and back from the
                // confirmation lands there.
                navigator.navigate(PortingConfirmationScreenDestination) {
                    popUpTo(AccountScreenDestination.route) {
                        inclusive = false
                    }
                }
            }
        }
    }

    // Only the provider's brand name is passed down, so the content never sees the rest of the
    // provider object.
    PortingSummaryContent(
        portingInProgress = uiState.value.isPortingInProgress,
        nameOrCompanyName = uiState.value.nameOrCompanyName,
        dateOfBirthOrCustomerNumber = uiState.value.dateOfBirthOrCustomerNumber,
        formattedPhoneNumber = uiState.value.formattedPhoneNumber,
        provider = uiState.value.provider?.brandName,
        portingDate = uiState.value.portingDate,
        portingType = uiState.value.portingType,
        onBack = { navigator.popBackStack() },
        onClose = { navigator.popBackStack(AccountScreenDestination, inclusive = false) },
        onSave = model::requestNumberPorting,
        onEditPersonal = {
            when (uiState.value.portingType) {
                // Retail porting edits personal data, and business porting edits company data.
                PortingType.Retail -> navigator.navigate(PortingEditScreenDestination(PortingEditType.PersonalData))
                PortingType.Business -> navigator.navigate(PortingEditScreenDestination(PortingEditType.CompanyData))
                // Without a porting type there is no matching editor, so tapping the first card
                // does nothing.
                null -> Unit
            }
        },
        onEditNumber = {
            navigator.navigate(PortingEditScreenDestination(PortingEditType.NumberAndProvider))
        },
        onEditDate = {
            navigator.navigate(PortingEditScreenDestination(PortingEditType.PortingDate))
        }
    )
}

/**
 * Stateless, so it can be rendered with fixed values. Every value may be null and shows as empty
 * text instead of failing.
 */
@Composable
internal fun PortingSummaryContent(
    portingInProgress: Boolean,
    nameOrCompanyName: String?,
    dateOfBirthOrCustomerNumber: String?,
    formattedPhoneNumber: LocalFormattedPhoneNumber?,
    provider: PortingProviderBrandName?,
    portingDate: PortingDate?,
    portingType: PortingType?,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onSave: () -> Unit,
    onEditPersonal: () -> Unit,
    onEditNumber: () -> Unit,
    onEditDate: () -> Unit,
) {
    // Progress 1f marks this as the final step. The weighted spacer takes the free space so the
    // save button sits at the end, and the button shows LOADING while the porting request runs.
    PortingScreenScaffold(
        title = stringResource(R.string.porting_summary_title),
        progress = 1f,
        onBackClick = onBack,
        onCloseClick = onClose,
        content = {
            SummaryItem(onClick = onEditPersonal, label = {
                EditIcon()
            }, content = {
                Text(
                    text = when (portingType) {
                        // The heading of the first card follows the porting type, and null gives
                        // an empty heading. Its body always has two lines joined by a newline, so
                        // with only a name set the text is the name followed by a blank second
                        // line.
                        PortingType.Retail -> stringResource(R.string.porting_summary_personal_data)
                        PortingType.Business -> stringResource(R.string.porting_summary_business_data)
                        null -> ""
                    }, color = Cozy.color.onSurfaceVariant, style = Cozy.typo.bodySmall
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = "${nameOrCompanyName ?: ""}\n${dateOfBirthOrCustomerNumber ?: ""}",
                    style = Cozy.typo.titleMedium
                )
            })

            Spacer(modifier = Modifier.height(8.dp))

            SummaryItem(onClick = onEditNumber,
                label = {
                    EditIcon()
                },
                content = {
                    Text(
                        text = stringResource(R.string.porting_summary_number_provider),
                        color = Cozy.color.onSurfaceVariant,
                        style = Cozy.typo.bodySmall
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = "${formattedPhoneNumber?.value ?: ""}\n${provider?.value ?: ""}",
                        style = Cozy.typo.titleMedium
                    )
                })

            Spacer(modifier = Modifier.height(8.dp))

            SummaryItem(onClick = onEditDate,
                label = {
                    EditIcon()
                },
                content = {
                    Text(
                        text = stringResource(R.string.porting_summary_porting),
                        color = Cozy.color.onSurfaceVariant,
                        style = Cozy.typo.bodySmall
                    )
                    Text(
                        text = when (portingDate) {
                            // Each porting date option maps to its own label. Unlike the other
                            // cards, this one has no spacer between heading and value.
                            PortingDate.Now -> stringResource(R.string.porting_date_now)
                            PortingDate.EndOfContract -> stringResource(R.string.porting_date_end_of_contract)
                            // No date chosen yet shows an empty value line under the heading.
                            null -> ""
                        }, style = Cozy.typo.titleMedium
                    )
                })

            Spacer(modifier = Modifier.weight(1f))

            PrimaryButtonNovaWithKeyboardAnimation(
                text = stringResource(R.string.save),
                onClick = onSave,
                state = if (portingInProgress) ButtonState.LOADING else ButtonState.NORMAL,
                verticalPadding = 24f,
            )
        })
}

/**
 * A pencil icon on a small rounded surface2 background, used as the trailing marker of each
 * editable card. The description gives screen readers the edit label.
 */
@Composable
internal fun EditIcon() {
    Icon(
        imageVector = Cozy.icon.Pencil,
        contentDescription = stringResource(R.string.edit),
        modifier = Modifier
            .background(
                color = Cozy.color.surface2, shape = RoundedCornerShape(4.dp)
            )
            .padding(4.dp))
}

/**
 * Wraps a card in a TextButton so a tap anywhere on it runs onClick, with the surface1 container
 * and 16dp inner padding.
 */
@Composable
private fun SummaryItem(
    onClick: () -> Unit, label: @Composable () -> Unit, content: @Composable () -> Unit
) {
    TextButton(
        onClick = onClick,
        modifier = Modifier.padding(horizontal = 24.dp),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.textButtonColors(
            containerColor = Cozy.color.surface1, contentColor = Cozy.color.onSurface
        ),
        contentPadding = PaddingValues(16.dp)
    ) {
        // Text on the left, and the label is centred vertically against it when the text has more
        // than one line.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight gives the text column all width the label does not need, so long values
            // wrap instead of pushing the icon off the card.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                content()
            }
            // Drawn after the weighted column, so the label always sits at the right edge of the
            // card.
            label()
        }
    }
}
