/*
 * Turns one GenericContact into a ContactRow inside a lazy list item. It derives the display name
 * from the sorting order and binds each contact-specific callback to this item in a remembered
 * lambda. The team-member and selected flags both come from the contact's origin.
 * Modifier.animateItem comes from LazyItemScope, so this can only be called from inside a lazy
 * list item.
 */
package de.priviza.app.satellite.app.contacts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import de.priviza.app.satellite.app.ui.helper.avatarBackgroundColor
import de.priviza.app.satellite.app.ui.helper.formattedName
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.ContactOrigin
import de.priviza.app.satellite.core.domain.contacts.model.ContactsSortingOrder
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import kotlinx.collections.immutable.toImmutableList

/**
 * Draws the contact row of one list item.
 */
@Composable
fun LazyItemScope.ContactItem(
    item: GenericContact,
    contactsSortingOrder: ContactsSortingOrder?,
    onContextMenuCallClick: (CallerId.PhoneNumber) -> Unit,
    onGotoNativeContactClick: (GenericContact) -> Unit,
    onGotoInboxDialogClick: (GenericContact) -> Unit,
    onContactClick: (GenericContact) -> Unit,
) {
    // Falls back to last-name ordering when no sorting order is set or it yields no name
    val formattedName =
        contactsSortingOrder?.let { item.formattedName(it) }
            ?: item.formattedName(ContactsSortingOrder.LASTNAME)
    // Click handlers are remembered and only recreated when their callback or the contact changes
    val gotoNativeContact = remember(onGotoNativeContactClick, item) { { onGotoNativeContactClick(item) } }
    // Each lambda is keyed on both its callback and the item, so a slot that is reused for another
    // contact gets a new lambda and never reports the previous contact.
    val gotoInboxDialog = remember(onGotoInboxDialogClick, item) { { onGotoInboxDialogClick(item) } }
    val contactClick = remember(onContactClick, item) { { onContactClick(item) } }
    // phoneNumbers is converted to an immutable list so Compose can treat it as a stable
    // parameter. onContextMenuCallClick is passed through unwrapped because it receives the chosen
    // number, not the contact.
    ContactRow(
        name = formattedName,
        avatar = item.avatar,
        avatarColor = item.avatarBackgroundColor,
        modifier = Modifier.animateItem(),
        isTeamMember = item.origin == ContactOrigin.Organisation,
        isSelected = item.origin == ContactOrigin.LocalAddressBook,
        phoneNumbers = item.phoneNumbers.toImmutableList(),
        onCallNumber = onContextMenuCallClick,
        onOpenContactCard = gotoNativeContact,
        onGotoInbox = gotoInboxDialog,
        onClick = contactClick,
    )
}
