package de.priviza.app.satellite.app.settings.channels

import android.net.Uri

/**
 * One-shot commands of the Priviza channel detail screen.
 */
sealed interface PrivizaChannelDetailCommand {
    data class ShowCustomUrl(val uri: Uri) : PrivizaChannelDetailCommand
}
