package de.priviza.app.satellite.app.contacts

import androidx.compose.ui.Modifier
import de.priviza.app.satellite.app.ui.helper.getAvatarBackgroundColor
import de.priviza.app.satellite.app.ui.helper.getFormattedName
import de.priviza.app.satellite.core.domain.contacts.model.ContactOrigin
import de.priviza.app.satellite.core.domain.contacts.model.ContactsSortingOrder
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import e0.c_2
import e0.d_2
import f1.l_2
import f1.o_2
import lu.a_2

/**
 * Draws the contact row for one index; every entry of items must be a GenericContact, or the cast
 * throws ClassCastException.
 */
class ContactItemContent(
    private val items: List<*>,
    private val contactsSortingOrder: ContactsSortingOrder?,
    private val onContextMenuCallClick: (GenericContact) -> Unit,
    private val onGotoNativeContactClick: (GenericContact) -> Unit,
    private val onGotoInboxDialogClick: (GenericContact) -> Unit,
    private val onContactClick: (GenericContact) -> Unit,
) : Function4<d_2, Int, l_2, Int, Unit> {

    override fun invoke(
        itemScope: d_2,
        index: Int,
        composer: l_2,
        changedFlags: Int,
    ) {
        var changed = changedFlags
        // The itemScope bits (mask 6) are filled only when the caller left them 0: 4 if composer.U
        // reports a change, otherwise 2.
        if ((changedFlags and 6) == 0) {
            changed =
                changed or if (composer.U(itemScope)) 4 else 2
        }
        // The same holds for index in bits 0x30: 0x20 when composer.c reports a change, 0x10 when
        // it does not.
        if ((changedFlags and 0x30) == 0) {
            changed =
                changed or if (composer.c(index)) 0x20 else 0x10
        }
        // A masked value of exactly 0x92 means both arguments are reported unchanged; when p
        // returns false, only M() runs.
        if (composer.p((changed and 0x93) != 0x92, changed and 1)) {
            if (o_2.M()) {
                o_2.U(-632812321, changed, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            val item = items[index] as GenericContact
            composer.V(-103224853)
            // Falls back to last-name ordering when no sorting order is set or it yields no name
            val formattedName =
                contactsSortingOrder?.let { getFormattedName(item)(it) }
                    ?: getFormattedName(item)(ContactsSortingOrder.LASTNAME)
            val modifier = c_2.a(itemScope, Modifier, null, null, null, 7, null)
            val avatar = item.avatar
            val avatarBackgroundColor = getAvatarBackgroundColor(item, composer, 0)
            val showOrganisationIcon = item.origin == ContactOrigin.Organisation
            val showDeviceIcon = item.origin == ContactOrigin.LocalAddressBook
            val phoneNumbers = a_2.m(item.phoneNumbers)
            val contextMenuCallClick = onContextMenuCallClick
            // Click handlers are remembered and only recreated when their callback or the contact changes
            val gotoNativeContactInvalid = composer.U(onGotoNativeContactClick) or composer.F(item)
            var gotoNativeContact = composer.C()
            // The lambda is also built the first time through, when C() still returns l_2.a.a().
            if (gotoNativeContactInvalid || gotoNativeContact == l_2.a.a()) {
                gotoNativeContact = { onGotoNativeContactClick(item) }
                composer.t(gotoNativeContact)
            }
            val gotoInboxDialogInvalid = composer.U(onGotoInboxDialogClick) or composer.F(item)
            var gotoInboxDialog = composer.C()
            if (gotoInboxDialogInvalid || gotoInboxDialog == l_2.a.a()) {
                gotoInboxDialog = { onGotoInboxDialogClick(item) }
                composer.t(gotoInboxDialog)
            }
            val contactClickInvalid = composer.U(onContactClick) or composer.F(item)
            var contactClick = composer.C()
            if (contactClickInvalid || contactClick == l_2.a.a()) {
                contactClick = { onContactClick(item) }
                composer.t(contactClick)
            }
            ContactRow(
                name = formattedName,
                avatar = avatar,
                avatarBackgroundColor = avatarBackgroundColor,
                modifier = modifier,
                showOrganisationIcon = showOrganisationIcon,
                showDeviceIcon = showDeviceIcon,
                phoneNumbers = phoneNumbers,
                onContextMenuCallClick = contextMenuCallClick,
                onGotoDeviceContactsClick = gotoNativeContact as () -> Unit,
                onGotoInboxDialogClick = gotoInboxDialog as () -> Unit,
                onClick = contactClick as () -> Unit,
                composer = composer,
                changed = 0x0,
                changed1 = 0x0,
                changed2 = 0x0,
            )
            composer.P()
            if (o_2.M()) {
                o_2.T()
            }
        } else {
            composer.M()
        }
    }
}
