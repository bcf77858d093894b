/*
 * Shows a porting-flow step where the user picks when their number moves: now, or at the end of
 * the contract. PortingDateScreen gets its view model from Koin and collects its uiState with
 * lifecycle awareness. It hands the stored port date and validity flag to the stateless
 * PortingDateContent. Every choice the user makes goes back through onPortingDateChange into the
 * view model, and the new state flows back down to redraw the screen. RadioRow draws both options,
 * so the whole row and its radio button act as one control.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.app.destinations.AccountScreenDestination
import de.priviza.app.satellite.app.destinations.PortingSummaryScreenDestination
import de.priviza.app.satellite.app.settings.porting.components.PortingScreenScaffold
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNovaWithKeyboardAnimation
import de.priviza.app.satellite.core.ui.components.buttons.enabledToButtonState
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.R
import org.koin.androidx.compose.koinViewModel

/**
 * Stateless body of the screen. A null state selects neither row and hides the checkbox. The Next
 * button is enabled only by formDataValid and does not read state at all.
 */
@Composable
fun PortingDateContent(
    state: PortingDateState?,
    formDataValid: Boolean,
    progress: Float,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onClose: () -> Unit = {},
    onNext: () -> Unit = {},
    onPortingDateChange: (PortingDateState) -> Unit = {},
) {
    PortingScreenScaffold(
        title = stringResource(id = R.string.porting_date_title),
        modifier = modifier,
        progress = progress,
        onBackClick = onBack,
        onCloseClick = onClose,
    ) {
        // Choosing this row sends Now with the checkbox cleared, unless Now is already selected,
        // so tapping it again keeps the box as it is.
        RadioRow(
            selected = state is PortingDateState.Now,
            onClick = { if (state !is PortingDateState.Now) onPortingDateChange(PortingDateState.Now(false)) },
            content = {
                Text(
                    text = stringResource(R.string.porting_date_now),
                    style = Cozy.typo.bodyMedium,
                    color = Cozy.color.onSurface,
                )
            },
        )

        Spacer(modifier = Modifier.height(8.dp))

        RadioRow(
            selected = state is PortingDateState.EndOfContract,
            onClick = { onPortingDateChange(PortingDateState.EndOfContract) },
            content = {
                Text(
                    text = stringResource(R.string.porting_date_end_of_contract),
                    style = Cozy.typo.bodyMedium,
                    color = Cozy.color.onSurface,
                )
            },
        )

        // Takes whatever space the scaffold's content area has left, so the checkbox and the
        // button come after a flexible gap below the two options.
        Spacer(modifier = Modifier.weight(1f))

        // The checkbox about release from the old provider only matters for Now, so it shows only
        // while Now is the selected state.
        AnimatedVisibility(visible = state is PortingDateState.Now) {
            // Keyed on state so the flag follows each new state. While the exit animation runs,
            // state is no longer Now, so the flag falls back to false.
            val releasedFromOldProvider = remember(state) {
                (state as? PortingDateState.Now)?.numberIsReleasedFromOldProvider ?: false
            }
            // Rebuilt whenever the flag changes, so the toggle always inverts the current value.
            // For example, with the flag false, one tap sends Now(true).
            val onStateChange = remember(releasedFromOldProvider) {
                {
                    val newPortingDate = PortingDateState.Now(!releasedFromOldProvider)
                    onPortingDateChange(newPortingDate)
                    Unit
                }
            }

            // The whole row is clickable with no ripple and reports the checkbox role. Its merged
            // semantics expose the checked value as selected, so a screen reader sees one control.
            Row(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        role = Role.Checkbox,
                        onClick = onStateChange,
                    )
                    .semantics(mergeDescendants = true) {
                        selected = releasedFromOldProvider
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Hidden from accessibility so the merged row stays the only node. Its own
                // onCheckedChange calls the same toggle, so tapping the box or the row gives the
                // same result.
                Checkbox(
                    modifier = Modifier.semantics(mergeDescendants = false) {
                        hideFromAccessibility()
                    },
                    colors = CheckboxDefaults.colors(checkedColor = Cozy.color.primaryNew),
                    checked = releasedFromOldProvider,
                    onCheckedChange = { onStateChange() },
                )
                Text(
                    text = stringResource(R.string.porting_date_asap_checkbox),
                    style = Cozy.typo.bodySmall,
                    color = Cozy.color.onSurfaceVariant,
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // enabledToButtonState turns the validity flag into the button's state.
        PrimaryButtonNovaWithKeyboardAnimation(
            text = stringResource(id = R.string.next),
            onClick = onNext,
            state = formDataValid.enabledToButtonState,
            horizontalPadding = 24f,
        )
    }
}

/**
 * Navigation entry point that wires the view model and the navigator into PortingDateContent.
 */
@Destination
@Composable
fun PortingDateScreen(navigator: DestinationsNavigator) {
    val viewModel = koinViewModel<PortingDateViewModel>()
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    PortingDateContent(
        state = state.portDate,
        formDataValid = state.isFormDataValid,
        progress = 0.8f,
        onBack = navigator::popBackStack,
        onClose = { navigator.popBackStack(AccountScreenDestination, inclusive = false) },
        onNext = {
            viewModel.persistData()
            navigator.navigate(PortingSummaryScreenDestination)
        },
        onPortingDateChange = { viewModel.onPortingDateChange(it) },
    )
}

/**
 * Selectable card with a content column on the left and a radio button on the right. The caller
 * decides what a click does, and selected only controls how the row looks and what it announces.
 */
@Composable
private fun RadioRow(
    selected: Boolean,
    onClick: () -> Unit,
    content: @Composable ColumnScope.() -> Unit = {
        Text(
            text = "27. Januar 2024",
            style = Cozy.typo.bodyMedium,
            color = Cozy.color.onSurface,
        )
        Text(
            text = "Bald als nÃ¶glich",
            style = Cozy.typo.bodySmall,
            color = Cozy.color.onSurfaceVariant,
        )
    },
) {
    // Modifier order matters here. The background comes before clickable, so the ripple draws on
    // top of the rounded surface. The border appears only when selected and sits outside the final
    // inner padding.
    Row(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .background(color = Cozy.color.surface1, shape = RoundedCornerShape(12.dp))
            .semantics(mergeDescendants = true) {
                this.selected = selected
            }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                role = Role.RadioButton,
                onClick = onClick,
            )
            .then(
                if (selected) Modifier.border(
                    width = 1.5.dp,
                    color = Cozy.color.primaryNew,
                    shape = RoundedCornerShape(12.dp),
                ) else Modifier,
            )
            .padding(start = 20.dp, top = 12.dp, end = 12.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight gives the content all width not used by the radio button.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            content()
        }
        // Hidden from accessibility like the checkbox above. It shares onClick with the row, so a
        // tap on the button itself behaves like a tap on the row.
        RadioButton(
            modifier = Modifier
                .padding(start = 8.dp, end = 12.dp)
                .semantics(mergeDescendants = false) {
                    hideFromAccessibility()
                },
            selected = selected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(selectedColor = Cozy.color.primaryNew),
        )
    }
}
