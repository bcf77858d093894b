package de.priviza.app.satellite.core.domain.porting.contract

import de.priviza.app.satellite.core.domain.call.model.number.CallerId

interface NumberPortingFunctions {
    /**
     * Takes dateOfBirth as a String while the form holds a LocalDate, so callers must format it.
     */
    suspend fun requestNumberPorting(
        firstName: String,
        lastName: String,
        dateOfBirth: String,
        companyName: String,
        companyCustomerNumber: String,
        numberToPort: CallerId.PhoneNumber,
        providerBrand: String,
        providerShortName: String,
        portAsSoonAsPossible: Boolean,
    ): NumberPortingResponse
}
