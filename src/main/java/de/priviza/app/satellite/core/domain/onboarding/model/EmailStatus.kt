/*
 * Serializable check result for an email address, holding whether it is already taken and a
 * satellite flag.
 */
package de.priviza.app.satellite.core.domain.onboarding.model

import kotlinx.serialization.Serializable

@Serializable
data class EmailStatus(val email: String, val alreadyTaken: Boolean, val satellite: Boolean)
