/*
 * Shared contract for parse results that carry a user-facing error message.
 */
package de.priviza.app.satellite.core.ui.components.textfield

import text.ChannelNameOverride

sealed interface HasErrorMessage {
    val message: ChannelNameOverride
}
