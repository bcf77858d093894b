/*
 * Returns the contact's name when there is one; otherwise it returns a label built from the caller
 * id: a localized anonymous string, a formatted number, or the sender id.
 */
package de.priviza.app.satellite.app.ui.helper

import android.content.Context
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventGroupWithContext
import de.priviza.app.satellite.util.localFormattedNumber

/**
 * This when is used as an expression, so it must be exhaustive, and any new CallerId subtype needs
 * its own branch here.
 */
fun InboxEventGroupWithContext.contactNameOrFormattedNumber(context: Context) = contact?.name ?: when (callerId) {
    CallerId.Anonymous -> {
        context.getString(R.string.anonymous)
    }

    is CallerId.PhoneNumber -> {
        callerId.localFormattedNumber()?.value
            ?: callerId.toAnonymousOrCallerIdString()
    }

    is CallerId.SenderId -> {
        callerId.value
    }
}
