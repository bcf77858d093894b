/*
 * Wraps a composable lambda as an onboarding action slot.
 */
package de.priviza.app.satellite.app.onboarding.components

import androidx.compose.runtime.Composable

data class OnboardingAction(val content: @Composable () -> Unit)
