/*
 * Holds the onboarding layout as a composable lambda in a top-level value.
 */
package de.priviza.app.satellite.app

import androidx.compose.runtime.Composable

import de.priviza.app.satellite.app.onboarding.OnboardingAppLayout

internal val onboardingContent: @Composable () -> Unit = @Composable {
  OnboardingAppLayout()
}
