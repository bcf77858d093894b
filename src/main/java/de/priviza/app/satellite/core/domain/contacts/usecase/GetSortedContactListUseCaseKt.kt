/*
 * Defines the package-level default sorting order, FIRSTNAME, which GetSortedContactListResult
 * uses as its default parameter.
 */
@file:JvmName("GetSortedContactListUseCaseKt")

package de.priviza.app.satellite.core.domain.contacts.usecase

import de.priviza.app.satellite.core.domain.contacts.model.ContactsSortingOrder

internal val contactsDefaultSortingOrder = ContactsSortingOrder.FIRSTNAME
