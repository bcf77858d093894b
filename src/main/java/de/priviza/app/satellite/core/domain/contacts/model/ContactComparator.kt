/*
 * Two orderings for contacts, by first or by last name, that ignore case and use the other name
 * when the primary one is empty, with hash code as the final tie-break.
 */
package de.priviza.app.satellite.core.domain.contacts.model

val contactSortingByFirstnameComparator =
    compareBy<GenericContact>(
        { it.firstName.ifEmpty { it.lastName }.lowercase() },
        { it.lastName.lowercase() },
        { it.hashCode() },
    )

val contactSortingByLastnameComparator =
    compareBy<GenericContact>(
        { it.lastName.ifEmpty { it.firstName }.lowercase() },
        { it.firstName.lowercase() },
        { it.hashCode() },
    )
