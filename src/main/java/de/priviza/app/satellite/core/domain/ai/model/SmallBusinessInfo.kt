/*
 * Holds the serializable name and address data of a small business, along with a completeness
 * check.
 */
package de.priviza.app.satellite.core.domain.ai.model

import kotlinx.serialization.Serializable

@Serializable
data class SmallBusinessInfo(
    val name: String,
    val street: String,
    val houseNumber: String,
    val city: String,
    val zip: String,
    val country: String
)

/**
 * Fails if any field is empty, but fields holding only spaces still pass.
 */
fun SmallBusinessInfo.isValid(): Boolean = name.isNotEmpty() &&
    street.isNotEmpty() && houseNumber.isNotEmpty() &&
    city.isNotEmpty() && zip.isNotEmpty() && country.isNotEmpty()
