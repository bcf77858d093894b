package de.priviza.app.satellite.core.domain.porting.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.config.contract.model.PortingProvider
import de.priviza.app.satellite.core.domain.porting.contract.NumberPortingFunctions
import de.priviza.app.satellite.core.domain.porting.contract.NumberPortingResponse
import de.priviza.app.satellite.core.domain.porting.model.PortingDate
import kotlinx.datetime.LocalDate
import kotlinx.datetime.format
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char

/**
 * Requests the porting of a number from a different provider, either for a business or for a
 * retail customer.
 */
class RequestNumberPortingUseCase(
    private val numberPortingFunctions: NumberPortingFunctions,
    private val logger: Logger,
) {
    /**
     * Requests the porting of a [numberToPort] from [provider] for the given [companyName] and
     * [customerNumber]. The porting is requested as soon as possible if [portingDate] is
     * [PortingDate.Now].
     */
    suspend fun requestBusinessNumberPorting(
        companyName: String,
        customerNumber: String,
        numberToPort: String,
        provider: PortingProvider,
        portingDate: PortingDate,
    ): NumberPortingResponse {
        logger.i("RequestNumberPortingUseCase: Requesting business number porting.")

        // Business requests send empty name fields and a null date of birth, so only company and
        // customer number identify the owner. portAsSoonAsPossible is true only for PortingDate.Now.
        return numberPortingFunctions.requestNumberPorting(
            firstName = "",
            lastName = "",
            dateOfBirth = null,
            companyName = companyName,
            companyCustomerNumber = customerNumber,
            numberToPort = numberToPort,
            providerBrand = provider.brandName.value,
            providerShortName = provider.shortName.value,
            portAsSoonAsPossible = portingDate == PortingDate.Now,
        )
    }

    /**
     * Requests the porting of a [numberToPort] from [provider]
     * for the given [firstName] and [lastName] with the
     * [dateOfBirth]. The porting is requested as soon as possible if [portingDate] is
     * [PortingDate.Now].
     */
    suspend fun requestRetailNumberPorting(
        firstName: String,
        lastName: String,
        dateOfBirth: LocalDate,
        numberToPort: String,
        provider: PortingProvider,
        portingDate: PortingDate,
    ): NumberPortingResponse {
        logger.i("RequestNumberPortingUseCase: Requesting retail number porting.")

        // Retail requests send empty company and customer number fields. The date of birth goes as
        // a dd.MM.yyyy string, not as a LocalDate.
        return numberPortingFunctions.requestNumberPorting(
            firstName = firstName,
            lastName = lastName,
            dateOfBirth = dateOfBirth.format(dateFormatter),
            companyName = "",
            companyCustomerNumber = "",
            numberToPort = numberToPort,
            providerBrand = provider.brandName.value,
            providerShortName = provider.shortName.value,
            portAsSoonAsPossible = portingDate == PortingDate.Now,
        )
    }

    // Formats dates as dd.MM.yyyy
    private val dateFormatter = LocalDate.Format {
        // Day and month are zero-padded, so day 5 of month 3 gives "05.03." before the year.
        dayOfMonth(Padding.ZERO)
        char('.')
        monthNumber(Padding.ZERO)
        char('.')
        // The year is appended as is, with no dots or separators after it.
        year()
    }
}
