/*
 * Shows the company-data step of a number porting flow, where the user enters a company name and a
 * customer number. The screen composable gets its view model from Koin and reads both field values
 * and a validity flag from its state flow. It passes them, with the view model's change handlers
 * and the navigation callbacks, to a stateless content composable. The content draws two text
 * fields in a scaffold with a progress value and focuses the first field on entry. The next button
 * is enabled by the validity flag, and pressing it calls persistData before navigating to the
 * phone-number step.
 */
package de.priviza.app.satellite.app.settings.porting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.AccountScreenDestination
import de.priviza.app.satellite.app.destinations.PortingPhoneNumberScreenDestination
import de.priviza.app.satellite.app.settings.porting.components.PortingScreenScaffold
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNovaWithKeyboardAnimation
import de.priviza.app.satellite.core.ui.components.buttons.enabledToButtonState
import de.priviza.app.satellite.core.ui.components.textfield.ColumnWithAnimatedHighlighting
import de.priviza.app.satellite.core.ui.components.textfield.TextFieldItem

import kotlinx.collections.immutable.toImmutableList

import org.koin.androidx.compose.koinViewModel

@Composable
fun PortingCompanyDataScreen(navigator: DestinationsNavigator) {
	val viewModel = koinViewModel<PortingCompanyDataViewModel>()
	// Collection follows the screen's lifecycle, so state updates are only collected while it is
	// at least started.
	val uiState by viewModel.uiState.collectAsStateWithLifecycle()

	val companyName = uiState.companyName
	val customerNumber = uiState.customerNumber
	val isFormDataValid = uiState.isFormDataValid

	PortingCompanyDataContent(
		formDataValid = isFormDataValid,
		progress = 0.30f,
		companyName = companyName,
		onCompanyNameChange = viewModel::onCompanyNameChange,
		customerNumber = customerNumber,
		onCustomerNumberChange = viewModel::onCustomerNumberChange,
		onBackClick = navigator::popBackStack,
		onCloseClick = {
			navigator.popBackStack(
				AccountScreenDestination,
				inclusive = false,
			)
		},
		onNextClick = {
			viewModel.persistData()
			navigator.navigate(
				PortingPhoneNumberScreenDestination,
			)
		},
	)
}

/**
 * All state and callbacks arrive as parameters with empty defaults, so the content can be drawn
 * without a view model.
 */
@Suppress("LongMethod")
@Composable
fun PortingCompanyDataContent(
	formDataValid: Boolean,
	progress: Float,
	modifier: Modifier = Modifier,
	companyName: TextFieldValue = TextFieldValue(),
	onCompanyNameChange: (TextFieldValue) -> Unit = {},
	customerNumber: TextFieldValue = TextFieldValue(),
	onCustomerNumberChange: (TextFieldValue) -> Unit = {},
	onBackClick: () -> Unit = {},
	onCloseClick: () -> Unit = {},
	onNextClick: () -> Unit = {},
) {
	PortingScreenScaffold(
		modifier = modifier,
		title = stringResource(id = R.string.porting_company_data_title),
		progress = progress,
		onBackClick = onBackClick,
		onCloseClick = onCloseClick,
	) {
		// remember keeps one FocusRequester across recompositions, and it must be attached to the
		// first field for requestFocus to work.
		val nameFieldFocusRequester = remember { FocusRequester() }

		// Focus the company name field when the screen opens
		LaunchedEffect(Unit) {
			nameFieldFocusRequester.requestFocus()
		}
		Column(
			modifier = Modifier.padding(horizontal = 24.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
		) {
			ColumnWithAnimatedHighlighting(
				modifier = Modifier.fillMaxWidth(),
				content = buildList<@Composable () -> Unit> {
					add {
						TextFieldItem(
							modifier = Modifier.fillMaxWidth(),
							value = companyName,
							onValueChange = onCompanyNameChange,
							imeAction = ImeAction.Next,
							label = stringResource(id = R.string.porting_company_data_company_name),
							focusRequester = nameFieldFocusRequester,
						)
					}
					add {
						TextFieldItem(
							modifier = Modifier.fillMaxWidth(),
							value = customerNumber,
							onValueChange = onCustomerNumberChange,
							imeAction = ImeAction.Next,
							label = stringResource(
								id = R.string.porting_company_data_company_customer_number,
							),
						)
					}
				}.toImmutableList(),
			)
		}
		// The weighted spacer fills the free vertical space, which pushes the button to the
		// bottom.
		Spacer(modifier = Modifier.weight(1f))
		PrimaryButtonNovaWithKeyboardAnimation(
			text = stringResource(id = R.string.next),
			state = formDataValid.enabledToButtonState,
			onClick = onNextClick,
			horizontalPadding = 24f,
		)
	}
}
