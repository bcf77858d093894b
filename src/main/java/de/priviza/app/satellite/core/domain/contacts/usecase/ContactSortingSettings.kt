/*
 * Pairs a contact sorting order with the comparator that implements it, so callers can sort and
 * label lists consistently.
 */
package de.priviza.app.satellite.core.domain.contacts.usecase

import de.priviza.app.satellite.core.domain.contacts.model.ContactsSortingOrder
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact

import java.util.Comparator

data class ContactSortingSettings(
    val sortingOrder: ContactsSortingOrder,
    val comparator: Comparator<GenericContact>,
)
