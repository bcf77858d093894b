/*
 * Selects which birthday check BirthdayInputField applies to typed input.
 */
package de.priviza.app.satellite.core.ui.components.textfield

enum class BirthdayDateParserType {
    ONBOARDING,
    PORTING,
}
