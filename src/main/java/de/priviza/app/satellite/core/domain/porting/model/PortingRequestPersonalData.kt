/*
 * Name and birth date part of a porting request.
 */
package de.priviza.app.satellite.core.domain.porting.model

import kotlinx.datetime.LocalDate

data class PortingRequestPersonalData(
    val firstname: String,
    val lastname: String,
    val dateOfBirth: LocalDate,
)
