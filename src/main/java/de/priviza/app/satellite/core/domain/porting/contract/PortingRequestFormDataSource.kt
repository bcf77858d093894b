/*
 * Declares a form store whose setters each take one part of a porting request (number, personal
 * data, company data, provider and date), with portingData exposing the combined
 * PortingRequestData as a state flow.
 */
package de.priviza.app.satellite.core.domain.porting.contract

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.config.contract.model.PortingProvider
import de.priviza.app.satellite.core.domain.porting.model.PortingDate
import de.priviza.app.satellite.core.domain.porting.model.PortingRequestData
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.LocalDate

interface PortingRequestFormDataSource {
    val portingData: StateFlow<PortingRequestData>

    fun setNumber(phoneNumber: CallerId.PhoneNumber)

    /**
     * Birth date is a required LocalDate here, while NumberPortingFunctions takes it as a nullable
     * String.
     */
    fun setPersonalData(
        firstname: String,
        lastname: String,
        dateOfBirth: LocalDate,
    )

    fun setCompanyData(
        companyName: String,
        customerNumber: String,
    )

    fun setProvider(provider: PortingProvider)

    fun setPortingDate(date: PortingDate)
}
