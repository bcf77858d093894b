/*
 * A Compose screen collects an organisation name and postal address and hands them on to the AVV
 * signing screen. The stateful entry point gets its view model from Koin, reads the `uiState` and
 * `canSubmit` flows, and passes the values and the view model's change handlers into a stateless
 * content composable. Each edit goes back through the view model. Submitting calls `onSubmitForm`,
 * and navigation happens only when the view model emits a `NavigateToAVV` command that carries the
 * collected info. The screen also hides or shows the app's shared bottom bar depending on keyboard
 * visibility.
 */
package de.priviza.app.satellite.app.settings.aiFeatures.upgradeToBusiness

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.SignAvvForSmallBusinessScreenDestination
import de.priviza.app.satellite.app.ui.SatelliteAppState
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.theme.Cozy

import kotlinx.coroutines.flow.collectLatest

import org.koin.androidx.compose.koinViewModel

@Destination
@Composable
fun UpgradeToBusinessScreen(
    navigator: DestinationsNavigator,
    appState: SatelliteAppState,
) {
    val viewModel: UpgradeToBusinessViewModel = koinViewModel()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // `canSubmit` is collected with an initial value of `false`, so the button stays disabled
    // until the flow's first emission arrives.
    val canSubmit by viewModel.canSubmit.collectAsStateWithLifecycle(false)

    // Keyed on `Unit`, this effect is set up once per composition. Its dispose step shows the
    // bottom bar again, so leaving the screen while the keyboard is open does not leave the bar
    // hidden elsewhere.
    DisposableEffect(Unit) {
        onDispose { appState.showBottomBar() }
    }
    // hide the bottomBar when the keyboard is shown
    val isImeVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0
    // The inset is read during composition, so it recomposes as the keyboard animates. Because the
    // effect is keyed on the boolean, it only relaunches when visibility actually flips, not on
    // every inset pixel change.
    LaunchedEffect(isImeVisible) {
        if (isImeVisible) appState.hideBottomBar() else appState.showBottomBar()
    }

    // Commands are collected for as long as this screen stays in composition. `collectLatest`
    // would cancel an unfinished handler when a newer command arrives.
    LaunchedEffect(Unit) {
        viewModel.uiCommands.collectLatest {
            when (it) {
                is SmallBusinessUiCommand.NavigateToAVV -> {
                    // The collected info travels as a navigation argument, so the signing screen
                    // receives it without sharing this view model.
                    navigator.navigate(SignAvvForSmallBusinessScreenDestination(it.smallBusinessInfo))
                }
            }
        }
    }

    // `onBack` is built by `backHandler` from the same navigator. Every other parameter is a
    // direct pass-through of view-model state or a handler reference.
    UpgradeToBusinessScreenContent(
        onBack = backHandler(navigator),
        companyName = uiState.name,
        onCompanyNameChange = viewModel::onCompanyNameChange,
        zip = uiState.zip,
        onZipChange = viewModel::onZipCodeChange,
        city = uiState.city,
        onCityChange = viewModel::onCityChange,
        street = uiState.street,
        onStreetChange = viewModel::onStreetChange,
        houseNumber = uiState.houseNumber,
        onHouseNumberChange = viewModel::onHouseNumberChange,
        canSubmit = canSubmit,
        onSubmit = viewModel::onSubmitForm,
    )
}

/**
 * This composable holds no state. Each field shows exactly the value passed in, so typing has no
 * visible effect unless the caller feeds the new value back. The all-default parameters allow it
 * to be called with no arguments.
 */
@Composable
fun UpgradeToBusinessScreenContent(
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    companyName: String = "",
    onCompanyNameChange: (String) -> Unit = {},
    zip: String = "",
    onZipChange: (String) -> Unit = {},
    city: String = "",
    onCityChange: (String) -> Unit = {},
    street: String = "",
    onStreetChange: (String) -> Unit = {},
    houseNumber: String = "",
    onHouseNumberChange: (String) -> Unit = {},
    canSubmit: Boolean = false,
    onSubmit: () -> Unit = {},
) {
    // `imePadding` shrinks this column above the keyboard. The inner scroll then lets fields that
    // would sit under the keyboard still be reached.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Cozy.color.surface)
            .statusBarsPadding()
            .imePadding(),
    ) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
        ) {
            IconButton(
                onClick = onBack,
                modifier = Modifier.padding(4.dp),
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_back_nova),
                    contentDescription = stringResource(R.string.back),
                )
            }
            Column(
                modifier = Modifier.padding(16.dp),
            ) {
                Text(
                    text = stringResource(R.string.confirmation_business_use),
                    style = Cozy.typo.headlineMedium,
                )
                Spacer(Modifier.size(16.dp))
                // `focusable(false)` keeps this explanatory text out of focus traversal, so moving
                // focus goes from the back button to the form fields.
                Text(
                    text = stringResource(R.string.confirmation_business_use_text),
                    modifier = Modifier
                        .padding(bottom = 20.dp)
                        .focusable(false),
                    style = Cozy.typo.bodyLarge,
                )
                TextFieldItem(
                    modifier = Modifier.fillMaxWidth(),
                    value = companyName,
                    onValueChange = onCompanyNameChange,
                    imeAction = ImeAction.Next,
                    label = stringResource(R.string.organisation_name),
                )
                Spacer(Modifier.size(8.dp))
                Row {
                    // The weights split the width left after the 8dp spacer. For a 328dp row,
                    // 320dp remain, giving 128dp to the post code and 192dp to the city. The
                    // numeric keyboard type only changes the offered keyboard and does not filter
                    // what is entered.
                    TextFieldItem(
                        modifier = Modifier.weight(0.4f),
                        value = zip,
                        onValueChange = onZipChange,
                        imeAction = ImeAction.Next,
                        label = stringResource(R.string.post_code),
                        keyboardType = KeyboardType.Number,
                    )
                    Spacer(Modifier.size(8.dp))
                    TextFieldItem(
                        modifier = Modifier.weight(0.6f),
                        value = city,
                        onValueChange = onCityChange,
                        imeAction = ImeAction.Next,
                        label = stringResource(R.string.city),
                    )
                }
                Spacer(Modifier.size(8.dp))
                Row {
                    // This row mirrors the one above with 0.6/0.4 weights, giving the street the
                    // wider share and the house number the narrower one.
                    TextFieldItem(
                        modifier = Modifier.weight(0.6f),
                        value = street,
                        onValueChange = onStreetChange,
                        imeAction = ImeAction.Next,
                        label = stringResource(R.string.street),
                    )
                    Spacer(Modifier.size(8.dp))
                    TextFieldItem(
                        modifier = Modifier.weight(0.4f),
                        value = houseNumber,
                        onValueChange = onHouseNumberChange,
                        imeAction = ImeAction.Next,
                        label = stringResource(id = R.string.house_number),
                    )
                }
                Spacer(Modifier.size(20.dp))
                // The button is disabled whenever `canSubmit` is false, so `onSubmit` is only
                // reachable once the view model reports the form as submittable.
                PrimaryButtonNova(
                    text = stringResource(id = R.string.next),
                    onClick = onSubmit,
                    state = if (!canSubmit) ButtonState.DISABLED else ButtonState.NORMAL,
                )
            }
        }
    }
}
