package de.priviza.app.satellite.app.onboarding.business

import androidx.compose.foundation.layout.f
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import c0.a
import c0.b
import c0.d
import de.priviza.app.satellite.app.onboarding.components.WebviewComponent
import org.koin.androidx.compose.koinViewModel
import xj.h_2

@Composable
fun BusinessOnboardingScreen(
    navigator: h_2,
) {
    // koinViewModel returns the same instance across recompositions, so the tracking and URL
    // lookup in its init do not repeat on each recomposition.
    val viewModel: BusinessOnboardingViewModel = koinViewModel()
    val businessOnboardingUrl = viewModel.businessOnboardingUrl

    WebviewComponent(
        uri = businessOnboardingUrl,
        modifier = Modifier
            .d()
            .b()
            .a()
            .f(),
        onBackPressed = {
            navigator.c()
        }
    )
}
