/*
 * ParsingError singleton whose message is the younger-than-minimum onboarding birthday string
 * resource, with no other data.
 */
package de.priviza.app.satellite.core.ui.components.textfield

import de.priviza.app.satellite.core.ui.R
import text.ChannelNameOverride.ResourceText

data object OnboardingErrorTooYoung : DateParsingResult.ParsingError {
    override val message: ResourceText = ResourceText(R.string.birthday_input_error_message_onboarding_younger_than_min)
}
