/*
 * Acts as a navigation destination that picks one of three data-check edit screens by editType.
 * Each screen's exit callbacks are wired to navigateUp on the shared navigator. The login branch
 * is the only one that also navigates forward, to the terms and conditions bottom sheet.
 */
package de.priviza.app.satellite.app.onboarding.dataCheck

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.app.destinations.TermsAndConditionsBottomSheetDestination

@Destination
@Composable
fun DataCheckEditScreen(
    editType: EditType,
    navigator: DestinationsNavigator
) {
    val onBack: () -> Unit = { navigator.navigateUp() }

    when (editType) {
        EditType.Name -> {
            // The name screen gets a single exit callback, so finishing it pops this destination.
            DataCheckNameEditScreen(
                onNext = onBack
            )
        }
        EditType.Login -> {
            // Saving the login data also returns to the previous screen.
            DataCheckLoginEditScreen(
                onContinue = onBack,
                onBack = onBack,
                onTermsClick = {
                    navigator.navigate(TermsAndConditionsBottomSheetDestination)
                }
            )
        }
        EditType.Address -> {
            DataCheckAddressEditScreen(
                onAddressSaved = onBack
            )
        }
    }
}
