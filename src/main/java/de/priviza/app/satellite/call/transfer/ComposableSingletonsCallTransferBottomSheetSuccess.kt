/*
 * Supplies the text lambda used as animated content on the transfer success sheet, plus a preview
 * of that sheet's content. The text lambda receives the current string from its animated content
 * scope and draws it in the medium body style and on-surface-variant colour.
 */
package de.priviza.app.satellite.call.transfer

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.ContactId
import de.priviza.app.satellite.core.domain.contacts.model.ContactOrigin
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Animated content showing the given text
 */
internal val animatedDescriptionText: @Composable AnimatedContentScope.(String) -> Unit = @Composable { it: String ->
    Text(
        it,
        style = Cozy.typo.bodyMedium,
        color = Cozy.color.onSurfaceVariant
    )
}
/**
 * Lambda to render the preview for [CallTransferBottomSheetSuccessContent]
 */
private val successContentPreview: @Composable () -> Unit = @Composable {
    // The second argument is passed positionally as null, the caller id is anonymous, the contact
    // has no phone numbers, and both callbacks do nothing.
    CallTransferBottomSheetSuccessContent(
        transferDestination = GenericContact.of(
            id = ContactId(""),
            name = "Jane Doe",
            phoneNumbers = emptySet(),
            origin = ContactOrigin.LocalAddressBook,
        ),
        null,
        id = CallerId.Anonymous,
        onAnimationReachedHapticFeedbackKeyframe = {},
        onCloseCtaClick = {}
    )
}
