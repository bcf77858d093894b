package de.priviza.app.satellite.ui.call.transfer

import androidx.annotation.StringRes
import de.priviza.app.satellite.R

/**
 * Status of a contact for call transfer
 *
 * @property stringRes String resource describing the status
 */
enum class ContactStatus(@param:StringRes val stringRes: Int) {
    REACHABLE(R.string.transfer_status_available),
    /**
     * NOT_REACHABLE is described to users with the do-not-disturb text.
     */
    NOT_REACHABLE(R.string.transfer_status_in_dnd),
    INCALL(R.string.transfer_status_in_call),
}
