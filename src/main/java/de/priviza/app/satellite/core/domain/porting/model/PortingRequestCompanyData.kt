/*
 * Company name and customer number part of a porting request.
 */
package de.priviza.app.satellite.core.domain.porting.model

data class PortingRequestCompanyData(
    val companyName: String,
    val customerNumber: String,
)
