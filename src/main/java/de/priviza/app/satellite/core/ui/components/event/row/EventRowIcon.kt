/*
 * Maps each kind of event shown in a row to the icon drawn at its start and a string resource
 * describing it for accessibility. The call entries use the same handset icons as the call bubble
 * types, so a row and its detail bubble show matching symbols.
 */
package de.priviza.app.satellite.core.ui.components.event.row

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.icons.HandsetWithArrowBounceOff
import de.priviza.app.satellite.core.ui.icons.HandsetWithArrowDown
import de.priviza.app.satellite.core.ui.icons.HandsetWithArrowRight
import de.priviza.app.satellite.core.ui.icons.HandsetWithArrowUp
import de.priviza.app.satellite.core.ui.icons.HandsetWithCross
import de.priviza.app.satellite.core.ui.icons.Note
import de.priviza.app.satellite.core.ui.icons.SpeechBubble
import de.priviza.app.satellite.core.ui.icons.Voicemail
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * The icon at the start of an EventRow, with its description for screen readers.
 */
enum class EventRowIcon(
    val icon: ImageVector,
    @StringRes val imageDescription: Int,
) {
    CallIncoming(Cozy.icon.HandsetWithArrowDown, R.string.icon_description_incoming_call),
    CallIncomingMissed(Cozy.icon.HandsetWithArrowBounceOff, R.string.icon_description_missed_incoming_call),
    CallOutgoing(Cozy.icon.HandsetWithArrowUp, R.string.icon_description_outgoing_call),
    CallOutgoingFailed(Cozy.icon.HandsetWithCross, R.string.icon_description_call_failed),
    /**
     * Transferred calls have a single entry, with no separate incoming or outgoing variant.
     */
    CallTransferred(Cozy.icon.HandsetWithArrowRight, R.string.icon_description_transfer),
    /**
     * Message, Note and Voicemail are the non-call events, each with an icon of its own.
     */
    Message(Cozy.icon.SpeechBubble, R.string.icon_description_message),
    Note(Cozy.icon.Note, R.string.icon_description_note),
    Voicemail(Cozy.icon.Voicemail, R.string.icon_description_voicemail),
}
