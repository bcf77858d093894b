/*
 * Shows the business onboarding page full-screen in a web view. The URL comes from a Koin-provided
 * view model, and the web view's back action pops the navigation back stack.
 */
package de.priviza.app.satellite.app.onboarding.business

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.app.onboarding.components.WebviewComponent
import org.koin.androidx.compose.koinViewModel

@Composable
fun BusinessOnboardingScreen(
    navigator: DestinationsNavigator,
) {
    // koinViewModel keeps the view model across recompositions, so its init runs once per owner
    // and not on every recomposition.
    val viewModel: BusinessOnboardingViewModel = koinViewModel()
    val businessOnboardingUrl = viewModel.businessOnboardingUrl

    // Status bar, navigation bar and IME paddings keep the page clear of the system bars and the
    // keyboard.
    WebviewComponent(
        url = businessOnboardingUrl,
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding(),
        onBack = {
            navigator.popBackStack()
        }
    )
}
