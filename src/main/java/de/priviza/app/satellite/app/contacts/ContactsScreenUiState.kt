/*
 * Holds immutable state for the contacts screen: contacts grouped under a character key, a
 * position for each header character, a total count, and permission, sorting and segmented picker
 * fields.
 */
package de.priviza.app.satellite.app.contacts

import de.priviza.app.satellite.core.domain.contacts.model.ContactsSortingOrder
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.ui.components.SegmentedPickerPosition

/**
 * With every default, ContactsScreenUiState() is empty, with permission not granted and no sorting
 * order.
 */
data class ContactsScreenUiState(
    val contacts: Map<Char, List<GenericContact>> = emptyMap(),
    val positionsOfHeader: Map<Char, Int> = emptyMap(),
    val sumOfContacts: Int = 0,
    val isContactPermissionGranted: Boolean = false,
    val contactsSortingOrder: ContactsSortingOrder? = null,
    private val botContact: GenericContact? = null,
    val segmentedPickerPosition: SegmentedPickerPosition = SegmentedPickerPosition.Start,
    val isSegmentedPickerVisible: Boolean = false,
)
