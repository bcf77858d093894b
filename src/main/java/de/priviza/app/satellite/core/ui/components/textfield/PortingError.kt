/*
 * ParsingError singleton that carries only the porting birthday input error string resource.
 */
package de.priviza.app.satellite.core.ui.components.textfield

import de.priviza.app.satellite.core.ui.R
import text.ChannelNameOverride.ResourceText

data object PortingError : DateParsingResult.ParsingError {
    override val message: ResourceText = ResourceText(R.string.birthday_input_error_message_porting)
}
