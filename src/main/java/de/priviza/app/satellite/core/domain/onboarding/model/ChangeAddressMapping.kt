/*
 * Maps an Address to ChangeAddress field by field, matching arguments by position.
 */
@file:JvmName("ChangeAddressKt")

package de.priviza.app.satellite.core.domain.onboarding.model

fun Address.toChangeAddressDto(): ChangeAddress = ChangeAddress(street, houseNumber, postCode, city)
