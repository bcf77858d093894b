/*
 * Carries a sorted contact set together with the order used to sort it; the defaults give an empty
 * set and the package-level default order.
 */
package de.priviza.app.satellite.core.domain.contacts.usecase

import de.priviza.app.satellite.core.domain.contacts.model.ContactsSortingOrder
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact

import java.util.SortedSet

data class GetSortedContactListResult(
    val contacts: SortedSet<GenericContact> = sortedSetOf<GenericContact>(),
    val sortingOrder: ContactsSortingOrder = contactsDefaultSortingOrder,
)
