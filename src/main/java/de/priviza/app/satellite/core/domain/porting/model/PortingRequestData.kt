/*
 * Accumulated state of a porting request form; every part defaults to null, so a default instance
 * holds no entered data.
 */
package de.priviza.app.satellite.core.domain.porting.model

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.config.contract.model.PortingProvider

data class PortingRequestData(
    val portingType: PortingType? = null,
    val personalData: PortingRequestPersonalData? = null,
    val companyData: PortingRequestCompanyData? = null,
    val phoneNumber: CallerId.PhoneNumber? = null,
    val provider: PortingProvider? = null,
    val portingDate: PortingDate? = null,
)
