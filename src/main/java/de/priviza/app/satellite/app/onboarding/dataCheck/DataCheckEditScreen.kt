package de.priviza.app.satellite.app.onboarding.dataCheck

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.app.destinations.TermsAndConditionsBottomSheetDestination

@Destination<RootGraph>
@Composable
fun DataCheckEditScreen(
    editType: EditType,
    navigator: DestinationsNavigator
) {
    // Every edit type shares this back action, which pops this destination.
    val onBack: () -> Unit = { navigator.navigateUp() }

    when (editType) {
        EditType.Name -> {
            DataCheckNameEditScreen(
                onBack = onBack
            )
        }
        EditType.Login -> {
            DataCheckLoginEditScreen(
                onBack = onBack,
                onTermsClick = {
                    navigator.navigate(TermsAndConditionsBottomSheetDestination)
                }
            )
        }
        EditType.Address -> {
            // Saving the address also returns to the previous screen.
            DataCheckAddressEditScreen(
                onAddressSaved = onBack
            )
        }
    }
}
