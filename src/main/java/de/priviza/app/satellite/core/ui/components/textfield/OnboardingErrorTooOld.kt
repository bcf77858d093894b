/*
 * ParsingError singleton whose message is the older-than-maximum onboarding birthday string
 * resource.
 */
package de.priviza.app.satellite.core.ui.components.textfield

import de.priviza.app.satellite.core.ui.R
import text.ChannelNameOverride.ResourceText

data object OnboardingErrorTooOld : DateParsingResult.ParsingError {
    override val message: ResourceText = ResourceText(R.string.birthday_input_error_message_onboarding_older_than_max)
}
