/*
 * An organisation counts as having signed the AVV only if it holds terms and one of them has type
 * AVV.
 */
package de.priviza.app.satellite.core.domain.organisation.model

private val HasTermsAndConditions.hasSignedAVV: Boolean
    get() = tacs.values.any { it.type == TacType.AVV }

val Organisation.hasSignedAVV: Boolean
    get() = (this as? HasTermsAndConditions)?.hasSignedAVV == true
