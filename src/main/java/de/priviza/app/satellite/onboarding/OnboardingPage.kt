package de.priviza.app.satellite.onboarding

/**
 * The welcome pages of the older onboarding, in the order they are shown.
 */
enum class OnboardingPage {
    WELCOME_1,
    WELCOME_2,
    WELCOME_3,
}
