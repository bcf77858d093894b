package de.priviza.app.satellite.app.onboarding.dataCheck

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.app.onboarding.registration.EnterNameScreenContent
import de.priviza.app.satellite.app.onboarding.registration.EnterNameViewModel
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Reuses the registration name form and view model, tied to the CheckUserNameFree step.
 */
@Composable
internal fun DataCheckNameEditScreen(
    modifier: Modifier = Modifier,
    onNext: () -> Unit = {},
) {
    val viewModel: EnterNameViewModel = koinViewModel {
        parametersOf(OnboardingStep.CheckUserNameFree)
    }
    // Keyed on Unit, so this runs once per entry into composition, not on recomposition; the
    // saved flag limits the data load to the first time, so a recreated screen keeps the edits.
    val onboardingDataLoaded = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!onboardingDataLoaded.value) {
            viewModel.updateOnboardingData()
            onboardingDataLoaded.value = true
        }
    }

    val isValid by viewModel.isValidData.collectAsStateWithLifecycle()
    val givenName by viewModel.givenName.collectAsStateWithLifecycle()
    val surName by viewModel.surName.collectAsStateWithLifecycle()
    val birthday by viewModel.birthday.collectAsStateWithLifecycle()

    // Arguments are positional, so reordering them could swap same-typed callbacks unnoticed. The
    // plain onNext path leaves without persisting.
    EnterNameScreenContent(
        viewModel::onBirthdayValueChanged,
        viewModel::onBirthdayDateChanged,
        onNext,
        {
            // Save the edited name data before leaving the screen
            viewModel.persistData()
            onNext()
        },
        viewModel::onGivenNameChanged,
        isValid,
        false,
        modifier,
        birthday,
        givenName,
        surName,
        viewModel::onFamilyNameChanged,
    )
}
