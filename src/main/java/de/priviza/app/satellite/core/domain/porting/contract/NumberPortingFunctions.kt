/*
 * Declares one suspending call that submits a number porting request and reports only success or
 * failure.
 */
package de.priviza.app.satellite.core.domain.porting.contract


interface NumberPortingFunctions {
    suspend fun requestNumberPorting(
        firstName: String,
        lastName: String,
        dateOfBirth: String?,
        companyName: String,
        companyCustomerNumber: String,
        numberToPort: String,
        providerBrand: String,
        providerShortName: String,
        portAsSoonAsPossible: Boolean,
    ): NumberPortingResponse
}
